package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.aiAlarmNoticeFloatViewManager;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.libpag.PAGFile;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

	/**
	 * Static, so the selected group outlives fragment recreation and is shared by every instance.
	 */
	public static int mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;

	public static void setSelectedGroupID(int groupID) {
		LogUtil.i("DeviceListFragment", "setSelectedGroupID groupID = " + groupID);
		mSelectedGroupID = groupID;
	}

	public static int getSelectedGroupID() {
		return mSelectedGroupID;
	}

	/**
	 * Null until the group pages are created; every dispatcher returns early while it is null.
	 */
	private List<DeviceListItemFragment> mGroupItemFragmentList = null;
	private int mCurrentScrollState = 0;

	private HomePageActivity mHomePageActivity;

	private LocationManager mLocationManager;
	private boolean isCurrentOnTop = true;

	/**
	 * Registers devices found by LAN search. New-platform devices are stored one by one with the
	 * LAN-search save type; the others go to the manager in one batch. A null or empty list does
	 * nothing, and null entries are not stored.
	 */
	public void addLanDevice(ArrayList<DeviceInfo> deviceList) {
		if (deviceList != null && deviceList.size() > 0) {
			ArrayList<DeviceInfo> oldPlatformDeviceList = new ArrayList<>();
			for (DeviceInfo info : deviceList) {
				if (info == null) {
					continue;
				}
				// 新平台设备单独按局域网搜索方式保存
				if (info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
					info.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH);
					DeviceManager.getInstance().addLanDevice(info);
					continue;
				}
				oldPlatformDeviceList.add(info);
			}
			if (oldPlatformDeviceList.size() > 0) {
				DeviceManager.getInstance().addDeviceListFromLanSearchAndReturnNewDevice(oldPlatformDeviceList);
			}
			LogUtil.i("xdt_test_20210916", "refreshDeviceListData(true)3");
			GlobalDefines.sUpdateImmediately = true;
			updateListDataAndUI(true);
			// Binding to the service runs only when sAPPMode is 1.
			if (GlobalDefines.sAPPMode == 1 && deviceList.size() > 0) {
				LogUtil.d("DeviceListFragment", "startBindDeviceListToServiceThread");
				startBindDeviceListToServiceThread(deviceList);
			}
			if (deviceList != null && deviceList.size() > 0) {
				// IDs are joined with a full-width comma for the toast, e.g. 101 and 202 give
				// "101，202". The toast and the device-type query cover every device passed in,
				// including new-platform ones.
				StringBuffer deviceIds = new StringBuffer();
				List<Integer> deviceIdList = new ArrayList<>();
				for (int i = 0; i < deviceList.size(); i++) {
					if (i == 0) {
						deviceIds.append(deviceList.get(i).getnDevID());
					} else {
						deviceIds.append("，" + deviceList.get(i).getnDevID());
					}
					deviceIdList.add(Integer.valueOf(deviceList.get(i).getnDevID()));
				}
				mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_new_add_device) + deviceIds.toString(), 0);
				mHomePageActivity.queryDeviceType(deviceIdList, false);
			}
		}
	}

	/**
	 * 过滤掉无效设备、当前不支持的新平台设备以及已在设备列表中的设备
	 */
	private ArrayList<DeviceInfo> deviceFilter(List<DeviceInfo> deviceList) {
		ArrayList<DeviceInfo> filteredList = new ArrayList<>();
		// Computed once from the current Wi-Fi name and applied to every device in the list.
		boolean isNewPlatformDeviceAP = com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(mHomePageActivity.getCurrentWiFiName());
		nextDevice:
		for (DeviceInfo info : deviceList) {
			int devId = info.getnDevID();
			// && binds tighter than ||, so this reads: skip ID 0, or skip a new-platform device
			// unless new-platform support is on and the phone is joined to a new-platform device's
			// access point. Old-platform devices pass whenever their ID is nonzero.
			if (devId == 0 || (!GlobalConfiguration.sIsSupportNewPlatform || !isNewPlatformDeviceAP)
					&& info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				continue;
			}
			for (DeviceInfoWithAlarmMessage existingDevice : DeviceManager.getInstance().getDeviceList()) {
				if (existingDevice != null && devId == existingDevice.getnDevID()) {
					// Continues the labeled outer loop, so a device whose ID is already in the
					// device list is dropped instead of added.
					continue nextDevice;
				}
			}
			filteredList.add(info);
		}
		return filteredList;
	}

	/**
	 * Does nothing when the tab already shows the top state or a view is missing. Otherwise it
	 * plays the back-to-list icon, marks the tab as at top, then scrolls every page to its first
	 * item.
	 */
	public void scrollToTop(View customView) {
		if (isCurrentOnTop) {
			return;
		}
		if (binding == null || customView == null) {
			return;
		}
		LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
		LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
		LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
		LottieAnimationView lav_DeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
		LottieAnimationView lav_DeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);

		lavDeviceListIcon.setVisibility(View.INVISIBLE);
		lavDeviceListIcon2.setVisibility(View.INVISIBLE);
		lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
		lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
		lavDeviceListIcon3.setVisibility(View.VISIBLE);
		lavDeviceListIcon3.playAnimation();

		((TextView) customView.findViewById(R.id.tv_tab_text)).setText(mHomePageActivity.getText(R.string.str_device_list));
		setCurrentOnTop(true);
		scrollItemToTop();
	}

	public boolean isCurrentOnTop() {
		return isCurrentOnTop;
	}

	public void setCurrentOnTop(boolean currentOnTop) {
		isCurrentOnTop = currentOnTop;
	}

	public int getmCurrentScrollState() {
		return mCurrentScrollState;
	}

	/**
	 * The top flag is set even when the tab view is missing; only the icons and title depend on
	 * it. Pull-to-refresh is re-enabled on returning to top only while the search layout is
	 * hidden.
	 */
	public void refreshTab(boolean isTop) {
		LogUtil.d("DeviceListFragment", "refreshTab isTop = " + isTop);
		setCurrentOnTop(isTop);
		View customView = mHomePageActivity.getBottomTabBar().getTabAt(0).getCustomView();
		if (customView != null) {
			TextView tab1Title = customView.findViewById(R.id.tv_tab_text);
			LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
			LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
			LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
			LottieAnimationView lav_DeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
			LottieAnimationView lav_DeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);

			lavDeviceListIcon.setVisibility(View.INVISIBLE);
			lavDeviceListIcon2.setVisibility(View.INVISIBLE);
			lavDeviceListIcon3.setVisibility(View.INVISIBLE);

			if (isTop) {
				tab1Title.setText(mHomePageActivity.getText(R.string.str_device_list));
				lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
				lav_DeviceListIconDevice.setVisibility(View.VISIBLE);
				if (binding.cvSearchLayout.getVisibility() != View.VISIBLE && !binding.refreshLayout.isEnabled()) {
					binding.refreshLayout.setEnabled(true);
				}
			} else {
				tab1Title.setText(mHomePageActivity.getText(R.string.goto_top));
				lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
				lav_DeviceListIconTop.setVisibility(View.VISIBLE);
			}
		}
	}

	public void moveToTop(boolean isMoveToTop) {
		LogUtil.d("DeviceListFragment", "moveToTop isTop = " + isMoveToTop + ", isMoveToTop = " + isCurrentOnTop);
		// No-op when the state already matches, so the animations play only on a real change.
		if (isCurrentOnTop == isMoveToTop) {
			return;
		}
		setCurrentOnTop(isMoveToTop);
		View customView = mHomePageActivity.getBottomTabBar().getTabAt(0).getCustomView();
		TextView tab1Title = customView.findViewById(R.id.tv_tab_text);
		LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
		LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
		LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
		LottieAnimationView lav_DeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
		LottieAnimationView lav_DeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);

		// Transition animations play only while this tab is selected; otherwise the tab shows its
		// plain icon and title whatever isMoveToTop is.
		if (mHomePageActivity.getBottomTabBar().getSelectedTabPosition() == 0) {
			lavDeviceListIcon.setVisibility(View.INVISIBLE);
			lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
			lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
			if (isMoveToTop) {
				tab1Title.setText(mHomePageActivity.getText(R.string.str_device_list));
				lavDeviceListIcon2.setVisibility(View.INVISIBLE);
				lavDeviceListIcon3.setVisibility(View.VISIBLE);
				lavDeviceListIcon3.playAnimation();
			} else {
				tab1Title.setText(mHomePageActivity.getText(R.string.goto_top));
				lavDeviceListIcon3.setVisibility(View.INVISIBLE);
				lavDeviceListIcon2.setVisibility(View.VISIBLE);
				lavDeviceListIcon2.playAnimation();
			}
		} else {
			lavDeviceListIcon.setVisibility(View.VISIBLE);
			lavDeviceListIcon2.setVisibility(View.INVISIBLE);
			lavDeviceListIcon3.setVisibility(View.INVISIBLE);
			lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
			lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
			tab1Title.setText(R.string.str_device_list);
		}
	}

	public boolean isScrollToTop = false;

	public void expandTop() {
		if (binding != null) {
			binding.appBarLayout.setExpanded(true, true);
		}
	}

	public boolean isScrollToTop() {
		return isScrollToTop;
	}

	public void setScrollToTop(boolean scrollToTop) {
		isScrollToTop = scrollToTop;
	}

    public void scrollItemToTop(){
		if (mGroupItemFragmentList == null) {
			return;
		}
		// The flag is raised before the pages start scrolling.
		isScrollToTop = true;
		for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
			mGroupItemFragmentList.get(i).scrollToPosition(0);
		}
	}

	public void setRightTopRedDot() {
		if (binding == null) {
			return;
		}
		binding.ivRightTopRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
	}

    private aiAlarmNoticeFloatViewManager aiAlarmNoticeFloatViewManager;

    /**
     * Updates are dropped, not queued, while mCurrentScrollState is 1, before the group pages
     * exist, or while the device list is empty.
     */
    public synchronized void updateAlarmMessageRedDot(int deviceId, boolean haveNewAlarmMessage) {
		if (mGroupItemFragmentList == null || (mCurrentScrollState == 1) || DeviceManager.getInstance().isDeviceListEmpty()) {
			return;
		}
		for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
			mGroupItemFragmentList.get(i).updateAlarmMessageRedDot(deviceId, haveNewAlarmMessage);
		}
	}

	/**
	 * Same early-return rules as updateAlarmMessageRedDot; dropped notifications are not replayed.
	 */
	public synchronized void notifyAdapterImMsg(Set<String> notifyDids) {
		LogUtil.d("DeviceListFragment", "notifyAdapterImMsg: notifyDids = " + new Gson().toJson(notifyDids));
		if (mGroupItemFragmentList == null || (mCurrentScrollState == 1) || DeviceManager.getInstance().isDeviceListEmpty()) {
			return;
		}
		for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
			mGroupItemFragmentList.get(i).notifyAdapterImMsg(notifyDids);
		}
	}

	/**
	 * Same early-return rules as the other dispatchers; synchronized so the three dispatch paths
	 * do not interleave.
	 */
	public synchronized void notifyDeviceListData(int updateType, int groupPosition, DeviceInfo deviceInfo) {

		LogUtil.i("DeviceListFragment", "notifyDeviceListData mCurrentScrollState = " + mCurrentScrollState);
		if (mGroupItemFragmentList == null || (mCurrentScrollState == 1) || DeviceManager.getInstance().isDeviceListEmpty()) {
			return;
		}
		LogUtil.i("DeviceListFragment", "notifyDeviceListData refreshType = " + updateType + ", groupIndex = " + groupPosition);

		// 0 refreshes every page, 1 one page, 2 one device in one page, 3 (alarm) and 4 (OTA) one
		// device across all pages. Any other value does nothing.
		switch (updateType) {
			case 0: {
				for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
					LogUtil.i("DeviceListFragment", "notifyDeviceListData(all) -> i = " + i + ", mSelectedGroupID = " + mSelectedGroupID);
					mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(0, null);
				}
				break;
			}
			case 1: {
				LogUtil.i("DeviceListFragment", "notifyDeviceListData(group) groupIndex = " + groupPosition);
				// An out-of-range group index is ignored without a log.
				if (groupPosition >= 0 && groupPosition < mGroupItemFragmentList.size()) {
					mGroupItemFragmentList.get(groupPosition).notifyDeviceListAdapterData(1, null);
				}
				break;
			}
			case 2: {
				LogUtil.i("DeviceListFragment", "notifyDeviceListData(device) groupIndex = " + groupPosition);
				if (groupPosition >= 0 && groupPosition < mGroupItemFragmentList.size()) {
					if (deviceInfo != null) {
						mGroupItemFragmentList.get(groupPosition).notifyDeviceListAdapterData(2, deviceInfo);
					}
				}
				break;
			}
			case 3: {
				if (deviceInfo != null) {
					for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
						mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(3, deviceInfo);
					}
				} else {
					LogUtil.e("DeviceListFragment", "notifyDeviceListData(alarm) deviceInfo = null!!");
				}
				break;
			}
			case 4: {
				if (deviceInfo != null) {
					for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
						mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(4, deviceInfo);
					}
				} else {
					LogUtil.e("DeviceListFragment", "notifyDeviceListData(ota) deviceInfo = null!!");
				}
				break;
			}
		}
	}

    private void loadLatestMessage() {
        List<DeviceInfoWithAlarmMessage> dataList = new ArrayList<>();
        // Iterates over a copy, so the loop is unaffected if the manager's list changes while
        // requests are issued.
        dataList.addAll(DeviceManager.getInstance().getDeviceList());
        LogUtil.i("xdt_test_2021113", "dataList = " + dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            loadLatestMessage(dataList.get(i), false);
        }
    }

    /**
     * Fetches up to 10 type-0 alarm messages for one device since local midnight, and marks the
     * device when any of them is not yet stored. New-platform devices use the V2 request with
     * token and user ID; the others send the device's own credentials.
     */
    private void loadLatestMessage(DeviceInfoWithAlarmMessage deviceInfo, boolean fromAlarmMessage) {
		LogUtil.d("WIFI_TAG", "loadLatestMessage");
        Date now = new Date();
        String strNowTime = GlobalDefines.getOSDSimpleDateFormat().format(now);
        int spaceIndex = strNowTime.indexOf(" ");
        // Keeps the date part and replaces the clock with midnight, e.g. "<date> 14:05:30" becomes
        // "<date> 00:00:00", so the query starts at the beginning of today. Depends on the OSD
        // format having a space between date and time; without one indexOf returns -1 and
        // substring throws.
        String strInitTime = strNowTime.substring(0, spaceIndex) + " 00:00:00";
        long fTime = 0; // 时间戳
        try {
            // If parsing fails, fTime stays 0 and the query starts at the epoch.
            fTime = GlobalDefines.getOSDSimpleDateFormat().parse(strInitTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        IAlarmMessageCallback iNetResultCallback = new IAlarmMessageCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                LogUtil.i("xdt_test_2021113", "onFailure.error = " + error + ",errorCode = " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, List<ObjectAlarmMessage> dataList) {
                boolean bAddToAlarmList = false;
                boolean aAlarmMessageShowFloat = false;
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        ObjectAlarmMessage alarmMessage = dataList.get(i);
                        // Only the first message missing from the database matters; once one is
                        // found, the lookup is skipped for the rest of the batch.
                        if (!bAddToAlarmList) {
                            if (DatabaseManager.isAlarmMessageExistQueryBySaveId(alarmMessage.getnSaveID(), alarmMessage.getnDevID())) {
                                LogUtil.i("xdt_test_2021113", "数据库已存在");
                            } else {
                                LogUtil.i("xdt_test_2021113", "添加到没有");
                                bAddToAlarmList = true;
                            }
                        }
                        // At most one float notice per response, for the first message that
                        // carries AI tags.
                        if (!aAlarmMessageShowFloat) {
                            if (alarmMessage.getAiDetect().getAi_tag() != null && alarmMessage.getAiDetect().getAi_tag().length > 0) {
                                aAlarmMessageShowFloat = true;
                                LogUtil.d("DeviceListFragment", "有带ai标签的消息，alarmMessage= " + alarmMessage);
                                aiAlarmNoticeFloatViewManager.tryToShowImportantMessageNoticeFloatView(deviceInfo.getStrName(), deviceInfo.getnDevID(), alarmMessage.getLSaveTime(), alarmMessage.getAiDetect().getAi_summary());
                            }
                        }
                    }
                }
                // The device is flagged and the message sent only when at least one message is new
                // to the database; a batch that is already stored changes nothing.
                if (bAddToAlarmList) {
                    deviceInfo.setHaveAlarmMessage(true);
                    DeviceManager.getInstance().updateNewAlarmMsg(deviceInfo.getnDevID(), true);
                    sendMsg(10413, 10000, 0, deviceInfo);
                }
            }
        };
        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 requestParam = new AlarmMsgRequestParamV2();
            requestParam.setToken(GlobalDefines.sAccessToken);
            requestParam.setUid(GlobalDefines.sLoginUserId);
            requestParam.setDid(deviceInfo.getnDevID());
            requestParam.setType(0);
            requestParam.setCount(10);
            requestParam.setsTime(fTime);
            requestParam.seteTime(-1L);
            requestParam.setFilter_tag(new String[]{});
            requestParam.setFilter_summary("");
            PushMessageUtils.getLatestAlarmMessageV2(requestParam, false, iNetResultCallback);
        } else {
            AlarmMsgLatestRequest request = new AlarmMsgLatestRequest();
            request.setFtime(fTime);
            request.setDid(deviceInfo.getnDevID());
            request.setCount(10);
            request.setType(0);
            request.setKey("");
            request.setFilter_tag(new String[]{});
            request.setFilter_summary("");
            // Empty or null credentials are sent as "", so the request never carries null.
            if (!TextUtils.isEmpty(deviceInfo.getStrUsername())) {
                request.setUsr(deviceInfo.getStrUsername());
            } else {
                request.setUsr("");
            }
            if (!TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                request.setPwd(deviceInfo.getStrPassword());
            } else {
                request.setPwd("");
            }
            PushMessageUtils.getLatestAlarmMessage(request, fromAlarmMessage, false, iNetResultCallback);
        }
    }

	public void initIntegralEntrance() {
		if (!mHomePageActivity.isSupportIntegral()) {
			binding.pivIntegralEntrance.setVisibility(View.GONE);
			binding.pivIntegralEntranceOversea.setVisibility(View.GONE);
			return;
		}
		if (GlobalDefines.isDomesticAccount()) {
			binding.pivIntegralEntrance.setVisibility(View.VISIBLE);
			PAGFile pagFile = PAGFile.Load(mHomePageActivity.getAssets(), "integral_pag.pag");
			binding.pivIntegralEntrance.setComposition(pagFile);
			// -1 keeps the animation repeating. Only one entrance is shown, chosen by account
			// region.
			binding.pivIntegralEntrance.setRepeatCount(-1);
			binding.pivIntegralEntrance.play();
		} else {
			binding.pivIntegralEntranceOversea.setVisibility(View.VISIBLE);
			PAGFile pagFile = PAGFile.Load(mHomePageActivity.getAssets(), "integral_pag_oversea.pag");
			binding.pivIntegralEntranceOversea.setComposition(pagFile);
			binding.pivIntegralEntranceOversea.setRepeatCount(-1);
			binding.pivIntegralEntranceOversea.play();
		}
	}

	private void loadWeatherInfo() {
		LogUtil.i("DeviceListFragment", "getWeatherInfo loadWeatherInfo");
		// Starts in the loading state, with the failure and result layouts hidden.
		binding.clWeatherLayout.setVisibility(View.VISIBLE);
		binding.tvMyHomeTips.setVisibility(View.INVISIBLE);
		binding.llWeatherLoadingLayout.setVisibility(View.VISIBLE);
		binding.llGetWeatherFailureLayout.setVisibility(View.INVISIBLE);
		binding.llShowWeatherInfoLayout.setVisibility(View.INVISIBLE);
		if (null == mLocationManager) {
			mLocationManager = (LocationManager) mHomePageActivity.getSystemService(Context.LOCATION_SERVICE);
		}
		boolean isGpsProviderEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Location is used only when the GPS provider is enabled and both location permissions are
		// granted; otherwise weather is fetched without coordinates.
		if (isGpsProviderEnable && EasyPermissions.hasPermissions(mHomePageActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
			getLocationInfo();
		} else {
			startGetWeatherInfoWithoutLocationInfo();
		}
	}

    private void startGetWeatherInfoWithoutLocationInfo() {
        LogUtil.i("DeviceListFragment", "getWeatherInfo startGetWeatherInfoWithoutLocationInfo");
        // Clears the shared coordinates so a previous location is not sent.
        GlobalDefines.sLongitude = "";
        GlobalDefines.sLatitude = "";
        startGetWeatherInfo();
    }

}
