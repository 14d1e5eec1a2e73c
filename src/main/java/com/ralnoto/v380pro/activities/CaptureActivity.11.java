package com.ralnoto.v380pro.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding>
{
	private CaptureActivity.LoginThread mLoginThread;
	private int mLanSearchID = 0;
	private int mLoginThreadID;
	private final List<WifiScanInfo> mScanInfoAP;

	private class LanSearchThread extends Thread
	{
		private int mThreadID = 0;

		public LanSearchThread(int nThreadID)
		{
			mThreadID = nThreadID;
		}

		@Override
		public void run()
		{
			long lStartTime = System.currentTimeMillis();
			final long lSearchDuration = 10000;
			String strCurrentAPName = getCurrentWiFiName();
			LogUtil.d("CaptureActivity", "LanSearchThread run: currentWiFiName=" + strCurrentAPName);
			final boolean bIsConnectedOldPlatformDeviceAP = GlobalDefines.isOldPlatformDeviceAP(strCurrentAPName);
			final boolean bIsConnectedNewPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(strCurrentAPName);
			SearchDeviceInfo searchAPDeviceInfo;
			int nAPDeviceID = 0;
			if (bIsConnectedOldPlatformDeviceAP || bIsConnectedNewPlatformDeviceAP)
			{
				// Scans the Wi-Fi list up to three times and stops at the first non-empty result.
				// The loop also stops as soon as this search is superseded.
				for (int i = 0; i < 3 && mThreadID == mLanSearchID; i++)
				{
					scanWifiList();
					if (mScanInfoAP.size() > 0)
					{
						break;
					}
				}
				LogUtil.d("CaptureActivity", "LanSearchThread run: scanAPList=" + (mScanInfoAP == null ? null : mScanInfoAP.toString()));
				searchAPDeviceInfo = null;
				// Only the scan entry whose SSID equals the connected hotspot is used. Its device
				// ID is later matched against LAN results.
				for (int i = 0; i < mScanInfoAP.size() && mThreadID == mLanSearchID; i++)
				{
					WifiScanInfo scanInfo = mScanInfoAP.get(i);
					if (scanInfo != null && scanInfo.getScanResult() != null
							&& strCurrentAPName.equals(scanInfo.getScanResult().SSID))
					{
						nAPDeviceID = GlobalDefines.parseDeviceIDFormAPName(scanInfo.getScanResult().SSID);
						NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
						nearbyDeviceInfo.setName(scanInfo.getScanResult().SSID);
						nearbyDeviceInfo.setScanResult(scanInfo.getScanResult());
						searchAPDeviceInfo = new SearchDeviceInfo(1, nearbyDeviceInfo,
								null);
						break;
					}
				}
			}
			else
			{
				searchAPDeviceInfo = null;
			}

			final ArrayList<SearchDeviceInfo> returnSearchDeviceInfoList = new ArrayList<>();
			// The thread works only while its ID equals mLanSearchID. Any change to mLanSearchID
			// makes it quit at the next check. Searching is capped at 10 seconds from the start of
			// run.
			while (mThreadID == mLanSearchID
					&& System.currentTimeMillis() - lStartTime < lSearchDuration)
			{
				ArrayList<SearchDeviceInfo> searchDeviceInfoList = new ArrayList();
				ArrayList<DeviceAsSearch> lanDeviceList = null;
				if (Functions.isWifiConnected(CaptureActivity.this))
				{
					long lElapsed = System.currentTimeMillis() - lStartTime;
					// Remaining time is 10000 + 500 - elapsed. For example, with 9600 ms elapsed,
					// 900 remains and a scan still runs. Below 500 no scan is made.
					long lRemainDuration = (lSearchDuration + 200 + 300) - lElapsed;
					if (lRemainDuration >= 500)
					{
						// Timeout in whole seconds is (11000 - elapsed) / 1000. For example, 2300
						// ms elapsed gives 8 seconds.
						lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2,
								(int)(((lSearchDuration + 1000) - lElapsed) / 1000));
					}
					LogUtil.d("CaptureActivity", "LanSearchThread run: lanDeviceList=" + (lanDeviceList == null ? null : lanDeviceList.toString()));
				}
				if (lanDeviceList != null && lanDeviceList.size() > 0)
				{
					int nSelectedAPDeviceID = GlobalDefines.parseDeviceIDFormAPName(strCurrentAPName);
					for (DeviceAsSearch eachLanDevice : lanDeviceList)
					{
						if (eachLanDevice == null)
						{
							continue;
						}
						// On a device hotspot, keep only the device whose ID is parsed from that
						// hotspot's name.
						if((bIsConnectedOldPlatformDeviceAP || bIsConnectedNewPlatformDeviceAP)
								&& eachLanDevice.getnDevID() != nSelectedAPDeviceID)
						{
							// 连接了旧平台或新平台的hotspot设备，过滤掉不是该设备的
							LogUtil.d("CaptureActivity", "LanSearchThread run: filter lanDevice " + eachLanDevice.getnDevID());
							continue;
						}
						if (eachLanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
								&& eachLanDevice.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION)
						{
							// lan下搜到的是基站，过滤掉
							LogUtil.d("CaptureActivity", "LanSearchThread run: filter lanDevice iot station " + eachLanDevice.getnDevID());
							continue;
						}
						// Bound new-platform devices are dropped, except while connected to a
						// new-platform hotspot.
						if (!bIsConnectedNewPlatformDeviceAP && eachLanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
								&& eachLanDevice.getBindState() != 0)
						{
							// lan下搜索到的新平台设备，过滤掉已经绑定的
							LogUtil.d("CaptureActivity", "LanSearchThread run: filter lanDevice iot " + eachLanDevice.getnDevID());
							continue;
						}
						SearchDeviceInfo lanDeviceInfo = new SearchDeviceInfo(2,
								null, eachLanDevice);
						// Gives the LAN entry the hotspot's scan details when both refer to the
						// same device ID.
						if (nAPDeviceID == eachLanDevice.getnDevID() && searchAPDeviceInfo != null)
						{
							lanDeviceInfo.setNearbyDeviceInfo(searchAPDeviceInfo.getNearbyDeviceInfo());
						}

						searchDeviceInfoList.add(lanDeviceInfo);
					}
				}
				if (mThreadID != mLanSearchID)
				{
					return;
				}
				// The first batch that survives filtering ends the search. Otherwise it retries
				// every 100 ms.
				List<SearchDeviceInfo> searchDeviceInfoTempList = CaptureActivity.this.filterDeviceListExist(searchDeviceInfoList);
				if (searchDeviceInfoTempList.size() > 0)
				{
					returnSearchDeviceInfoList.addAll(searchDeviceInfoTempList);
					break;
				}
				try
				{
					sleep(100);
				}
				catch (InterruptedException ie)
				{}
			}
			if (mThreadID != mLanSearchID || mBaseActivityHandler == null)
			{
				return;
			}

			mBaseActivityHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Checked again on the UI thread, because the search may be superseded between
					// post and run.
					if (mThreadID != mLanSearchID)
					{
						return;
					}
					CaptureActivity.this.stopLanSearch();
					if (returnSearchDeviceInfoList.size() > 0)
					{
						if (bIsConnectedOldPlatformDeviceAP || bIsConnectedNewPlatformDeviceAP)
						{
							// 连接了hotspot设备
							if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide)
							{
								// 启用了授权引导
								handleLanDeviceClick(mBaseActivityHandler, returnSearchDeviceInfoList.get(0));
							}
							else
							{
								// 没有启用授权引导
								AddDeviceActivity.actionStart2(CaptureActivity.this,
										32,
										returnSearchDeviceInfoList.get(0));
							}
						}
						else
						{
							// 非连接hotspot设备，传入扫到的设备
							AddDeviceActivity.actionStart(CaptureActivity.this, 34,
									returnSearchDeviceInfoList, null);
						}
					}
					else
					{
						// No device found, so the add-device screen opens with mode 12 and no
						// list.
						AddDeviceActivity.actionStart(CaptureActivity.this, 12,
								null);
					}
				}
			});
		}
	}

	private class LoginThread extends Thread
	{
		private DeviceInfo mDeviceInfo;
		private Handler mHandler;
		private LoginHandle loginHandle;
		private String mQrContent;
		private int mLoginThread;

		public LoginThread(Handler handler, DeviceInfo deviceInfo, String strQrContent, int nLoginThread)
		{
			mHandler = handler;
			mDeviceInfo = deviceInfo;
			mQrContent = strQrContent;
			mLoginThread = nLoginThread;
		}

		@Override
		public void run()
		{
			try
			{
				loginHandle = Functions.SettingLogin(mDeviceInfo, CaptureActivity.this.activity());
			}
			catch (IOException e)
			{
				LogUtil.e("CaptureActivity", "LoginThread e:" + e);
			}
			LogUtil.d("CaptureActivity", "LoginThread-run: loginHandle=" + loginHandle);
			// The result is dropped if a newer login changed mLoginThreadID or this thread was
			// interrupted.
			if (mLoginThread != mLoginThreadID || interrupted())
			{
				return;
			}
			if (mHandler != null)
			{
				Message message = mHandler.obtainMessage();
				message.what = 10407;
				// Only result 256 counts as success (arg1 10000). Otherwise arg1 is 10001 and arg2
				// carries the result, or -257 when no handle was obtained.
				if (loginHandle != null && loginHandle.getnResult() == 256)
				{
					message.arg1 = 10000;
				}
				else
				{
					message.arg1 = 10001;
					message.arg2 = loginHandle == null ? -257
							: loginHandle.getnResult();
				}
				Bundle data = new Bundle();
				data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
				data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
				data.putString("KEY_STR_QR_CONTENT", mQrContent);
				message.setData(data);
				mHandler.sendMessage(message);
			}
		}
	}
}
