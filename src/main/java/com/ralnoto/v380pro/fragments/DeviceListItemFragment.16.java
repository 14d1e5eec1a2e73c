package com.ralnoto.v380pro.fragments;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.CommonNoticeVerticalDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding>{

    private BaseActivity mBaseActivity;
    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;
    private int mCheck4GLockCardThreadID;
    private int mPosition;
    private int mLoginType;

    // 4G lock-card check that runs before login: queries the device's 4G flow and lock state, then
    // either starts the normal login, shows the recharge tips, or shows the unlock-application dialog.
    private class Check4GLockCardThread extends Thread {
        boolean mIsLock = false;
        int mThreadID;
        DeviceInfo mDeviceInfo;
        int mPosition;
        int mLoginType;
        String mStrQRContent;
        int mEctx;

        Check4GLockCardThread(int threadID, DeviceInfo deviceInfo, int position, int loginType, String strQRContent, int ectx) {
            mThreadID = threadID;
            mDeviceInfo = deviceInfo;
            mPosition = position;
            mLoginType = loginType;
            mStrQRContent = strQRContent;
            mEctx = ectx;
        }

        @Override
        public void run() {
            // Only the most recently started check may run; any other ID means a newer check has
            // replaced this one, so this thread exits without touching the UI.
            if (mThreadID != mCheck4GLockCardThreadID) {
                return;
            }
            if (isInterrupted()) {
                return;
            }
            if (mDeviceInfo == null) {
                return;
            }
            // Devices that are not 4G, except the one model string compared here, skip the flow
            // query and go straight to login on the UI thread.
            if (!GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !"HsXMPlCD".equals(mDeviceInfo.getModel())) {
                mBaseFragmentHandler.post(() -> {
                    mBaseActivity.dismissLoadingDialog();
                    startLogin(mDeviceInfo, mPosition, mLoginType, mStrQRContent, mEctx);
                });
                return;
            }
            mBaseFragmentHandler.post(() -> {
                LogUtil.i("LoadingTAG", "run: check4GLockCard showLoading");
                // Cancelling the loading dialog stops this check through
                // stopCheck4GLockCardThread.
                mBaseActivity.showLoadingDialog(false, "", DeviceListItemFragment.this::stopCheck4GLockCardThread);
            });

            // The callbacks may run off the UI thread, so every UI step inside them is posted to
            // mBaseFragmentHandler.
            Query4gFlowUtils.query4GFlow(mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtil.i("LoadingTAG", "run: check4GLockCard query4GFlow onFailure dismissLoadingDialog");
                    // A failed flow query still leads to a login attempt, using no card data.
                    mBaseFragmentHandler.post(() -> {
                        mBaseActivity.dismissLoadingDialog();
                        if (mThreadID == mCheck4GLockCardThreadID) {
                            LogUtils.writeNativeLog("AI_TEST_QUERY_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G结束（查询流量套餐失败，无需查询锁卡）");
                            LogUtil.feedback().e("DeviceListItemFragment", "4G流量套餐查询失败");
                            startNormalLogin(null);
                        }
                    });
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    LogUtil.i("LoadingTAG", "run: check4GLockCard query4GFlow onResponse device4GCardInfo:" + device4GCardInfo);
                    if (device4GCardInfo != null && device4GCardInfo.getFirstData() != null) {
                        Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                        // A one-element array lets the posted runnable assign the dialog from
                        // inside an anonymous class, since captured locals must be effectively
                        // final.
                        CommonNoticeVerticalDialog[] mLockCardDialog = {null};
                        // Only data that uses the overseas URL gets the extra lock-card query.
                        // Other cases log in with the flow data alone.
                        if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {
                            LockObj lockObj = new LockObj();
                            String iccId = dataBean.getIccid();
                            int deviceId = dataBean.getDev_id();
                            LogUtil.i("LoadingTAG", "run: check4GLockCard start queryOverseas4GType");
                            OkHttpUtil.query4GType(iccId, deviceId, true, mBaseActivity, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    LogUtils.writeNativeLog("AI_TEST_LOCK_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G锁卡查询失败");
                                    LogUtil.feedback().e("DeviceListItemFragment", "4G锁卡查询失败");
                                    LogUtil.d("DeviceListItemFragment", "check4GLockCard queryOverseas4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    mBaseFragmentHandler.post(() -> {
                                        LogUtil.i("LoadingTAG", "run: check4GLockCard dismissLoadingDialog");
                                        mBaseActivity.dismissLoadingDialog();
                                        if (mThreadID == mCheck4GLockCardThreadID) {
                                            startNormalLogin(dataBean);
                                        }
                                        // notifyUnlock runs inside the posted runnable, so the
                                        // waiting worker wakes only after the UI thread has
                                        // handled the failure.
                                        lockObj.notifyUnlock();
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.writeNativeLog("AI_TEST_LOCK_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G结束（查询锁卡）");
                                    LogUtil.feedback().d("DeviceListItemFragment", "4G锁卡查询成功");
                                    String s = response.body() != null ? response.body().string() : null;
                                    LogUtil.d("DeviceListItemFragment", "check4GLockCard queryOverseas4GType-onResponse: onResponse = " + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String tipsChar = jsonObject.optString("tips_char");
                                        int tipsSecond = jsonObject.optInt("tips_second");
                                        // The lock flag is true only when "illegal_sim_tips"
                                        // equals 20; a missing field gives 0, which counts as not
                                        // locked.
                                        boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;
                                        String applyCardH5Url = jsonObject.optString("apply_card_h5");
                                        // The cache is updated before the thread-ID check, so the
                                        // type info is stored even when this check has been
                                        // replaced.
                                        Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsChar, tipsSecond, applyCardH5Url);
                                        // The ID is checked again here because it may change while
                                        // the request is in flight; a replaced check must not
                                        // dismiss dialogs or start a login.
                                        if (mThreadID == mCheck4GLockCardThreadID) {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtil.i("LoadingTAG", "run: check4GLockCard dismissLoadingDialog");
                                                    mBaseActivity.dismissLoadingDialog();
                                                    // The unlock dialog needs both code 1000 and the
                                                    // lock flag; any other combination falls through to
                                                    // the normal login path.
                                                    if (jsonObject.optInt("code") == 1000 && isLockCard) {
                                                        // mIsLock is set only on this path, where the unlock
                                                        // dialog is shown instead of logging in.
                                                        mIsLock = true;
                                                        mLockCardDialog[0] = new CommonNoticeVerticalDialog(mBaseActivity, getString(R.string.str_lock_sim_card_tip),
                                                                getString(R.string.str_apply_for_unlocking_tip), getString(R.string.str_apply_for_unlocking), getString(R.string.str_close), new CommonNoticeVerticalDialog.OnClickListener() {
                                                            @Override
                                                            public void onClickBtnTop(CommonNoticeVerticalDialog dialog) {
                                                                boolean imSwitch = ImManager.getInstance(mBaseActivity).getImSwitch(
                                                                        7, String.valueOf(deviceId));
                                                                LogUtil.i("DeviceListItemFragment", "4GLock imSwitch=" + imSwitch);
                                                                String url = OkHttpUtil.getApplyForUnlockCardUrl(mBaseActivity, deviceId, iccId, applyCardH5Url, imSwitch);
                                                                H5PayActivity.actionStart(mBaseActivity, url, 12, deviceId);
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onClickBtnBottom(CommonNoticeVerticalDialog dialog) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        mLockCardDialog[0].show();
                                                    } else {
                                                        mBaseActivity.dismissLoadingDialog();
                                                        startNormalLogin(dataBean);
                                                    }
                                                }
                                            });
                                        }
                                        // Reached whether or not the check was replaced, so the
                                        // waiting thread is always released on a parsed response.
                                        lockObj.notifyUnlock();
                                    } catch (JSONException e) {
                                        // A parse failure also releases the waiting thread, but it
                                        // starts no login and does not dismiss the loading dialog.
                                        lockObj.notifyUnlock();
                                        e.printStackTrace();
                                        LogUtil.e("DeviceListItemFragment", "queryOverseas4GType onResponse exception: " + e.toString());
                                    }
                                }

                            });
                            // Blocks this worker thread, not the UI thread, for up to 10000 ms
                            // until a callback calls notifyUnlock; if none does, the wait simply
                            // times out.
                            lockObj.waitLock(10000L);
                        } else {
                            LogUtil.i("LoadingTAG", "run: check4GLockCard not Overseas");
                            mBaseFragmentHandler.post(() -> {
                                mBaseActivity.dismissLoadingDialog();
                                if (mThreadID == mCheck4GLockCardThreadID) {
                                    LogUtils.writeNativeLog("AI_TEST_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G结束（无需查询锁卡）");
                                    LogUtil.feedback().d("DeviceListItemFragment", "4G查询成功");
                                    startNormalLogin(dataBean);
                                }
                            });
                        }

                    } else {
                        mBaseFragmentHandler.post(() -> {
                            mBaseActivity.dismissLoadingDialog();
                            if (mThreadID == mCheck4GLockCardThreadID) {
                                LogUtils.writeNativeLog("AI_TEST_QUERY_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G流量套餐查询成功");
                                LogUtil.feedback().d("DeviceListItemFragment", "4G流量套餐查询成功");
                                startNormalLogin(null);
                            }
                        });
                    }
                }



                // Decides between the recharge tips and a direct login. With a null dataBean both
                // flags are false, so the query-failure paths always call startLogin directly.
                private void startNormalLogin(Device4GCardInfo.DataBean dataBean) {
                    boolean isAllowNoFlow;
                    boolean isLockCard;
                    isAllowNoFlow = dataBean != null && dataBean.getIsAllowPreview() == 0;
                    isLockCard = dataBean != null && dataBean.isLockCard();
                    // For example, with loginType 1, getIsAllowPreview() 0 and no lock card, the
                    // recharge dialog is shown instead of logging in. If the card is locked in
                    // that case, neither the dialog nor a login starts here.
                    if (mLoginType == 1 && isAllowNoFlow) {
                        if (!isLockCard) {
                            mRecharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(mBaseActivity,
                                    new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                @Override
                                public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                    goTo4GRecharge(dataBean);
                                    dialog.dismiss();
                                    // The field is cleared after dismissal so it does not keep
                                    // referring to a closed dialog.
                                    mRecharge4GDataPlanTipsDialog = null;
                                }

                                @Override
                                public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                    dialog.dismiss();
                                    mRecharge4GDataPlanTipsDialog = null;
                                }
                            });
                            mRecharge4GDataPlanTipsDialog.show();
                        }

                    } else {
                        startLogin(mDeviceInfo, mPosition, mLoginType, mStrQRContent, mEctx);
                    }
                    // The item refresh is posted on every path, so it runs after the current UI
                    // message has finished.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerAdapter.notifyItemChanged(mPosition);
                        }
                    });
                }


            });
        }
    }
}
