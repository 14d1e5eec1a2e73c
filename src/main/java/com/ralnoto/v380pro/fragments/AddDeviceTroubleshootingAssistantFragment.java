/*
 * Guides a user through fixing a device that failed to come online after being added. It shows
 * three stacked problem panels (clCommonProblem1 to 3), stepped forward by buttons and back by the
 * back key, with slide animations. The refresh buttons ask the server for the device's online
 * status: code 7406 moves on to AddDeviceStateFragment, and 7403 only closes the loading dialog. A
 * link in panel 2 queries the 4G card and opens a recharge page. Each async query is tagged with a
 * counter value that is checked on the main thread, so replies to cancelled or superseded queries
 * are dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.AddDeviceBannerAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceTroubleshootingAssistantBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AddDeviceTroubleshootingAssistantFragment extends BaseFragment<FragmentAddDeviceTroubleshootingAssistantBinding> {

    private static final String TAG = "AddDeviceTroubleshootingAssistantFragment";
    private AddDeviceActivity mActivity;
    /**
     * Copied from Param in onAttach and only forwarded, unchanged, to AddDeviceAPNFragment or
     * AddDeviceStateFragment.
     */
    private int mDeviceID, mPlatform, mSelected, mSupportConfig;
    private String mBindToken, mFastPin, mQrModel;
    private int mQueryDeviceOnlineId; //查询设备是否在线的ID值，用于判断回调函数是否有效,如果回调函数中的id值与此字段不相等，说明无效，不处理数据
    /**
     * Generation counter for queryFlow, used the same way mQueryDeviceOnlineId is used for the
     * status query: each call takes the incremented value, and a cancel bumps it again.
     */
    private int mQueryFlowThreadId;
    /**
     * Only read when building AddDeviceStateFragment after a 7406 reply.
     */
    private boolean mIsRepeaterStation = false;
    /**
     * Set just before the APN fragment is pushed, read and cleared by initViews, so a view built
     * on return opens straight on panel 3.
     */
    private boolean mIsBackFromAPNSetting = false;

    /**
     * Reached through newInstance. The param is kept in the arguments and read into the fields in
     * onAttach, so a fragment the system recreates through the no-arg constructor gets them back.
     * With a null param every field keeps its default (0, null, false).
     */
    private AddDeviceTroubleshootingAssistantFragment(AddDeviceTroubleshootingAssistantFragment.Param param) {
        if (param == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("KEY_PARAM", param);
        setArguments(args);
    }

    /**
     * Used by the system when it recreates the fragment; the values then come back from the saved
     * arguments in onAttach.
     */
    public AddDeviceTroubleshootingAssistantFragment() {
    }

    public static AddDeviceTroubleshootingAssistantFragment newInstance(AddDeviceTroubleshootingAssistantFragment.Param param) {
        return new AddDeviceTroubleshootingAssistantFragment(param);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, otherwise this cast throws ClassCastException.
        mActivity = (AddDeviceActivity) context;
        // With no arguments or no stored Param, every field keeps its default and the fragment
        // still works with device id 0.
        Param param = getArguments() == null ? null : (Param) getArguments().getSerializable("KEY_PARAM");
        if (param == null) {
            return;
        }
        mDeviceID = param.deviceId;
        mPlatform = param.platform;
        mSelected = param.selected;
        mBindToken = param.bindToken;
        mFastPin = param.fastPin;
        mQrModel = param.qrModel;
        mSupportConfig = param.supportConfig;
        mIsRepeaterStation = param.isRepeater;
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.troubleshooting_assistant);
        // Colors only the span substring of the description, so the span text must occur inside
        // the full string.
        CustomViewUtil.setPortionTextColor(mAttachActivity, binding.tvCommonProblem1Desc, getString(R.string.common_problem1_desc), getString(R.string.common_problem1_desc_span), R.color.color_invariant_FFF94956);
        initBanner();
        CustomViewUtil.setPortionTextColor(mAttachActivity, binding.tvDeviceCurrentStatus1, getString(R.string.device_current_status) + getString(R.string.device_status_not_ready), getString(R.string.device_status_not_ready), R.color.color_invariant_FFF94956);
        // Only the second part of the tip is clickable, and tapping it starts the 4G flow query.
        CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvCommonProblem2Tips1, getString(R.string.common_problem2_tips1_1) + getString(R.string.common_problem2_tips1_2), getString(R.string.common_problem2_tips1_2), R.color.ColorBlue, new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                queryFlow();
            }
        });
        CustomViewUtil.setPortionTextColor(mAttachActivity, binding.tvDeviceCurrentStatus2, getString(R.string.device_current_status) + getString(R.string.device_status_not_ready), getString(R.string.device_status_not_ready), R.color.color_invariant_FFF94956);
        // This label matches onClicked: with APN config the button advances to panel 3, without it
        // the button returns to the device list.
        binding.tvContinueInvestigate2.setText(GlobalConfiguration.sIsSupportAPNConfig ? R.string.no_effect_continue_to_investigate : R.string.back_device_list);

        // Skips panels 1 and 2 when the user comes back from the APN screen, which is only
        // reachable from panel 3.
        if (mIsBackFromAPNSetting) {
            binding.clCommonProblem1.setVisibility(View.GONE);
            binding.clCommonProblem2.setVisibility(View.GONE);
            binding.clCommonProblem3.setVisibility(View.VISIBLE);
        }
        // Cleared so that any later view build starts again on panel 1.
        mIsBackFromAPNSetting = false;
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDeviceTroubleshootingAssistantFragment onBackPressed");
        // Back walks the panels in reverse (2 to 1, 3 to 2) before leaving the fragment, and it
        // always returns true so the host never handles the key itself.
        if (binding.clCommonProblem2.getVisibility() == View.VISIBLE) {
            hideLayout(binding.clCommonProblem1, binding.clCommonProblem2);
        } else if (binding.clCommonProblem3.getVisibility() == View.VISIBLE) {
            hideLayout(binding.clCommonProblem2, binding.clCommonProblem3);
        } else {
            // An empty back stack means this fragment is the activity's root screen, so the
            // activity is closed instead.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_refresh_device_status1, R.id.tv_continue_investigate1,
                R.id.tv_refresh_device_status2, R.id.tv_continue_investigate2, R.id.tv_apn_setting, R.id.tv_back_device_list};
    }

    @Override
    protected void onClicked(View view) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + view + "]");
        int i = view.getId();
        if (i == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (i == R.id.tv_refresh_device_status1 || i == R.id.tv_refresh_device_status2) {
            // Pre-incrementing gives this query a fresh id, so a late reply to an earlier tap no
            // longer matches and is ignored. Example: taps produce ids 1 and 2; the reply tagged 1
            // sees 1 != 2 and does nothing.
            queryIotDevWanBindChnOnlineStatus(++mQueryDeviceOnlineId, mDeviceID);
        } else if (i == R.id.tv_continue_investigate1) {
            showLayout(binding.clCommonProblem2, binding.clCommonProblem1);
        } else if (i == R.id.tv_continue_investigate2) {
            // Panel 3 holds the APN entry, so it is only shown when APN configuration is
            // supported.
            if (GlobalConfiguration.sIsSupportAPNConfig) {
                showLayout(binding.clCommonProblem3, binding.clCommonProblem2);
            } else {
                backDeviceList();
            }
        } else if (i == R.id.tv_apn_setting) {
            // The flag must be set before the push, because the view rebuilt on return reads it in
            // initViews.
            mIsBackFromAPNSetting = true;
            mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(mDeviceID, mPlatform, mSelected, mBindToken, mFastPin, mQrModel, mSupportConfig));
        } else if (i == R.id.tv_back_device_list) {
            backDeviceList();
        }
    }

    private void initBanner() {
        // Four reset-guide images; onPageSelected gives the first page its own caption and all
        // other pages a shared one.
        List<Integer> bannerList = Arrays.asList(R.drawable.adddevice_img_reset_button_311, R.drawable.adddevice_img_reset_position1_311, R.drawable.adddevice_img_reset_position2_311, R.drawable.adddevice_img_reset_position3_311);
        binding.banner.setAdapter(new AddDeviceBannerAdapter(bannerList)).addBannerLifecycleObserver(this).setIndicator(binding.ciBanner, false).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.tvBanner.setText(position == 0 ? R.string.str_add_device_step_reset_banner_first : R.string.str_add_device_step_reset_banner_other);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Forward transition: the old panel slides out to the left and the new one enters from the
     * right. Note that the panel to show is the first argument.
     */
    private void showLayout(ViewGroup toShow, ViewGroup toHide) {
        LogUtil.feedback().d(TAG, "showLayout() called");
        toHide.setAnimation(AnimationUtils.loadAnimation(mAttachActivity, R.anim.slide_left_out));
        toHide.setVisibility(View.GONE);
        toShow.setAnimation(AnimationUtils.loadAnimation(mAttachActivity, R.anim.slide_right_in));
        toShow.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showLayout, with the animations mirrored, and the same argument order (panel to
     * show first).
     */
    private void hideLayout(ViewGroup toShow, ViewGroup toHide) {
        LogUtil.feedback().d(TAG, "hideLayout() called");
        toHide.setAnimation(AnimationUtils.loadAnimation(mAttachActivity, R.anim.slide_right_out));
        toHide.setVisibility(View.GONE);
        toShow.setAnimation(AnimationUtils.loadAnimation(mAttachActivity, R.anim.slide_left_in));
        toShow.setVisibility(View.VISIBLE);
    }


    /**
     * 刷新设备状态
     *
     * @param queryDeviceOnlineId 本次查询的ID值
     * @param did                 设备ID
     */
    private void queryIotDevWanBindChnOnlineStatus(final int queryDeviceOnlineId, int did) {
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus() called with: queryDeviceOnlineId = ["
                + queryDeviceOnlineId + "], did = [" + did + "]");
        // Cancelling the dialog bumps the id, so the pending reply is dropped instead of closing a
        // dialog or opening a screen later.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                mQueryDeviceOnlineId += 1;
            }
        });
        // The callbacks run on an OkHttp worker thread, so all UI work below is posted to
        // mBaseFragmentHandler.
        OkHttpUtils.queryIotDevWanBindChnOnlineStatus(did, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse() called with: call = ["
                        + call + "], response = [" + response + "]");
                // A non-2xx status counts as failure -2 and only closes the loading dialog.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                } else {
                    // A cancelled call returns without touching the dialog.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }

                    String strBody = null;
                    if (null != response.body()) {
                        // string() reads and closes the body; with no body strBody stays null,
                        // Gson returns null, and the path ends as failure -3.
                        strBody = response.body().string();
                    }
                    LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);

                    IotOnlineDeviceBindJsonParse jsonParse = null;
                    try {
                        jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                    } catch (Exception e) {
                        // Malformed JSON is only logged; jsonParse stays null and is handled just
                        // below.
                        LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: catch exception: " + e.toString());
                    }
                    if (jsonParse == null) {
                        doSomeOnFail(-3);
                        return;
                    }

                    final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares the id captured when the query started with the current
                            // one; a stale or cancelled query changes nothing on screen.
                            if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                // Only code 7406 leaves this screen, pushing
                                // AddDeviceStateFragment with the saved setup values and a fixed
                                // 10 as its fourth argument.
                                if (finalJsonParse.getCode() == 7406) {
                                    mActivity.dismissLoadingDialog();
                                    AddDeviceStateFragment fragment = AddDeviceStateFragment.newInstance(mDeviceID, mPlatform, mSelected, 10
                                            , mBindToken, mFastPin, mQrModel, mSupportConfig, mIsRepeaterStation
                                    );
                                    mActivity.addFragmentToBackStack(fragment);
                                } else if (finalJsonParse.getCode() == 7403) {
                                    mActivity.dismissLoadingDialog();
                                } else {
                                    // Any other code takes the failure path, which only logs the
                                    // code and closes the dialog; no message is shown.
                                    int errorTips = finalJsonParse.getCode();
                                    doSomeOnFail(errorTips);
                                }
                            }
                        }
                    });
                }
            }

            // Shared by every failure branch: the code is only logged, and the dialog is closed on
            // the main thread only if this query is still the current one.
            private void doSomeOnFail(final int i) {
                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-doSomeOnFail() called with: errorCode = [" + i + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            mActivity.dismissLoadingDialog();
                        }
                    }
                });
            }
        });
    }

    private void queryFlow() {
        LogUtil.feedback().d(TAG, "queryFlow() called");
        // Captured before the dialog appears, so its cancel listener and the callbacks compare
        // against the same generation.
        final int tid = ++mQueryFlowThreadId;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                mQueryFlowThreadId++;
            }
        });
        Query4gFlowUtils.query4GFlow(mDeviceID, new Query4gFlowUtils.OnQuery4GFlow() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryFlow-onFailure() called exception: " + e.toString());
                doOnFail(-1);
            }

            @Override
            public void onResponse(Device4GCardInfo info) {
                LogUtil.feedback().d(TAG, "queryFlow-onResponse() called");
                // A reply is only usable when its first record has binding 1; a null reply,
                // missing data or an unbound card fall through to the generic network-error toast.
                if (info != null && info.getFirstData() != null && info.getFirstData().getBinding() == 1) {
                    final Device4GCardInfo device4GCardInfo = info;
                    mBaseFragmentHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (tid == mQueryFlowThreadId) {
                                mActivity.dismissLoadingDialog();
                                // A recharge page needs both flow data and a non-empty ICCID;
                                // otherwise the card is treated as third-party and the user is
                                // told to recharge it themselves.
                                if (device4GCardInfo.getFirstData().getFlow() != null && !TextUtils.isEmpty(device4GCardInfo.getFirstData().getIccid())) {
                                    goTo4GRecharge(device4GCardInfo);
                                } else {
                                    mActivity.showToast(R.string.using_third_sim_need_recharge_yourself);
                                }
                            }
                        }
                    });
                } else {
                    doOnFail(-2);
                }
            }

            // Both a transport failure (-1) and an unusable reply (-2) end here with the same
            // network-error toast; errCode is only logged.
            private void doOnFail(final int errCode) {
                LogUtil.feedback().d(TAG, "queryFlow-doOnFail() called with: errCode = [" + errCode + "]");
                mBaseFragmentHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (tid == mQueryFlowThreadId) {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(R.string.str_network_error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the recharge URL from the card's own device id and ICCID, using the domestic or
     * overseas builder as is4GOverseas decides. It then picks where to open the URL.
     */
    public void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        int deviceId = device4GCardInfo.getFirstData().getDev_id();
        String iccId = device4GCardInfo.getFirstData().getIccid();
        String url;
        if (!Query4gFlowUtils.is4GOverseas(device4GCardInfo.getFirstData())) { // 国内卡
            url = OkHttpUtil.get4gRechargeUrl(mAttachActivity, deviceId, iccId);
        } else {  // 国际卡
            url = OkHttpUtil.getOverseas4gRechargeUrl(mAttachActivity, deviceId, iccId);
        }
        LogUtil.feedback().i(TAG, "run: goTo4GRecharge -> link: " + url);

        // For CPE devices the URL always opens in an external viewer through ACTION_VIEW, whatever
        // the auto-renew settings are.
        if (GlobalDefines.isCPEDevice(deviceId)) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        }

        // Only the combination of auto-renew support and a customized build sends the URL outside
        // the app; every other non-CPE case uses H5PayActivity with mode 2.
        if (GlobalConfiguration.sIsSupport4GAutoRenew) {
            LogUtil.i(TAG, "run: goTo4GRecharge -> 支持签约续费");
            if (!GlobalConfiguration.sIsCustomized) {
                H5PayActivity.actionStart(mAttachActivity, url, 2);
            } else {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            LogUtil.i(TAG, "run: goTo4GRecharge -> 不支持签约续费");
            H5PayActivity.actionStart(mAttachActivity, url, 2);
        }
    }

    private void backDeviceList() {
        // Starts the home page without finishing this activity or clearing its back stack.
        startActivity(new Intent(mAttachActivity, HomePageActivity.class));
    }


    /**
     * Holds the values that the fragment keeps in its arguments and copies into its fields in
     * onAttach.
     */
    public static class Param implements Serializable {

        /**
         * Mirrors the fragment's fields one for one; the class is Serializable so it can be stored
         * in the arguments Bundle.
         */
        private int deviceId, platform, selected, supportConfig;
        private String bindToken, fastPin, qrModel;
        private boolean isRepeater;

        public Param(int deviceId, int platform, int selected, String bindToken, String fastPin, String qrModel, int supportConfig, boolean isRepeater) {
            this.deviceId = deviceId;
            this.platform = platform;
            this.selected = selected;
            this.bindToken = bindToken;
            this.fastPin = fastPin;
            this.qrModel = qrModel;
            this.supportConfig = supportConfig;
            this.isRepeater = isRepeater;
        }
    }

}
