package com.ralnoto.v380pro.activities;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.ui.PreviewCloudH5Dialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
	private LivePlayerFragment mLivePlayerFragment;
	private ReplayCloudFragment mReplayCloudFragment;
	private ReplaySDCardFragment mReplaySDCardFragment;
	private int mCurrentFunctionIndex;

	public int mGoPayCloudServiceDid;

	private PreviewCloudH5Dialog mPreviewCloudH5Dialog;

	/**
	 * 保存设备的云存储信息
	 */
	public final Map<Integer, DeviceCloudServiceInfo> mDevCloudServiceInfoMap;
	/*用来判断是否已经启动线程获取设备的云存信息和S3地址,避免无意义的重复获取*/
	public final Map<Integer, Boolean> mDevCloudServiceInfoGettingMap;
	/*设备S3信息Map*/
	public final Map<Integer, DeviceS3Info> mDeviceS3InfoMap;

	/**
	 * 向服务器请求设备的云存储信息
	 */
	public void startGetDeviceUCloudInfo(final int did, final int nPort, final int devType, final int deviceVersion,
			final int fromWhichTabPosition) {
		LogUtil.d("MediaPlayerActivity", "startGetDeviceUCloudInfo: devID=" + did + ",devSaveType=" + nPort
				+ ",devType=" + devType + ",devVersion=" + deviceVersion);
		if (did == 0) {
			return;
		}
		// The generation is captured before the request starts and passed back with every result,
		// so the replay cloud fragment gets the generation that was current when this request
		// began. It is -1 when the replay cloud tab is not selected or has no fragment.
		final long requestCloudEntryGeneration =
				isReplayCloudTabSelected() && mReplayCloudFragment != null ? mReplayCloudFragment.getCloudEntryGeneration()
						: -1;
		// User id and app mode are copied now so the callbacks can drop results if the login
		// changed while the request was in flight.
		final int requestUserId = GlobalDefines.sLoginUserId;
		final int requestAppMode = GlobalDefines.sAPPMode;
		// The device is marked as being fetched before the checks. The early exits below reset it
		// to false.
		mDevCloudServiceInfoGettingMap.put(did, true);
		if (!canGetDeviceUCloudInfo(did, nPort, devType, deviceVersion)) {
			// An unsupported device is cached with result -1. A network problem only clears the
			// flag and reports -2 without caching, so a later call can try again.
			mDevCloudServiceInfoMap.put(did, new DeviceCloudServiceInfo(-1));
			mDevCloudServiceInfoGettingMap.put(did, false);
			if (isLiveTabSelected()) {
				if (mLivePlayerFragment != null) {
					mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, -1, null);
				}
			} else {
				if (mReplayCloudFragment != null) {
					mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did, -1, null, fromWhichTabPosition,
							requestCloudEntryGeneration);
				}
			}
			return;
		}
		if (!GlobalDefines.canRequestDataFromNetwork2(this)) {
			mDevCloudServiceInfoGettingMap.put(did, false);
			if (isLiveTabSelected()) {
				if (mLivePlayerFragment != null) {
					mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null);
				}
			} else {
				if (mReplayCloudFragment != null) {
					mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null, fromWhichTabPosition,
							requestCloudEntryGeneration);
				}
			}
			return;
		}
		OkHttpUtil.getDeviceUCloudInfo(did, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e("MediaPlayerActivity", "startGetDeviceUCloudInfo getDeviceUCloudInfo onFailure exception: " + e.toString());
				// Cancelled calls, and calls finishing after an account switch, return without
				// touching the maps or the fragments.
				if (call.isCanceled() || !isRequestAccountCurrent()) {
					return;
				}
				mDevCloudServiceInfoGettingMap.put(did, false);
				if (mBaseActivityHandler != null && !isFinishing()) {
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!isRequestAccountCurrent()) {
								return;
							}
							if (isLiveTabSelected()) {
								if (mLivePlayerFragment != null) {
									mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null);
								}
							} else {
								if (mReplayCloudFragment != null) {
									mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null,
											fromWhichTabPosition, requestCloudEntryGeneration);
								}
							}
						}
					});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.d("MediaPlayerActivity", "startGetDeviceUCloudInfo getDeviceUCloudInfo onResponse");
				if (call.isCanceled() || !isRequestAccountCurrent()) {
					// The body is closed here because it is never read on this path.
					if (response.body() != null) {
						response.close();
					}
					return;
				}
				//设备S3信息
				DeviceS3Info deviceS3Info = null;
				// Stays -2 when the HTTP status fails, the body is empty or the JSON does not
				// parse. It becomes 1 once the JSON parses, even if the server reports an error.
				int getUCloudInfoResult = -2;
				DeviceUCloudInfoParse deviceUCloudInfo = null;
				if (response.isSuccessful()) {
					String body = null;
					if (response.body() != null) {
						body = response.body().string();
					}
					if (!TextUtils.isEmpty(body)) {
						LogUtil.d("MediaPlayerActivity_AiTag",
								"startGetDeviceUCloudInfo getDeviceUCloudInfo onResponse responseData: " + body);
						try {
							deviceUCloudInfo = new Gson().fromJson(body, DeviceUCloudInfoParse.class);
							LogUtil.d("MediaPlayerActivity",
									"startGetDeviceUCloudInfo onResponse: deviceUCloudInfo=" + deviceUCloudInfo);
							if (!isRequestAccountCurrent()) {
								return;
							}
							if (deviceUCloudInfo != null) {
								getUCloudInfoResult = 1;
								int getUCloudInfoResultJsonParse = deviceUCloudInfo.getResult();
								int errorCodeJsonParse = deviceUCloudInfo.getError_code();
								if (getUCloudInfoResultJsonParse == 0 && errorCodeJsonParse == 0) {
									DeviceUCloudInfoParse.BucketData bucketData = deviceUCloudInfo.getBucket();
									// The literal string "null" is treated the same as an empty
									// host list.
									if (bucketData != null && bucketData.getList() != null
											&& !bucketData.getList().isEmpty() && !"null".equals(bucketData.getList())) {
										UCloudRecHostListJsonParse.DataBean dataBean =
												new UCloudRecHostListJsonParse.DataBean();
										dataBean.setList(bucketData.getList());
										dataBean.setBucket_index(bucketData.getBucket_index());
										dataBean.setVideo(bucketData.getVideo());
										dataBean.setVideo_port(bucketData.getVideo_port());
										dataBean.setDownload(bucketData.getDownload());
										dataBean.setMiniature(bucketData.getMiniature());
										dataBean.setMiniature_port(bucketData.getMiniature_port());
										GlobalDefines.addBucketHostData(dataBean);
									}
									if (deviceUCloudInfo.getS3_url() != null && !deviceUCloudInfo.getS3_url().isEmpty()
											&& !"null".equals(deviceUCloudInfo.getS3_url())) {
										GlobalDefines.sS3Url = deviceUCloudInfo.getS3_url();
										deviceS3Info = new DeviceS3Info();
										getUCloudInfoResult = 1;
										deviceS3Info.setDid(did);
										deviceS3Info.setS3Url(deviceUCloudInfo.getS3_url());
										deviceS3Info.setBuckList(deviceUCloudInfo.getBuck_list());
									}
								} else {
									// A 401 error code is handed to handleToken401 through the
									// handler. The result is still stored below as 1 without S3
									// info.
									if (errorCodeJsonParse == 401) {
										mBaseActivityHandler.post(new Runnable() {
											@Override
											public void run() {
												if (!isRequestAccountCurrent()) {
													return;
												}
												handleToken401();
											}
										});
									}
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							LogUtil.e("MediaPlayerActivity", "startGetDeviceUCloudInfo getDeviceUCloudInfo onResponse: e=" + e);
						}
					}
				}
				// The account is checked again after parsing, before anything is written to the
				// shared maps.
				if (!isRequestAccountCurrent()) {
					return;
				}
				// The S3 entry is overwritten even when deviceS3Info is null, so stale S3 data for
				// this device does not survive a failed lookup.
				mDevCloudServiceInfoMap.put(did, new DeviceCloudServiceInfo(getUCloudInfoResult, deviceUCloudInfo));
				mDeviceS3InfoMap.put(did, deviceS3Info);
				mDevCloudServiceInfoGettingMap.put(did, false);
				// Final copies let the posted Runnable read the values that were computed here.
				final int finalGetUCloudInfoResult = getUCloudInfoResult;
				final DeviceUCloudInfoParse finalDeviceUCloudInfo = deviceUCloudInfo;
				if (mBaseActivityHandler != null && !isFinishing()) {
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!isRequestAccountCurrent()) {
								return;
							}
							if (isLiveTabSelected()) {
								if (mLivePlayerFragment != null) {
									mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, finalGetUCloudInfoResult,
											finalDeviceUCloudInfo);
								}
							} else {
								if (mReplayCloudFragment != null) {
									mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did,
											finalGetUCloudInfoResult, finalDeviceUCloudInfo, fromWhichTabPosition,
											requestCloudEntryGeneration);
								}
							}
						}
					});
				}
			}

			// Both the user id and the app mode must match the values captured when the request
			// started.
			private boolean isRequestAccountCurrent() {
				return requestUserId == GlobalDefines.sLoginUserId && requestAppMode == GlobalDefines.sAPPMode;
			}
		});
	}

	/**
	 * Returns 0 whenever the live tab is not selected or has no fragment.
	 */
	public int getCurrentPlayDeviceID() {
		if (isLiveTabSelected()) {
			if (mLivePlayerFragment != null) {
				return mLivePlayerFragment.getCurrentPlayDeviceID();
			}
		}
		return 0;
	}

	public boolean isMultiMode() {
		if (isLiveTabSelected()) {
			if (mLivePlayerFragment != null) {
				return mLivePlayerFragment.isMultiMode();
			}
		}
		return false;
	}

	public void doSomeOnDoorbellFloatWindowAnswer() {
		LogUtil.d("MediaPlayerActivity", "doSomeOnDoorbellFloatWindowAnswer() called");
		if (isFinishing()) {
			return;
		}
		stopPlayAndReleasePlayer();
	}

	public void stopPlayAndReleasePlayer() {
		LogUtil.d("MediaPlayerActivity", "stopPlayAndReleasePlayer tabPosition = " + mCurrentFunctionIndex);
		// Index 0 stops only the live fragment. Any other index stops both replay fragments.
		if (mCurrentFunctionIndex == 0) {
			if (mLivePlayerFragment != null) {
				mLivePlayerFragment.stopPlayAndReleasePlayer();
			}
		} else {
			if (mReplayCloudFragment != null) {
				mReplayCloudFragment.stopPlayAndReleasePlayer();
			}
			if (mReplaySDCardFragment != null) {
				mReplaySDCardFragment.stopPlayAndReleasePlayer();
			}
		}
		releaseMultiPlayer();
	}

	public void startGetH5PayLinkPreview(final int did, final String type) {
		// In app mode 0, every activity is finished and login is shown instead of a payment page.
		if (GlobalDefines.sAPPMode == 0) {
			ActivityManager.getActivityManager().finishAllActivity();
			LoginActivity.actionStart(this);
			return;
		}
		LogUtil.d("WIFI_TAG", "50");
		if (!GlobalDefines.canRequestDataFromNetwork(this)) {
			showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
			return;
		}
		final H5PayInfo h5PayInfo = new H5PayInfo();
		h5PayInfo.setDid(did);
		h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
		h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
		h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
		h5PayInfo.setType(type);
		// Overseas builds first check Google Play billing. IapVer becomes 1 only when billing is
		// available, otherwise 0.
		if (GlobalConfiguration.sIsOversea) {
			showLoadingDialog(false, "", null);
			checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
				@Override
				public void onAvailableCallback(final boolean available, final int responseCode) {
					LogUtil.i("MediaPlayerActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkPreview onResultCallBack available = "
							+ available + ", responseCode = " + responseCode);
					// The result is posted to the handler before the dialog is dismissed and the
					// request is started.
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							h5PayInfo.setIapVer(available ? 1 : 0);
							getH5PayLinkPreview(h5PayInfo);
						}
					});
				}
			});
		} else {
			h5PayInfo.setIapVer(0);
			getH5PayLinkPreview(h5PayInfo);
		}
	}

	public void getH5PayLinkPreview(final H5PayInfo h5PayInfo) {
		// Cancelling the loading dialog cancels the request. Both callbacks then see isCanceled
		// and stay silent.
		showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelGetH5PayLinkPreview();
			}
		});
		h5PayInfo.setNewCloudStorage(GlobalDefines.isSupportNewCloudStorage());
		OkHttpUtil.getH5PayLinkPreview(h5PayInfo, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.d("MediaPlayerActivity", "getH5PayLinkPreview-onFailure() called with: call = [" + call + "], e = [" + e + "]");
				if (call.isCanceled()) {
					return;
				}
				doOnFail(-1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.d("MediaPlayerActivity", "getH5PayLinkPreview-onResponse() called with: call = [" + call + "], response = [" + response + "]");
				if (call.isCanceled()) {
					return;
				}
				if (!response.isSuccessful()) {
					doOnFail(2);
					return;
				}
				String body = null;
				if (response.body() != null) {
					body = response.body().string();
				}
				LogUtil.d("MediaPlayerActivity", "getH5PayLinkPreview-onResponse: body=" + body);
				// Error codes passed to doOnFail: -1 transport failure, 2 non-success HTTP status,
				// -3 empty body, -4 no link, -5 bad JSON, or else the server's error_code. Only
				// 401 is handled differently.
				if (body != null && body.length() != 0) {
					try {
						JSONObject jsonObject = new JSONObject(body);
						// getInt throws when "result" or "error_code" is missing, which ends in
						// doOnFail(-5).
						int result = jsonObject.getInt("result");
						final int errorCode = jsonObject.getInt("error_code");
						if (result != 0 || errorCode != 0) {
							doOnFail(errorCode);
							return;
						}
						String link = jsonObject.optString("link");
						String googlePlayLink = jsonObject.optString("google_link");
						// The Google Play link is saved before the link check. optString stores an
						// empty string when the key is absent.
						SPUtil.setGooglePlayPaymentLink(MediaPlayerActivity.this, googlePlayLink);
						if (!"".equals(link)) {
							if (isFinishing() || mBaseActivityHandler == null) {
								return;
							}
							final String finalLink = link;
							mBaseActivityHandler.post(new Runnable() {
								@Override
								public void run() {
									// isFinishing is checked again because the activity may finish
									// between the post and the run.
									if (isFinishing()) {
										return;
									}
									dismissLoadingDialog();
									showPreviewCloudH5Dialog(h5PayInfo.getDid(), finalLink);
								}
							});
							return;
						}
						doOnFail(-4);
					} catch (JSONException e) {
						LogUtil.e("MediaPlayerActivity", "getH5PayLinkPreview onResponse: e=" + e);
						doOnFail(-5);
					}
					return;
				}
				doOnFail(-3);
			}

			private void doOnFail(final int errCode) {
				if (!isFinishing() && mBaseActivityHandler != null) {
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							if (isFinishing()) {
								return;
							}
							dismissLoadingDialog();
							if (errCode == 401) {
								handleToken401();
							} else {
								showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
							}
						}
					});
				}
			}
		});
	}

	private void showPreviewCloudH5Dialog(final int did, final String link) {
		// The dialog and its listener are created once and reused on later calls.
		if (mPreviewCloudH5Dialog == null) {
			mPreviewCloudH5Dialog = new PreviewCloudH5Dialog(this);
			mPreviewCloudH5Dialog.setWebInteractListener(new PreviewCloudH5Dialog.WebInteractListener() {
				@Override
				public void onPreviewWebInteract(final String interactJson) {
					LogUtil.d("MediaPlayerActivity", "onPreviewWebInteract() called with: data = [" + interactJson + "]");
					if (interactJson == null || interactJson.length() == 0) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(interactJson);
						String type = jsonObject.optString("type");
						// For the "penny" and "other" types, the pending preview request is
						// cancelled and all cached cloud info is cleared before the payment page
						// opens.
						if ("penny".equals(type) || "other".equals(type)) {
							String payUrl = jsonObject.optString("url");
							// An empty url returns before the dismiss below, so the dialog stays
							// open.
							if (payUrl.length() == 0) {
								return;
							}
							OkHttpUtil.cancelGetH5PayLinkPreview();
							mDevCloudServiceInfoMap.clear();
							mDevCloudServiceInfoGettingMap.clear();
							if (isLiveTabSelected()) {
								// The device id is kept only when the live tab is selected.
								mGoPayCloudServiceDid = did;
							}
							H5PayActivity.actionStart(MediaPlayerActivity.this, payUrl,
									GlobalDefines.isSupportNewCloudStorage() ? 10 : 1);
						} else if ("free".equals(type)) {
							getFreeServicePreview(did);
						}
					} catch (JSONException ignored) {
					}
					// Reached for any non-empty message, including unknown types and invalid JSON.
					mPreviewCloudH5Dialog.dismiss();
				}
			});
		}
		// The dialog is shown before the link is loaded into it.
		mPreviewCloudH5Dialog.show();
		mPreviewCloudH5Dialog.loadUrl(link);
	}

}
