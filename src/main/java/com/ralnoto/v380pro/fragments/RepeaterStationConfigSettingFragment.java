/*
 * Runs the settings screen for a repeater station device hosted in
 * RepeaterStationManagementActivity, whose fields hold the shared state this fragment reads and
 * fills: device info, 4G card info, login handle, and cached home-base schedule and access-point
 * info. initViews fills the nickname, ID, update dot and optional rows, then either starts a 4G
 * flow query or renders cached card info. The query's result comes back as message 12003 in
 * handleMessage. Taps route through onClicked to nickname editing, OTA, unbinding or
 * sub-fragments. The home-base and network-info screens first need data fetched on a worker thread
 * that logs in, may refresh the device pKey and log in again, then posts back to the fragment
 * handler, with a counter token discarding results from cancelled or superseded runs.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationAccessPointInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.databinding.FragmentRepeaterStationConfigSettingBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class RepeaterStationConfigSettingFragment extends BaseFragment<FragmentRepeaterStationConfigSettingBinding>
{
    private static final String TAG = "RepeaterStationConfigSettingFragment";

    /**
     * Host activity, set in onAttach; nearly every action here reads or writes its device info,
     * cached query results and loading dialog.
     */
    private RepeaterStationManagementActivity mActivity;
    /**
     * Built on the first nickname edit and reused after that, so its prefilled text is the name as
     * it stood when the dialog was first created.
     */
    private CommonInputDialog mCommonInputDialog;
    /**
     * Request token for the home-base schedule fetch. Each start and each cancel increments it,
     * and a worker whose captured value no longer matches stops without touching the UI.
     */
    private int mGetWanCutOffScheduleInfoThreadId;
    /**
     * Same token scheme as mGetWanCutOffScheduleInfoThreadId, applied to the access-point info
     * fetch.
     */
    private int mGetRepeaterAccessPointInfoThreadId;

    public static RepeaterStationConfigSettingFragment newInstance()
    {
        return new RepeaterStationConfigSettingFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, so this fragment can only be
        // added to a RepeaterStationManagementActivity.
        mActivity = (RepeaterStationManagementActivity)context;
    }

    @Override
    public void initViews(View view)
    {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_common_set));
        // Three steps reduce the name so that a name equal to the numeric ID, or an empty or null
        // name, shows as blank. For ID 12345: name "Garage" shows "Garage"; name "12345" leaves
        // the text ""; a null name becomes null in step one, "12345" in step two, then "" in step
        // three.
        if (mActivity.mDeviceInfo != null)
        {
            String deviceNickname = "";
            if (!("" + mActivity.mDeviceInfo.getnDevID()).equals(mActivity.mDeviceInfo.getStrName()))
            {
                deviceNickname = mActivity.mDeviceInfo.getStrName();
            }
            if ((mActivity.mDeviceInfo.getStrName() == null || mActivity.mDeviceInfo.getStrName().isEmpty()))
            {
                deviceNickname = String.valueOf(mActivity.mDeviceInfo.getnDevID());
            }
            if (deviceNickname.equals(String.valueOf(mActivity.mDeviceInfo.getnDevID())))
            {
                deviceNickname = "";
            }
            binding.tvDeviceNickname.setText(deviceNickname);
            binding.tvConfigDeviceId.setText(String.valueOf(mActivity.mDeviceInfo.getnDevID()));
            // Shows the dot only when the device info's update flag is set.
            if (mActivity.mDeviceInfo.isCanUpdateDevice())
            {
                binding.ivDeviceUpdateDot.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.ivDeviceUpdateDot.setVisibility(View.GONE);
            }
        }
        // The remaining-flow row starts visible only for models GlobalDefines treats as 4G
        // repeater stations; show4GFlowView makes it visible again whenever it displays a flow
        // value.
        if ((mActivity.mDeviceInfo != null) && GlobalDefines.is4GRepeaterStationDevice(mActivity.mDeviceInfo.getModel()))
        {
            binding.clConfigRemainingFlow.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.clConfigRemainingFlow.setVisibility(View.GONE);
        }
        // With no cached card info, starts a query passing 0 and lets handleMessage render the
        // result; otherwise renders the cached info at once.
        if (mActivity.mDevice4GCardInfo == null)
        {
            mActivity.startQuery4GFlow(0, mBaseFragmentHandler);

        }
        else
        {
            show4GFlowView(mActivity.mDevice4GCardInfo);
        }

        // Home-base row visibility is decided entirely by the activity's isSupportHomeBase check.
        binding.clConfigHomeBase.setVisibility(mActivity.isSupportHomeBase() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int[] bindClickId()
    {
        // Each id returned here has a matching branch in onClicked.
        return new int[] {
                R.id.btn_left_common_top_bar,
                R.id.cl_config_device_nickname,
                R.id.cl_config_remaining_flow,
                R.id.cl_config_device_update,
                R.id.cl_config_home_base,
                R.id.cl_config_blacklist_manager,
                R.id.cl_config_network_info,
                R.id.cl_config_device_unbind,
        };
    }

    @Override
    protected void onClicked(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar)
        {
            mActivity.onBackPressed();
        }
        else if (id == R.id.cl_config_device_nickname)
        {
            modifyDeviceNickName();
        }
        else if (id == R.id.cl_config_remaining_flow)
        {
            // With no card info yet, shows a cancellable loading dialog whose cancel stops the
            // query, then queries passing 1. handleMessage dismisses the dialog and opens recharge
            // when the result arrives.
            if (mActivity.mDevice4GCardInfo == null)
            {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                        mActivity.stopQuery4GFlow();
                    }
                });
                mActivity.startQuery4GFlow(1, mBaseFragmentHandler);
            }
            else
            {
                mActivity.goTo4GRecharge(mActivity.mDevice4GCardInfo);
            }
        }
        else if (id == R.id.cl_config_device_update)
        {
            // Clears this global flag before opening the OTA screen with the current device info
            // and login handle.
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
            DeviceConfigSettingActivity.actionStartForIotOta(mActivity, mActivity.mDeviceInfo, mActivity.mLoginHandle);
        }
        else if (id == R.id.cl_config_home_base)
        {
            // The cache is filled when a fetch returns 0x100 or 0x45A, so a cached 0x45A result
            // opens the screen directly on later taps. A fresh fetch that returns 0x45A shows the
            // network-error toast instead.
            if (mActivity.mRepeaterStationWanCutOffScheduleInfo == null)
            {
                startGetWanCutOffScheduleInfo();
            }
            else
            {
                mActivity.addFragmentToBackStack(RepeaterStationHomeBaseSettingFragment.newInstance());
            }
        }
        else if (id == R.id.cl_config_blacklist_manager)
        {
            mActivity.addFragmentToBackStack(RepeaterStationBlacklistManagerFragment.newInstance());
        }
        else if (id == R.id.cl_config_network_info)
        {
            // Only a cached result of 0x100 skips the fetch; a missing or different result
            // triggers a new fetch.
            if ((mActivity.mRepeaterStationAccessPointInfo != null) && (mActivity.mRepeaterStationAccessPointInfo.getResult() == 0x100))//查询有效
            {
                mActivity.addFragmentToBackStack(RepeaterStationNetworkInfoFragment.newInstance());
            }
            else
            {
                startGetRepeaterAccessPointInfo();
            }
        }
        else if (id == R.id.cl_config_device_unbind)
        {
            // Unbinding is handled entirely by the activity's delete dialog.
            mActivity.showDeleteDialog();
        }
    }

    @Override
    protected void handleMessage(Message msg)
    {
        // Message 12003 always re-renders the flow row from the activity's card info, which may
        // still be null; show4GFlowView blanks the text in that case.
        if (msg.what == 12003)
        {
            show4GFlowView(mActivity.mDevice4GCardInfo);
            // The remaining-flow tap passes 1 and shows a loading dialog, while initViews passes 0
            // and shows none. Only arg2 == 1 dismisses the dialog and opens recharge.
            if (msg.arg2 == 1)
            {
                mActivity.dismissLoadingDialog();
                mActivity.goTo4GRecharge(mActivity.mDevice4GCardInfo);
            }
        }
    }

    /**
     * 修改设备昵称
     */
    private void modifyDeviceNickName()
    {
        // The nickname prefill uses the same ID-equals-name rule as initViews, minus the
        // empty-name steps.
        if (mCommonInputDialog == null)
        {
            String deviceNickname = "";
            if (!("" + mActivity.mDeviceInfo.getnDevID()).equals(mActivity.mDeviceInfo.getStrName()))
            {
                deviceNickname = mActivity.mDeviceInfo.getStrName();
            }
            // Type 3 and the text filter are passed as they are to CommonInputDialog. Input is
            // capped at 16 characters.
            mCommonInputDialog = new CommonInputDialog(mActivity)
                    .setType(3)
                    .setDialogTitle(R.string.str_device_nickname)
                    .setEtText(deviceNickname)
                    .setEtHint(R.string.str_input_device_nickname_desc)
                    .setEtTextMaxLength(16)
                    .setFiltersEditText1(true)
                    .setClickListener(
                            new CommonInputDialog.IClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int type, String... etText)
                                {
                                    LogUtil.d(TAG, "modifyDeviceNickName-onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "]");
                                    // Any other button skips to dismiss without changing anything.
                                    if (type == DialogInterface.BUTTON_POSITIVE)
                                    {
                                        String strInputText = "";
                                        // The varargs array can be empty, in which case the name
                                        // becomes "".
                                        if (etText.length > 0)
                                        {
                                            strInputText = etText[0];
                                        }
                                        if (mActivity.mDeviceInfo != null)
                                        {
                                            DeviceInfo deviceInfo = mActivity.mDeviceInfo;
                                            // Renames the activity's DeviceInfo in place with the
                                            // trimmed text, so " Garage " becomes "Garage". The
                                            // intents below read this new name.
                                            deviceInfo.setStrName(strInputText.trim());
                                            LogUtil.d(TAG, "modifyDeviceNickName-content=" + strInputText);
                                            DeviceManager iotcDeviceManager = null;
                                            // In LAN pass mode, the nickname is written through
                                            // updateLanDeviceNickname, the global reload flag is
                                            // set, and the home page is restarted with the extra
                                            // LAN flag.
                                            if (mActivity.mDeviceInfo.isLanPassMode())
                                            {
                                                GlobalDefines.sIsNeedReloadLanDeviceList = true;
                                                long updateNicknameRet = DeviceManager.getInstance().updateLanDeviceNickname(mActivity.mDeviceInfo.getnDevID(), strInputText.trim());
                                                LogUtil.d(TAG, "modifyDeviceNickName-onClick: updateNicknameRet=" + updateNicknameRet);
                                                Intent intent = new Intent(mActivity, HomePageActivity.class);
                                                intent.putExtra("KEY_REFRESH_LIST", true);
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                                                intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", deviceInfo.getDeviceModel());
                                                intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", deviceInfo.getnGroupId());
                                                intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                                intent.putExtra("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                                intent.putExtra("KEY_REFRESH_LIST_IS_LAN_PASS_MODE", true);
                                                // Relaunching home and finishing the activity ends
                                                // this screen, so the method returns before reaching
                                                // dialog.dismiss.
                                                mActivity.startActivity(intent);
                                                mActivity.finish();
                                                return;
                                            }
                                            else
                                            {
                                                // getInstance can throw IllegalStateException. The
                                                // catch leaves the manager null, and the null check
                                                // below then returns.
                                                try
                                                {
                                                    iotcDeviceManager = DeviceManager.getInstance();
                                                }
                                                catch (IllegalStateException tr)
                                                {
                                                    LogUtil.d(TAG, tr);
                                                    tr.printStackTrace();
                                                }
                                            }

                                            if (iotcDeviceManager == null)
                                            {
                                                return;
                                            }
                                            // Only a result of 0 continues to the sync-code update
                                            // and the home-page relaunch; any other result just
                                            // dismisses the dialog.
                                            int result = iotcDeviceManager.modifyDeviceFromManually(deviceInfo);
                                            LogUtil.d(TAG, "modifyDeviceNickName-result" + result);
                                            if (result == 0)
                                            {
                                                // Sets the synchronized code to 2 unless it already
                                                // reads 1.
                                                if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1)
                                                {
                                                    DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                                                }
                                                // Carries the same refresh extras as the LAN path,
                                                // without the LAN pass-mode flag.
                                                Intent intent = new Intent(mActivity, HomePageActivity.class);
                                                intent.putExtra("KEY_REFRESH_LIST", true);
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                                                intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", deviceInfo.getDeviceModel());
                                                intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", deviceInfo.getnGroupId());
                                                intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                                intent.putExtra("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                                mActivity.startActivity(intent);
                                                mActivity.finish();
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
        }
        mCommonInputDialog.show();
    }

    private void show4GFlowView(Device4GCardInfo device4GCardInfo)
    {
        LogUtil.d(TAG, "show4GFlowView() called with: device4GCardInfo = [" + device4GCardInfo + "]");

        // binding can be null when a query result arrives after the view is gone, so rendering
        // stops before touching views.
        if (binding == null)
        {
            return;
        }

        // Each missing link (card info, first data entry, flow info) or a binding status other
        // than 1 blanks the text and stops.
        if (device4GCardInfo == null)
        {
            binding.tvRemainingFlow.setText("");
            return;
        }
        Device4GCardInfo.DataBean data = device4GCardInfo.getFirstData();
        if (data == null)
        {
            binding.tvRemainingFlow.setText("");
            return;
        }
        int bindingStatus = data.getBinding();
        if (bindingStatus != 1)
        {
            binding.tvRemainingFlow.setText("");
            return;
        }
        Device4GCardInfo.DataBean.FlowInfo flow = data.getFlow();
        if (flow == null)
        {
            binding.tvRemainingFlow.setText("");
            return;
        }
        float remainingFlow = flow.getRemainingFlow();
        flow.getExpireTime();
        // Stays 0 if getTotalFlow throws, so the remaining amount is shown instead of the
        // unlimited text.
        int totalFlow = 0;
        try
        {
            totalFlow = (int)flow.getTotalFlow();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "show4GFlowView exception: " + e.toString());
        }
        LogUtil.d(TAG, "show4GFlowView: totalFlow = " + totalFlow);
        // A total of 999999 shows the unlimited-flow string. Otherwise the remaining float is
        // truncated, so 1536.9 shows "1536MB".
        if (totalFlow == 999999)
        {
            binding.tvRemainingFlow.setText(R.string.str_unlimited_flow);
        }
        else
        {
            binding.tvRemainingFlow.setText((int)remainingFlow + "MB");
        }
        binding.clConfigRemainingFlow.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches the home-base schedule on a worker thread, then opens the home-base screen on
     * success or shows a network-error toast on failure.
     */
    private void startGetWanCutOffScheduleInfo()
    {
        // Cancelling the dialog only bumps the token; the worker keeps running but drops its
        // results at its next check.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
        {
            @Override
            public void onCancel()
            {
                stopGetWanCutOffScheduleInfo();
            }
        });
        // Captures the token after incrementing it. With the counter at 4, this run holds 5; a
        // cancel moves the counter to 6, and the worker's next check sees 5 != 6 and stops.
        int threadId = ++mGetWanCutOffScheduleInfoThreadId;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Login is called on this worker thread, never on the UI thread.
                LoginHandle loginHandle = LoginHelper.login(mActivity, mActivity.mDeviceInfo, 2);
                LogUtil.d(TAG, "run: loginHandle=" + loginHandle);
                // On a 1103 login result, fetches the pKey over HTTP (timeout argument 10000) and
                // gives up with the error toast if it comes back empty.
                if (loginHandle != null && loginHandle.getnResult() == 1103)
                {
                    String pKey = OkHttpUtils.getDevicePKeySync(mActivity.mDeviceInfo.getnDevID(), 10000);
                    LogUtil.d(TAG, "run: pKey=" + pKey);
                    if (TextUtils.isEmpty(pKey))
                    {
                        doOnFail();
                        return;
                    }
                    // Sets the pKey on the shared device info. Only if this run is still current
                    // is it saved to the database and login retried with it.
                    mActivity.mDeviceInfo.setpKey(pKey);
                    if (threadId != mGetWanCutOffScheduleInfoThreadId)
                    {
                        return;
                    }
                    DatabaseManager.updateDevicePKey(mActivity.mDeviceInfo.getnDevID(), pKey);
                    loginHandle = LoginHelper.login(mActivity, mActivity.mDeviceInfo, 2);
                    LogUtil.d(TAG, "run: loginHandle=" + loginHandle);
                }
                // Only a login result of 256 leads to the query; every other result, including a
                // retry that still fails, falls through to doOnFail.
                if (loginHandle != null && loginHandle.getnResult() == 256)
                {
                    if (threadId != mGetWanCutOffScheduleInfoThreadId)
                    {
                        return;
                    }
                    // The token is checked both before and after this query, because a cancel can
                    // arrive while the query runs.
                    RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo = RepeaterStationSetting.getWanCutOffScheduleInfo(mActivity.mDeviceInfo, loginHandle);
                    LogUtil.d(TAG, "startGetWanCutOffScheduleInfo-run: wanCutOffScheduleInfo=" + wanCutOffScheduleInfo);
                    if (threadId != mGetWanCutOffScheduleInfoThreadId)
                    {
                        return;
                    }
                    if (wanCutOffScheduleInfo == null)
                    {
                        doOnFail();
                        return;
                    }
                    else
                    {
                        // Caches both 0x100 and 0x45A results on the activity, but only 0x100
                        // opens the screen below.
                        if (wanCutOffScheduleInfo.getResult() == 0x100 || wanCutOffScheduleInfo.getResult() == 0x45A)
                        {
                            mActivity.mRepeaterStationWanCutOffScheduleInfo = wanCutOffScheduleInfo;
                        }
                    }
                    if (wanCutOffScheduleInfo.getResult() == 0x100)//查询有效
                    {
                        // View and fragment work is posted to the handler, which is where the main
                        // thread is expected to run it.
                        mBaseFragmentHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Checked again here because a cancel can land between the post
                                // and this runnable running.
                                if (threadId != mGetWanCutOffScheduleInfoThreadId)
                                {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                mActivity.addFragmentToBackStack(RepeaterStationHomeBaseSettingFragment.newInstance());
                            }
                        });
                    }
                    else
                    {
                        doOnFail();
                    }
                    return;
                }
                doOnFail();
            }

            // Posts the error path to the handler; the token check keeps a cancelled run from
            // dismissing a newer dialog or showing a stale toast.
            private void doOnFail()
            {
                mBaseFragmentHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (threadId != mGetWanCutOffScheduleInfoThreadId)
                        {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                });
            }
        }).start();
    }

    /**
     * Invalidates the run in flight. No thread is interrupted; its token checks make it stop.
     */
    private void stopGetWanCutOffScheduleInfo()
    {
        mGetWanCutOffScheduleInfoThreadId++;
    }



    /**
     * Same flow as startGetWanCutOffScheduleInfo, using the access-point query and its own token,
     * and opening the network-info screen on success.
     */
    private void startGetRepeaterAccessPointInfo()
    {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
        {
            @Override
            public void onCancel()
            {
                stopGetRepeaterAccessPointInfo();
            }
        });
        // Pre-increments the counter so this run's captured id differs from any earlier run's.
        int threadId = ++mGetRepeaterAccessPointInfoThreadId;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                LoginHandle loginHandle = LoginHelper.login(mActivity, mActivity.mDeviceInfo, 2);
                LogUtil.d(TAG, "run: loginHandle=" + loginHandle);
                if (loginHandle != null && loginHandle.getnResult() == 1103)
                {
                    String pKey = OkHttpUtils.getDevicePKeySync(mActivity.mDeviceInfo.getnDevID(), 10000);
                    LogUtil.d(TAG, "run: pKey=" + pKey);
                    if (TextUtils.isEmpty(pKey))
                    {
                        doOnFail();
                        return;
                    }
                    mActivity.mDeviceInfo.setpKey(pKey);
                    if (threadId != mGetRepeaterAccessPointInfoThreadId)
                    {
                        return;
                    }
                    DatabaseManager.updateDevicePKey(mActivity.mDeviceInfo.getnDevID(), pKey);
                    loginHandle = LoginHelper.login(mActivity, mActivity.mDeviceInfo, 2);
                    LogUtil.d(TAG, "run: loginHandle=" + loginHandle);
                }
                if (loginHandle != null && loginHandle.getnResult() == 256)
                {
                    if (threadId != mGetRepeaterAccessPointInfoThreadId)
                    {
                        return;
                    }
                    // Queried only after login returns 256; the token is checked before and after,
                    // as in the schedule fetch.
                    RepeaterStationAccessPointInfo accessPointInfo = RepeaterStationSetting.getAccessPointInfo(mActivity.mDeviceInfo, loginHandle);
                    LogUtil.d(TAG, "startGetRepeaterAccessPointInfo-run: accessPointInfo=" + accessPointInfo);
                    if (threadId != mGetRepeaterAccessPointInfoThreadId)
                    {
                        return;
                    }
                    if (accessPointInfo == null)
                    {
                        doOnFail();
                        return;
                    }
                    else
                    {
                        // Unlike the schedule fetch, only a 0x100 result is cached, matching the
                        // condition the network-info tap uses to skip fetching.
                        if (accessPointInfo.getResult() == 0x100)
                        {
                            mActivity.mRepeaterStationAccessPointInfo = accessPointInfo;
                        }
                    }
                    if (accessPointInfo.getResult() == 0x100)//查询有效
                    {
                        mBaseFragmentHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (threadId != mGetRepeaterAccessPointInfoThreadId)
                                {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                mActivity.addFragmentToBackStack(RepeaterStationNetworkInfoFragment.newInstance());
                            }
                        });
                    }
                    else
                    {
                        doOnFail();
                    }
                    return;
                }
                doOnFail();
            }

            private void doOnFail()
            {
                mBaseFragmentHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (threadId != mGetRepeaterAccessPointInfoThreadId)
                        {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                });
            }
        }).start();
    }

    /**
     * Same cancel mechanism as stopGetWanCutOffScheduleInfo, for the access-point fetch.
     */
    private void stopGetRepeaterAccessPointInfo()
    {
        mGetRepeaterAccessPointInfoThreadId++;
    }
}
