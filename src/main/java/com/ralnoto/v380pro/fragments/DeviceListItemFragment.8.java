package com.ralnoto.v380pro.fragments;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonNoticeVerticalDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

	private BaseActivity mBaseActivity = null;
	private DeviceListRecyclerAdapter mRecyclerAdapter = null;
	private int mUpdateDeviceThreadID = 0;
	private CommonBottomDialog m4gFlowDialog;
	private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;

	private void handleLoginFailed(int msg, Bundle bundle) {
		boolean isLowPowerDevice = false;
		int loginDeviceModelType = 0;
		DeviceInfo loginDeviceInfo = null;
		LoginHandle loginHandle = null;
		int position = 0;
		if (bundle != null) {
			loginDeviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
			loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
			position = bundle.getInt("KEY_INT_LOGIN_POSITION");
			int loginDeviceModel = loginDeviceInfo != null ? loginDeviceInfo.getDeviceModel() : 0;
			loginDeviceModelType = loginHandle != null ? loginHandle.getDeviceModelType() : 0;
			isLowPowerDevice = GlobalDefines.isLowPowerDevice(loginDeviceModel, loginDeviceModelType);
		}
		LoginFailDialog.OnBtnClickListener onBtnClickListener = null;
		DeviceInfo finalLoginDeviceInfo = loginDeviceInfo;
		// Only codes 11, 13 and 15 get a blue button that opens the 4G add-on for this device;
		// other codes get the dialog's default buttons.
		if (msg == 11 || msg == 13 || msg == 15) {
			onBtnClickListener = new LoginFailDialog.OnBtnClickListener() {
				@Override
				public void onClickBlueButton() {
					DeviceListItemFragment.this.click4GAddOn(finalLoginDeviceInfo);
				}

				@Override
				public void onClickGrayButton() {
					mBaseActivity.dismissLoginFailDialog();
				}
			};
		}
		// During auto tests the 4G query is skipped. The result is reported with 0 and the text
		// "null" when no login handle came in.
		if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
			if (!mBaseActivity.isFinishing()) {
				if (onBtnClickListener != null) {
					mBaseActivity.showLoginFailDialog(msg, loginDeviceInfo != null ? loginDeviceInfo.getConfigNetWayList() : 0, loginDeviceInfo != null ? loginDeviceInfo.getnDevID() : 0, 0, isLowPowerDevice, onBtnClickListener);
				} else {
					mBaseActivity.showLoginFailDialog(msg, loginDeviceInfo != null ? loginDeviceInfo.getConfigNetWayList() : 0, loginDeviceInfo != null ? loginDeviceInfo.getnDevID() : 0, 0, isLowPowerDevice);
				}
			}
			AutoTestManager.getInstance().setLoginResult(loginHandle != null ? loginHandle.getRealRet() : 0, loginHandle != null ? loginHandle.getLoginIP() : "null");
			return;
		}
		// The flow query runs for 4G device models and for the one model string compared here;
		// every other device gets the plain failure dialog.
		if (loginDeviceInfo != null && (GlobalDefines.is4GDevice(loginDeviceInfo.getDeviceModel())
				|| "HsXMPlCD".equals(loginDeviceInfo.getModel()))) {
			LogUtil.e("DeviceListItemFragment", "run: handleLoginFailed -> 4G设备");
			mBaseFragmentHandler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.i("LoadingTAG", "run: showLoading 05");
					mBaseActivity.showLoadingDialog(false, "",
							new LoadingDialog.LoadingDialogOnCancelListener() {
								@Override
								public void onCancel() {
									OkHttpUtil.cancelQuery4GFlow();
									// The type query is cancelled as well only for overseas builds
									// or non-domestic accounts.
									if (GlobalConfiguration.sIsOversea || !GlobalDefines.isDomesticAccount()) {
										OkHttpUtil.cancelQuery4GType();
									}
								}
							});
				}
			});

			// 查询流量
			LoginFailDialog.OnBtnClickListener finalOnBtnClickListener = onBtnClickListener;
			DeviceInfo finalLoginDeviceInfo1 = loginDeviceInfo;
			boolean finalIsLowPowerDevice = isLowPowerDevice;
			int finalLoginPosition = position;
			Query4gFlowUtils.query4GFlow(loginDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {

				@Override
				public void onFailure(Call call, IOException e) {
					LogUtil.d("DeviceListItemFragment", "run: handleLoginFailed query4GFlow onFailure");
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 22");
							mBaseActivity.dismissLoadingDialog();
							if (finalOnBtnClickListener != null) {
								mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice, finalOnBtnClickListener);
							} else {
								mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice);
							}
						}
					});
				}

				@Override
				public void onResponse(Device4GCardInfo device4GCardInfo) {
					LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed query4GFlow onResponse device4GCardInfo->" + device4GCardInfo);
					if (device4GCardInfo == null) return;
					Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
					if (dataBean == null) return;

					// One-element array so the lambda posted below can assign the dialog; a plain
					// local would have to be effectively final.
					final CommonNoticeVerticalDialog[] mLockCardDialog = {null};
					LockObj lockObj = new LockObj();
					if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {
						String finalIccid = dataBean.getIccid();
						int finalDevID = dataBean.getDev_id();
						OkHttpUtil.query4GType(finalIccid, finalDevID, true, mBaseActivity, new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								LogUtil.d("DeviceListItemFragment", "handleLoginFailed queryOverseas4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
								lockObj.notifyUnlock();
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								// The body can be read only once, so it is kept in a local.
								String responseBody = response.body() != null ? response.body().string() : null;
								LogUtil.i("DeviceListItemFragment", "handleLoginFailed queryOverseas4GType-onResponse: onResponse = " + responseBody);
								try {
									JSONObject jsonObject = new JSONObject(responseBody);
									String tipsText = jsonObject.optString("tips_char");
									int tipsSecond = jsonObject.optInt("tips_second");
									// The card counts as locked only when illegal_sim_tips is
									// exactly 20. The lock dialog also needs code 1000.
									boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;
									String applyCardH5 = jsonObject.optString("apply_card_h5");
									dataBean.setTipsText(tipsText);
									dataBean.setTipsTime(tipsSecond);
									dataBean.setLockCard(isLockCard);
									dataBean.setApplyCardH5Url(applyCardH5);
									// Caches the type fields per device id, so the same values are
									// stored both on this dataBean and in the cache.
									Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsText, tipsSecond, applyCardH5);
									int code = jsonObject.optInt("code");
									if (code == 1000 && isLockCard) {
										mBaseFragmentHandler.post(() -> {
											mLockCardDialog[0] = new CommonNoticeVerticalDialog(mBaseActivity,
													mBaseActivity.getString(R.string.str_lock_sim_card_tip),
													mBaseActivity.getString(R.string.str_apply_for_unlocking_tip),
													getString(R.string.str_apply_for_unlocking),
													getString(R.string.str_close), new CommonNoticeVerticalDialog.OnClickListener() {

												@Override
												public void onClickBtnTop(CommonNoticeVerticalDialog dialog) {
													boolean imSwitch = ImManager.getInstance(mBaseActivity).getImSwitch(7, String.valueOf(finalDevID));
													LogUtil.i("DeviceListItemFragment", "4GLock imSwitch=" + imSwitch);
													String url = OkHttpUtil.getApplyForUnlockCardUrl(mBaseActivity, finalDevID,
															finalIccid, applyCardH5, imSwitch);
													H5PayActivity.actionStart(mBaseActivity, url, 12, finalDevID);
													dialog.dismiss();
												}

												@Override
												public void onClickBtnBottom(CommonNoticeVerticalDialog dialog) {
													dialog.dismiss();
												}
											});
											mLockCardDialog[0].show();
										});
									}
									lockObj.notifyUnlock();
								} catch (JSONException e) {
									lockObj.notifyUnlock();
									e.printStackTrace();
									LogUtil.e("DeviceListItemFragment", "queryOverseas4GType onResponse exception: " + e.toString());
								}
							}
						});
						// Blocks this callback thread for up to 10 seconds until the type query
						// unlocks. This ensures the lock flag written into dataBean is set before
						// the isLockCard check below. Every path of that query, including a JSON
						// error, must call notifyUnlock, or the flow dialogs wait the full
						// timeout.
						lockObj.waitLock(10000L);
					}

					// A locked card skips the flow and recharge dialogs and the login-failed
					// dialog; only the lock dialog posted above is shown.
					if (!dataBean.isLockCard()) {
						mBaseFragmentHandler.post(new Runnable() {
							@Override
							public void run() {
								LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 23");
								mBaseActivity.dismissLoadingDialog();
								LogUtil.i("xdt_test_20200617", "device4GCardInfo = " + device4GCardInfo.toString());
								Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
								// Prompts only when flow info exists, the provider is not
								// "unsupport", and either the remaining flow or the expire time is
								// at or below zero.
								if (flowInfo != null
										&& !dataBean.getProvider().equals("unsupport")
										&& (flowInfo.getRemainingFlow() <= 0
										|| flowInfo.getExpireTime() <= 0)) {
									// Package type 1 or a total flow of exactly 999999 gets the
									// recharge tips dialog; every other plan gets the bottom flow
									// dialog.
									if (dataBean.getPackageType() == 1
											|| flowInfo.getTotalFlow() == 999999) {
										mRecharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(mBaseActivity, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
											@Override
											public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
												goTo4GRecharge(device4GCardInfo.getData().get(0));
												dialog.dismiss();
												mRecharge4GDataPlanTipsDialog = null;
											}

											@Override
											public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
												dialog.dismiss();
												mRecharge4GDataPlanTipsDialog = null;
											}
										});
										mRecharge4GDataPlanTipsDialog.show();
									} else {
										m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(mBaseActivity, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
											@Override
											public void onClickConfirm() {
												goTo4GRecharge(device4GCardInfo.getData().get(0));
												m4gFlowDialog.dismiss();
												m4gFlowDialog = null;
											}

											@Override
											public void onClickCancel() {
												m4gFlowDialog = null;
											}
										});
									}
								}
								// The login-failed dialog is shown only when no flow or recharge
								// dialog was just created, so two dialogs never stack. Both fields
								// are cleared again when their dialogs close.
								if (m4gFlowDialog == null && mRecharge4GDataPlanTipsDialog == null && !mBaseActivity.isFinishing()) {
									if (finalOnBtnClickListener != null) {
										mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice, finalOnBtnClickListener);
									} else {
										mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice);
									}
								}
							}
						});
					}

					Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
					// Runs whether or not the card is locked. It dismisses the loading dialog and
					// redraws the row at the position taken from the bundle.
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							mBaseActivity.dismissLoadingDialog();
							if (flowInfo != null) {
								mRecyclerAdapter.notifyItemChanged(finalLoginPosition);
							}
						}
					});
				}
			});
		} else {
			mBaseActivity.showLoginFailDialog(msg, loginDeviceInfo != null ? loginDeviceInfo.getConfigNetWayList() : 0);
		}
	}

	/**
	 * 跳转到4G充值界面
	 *
	 */
	public void goTo4GRecharge(Device4GCardInfo.DataBean dataBean) {
		int finalDevID = dataBean.getDev_id();
		String finalIccid = dataBean.getIccid();

		String urlStr;
		// The recharge URL comes from the overseas or the domestic builder depending on the card
		// data.
		if(!Query4gFlowUtils.is4GOverseas(dataBean)){
			urlStr = OkHttpUtil.get4gRechargeUrl(mBaseActivity, finalDevID, finalIccid);
		} else {
			urlStr = OkHttpUtil.getOverseas4gRechargeUrl(mBaseActivity, finalDevID, finalIccid);
		}

		LogUtil.i("DeviceListItemFragment", "run: goTo4GRecharge -> link: " + urlStr);

		// CPE devices, and customized builds that support auto-renew, open the URL in an external
		// browser; all others use the in-app page with type 2.
		if(GlobalDefines.isCPEDevice(finalDevID)){
			Uri uri = Uri.parse(urlStr);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (GlobalConfiguration.sIsSupport4GAutoRenew) {
			LogUtil.i("DeviceListItemFragment", "run: goTo4GRecharge -> 支持签约续费");
			if(!GlobalConfiguration.sIsCustomized){
				H5PayActivity.actionStart(mBaseActivity, urlStr, 2);
			}else{
				Uri uri = Uri.parse(urlStr);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}
		else {
			LogUtil.i("DeviceListItemFragment", "run: goTo4GRecharge -> 不支持签约续费");
			H5PayActivity.actionStart(mBaseActivity, urlStr, 2);
		}
	}

	/**
	 * 启动更新设备信息的线程
	 */
	public void startUpdateDeviceThread(String strPeerIP, int nPeerPort, int nDevID, String nUserID, String nPassword, int channel, int nNetType) {
		// Each start gets a new ID. Only the thread started last holds an ID equal to
		// mUpdateDeviceThreadID.
		mUpdateDeviceThreadID++;
		new UpdateDeviceThread(strPeerIP, nPeerPort, nDevID, nUserID, nPassword, channel, mUpdateDeviceThreadID, nNetType, this).start();
	}

	/**
	 * 中断更新设备信息的线程
	 */
	private void stopUpdateDeviceThread() {
		// Nothing is interrupted here; bumping the counter just leaves any running thread with an
		// ID that no longer matches.
		mUpdateDeviceThreadID++;
	}

	/**
	 * 处理删除云账户中的分享设备
	 */
	public void handleDeleteShareDevice(DeviceInfo deviceInfo) {
		LogUtil.i("LoadingTAG", "run: showLoading 08");
		int deviceId = deviceInfo.getnDevID();
		int shareId = deviceInfo.getShareId();

		mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelHandleShareDevice();
			}
		});

		OkHttpUtil.handleShareDevice("del", shareId, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A call cancelled from the loading dialog sends no message.
				if (!call.isCanceled()) {
					sendFailureMsg(-1);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String strResp = response.body() != null ? response.body().string() : null;
					if (strResp != null && !call.isCanceled()) {
						LogUtil.i("DeviceListItemFragment", "run: handleDeleteShareDevice -> responseData: " + strResp);
						try {
							JSONObject resultJSONObject = new JSONObject(strResp);
							// getInt throws when either key is missing, which is reported as
							// failure code -1.
							int result = resultJSONObject.getInt("result");
							int error_code = resultJSONObject.getInt("error_code");
							// Success needs both result and error_code to be 0. It resets the
							// cloud service type to -1 and flags the cloud data for a refresh
							// before reporting 10000 with the device id.
							if (result == 0 && error_code == 0) {
								GlobalDefines.sUserCloudServiceType = -1;
								GlobalDefines.sIsNeedRefreshUCloudData = true;
								sendMsg(10135, 10000, deviceId, deviceInfo);
							} else {
								sendFailureMsg(error_code);
							}
						} catch (JSONException e) {
							LogUtil.e("DeviceListItemFragment", "run: handleDeleteShareDevice -> exception: " + e.toString());
							e.printStackTrace();
							sendFailureMsg(-1);
						}
					} else {
						if (!call.isCanceled()) {
							sendFailureMsg(-1);
						}
					}
				} else {
					if (!call.isCanceled()) {
						sendFailureMsg(-1);
					}
				}
			}

			private void sendFailureMsg(int code) {
				// Failures use the same message 10135 with -1 and the server error code, or -1 for
				// network, HTTP or parse errors.
				sendMsg(10135, -1, code);
			}
		});
	}
}
