package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.BindUCloudServiceResultDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {
	private HomePageActivity mActivity;
	private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
	private String mPayLink = "";
	private int mCurrentDeviceID = 0;
	private boolean isGoToAIService = false;
	private DeviceInfo mDeviceInfo;
	private int mReGetCount;
	private boolean isBatchOperation = false;//是否处于批量操作(绑定)中
	private int bindingIndex;//当前绑定服务的设备的索引值
	private List<DeviceInfoWithAlarmMessage> bindOperationList;//当前需要绑定服务的设备列表
	private List<BindUCloudDeviceInfo> bindResultList;//绑定服务结果列表
	private int mCurrentDeviceType;
	/**
     * 获取设备的AI报告token，再获取AI服务H5支付链接
     *
     * @param deviceInfo 设备信息
     */
    private void startGetH5PayLinkAi(DeviceInfo deviceInfo, int sFromEnter) {
        if (deviceInfo == null) {
            LogUtil.e("NewCloudStorageFragment", "startGetH5PayLinkAi: device is null.");
            return;
        }
        GlobalDefines.sFromEnter = sFromEnter;

        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mActivity));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mActivity));
        // 1 marks a device saved as a shared device, 0 any other save type.
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);

        // The second argument is 1 for devices at or above the new platform type, otherwise 0.
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(), deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? 1 : 0,
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						LogUtil.e("NewCloudStorageFragment", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
						doOnFail(call, -1);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (!response.isSuccessful()) {
							LogUtil.e("NewCloudStorageFragment", "getAiReportToken onResponse: not successful.");
							doOnFail(call, -1);
							return;
						}

						String strBody = null;
						if (response.body() != null) {
							strBody = response.body().string();
						}
						LogUtil.d("NewCloudStorageFragment", "getAiReportToken onResponse: strBody=" + strBody);

						if (TextUtils.isEmpty(strBody)) {
							LogUtil.e("NewCloudStorageFragment", "getAiReportToken onResponse: body is empty.");
							doOnFail(call, -2);
							return;
						}

						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(strBody);
						} catch (JSONException e) {
							LogUtil.e("NewCloudStorageFragment", "getAiReportToken  转json异常");
						}
						if (jsonObject == null) {
							doOnFail(call, -3);
							return;
						}

						int code = jsonObject.optInt("code", -1);

						// Only code 2000 continues to the pay link. Codes 2003 and 2004 map to -5,
						// which shows the user/password error message. Every other code shows the
						// generic network error.
						if (code == 2000) {
							JSONObject data = jsonObject.optJSONObject("data");
							if (data != null) {
								h5PayInfo.setReportToken(data.optString("token", ""));
								// Overseas builds must know whether Google Play billing is
								// available before the page opens. iapVer is 1 when it is, and 0
								// otherwise or in other builds.
								if (GlobalConfiguration.sIsOversea) {// 海外版需要查询是否可以支付才能进入h5页面
									mActivity.showLoadingDialog(false, "", null);
									mActivity.checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
										@Override
										public void onAvailableCallback(boolean available, int responseCode) {
											LogUtil.i("NewCloudStorageFragment-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available + ", responseCode = " + responseCode);
											// The billing callback and the HTTP callbacks are not
											// assumed to be on the UI thread. Dialog and activity
											// work is posted to the fragment handler and skipped
											// if the activity is finishing.
											if (mBaseFragmentHandler == null) {
												return;
											}
											mBaseFragmentHandler.post(new Runnable() {
												@Override
												public void run() {
													if (mAttachActivity.isFinishing()) {
														return;
													}
													mActivity.dismissLoadingDialog();
													h5PayInfo.setIapVer(available ? 1 : 0);
													getH5PayLinkAi(h5PayInfo);
												}
											});
										}
									});

								} else {
									h5PayInfo.setIapVer(0);
									getH5PayLinkAi(h5PayInfo);
								}
							}
						} else if (code == 2004 || code == 2003) {
							doOnFail(call, -5);
						} else {
							doOnFail(call, -4);
						}
					}

					// A cancelled call shows nothing, so cancelling the loading dialog does not
					// also produce an error message.
					private void doOnFail(Call call, int errCode) {
						if (call != null && call.isCanceled()) {
							return;
						}

						if (mBaseFragmentHandler == null) {
							return;
						}

						mBaseFragmentHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mActivity.isFinishing()) {
									return;
								}
								mActivity.dismissLoadingDialog();
								if (errCode == -5) {
									showToast(R.string.str_alarm_message_user_pwd_error, new int[] {0});
								} else {
									showToast(getResources().getString(R.string.str_network_error), 0);
								}
							}
						});
					}
				});
    }

    private void getH5PayLinkAi(H5PayInfo h5PayInfo) {
        // Cancelling this loading dialog cancels the pay-link request, and the callbacks then drop
        // the cancelled call.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });
        OkHttpUtil.getH5PayLinkAi(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");

                if (!response.isSuccessful()) {
                    LogUtil.e("NewCloudStorageFragment", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.d("NewCloudStorageFragment", "getH5PayLinkAi onResponse: strBody=" + strBody);

                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("NewCloudStorageFragment", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strBody);
                } catch (JSONException e) {
                }
                if (jsonObject == null) {
                    doOnFail(call, -3);
                    return;
                }

                int resultStatus = jsonObject.optInt("result", -1);
                int errorCode = jsonObject.optInt("error_code", -1);
                // Falls back to null, and an empty or missing link is treated as failure -4 even
                // when result and error_code are both 0.
                final String link = jsonObject.optString("link", null);
                if (resultStatus == 0 && errorCode == 0) {
                    if (TextUtils.isEmpty(link)) {
                        doOnFail(call, -4);
                        return;
                    }

                    if (call.isCanceled()) {
                        return;
                    }

                    if (mBaseFragmentHandler == null) {
                        return;
                    }

                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null binding means the fragment's view is gone, so the pay page is
                            // not opened.
                            if (mAttachActivity.isFinishing() || binding == null) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            H5PayActivity.actionStart(mAttachActivity, link, 14, h5PayInfo.getDid());
                        }
                    });
                } else {
                    // Server error codes are passed on, but every failure shows the same network
                    // error message.
                    doOnFail(call, errorCode);
                }
            }

            private void doOnFail(Call call, int errCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }

                if (mBaseFragmentHandler == null) {
                    return;
                }

                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAttachActivity.isFinishing()) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                });
            }
        });
    }

    /**
     * 跳转至H5支付
     *
     * @param h5PayInfo 支付参数
     */
    private void startGetH5PayLink(final H5PayInfo h5PayInfo) {
        LogUtil.d("NewCloudStorageFragment", "startGetH5PayLink");

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "getH5PayLink onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                	sendFailureMsg(-1);
                }
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "getH5PayLink onResponse");
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    // The body is read before the cancel check. A cancelled call sends no message,
                    // while an empty body on a live call sends failure -1.
                    if (!call.isCanceled() && !TextUtils.isEmpty(responseData)) {
                        LogUtil.d("NewCloudStorageFragment", "getH5PayLink onResponse responseData: " + responseData);
                        try {
                            JSONObject node = new JSONObject(responseData);
                            // getInt and getString throw when a key is missing. Any missing field,
                            // including google_link, ends in the catch below as failure -1.
                            int result = node.getInt("result");
                            int errorCode = node.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                mPayLink = node.getString("link");
                                String googlePayLink = node.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(mActivity, googlePayLink);
                                // These flags are reset before the type check, so values from an
                                // earlier request do not carry over.
                                H5PayActivity.isAIServiceIncludingPage = false;
                                GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                                isGoToAIService = false;
                                if (h5PayInfo.getType().equals("disk-vip")) {
                                	isGoToAIService = true;
                                	// The AI-service page flag is set only for "disk-vip" when
                                	// plan data is loaded and either the brain type is 10 or the
                                	// remaining brain days are negative.
                                	if (null != mNewCloudStoragePlanInfoData && (mNewCloudStoragePlanInfoData.getBrainType() == 10 || mNewCloudStoragePlanInfoData.getBrainLastDays() < 0)) {
                                		H5PayActivity.isAIServiceIncludingPage = true;
                                	}
                                }
                                // Success and failure both go through message 11001. The second
                                // argument is 10000 for success and 10001 for failure, and the
                                // third is the server error code.
                                sendMsg(11001, 10000, errorCode);
                            } else {
                            	sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("NewCloudStorageFragment", "getH5PayLink onResponse catch exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
            		} else if (!call.isCanceled()) {
            			sendFailureMsg(-1);
            		}
                } else if (!call.isCanceled()) {
                	sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
            	sendMsg(11001,
        			10001, errorCode);
            }
        });
    }

    /**
     * 重新绑定当前设备的服务
     */
    private void startReBindDevice() {
		// Rebinding reuses the batch path with a one-device list, so progress, result collection
		// and the result dialog work the same as for a multi-device batch.
		LogUtil.i("NewCloudStorageFragment", "startReBindDevice mCurrentDeviceID = " + mCurrentDeviceID);
    	DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
        if (null != deviceInfo) {
        	HomePageActivity.isStopOperation = false;
        	// Both lists are reused across runs and emptied here, so results from an earlier batch
        	// do not show up in this one.
        	if (null == bindOperationList) {
        		bindOperationList = new ArrayList<>();
        	}
        	if (!bindOperationList.isEmpty()) {
        		bindOperationList.clear();
        	}
        	bindOperationList.add(new DeviceInfoWithAlarmMessage(deviceInfo, null));
        	if (null == bindResultList) {
        		bindResultList = new ArrayList<>();
        	}
        	if (!bindResultList.isEmpty()) {
        		bindResultList.clear();
        	}

        	isBatchOperation = true;
        	// Starts at -1 because batchOperation increments before use, so the first call moves
        	// to index 0 and records no result; the 0 passed below is ignored.
        	bindingIndex = -1;

        	mActivity.isBindingService = true;
			mCurrentDeviceType = 10;//默认设备类型
        	batchOperation(0);
        } else {
            LogUtil.e("NewCloudStorageFragment", "startReBindDevice deviceInfo == null!!");
            // A device that is not in the local database cannot be rebound, so the network failure
            // layout is shown instead.
            networkFailLayout();
        }
    }

	/**
	 * 批量操作，包含服务绑定等方法，串联执行
	 *
	 * @param finishResult 每台设备服务绑定的结果
	 */
	private void batchOperation(int finishResult) {
		// Cleared for every device so each device gets its own retry budget instead of inheriting
		// the previous device's count.
		mReGetCount = 0;

		boolean isShowBindResultIllegal = false;//绑定结果列表是否合法

		// Each call does two things: it closes the device at bindingIndex - 1 with finishResult,
		// then starts the device at the new index. Example: with two devices, the calls run with
		// index 0 (start first), 1 (record first, start second) and 2 (record second, finish).
		bindingIndex++;
		LogUtil.e("NewCloudStorageFragment", "batchOperation \nbindingIndex = " + bindingIndex + "\nresult = " + finishResult);
		if (bindingIndex > 0) {
			int finishIndex = bindingIndex - 1;//上一台完成服务绑定的设备索引, 值是从0开始
			LogUtil.e("NewCloudStorageFragment", "batchOperation 完成第" + bindingIndex +"台设备绑定操作 \nresult = " + finishResult + "\ndeviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
			// If the lists are missing or the index is out of range, no result is recorded and the
			// final result dialog is suppressed. isBindingService is still cleared below.
			if (null == bindResultList || null == bindOperationList || finishIndex >= bindOperationList.size()) {
				LogUtil.e("NewCloudStorageFragment", "batchOperation finishIndex illegal!!!");
				isShowBindResultIllegal = true;
			} else {
				// The type stored is whatever mCurrentDeviceType holds when the device finishes.
				// It is reset to 10 before each device starts.
				bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(finishIndex), finishResult, mCurrentDeviceType));
			}
		}
		// Once the index passes the last device, the batch is finished and the final UI runs on
		// the handler.
		if (bindingIndex < bindOperationList.size()) {
			mDeviceInfo = bindOperationList.get(bindingIndex);
			if (null != mDeviceInfo) {
				LogUtil.e("NewCloudStorageFragment", "batchOperation 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mDeviceInfo.getnDevID());
				mActivity.dismissLoadingDialog();
				mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
				mCurrentDeviceType = 10;//固定设备类型
				startCheckDeviceBindingStatus();
			} else {
				LogUtil.e("NewCloudStorageFragment", "batchOperation mDeviceInfo == null!!!");
			}
		} else {
			LogUtil.e("NewCloudStorageFragment", "batchOperation 完成所有绑定操作 isShowBindResultIllegal = " + isShowBindResultIllegal);
			if (null != mBaseFragmentHandler && !isShowBindResultIllegal) {
				mBaseFragmentHandler.post(new Runnable() {
					@Override
					public void run() {
						mActivity.dismissLoadingDialog();
						mActivity.dismissLoadingDialog();
						LogUtil.i("NewCloudStorageFragment", "batchOperation startGetNewCloudStoragePlanList");
						startGetNewCloudStoragePlanList();

						if (null != bindResultList && null != mActivity) {
							LogUtil.i("NewCloudStorageFragment", "batchOperation 显示绑定结果弹框");
							new BindUCloudServiceResultDialog(mActivity, bindResultList).show();
						} else {
							LogUtil.e("NewCloudStorageFragment", "batchOperation bindResultList == null || mActivity == null");
						}
					}
				});
			} else {
				LogUtil.e("NewCloudStorageFragment", "batchOperation mBaseFragmentHandler == null or show bind result illegal");
			}
			// Cleared even when the result dialog is skipped, so the activity is never left in the
			// binding state after the last device.
			mActivity.isBindingService = false;
		}
	}

    /**
     * 激活错误处理
     */
    private void handleActivateErrorCode(int errorCode) {
    	LogUtil.e("NewCloudStorageFragment", "handleActivateErrorCode errorCode = " + errorCode);
        // Outside batch mode, codes 1101, 1104 and 1105 show a message and stop polling. Any other
        // code keeps polling.
        switch (errorCode) {
            case 1101:
            	mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1104:
            	mActivity.showToast(mActivity.getResources().getString(R.string.str_cloud_packege_info_not_exist), 0);
                break;
            case 1105:
            	mActivity.showToast(mActivity.getResources().getString(R.string.str_ucloud_bind_area_not_support), 0);
                break;
            default:
                //继续发送检查状态
                sendCheckActivateStatusMsg();
                break;
        }
    }

	/**
	 * 激活错误处理--批量绑定会使用
	 */
	private void handleActivateErrorCodeBatch(int errorCode) {
		LogUtil.e("NewCloudStorageFragment", "handleActivateErrorCodeBatch errorCode = " + errorCode);
		// In batch mode only 1104 ends the current device, recorded with result 5. Every other
		// code, including 1101, keeps polling the activation status.
		switch (errorCode) {
			case 1101:
				sendCheckActivateStatusMsg();
				break;
			case 1104:
				batchOperation(5);
				break;
			default:
				//继续发送检查状态
				sendCheckActivateStatusMsg();
				break;
		}
	}

    private void handleActivatedSuccessful() {
    	LogUtil.i("NewCloudStorageFragment", "handleActivatedSuccessful");
        GlobalDefines.sIsNeedRefreshDeviceList = true;//重新获取设备列表，设置 服务绑定状态
		// In batch mode a success only moves on to the next device, with result 0. The success
		// message and plan refresh happen once the whole batch completes.
		if (isBatchOperation) {
			batchOperation(0);
		} else {
			mActivity.showToast(getString(R.string.str_package_activation_success), 0);
			startGetNewCloudStoragePlanList();
		}
    }
}
