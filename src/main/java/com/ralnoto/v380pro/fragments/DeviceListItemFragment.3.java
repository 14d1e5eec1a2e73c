package com.ralnoto.v380pro.fragments;

import android.content.Intent;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventLoginClick;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.CloudStorageActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdSceneId;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonNoticeVerticalDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device list page. It routes play clicks, cloud storage and device settings. The
 * isGoToNetworkSetting, isGoToOta and mIsGoToSetLanPass flags each pick the settings page for one
 * entry only.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    private DeviceListRecyclerAdapter mRecyclerAdapter = null;

    private CommonBottomDialog m4gFlowDialog;

    private boolean isGoToNetworkSetting;

    private BaseActivity mBaseActivity;

    private DeviceListFragment mDeviceListFragment;

    private int mLoginType;

    private boolean mIsGoToSetLanPass;

    private boolean isGoToOta;

    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;

    /**
     * Returns true when the click was handled here, so the caller must not start a login. A WiFi
     * low-power device in state 501 or 502 gets a login-fail dialog at once. A 4G low-power device
     * in those states starts an async flow query and returns true before it completes. Every other
     * device, and null, returns false.
     */
    private boolean showLowPowerDeviceTips(final DeviceInfo deviceInfo, final int position) {
        if (deviceInfo != null) {
            if (GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel())) {
                if (deviceInfo.getListLowPowerDeviceState() == 501) {
                    mBaseActivity.showLoginFailDialog(9, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                    return true;
                } else if (deviceInfo.getListLowPowerDeviceState() == 502) {
                    mBaseActivity.showLoginFailDialog(10, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                    return true;
                }
            } else if (GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel())) {
                if (deviceInfo.getListLowPowerDeviceState() == 501 || deviceInfo.getListLowPowerDeviceState() == 502) {
                    LogUtil.e("DeviceListItemFragment", "run: handleLoginFailed -> 4G设备");
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: showLoading 05");
                            // Cancelling the loading dialog cancels the flow query. The type query
                            // is cancelled only for oversea builds or non-domestic accounts.
                            mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    //取消请求
                                    OkHttpUtil.cancelQuery4GFlow();
                                    //取消获取类型
                                    if (GlobalConfiguration.sIsOversea || !GlobalDefines.isDomesticAccount()) {
                                        OkHttpUtil.cancelQuery4GType();
                                    }
                                }
                            });
                        }
                    });
                    Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 22");
                                    mBaseActivity.dismissLoadingDialog();
                                    showDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Device4GCardInfo device4GCardInfo) {

                            if (device4GCardInfo == null) {
                                return;
                            }
                            //流量
                            Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                            if (dataBean == null) {
                                return;
                            }

                            // This is a one-element array so the lambda below can assign the
                            // dialog. A plain local would have to be effectively final.
                            final CommonNoticeVerticalDialog[] mLockCardDialog = {null};
                            if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {
                                //查询下忙闲，最多等待10秒
                                LockObj lockObj = new LockObj();
                                String iccId = dataBean.getIccid();
                                int deviceId = dataBean.getDev_id();
                                OkHttpUtil.query4GType(iccId, deviceId, true, mBaseActivity, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("DeviceListItemFragment", "queryOverseas4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read once into a string, which consumes it.
                                        // A missing body gives null.
                                        final String onResponse = response.body() != null ? response.body().string() : null;
                                        LogUtil.d("DeviceListItemFragment", "queryOverseas4GType-onResponse: onResponse = " + onResponse);

                                        try {
                                            //解析json
                                            JSONObject jsonObject = new JSONObject(onResponse);
                                            String tipsChar = jsonObject.optString("tips_char");
                                            int tipsSecond = jsonObject.optInt("tips_second");
                                            //是否锁卡：20为锁卡
                                            boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;

                                            String applyCardH5 = jsonObject.optString("apply_card_h5");

                                            // The bean and the cache are updated before the code
                                            // check. So the type fields are stored even when the
                                            // code is not 1000; only the unlock dialog needs code
                                            // 1000.
                                            dataBean.setTipsText(tipsChar);
                                            dataBean.setTipsTime(tipsSecond);
                                            dataBean.setLockCard(isLockCard);
                                            dataBean.setApplyCardH5Url(applyCardH5);
                                            //存储下
                                            Device4GCacheManager.getInstance().mergeTypeInfo(deviceId, isLockCard, tipsChar, tipsSecond, applyCardH5);

                                            int code = jsonObject.optInt("code");
                                            //成功了再走
                                            if (code == 1000) {
                                                //如果加载了忙闲并且卡被锁了则提示去解锁
                                                if (isLockCard) {
                                                    // The unlock dialog is built and shown through the
                                                    // fragment handler, not on the thread that runs this
                                                    // callback. For a locked card it is the only tip
                                                    // shown, because the flow tips below are skipped.
                                                    mBaseFragmentHandler.post(() ->
                                                            (mLockCardDialog[0] = new CommonNoticeVerticalDialog(mBaseActivity,
                                                                    getString(R.string.str_lock_sim_card_tip),
                                                                    getString(R.string.str_apply_for_unlocking_tip),
                                                                    getString(R.string.str_apply_for_unlocking),
                                                                    getString(R.string.str_close),
                                                                    new CommonNoticeVerticalDialog.OnClickListener() {
                                                                        @Override
                                                                        public void onClickBtnTop(CommonNoticeVerticalDialog dialog) {
                                                                            final boolean imSwitch = ImManager.getInstance(mBaseActivity).getImSwitch(7, String.valueOf(deviceId));
                                                                            LogUtil.i("DeviceListItemFragment", "4GLock imSwitch=" + imSwitch);
                                                                            String applyForUnlockCardUrl = OkHttpUtil.getApplyForUnlockCardUrl(mBaseActivity, deviceId, iccId, applyCardH5, imSwitch);
                                                                            H5PayActivity.actionStart(mBaseActivity, applyForUnlockCardUrl, 12, deviceId);
                                                                            dialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onClickBtnBottom(CommonNoticeVerticalDialog dialog) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }))
                                                                    .show());
                                                }
                                            }
                                            // Every path of the type query calls notifyUnlock,
                                            // success or not. Without that, the wait below would
                                            // always run the full 10 s before the flow tips
                                            // appear.
                                            lockObj.notifyUnlock();
                                        } catch (JSONException e) {
                                            // This also unlocks on a parse error, so a bad
                                            // response cannot hold the wait.
                                            lockObj.notifyUnlock();
                                            e.printStackTrace();
                                            LogUtil.e("DeviceListItemFragment", "queryOverseas4GType onResponse exception: " + e.toString());
                                        }
                                    }
                                });
                                // Blocks this callback thread for up to 10000 ms (10 s) until the
                                // type query unlocks. The isLockCard() check below must see the
                                // result of that query, so it has to wait here. On a timeout the
                                // bean keeps its earlier lock state.
                                lockObj.waitLock(10000);
                            }

                            //如果卡没有锁则提示流量情况，如果锁了则不管
                            if (!dataBean.isLockCard()) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 23");
                                        mBaseActivity.dismissLoadingDialog();
                                        LogUtil.i("xdt_test_20200617", "device4GCardInfo = " + device4GCardInfo.toString());
                                        Device4GCardInfo.DataBean.FlowInfo flow = dataBean.getFlow();
                                        //查询流量成功才弹
                                        if (flow != null) {
                                            // For an "unsupport" provider no flow tip is given,
                                            // and the code falls through to the login-fail dialog.
                                            if (!dataBean.getProvider().equals("unsupport")) {
                                                //如果可用流量或者有效期<=0，表示欠费了
                                                if (flow.getRemainingFlow() <= 0 || flow.getExpireTime() <= 0) {
                                                    //来个模态dialog
                                                    if (dataBean.getPackageType() == 1 || flow.getTotalFlow() == 999999) {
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
                                                                //去充值 打开充值界面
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
                                            }
                                        }

                                        // The login-fail dialog is shown only when no recharge or
                                        // flow dialog was opened above. That covers unsupported
                                        // providers, missing flow data and a plan that still has
                                        // flow and time left.
                                        if (m4gFlowDialog == null && mRecharge4GDataPlanTipsDialog == null) {
                                            if (!mBaseActivity.isFinishing()) {
                                                showDialog();
                                            }
                                        }

                                    }
                                });
                            }
                            //刷新布局
                            Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
                            // This is posted after the flow-tip runnable on the same handler, so
                            // it runs after it. It dismisses the loading dialog in every case,
                            // including a locked card. The list item is refreshed only when flow
                            // data came back.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBaseActivity.dismissLoadingDialog();
                                    if (flowInfo != null) {
                                        mRecyclerAdapter.notifyItemChanged(position);
                                    }
                                }
                            });
                        }

                        // This maps state 501 to dialog 9 and 502 to dialog 10, the same as the
                        // WiFi path. The state is read when the runnable runs.
                        private void showDialog() {
                            if (deviceInfo.getListLowPowerDeviceState() == 501) {
                                mBaseActivity.showLoginFailDialog(9, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                            } else if (deviceInfo.getListLowPowerDeviceState() == 502) {
                                mBaseActivity.showLoginFailDialog(10, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                            }
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    public void clickPlay(DeviceInfo deviceInfo, int position, int loginType, String strQRContent) {
        if (deviceInfo != null) {
            LogUtil.e("DeviceListItemFragment", "run: onDevicePlayClick -> deviceID: " + deviceInfo.getnDevID());
        }
        LogUtils.writeNativeLog("AI_TEST_CLICK_PREVIEW", deviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 点击预览");
        LogUtil.feedback().d("DeviceListItemFragment", "点击预览");
        // Low-power tips take precedence over a login. When they are shown, no login click event
        // is reported and startLogin is not reached.
        if (showLowPowerDeviceTips(deviceInfo, position)) {
            return;
        }
        // Preview timing starts only in beta mode with developer options and the preview-time
        // switch all on. The timestamp is taken at the click, before the login starts.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
            if (GlobalConfiguration.sIsOpenPreviewTime) {
                GlobalDefines.sIsShowPreviewTimeConsuming = true;
                GlobalDefines.sLoginClickTimestamp = System.currentTimeMillis();
                LogUtil.i("DeviceListItemFragment", "GlobalDefines.sLoginClickTimestamp = " + GlobalDefines.sLoginClickTimestamp);
            }
        }

        EventLoginClick eventLoginClick = new EventLoginClick();
        eventLoginClick.did = deviceInfo.getnDevID();
        // Besides 4G device models, the "HsXMPlCD" model string is also reported as 4G.
        eventLoginClick.is4g = GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel());
        // IoT means a platform type at or above DEVICE_PLATFORM_TYPE_NEW. LAN means online state
        // 101.
        eventLoginClick.isIoT = deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        eventLoginClick.isLan = deviceInfo.getnOnLineStat() == 101;
        eventLoginClick.p2pId = deviceInfo.getP2pIdx();

        // The id returned for this click is passed into the login so the two can be linked.
        int loginEventId = EventReportManager.getInstance().clickDevLogin(eventLoginClick);
        startLogin(deviceInfo, position, loginType, strQRContent, loginEventId);
    }

    public void clickPlay3(DeviceInfo deviceInfo, ArrayList<DeviceInfo> deviceInfoForInternalDevelopments) {
        LogUtil.i("DeviceListItemFragment", "run: clickPlay3");
        MediaPlayerActivity.actionStartRepeaterSets(mBaseActivity, 100, deviceInfo, deviceInfoForInternalDevelopments);
    }

    public void gotoCloudServiceActivity(DeviceInfo deviceInfo) {
        // Only sAPPMode 1 opens cloud storage. Any other mode shows the not-logged-in toast and
        // nothing else.
        if (GlobalDefines.sAPPMode == 1) {
            if (GlobalDefines.isSupportNewCloudStorage()) {
                //根据云回放入口跳到首页云存或进入云存购买页面
                if (deviceInfo.getCloudReplayEntrance() == 1) {
                    GlobalDefines.sFromEnter = 0;
                    Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsScrollToNewCloudStorage = true;
                    GlobalDefines.sNewCloudStorageTargetDeviceID = deviceInfo.getnDevID();
                    mBaseActivity.startActivity(intent);
                } else {
                    mBaseActivity.goToNewCloudStoragePurchasePage(mBaseActivity, deviceInfo.getnDevID());
                }

            } else {
                //产品id为0或定制版时跳到首页云存
                if (deviceInfo.getProductID() == 0 || GlobalConfiguration.sIsCustomized) {
                    Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = false;
                    mBaseActivity.startActivity(intent);
                } else {
                    CloudStorageActivity.actionStart(mBaseActivity, deviceInfo);
                }
            }

            // Inside the search activity, the target is launched first, then the search returns
            // result 200 with the device id and finishes.
            if (mBaseActivity instanceof DeviceListSearchActivity) {
                Intent intent = new Intent();
                intent.putExtra("deviceId", deviceInfo.getnDevID());
                mBaseActivity.setResult(200, intent);
                mBaseActivity.finish();
            }
        } else {
            mBaseActivity.showToast(getString(R.string.str_not_login_toast), 0);
        }
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int loginID, LoginHandle loginHandle) {
        LogUtil.e("DeviceListItemFragment", "run: gotoDeviceSettingActivity");

        // isStopOperation is a one-shot cancel. It is cleared and the method returns before any
        // navigation, so the search-result finish and the ad load are skipped too.
        if (BaseActivity.isStopOperation) {
            BaseActivity.isStopOperation = false;
            LogUtil.e("DeviceListItemFragment", "终止进入远程配置");
            return;
        } else {
            // New-platform devices that are in LAN pass mode, or were saved through an IoT LAN add
            // or search, always take the LAN route. In that case isGoToNetworkSetting and
            // isGoToOta stay set for a later call.
            if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                    (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                // This is a one-shot flag, cleared before launching, so the next settings entry
                // opens the normal LAN page.
                if (mIsGoToSetLanPass) {
                    mIsGoToSetLanPass = false;
                    DeviceConfigSettingActivity.actionStartForSetLanPass(mBaseActivity, deviceInfo, loginID, 4, loginHandle, mLoginType);
                } else {
                    DeviceConfigSettingActivity.actionStartForLan(mBaseActivity, 0, deviceInfo, loginHandle, loginID);
                }
            } else if (isGoToNetworkSetting) {
                // Like the OTA flag below, this applies to one entry only. Mode 2 is used here; a
                // plain entry uses mode 0.
                isGoToNetworkSetting = false;
                DeviceConfigSettingActivity.actionStart(mBaseActivity, deviceInfo, loginID, 2, loginHandle);
            } else if (isGoToOta) {
                isGoToOta = false;
                DeviceConfigSettingActivity.actionStartForIotOta(mBaseActivity, deviceInfo, loginHandle);
            } else {
                DeviceConfigSettingActivity.actionStart(mBaseActivity, deviceInfo, loginID, 0, loginHandle);
            }
        }
        // This runs after every settings launch above, but not after an isStopOperation cancel.
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceInfo.getnDevID());
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
        // The interstitial ad is preloaded only when a parent list fragment has been set.
        if (mDeviceListFragment != null) {
            mDeviceListFragment.startLoadInterstitialAd(AdSceneId.INTERSTITIAL_CONFIG_BACK.getValue());
        }
    }

}
