package com.ralnoto.v380pro.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.GridLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;
import com.ralnoto.v380pro.adapters.NewCloudStorageDeviceThumbnailAdapter;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.NewCloudStorageDeviceMenuInfo;
import com.ralnoto.v380pro.entities.NewCloudStorageRecThumbnailInfo;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;
import java.util.ArrayList;
import java.util.List;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Fragment that shows cloud recording thumbnails for the current device and a payment page, either
 * in its embedded WebView or in H5PayActivity.
 */
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

	private HomePageActivity mActivity;
	private boolean mIsShowTitleBar = false;
	private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
	private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;
	private final ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();
	private String mPayLink = "";
	private int mCurrentDeviceID = 0;
	private NewCloudStorageDeviceThumbnailAdapter mDeviceThumbnailAdapter = null;
	private NewCloudStorageRecThumbnailInfo mCurrentDeviceThumbnailInfo = null;
	private boolean isGoToAIService = false;
	private GetPayLinkActionType mGetPayLinkActionType;

	private enum GetPayLinkActionType {
		CURRENT_PAGE, NEW_PAGE
	}

	private void startPag(float aiCloudServiceModule, float newCloudServiceModule) {
		LogUtil.d("NewCloudStorageFragment", "aiY=" + aiCloudServiceModule + "planY=" + newCloudServiceModule);
		// The hint animation plays only when the AI module sits at or above the plan module. It
		// hides itself when playback ends.
		if (aiCloudServiceModule <= newCloudServiceModule) {
			binding.pivSlip.setVisibility(View.VISIBLE);
			PAGImageView pivSlip = binding.pivSlip;
			// 创建PAGFile
			PAGFile pagFileSlip = PAGFile.Load(getContext().getAssets(), "cloud_store_slip.pag");
			pivSlip.setComposition(pagFileSlip);
			// 设置重复播放
			pivSlip.setRepeatCount(3);
			pivSlip.addListener(new PAGImageView.PAGImageViewListener() {
				@Override
				public void onAnimationStart(PAGImageView view) {

				}

				@Override
				public void onAnimationEnd(PAGImageView view) {
					binding.pivSlip.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(PAGImageView view) {

				}

				@Override
				public void onAnimationUpdate(PAGImageView view) {

				}

				@Override
				public void onAnimationRepeat(PAGImageView view) {

				}
			});
			// 开始播放
			pivSlip.play();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = binding.wvNewCloudStorage.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Every load bypasses the cache, so plan and price pages are always fetched fresh.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(false);

		binding.wvNewCloudStorage.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				LogUtil.i("NewCloudStorageFragment", "view.getUrl()：" + webView.getUrl());
				// APK links go to an external app through ACTION_VIEW. Returning false lets the
				// WebView load every other URL itself.
				if (url.endsWith(".apk")) {
					LogUtil.i("NewCloudStorageFragment", "run: .apk -> url: " + url);
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Skips the update when binding is null, for example when the error arrives after
				// the view is gone.
				if (binding != null && binding.wvNewCloudStorage != null) {
					binding.llWebviewLayout.setVisibility(View.GONE);
                    networkFailLayout();
				}
			}
		});
		binding.wvNewCloudStorage.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				super.onProgressChanged(webView, newProgress);
				if (binding != null && binding.pbH5Pay != null) {
					// At 100 the bar hides. Any other value shows it and updates progress. The
					// visibility checks avoid redundant setVisibility calls on every callback.
					if (newProgress == 100) {
						if (binding.pbH5Pay.getVisibility() != View.GONE) {
							binding.pbH5Pay.setVisibility(View.GONE);
						}
					} else {
						if (binding.pbH5Pay.getVisibility() != View.VISIBLE) {
							binding.pbH5Pay.setVisibility(View.VISIBLE);
						}
						binding.pbH5Pay.setProgress(newProgress);
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
				LogUtil.i("NewCloudStorageFragment", "title: " + title);
			}
		});
		// Page scripts reach this fragment through the global object "android".
		binding.wvNewCloudStorage.addJavascriptInterface(this, "android");
		if (GlobalConfiguration.sIsBetaMode) {
			// 测试模式下允许 webView 远程调试
			LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
		}
		// 设置 WebView 背景色
		binding.wvNewCloudStorage.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
		binding.wvNewCloudStorage.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
			@Override
			public void onPageEnd(int l, int t, int oldl, int oldt) {
				LogUtil.d("NewCloudStorageFragment", "onPageEnd, mIsShowTitleBar = " + mIsShowTitleBar);
			}

			@Override
			public void onPageTop(int l, int t, int oldl, int oldt) {
				LogUtil.d("NewCloudStorageFragment", "onPageTop, mIsShowTitleBar = " + mIsShowTitleBar);
				// The title bar hides only when title bar mode is on and the bar is currently
				// shown.
				if (mIsShowTitleBar) {
					if (binding.llTitleBar.getVisibility() == View.VISIBLE) {
						binding.llTitleBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_top_out));
						binding.llTitleBar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				LogUtil.d("NewCloudStorageFragment", "onScrollChanged, mIsShowTitleBar = " + mIsShowTitleBar);
				if (mIsShowTitleBar) {
					// The visibility check keeps the slide-in animation from restarting on each
					// scroll event.
					if (binding.llTitleBar.getVisibility() != View.VISIBLE) {
						binding.llTitleBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_top_enter));
						binding.llTitleBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private void initThumbnailLayout() {
		// The adapter keeps this exact instance, so later refreshes must change its fields in
		// place. Assigning a new object here would leave the grid showing stale data.
		mCurrentDeviceThumbnailInfo = new NewCloudStorageRecThumbnailInfo();
		mDeviceThumbnailAdapter = new NewCloudStorageDeviceThumbnailAdapter(mActivity, mCurrentDeviceThumbnailInfo,
				new NewCloudStorageDeviceThumbnailAdapter.OnThumbnailItemClickedListener() {
					@Override
					public void onItemClicked(CloudVideoImageListAdapter.ItemInfo itemInfo) {
						LogUtil.d("NewCloudStorageFragment", "onItemClicked " + mCurrentDeviceID);
						clickRecReplay(itemInfo, mCurrentDeviceThumbnailInfo);
					}
				});
		GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
		// The grid does not take part in nested scrolling, so scrolling is left to its container.
		binding.rvRecThumbnail.setNestedScrollingEnabled(false);
		binding.rvRecThumbnail.setLayoutManager(layoutManager);
		binding.rvRecThumbnail.setAdapter(mDeviceThumbnailAdapter);
	}

	private void clickRecReplay(CloudVideoImageListAdapter.ItemInfo itemInfo, NewCloudStorageRecThumbnailInfo thumbnailInfo) {
		if (itemInfo != null) {
			// Throws NumberFormatException if the item's device ID is not numeric.
			int deviceID = Integer.parseInt(itemInfo.getDeviceID());
			LogUtil.i("NewCloudStorageFragment", "clickRecReplay deviceID = " + deviceID);

			DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
			if (deviceInfo != null) {
				// The database record may lack current abilities, so the ability is taken from the
				// in-memory device with the same ID. The list is copied before it is iterated.
				List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
				for (int i = 0; i < deviceList.size(); i++) {
					if (deviceList.get(i).getnDevID() == deviceID) {
						deviceInfo.setDevAbility(deviceList.get(i).getDevAbility());
						break;
					}
				}
				PreviewRecentRecordingsAdapter.ItemInfo replayInfo = new PreviewRecentRecordingsAdapter.ItemInfo();
				replayInfo.setId(itemInfo.getId());
				replayInfo.setDid(deviceID);
				replayInfo.setTime(itemInfo.getTime());
				replayInfo.setNewDeviceType(deviceInfo.getDeviceModel());
				MediaPlayerActivity.actionStartByClickedCloudReplay(mActivity,
						deviceInfo, true, 4, replayInfo, false, thumbnailInfo.getDeviceS3Info(), null);
				return;
			}
			// Reached only when the database has no record for the ID. Nothing is opened.
			LogUtil.e("NewCloudStorageFragment", "clickRecReplay thumbnailInfo is null!!!");
		}
	}

	private void refreshThumbnailView() {
		if (binding == null) {
			return;
		}
		NewCloudStorageRecThumbnailInfo recThumbnailInfo = copyRecThumbnailInfo();
		if (recThumbnailInfo != null) {
			LogUtil.d("NewCloudStorageFragment", "refreshThumbnailView recThumbnailInfo != null");
			// This reads the shared instance, which copyRecThumbnailInfo has just filled. A match
			// with an empty list gets the same "no recordings" layout as no match at all.
			if (mCurrentDeviceThumbnailInfo.getDataList().isEmpty()) {
				LogUtil.e("NewCloudStorageFragment", "refreshThumbnailView data is empty");
				binding.clRecThumbnailLayout.setVisibility(View.GONE);
				binding.clWithoutRecLayout.setVisibility(View.VISIBLE);
			} else {
				LogUtil.d("NewCloudStorageFragment", "refreshThumbnailView get data");
				binding.clRecThumbnailLayout.setVisibility(View.VISIBLE);
				binding.clWithoutRecLayout.setVisibility(View.GONE);
				if (mDeviceThumbnailAdapter != null) {
					mDeviceThumbnailAdapter.notifyDataSetChanged();
				}
			}
			binding.tvRecCount.setVisibility(View.INVISIBLE);
		} else {
			LogUtil.e("NewCloudStorageFragment", "refreshThumbnailView recThumbnailInfo is null");
			binding.clRecThumbnailLayout.setVisibility(View.GONE);
			binding.clWithoutRecLayout.setVisibility(View.VISIBLE);
			binding.tvRecCount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Overwrites the fields of the shared adapter instance and returns that same object, not a new
	 * one. Null input returns null and changes nothing.
	 */
	public NewCloudStorageRecThumbnailInfo copy(NewCloudStorageRecThumbnailInfo info) {
		if (info == null) {
			return null;
		}
		mCurrentDeviceThumbnailInfo.setDeviceID(info.getDeviceID());
		mCurrentDeviceThumbnailInfo.setDeviceName(info.getDeviceName());
		mCurrentDeviceThumbnailInfo.setDeviceModel(info.getDeviceModel());
		mCurrentDeviceThumbnailInfo.setPlatformType(info.getPlatformType());
		mCurrentDeviceThumbnailInfo.setVsPos(info.getVsPos());
		mCurrentDeviceThumbnailInfo.setDays(info.getDays());
		mCurrentDeviceThumbnailInfo.setDataList(info.getDataList());
		mCurrentDeviceThumbnailInfo.setDeviceS3Info(info.getDeviceS3Info());
		return mCurrentDeviceThumbnailInfo;
	}

	/**
	 * Precondition: initThumbnailLayout has already run, since this writes into
	 * mCurrentDeviceThumbnailInfo. The first entry whose ID matches mCurrentDeviceID wins. With no
	 * match it returns null and leaves the shared instance unchanged.
	 */
	public NewCloudStorageRecThumbnailInfo copyRecThumbnailInfo() {
		LogUtil.d("NewCloudStorageFragment", "copyRecThumbnailInfo deviceInfoList size = " + deviceInfoList.size());
		for (NewCloudStorageRecThumbnailInfo recThumbnailInfo: deviceInfoList) {
			LogUtil.d("NewCloudStorageFragment", "copyRecThumbnailInfo recThumbnailInfo deviceID = " + recThumbnailInfo.getDeviceID());
			if (recThumbnailInfo.getDeviceID() == mCurrentDeviceID) {
				mCurrentDeviceThumbnailInfo.setDeviceID(recThumbnailInfo.getDeviceID());
				mCurrentDeviceThumbnailInfo.setDeviceName(recThumbnailInfo.getDeviceName());

				// Model, platform and vsPos come from the live device list when it has the device,
				// and from the cached entry otherwise. vsPos is 0 when the live device has no
				// ability data.
				DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mCurrentDeviceID);
				if (deviceInfo != null) {
					mCurrentDeviceThumbnailInfo.setDeviceModel(deviceInfo.getDeviceModel());
					mCurrentDeviceThumbnailInfo.setPlatformType(deviceInfo.getPlatformType());
					mCurrentDeviceThumbnailInfo.setVsPos(deviceInfo.getDevAbility() != null ? deviceInfo.getDevAbility().getVsPos() : 0);
				} else {
					mCurrentDeviceThumbnailInfo.setDeviceModel(recThumbnailInfo.getDeviceModel());
					mCurrentDeviceThumbnailInfo.setPlatformType(recThumbnailInfo.getPlatformType());
					mCurrentDeviceThumbnailInfo.setVsPos(recThumbnailInfo.getVsPos());
				}

				mCurrentDeviceThumbnailInfo.setDays(recThumbnailInfo.getDays());
				mCurrentDeviceThumbnailInfo.setDataList(recThumbnailInfo.getDataList());
				mCurrentDeviceThumbnailInfo.setDeviceS3Info(recThumbnailInfo.getDeviceS3Info());
				return mCurrentDeviceThumbnailInfo;
			}
		}
		return null;
	}

	private void refreshWebView() {
		LogUtil.d("NewCloudStorageFragment", "refreshWebView mGetPayLinkActionType = " + mGetPayLinkActionType);
		// mGetPayLinkActionType must be set before this runs, because switching on a null enum
		// throws NullPointerException.
		switch (mGetPayLinkActionType) {
			case CURRENT_PAGE:
				binding.svCurrentDeviceLayout.setVisibility(View.GONE);
				binding.llWebviewLayout.setVisibility(View.VISIBLE);
				binding.wvNewCloudStorage.setVisibility(View.VISIBLE);
				binding.wvNewCloudStorage.loadUrl(mPayLink);
				binding.clNewUcloudError.setVisibility(View.GONE);
				break;
			case NEW_PAGE:
				// The last argument is 1 for the AI service and 10 otherwise.
				H5PayActivity.actionStart(mActivity, mPayLink, isGoToAIService ? 1 : 10);
				break;
		}
	}

	private void refreshViewAfterSwitchDevice(NewCloudStorageDeviceMenuInfo item) {
		// Only status 1 means the device already has a plan. Any other status goes to the purchase
		// flow instead.
		if (item.getServiceStatus() == 1) {
			// There is no break, so every matching entry triggers a refresh and the last match
			// stays current. Needs mNewCloudStoragePlanInfoData to be non-null on this path.
			for (NewCloudStoragePlanInfoJsonParse.Data data : mNewCloudStoragePlanInfoData.getData()) {
				if (data.getDeviceID() == item.getDeviceID()) {
					mCurrentBoundDeviceData = data;
					refreshCurrentBoundDeviceData();
				}
			}
		} else {
			// The entry marker must be set before the pay link request so the purchase flow can
			// read it.
			GlobalDefines.sFromEnter = 19;
			LogUtil.i("CloudClicked", "新云存切换设备弹框 sFromEnter = " + GlobalDefines.sFromEnter);
			startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE, "new-disk", item.getDeviceID(), true, -1);
		}
	}
}
