/*
 * Runs the repeater station management screen. It logs into the station on a background thread,
 * loads its configuration and client device list, and shows those devices in online and offline
 * lists. Users can select devices and block them, or switch home base mode, which the code stores
 * as WAN cut-off schedule info. Most shared state, such as the login handle, device list, network
 * mode and schedule info, lives on the host activity, so this fragment reads and writes it there.
 * Each background job has a generation counter: starting or cancelling a job increments it, and a
 * worker drops its result when its number is no longer current. Results come back to the main
 * thread as handler messages or posted runnables, in the order login, then config, then
 * device-list refreshes.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.RepeaterStationBlockParam;
import com.ralnoto.sdk.setting.RepeaterStationBlockResult;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceListInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceRepeaterStationCaptureActivity;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.adapters.RepeaterStationDeviceAdapter;
import com.ralnoto.v380pro.adapters.RepeaterStationDeviceAdapter.ItemInfo;
import com.ralnoto.v380pro.databinding.FragmentRepeaterStationManagementBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.HomeBaseLoadingDialog;
import com.ralnoto.v380pro.ui.HomeBaseSetSuccessDialog;
import com.ralnoto.v380pro.ui.OpenHomeBaseConfirmDialog;
import com.ralnoto.v380pro.ui.RepeaterDeviceNotAddTipDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The view binding type tells BaseFragment which layout to use; the fragment keeps only UI state
 * such as edit mode, selection, expand flags and job generations.
 */
public class RepeaterStationManagementFragment extends BaseFragment<FragmentRepeaterStationManagementBinding> {

    private static final String TAG = "RepeaterStationManagementFragment";

    /**
     * These are the message codes that handleMessage switches on. Login, config and device-list
     * workers report with the first three, setting arg1 to 10000 for success or 10001 for failure
     * and putting the SDK result code in arg2.
     */
    private static final int MSG_REPEATER_STATION_LOGIN = 10407;
    private static final int MSG_GET_REPEATER_CONFIG_INFO = 12000;
    private static final int MSG_GET_REPEATER_DEVICE_LIST = 12001;
    private static final int MSG_REPEATER_STATION_GET_4G_FLOW = 12003;

    /**
     * These are the bundle keys for the login result message; handleMessage reads the login handle
     * back from KEY_LOGIN_HANDLE.
     */
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME";
    private static final String KEY_LOGIN_PASSWORD = "KEY_LOGIN_PASSWORD";
    private static final String KEY_LOGIN_DEVICE_INFO = "KEY_LOGIN_DEVICE_INFO";

    private RepeaterStationManagementActivity mActivity;

    public static RepeaterStationManagementFragment newInstance() {
        return new RepeaterStationManagementFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException under any other host, and nearly every method below
        // dereferences mActivity.
        mActivity = (RepeaterStationManagementActivity) context;
    }

    /**
     * Sets the parts of the screen that don't depend on loaded data. The info card stays
     * unclickable until refreshDeviceListView enables it.
     */
    @Override
    public void initViews(View view) {
        // 设置标题
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.repeater_station);
        // The right top-bar button (edit or select-all) is INVISIBLE rather than GONE, so it keeps
        // its space until a device list loads.
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);

        // Uses the numeric device ID when the name is empty; for example, an unnamed device with
        // ID 8801 shows "8801".
        String deviceName = TextUtils.isEmpty(mActivity.mDeviceInfo.getStrName()) ? ("" + mActivity.mDeviceInfo.getnDevID()) : mActivity.mDeviceInfo.getStrName();
        binding.tvDeviceName.setText(deviceName);

        binding.clRepeaterStationInfo.setClickable(false);
        // Both titles start with a count of 0 and are rewritten with real counts in
        // refreshDeviceListView.
        binding.tvOnlineDevice.setText(getString(R.string.repeater_online_devices_title, 0));
        binding.tvOfflineDevice.setText(getString(R.string.repeater_offline_devices_title, 0));
        // Applies the default expand states, online open and offline closed; both lists are still
        // empty, so both divider lines stay hidden.
        refreshOnlineDeviceExpand();
        refreshOfflineDeviceExpand();
        // Only 4G repeater models get the clickable recharge link in the connection tip; other
        // models hide that tip line.
        if (GlobalDefines.is4GRepeaterStationDevice(mActivity.mDeviceInfo.getModel())) {

            CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvConnectionFailTips2, getString(R.string.device_not_ready_desc2, 2), getString(R.string.device_not_ready_desc2_span), R.color.ColorBlue, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // With no SIM card info cached, the link queries it under a cancellable
                    // loading dialog and passes the fragment's handler for the reply. The
                    // MSG_REPEATER_STATION_GET_4G_FLOW case in handleMessage repeats the checks
                    // below on the result.
                    if (mActivity.mDevice4GCardInfo == null) {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                mActivity.stopQuery4GFlow();
                            }
                        });
                        mActivity.startQuery4GFlow(1, mBaseFragmentHandler);
                    } else {
                        // With card info, recharge opens only for a bound card (binding == 1) that
                        // has a flow record and a non-empty ICCID. A bound card without them gets
                        // the third-party SIM toast, and an unbound card does nothing here.
                        if (mActivity.mDevice4GCardInfo.getFirstData() != null &&
                                mActivity.mDevice4GCardInfo.getFirstData().getBinding() == 1) {
                            // 是绑定了sim卡的设备
                            if (mActivity.mDevice4GCardInfo.getFirstData().getFlow() != null &&
                                    !TextUtils.isEmpty(mActivity.mDevice4GCardInfo.getFirstData().getIccid())) {
                                // 是使用我们平台sim卡的设备
                                mActivity.goTo4GRecharge(mActivity.mDevice4GCardInfo);
                            } else {
                                // 是使用第三方sim卡的设备
                                mActivity.showToast(R.string.using_third_sim_need_recharge_yourself);
                            }
                        }
                    }
                }
            });
            binding.tvConnectionFailTips2.setVisibility(View.VISIBLE);
        } else {
            binding.tvConnectionFailTips2.setVisibility(View.GONE);
        }

        initRecyclerView();
        // Toggling the switch sends a change request instead of changing state right away. The
        // activity's schedule info is only replaced once the device accepts the request in
        // startSetHomeBaseMode.
        binding.cbHomeBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d(TAG, "onCheckedChanged() called with: buttonView = [" + buttonView + "], isChecked = [" + isChecked + "]");
                // refreshRepeaterStatusView and refreshHomeBaseView disable the box while they set
                // it, so their programmatic changes end here and send no request.
                if (!buttonView.isEnabled()) {
                    // 需要过滤掉因不可用引起的状态变更
                    return;
                }

                // Nothing is sent without schedule info, or when the stored mode already equals
                // the new state (1 for checked, 0 for unchecked).
                if (mActivity.mRepeaterStationWanCutOffScheduleInfo == null) {
                    return;
                }
                if (mActivity.mRepeaterStationWanCutOffScheduleInfo.getMode() == (isChecked ? 1 : 0)) {
                    return;
                }
                // Works on a clone so the activity's schedule info keeps the old mode if the user
                // declines or the request fails. Action 0 goes through the confirmation dialogs in
                // setHomeBaseMode.
                RepeaterStationWanCutOffScheduleInfo spec = ((RepeaterStationWanCutOffScheduleInfo) mActivity.mRepeaterStationWanCutOffScheduleInfo.clone());
                spec.setMode(isChecked ? 1 : 0);
                setHomeBaseMode(0, spec);
            }
        });
    }

    /**
     * Redraws from activity state on every start, then decides what to fetch. It logs in when
     * there is no handle, reloads the full config if flagged, and otherwise reloads only the
     * device list.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The update dot is re-read on every start, because the device info flag may have changed
        // while another screen was shown.
        refreshUpdateRedPoint();
        refreshRepeaterStatusView();
        refreshDeviceListView();

        if (mActivity.mLoginHandle == null) {
            // 尚未登录, 启动登录动作
            startLogin();
        } else {
            // At most one fetch runs per start. The config load also delivers the device list, so
            // the list-only branch is the else. The age check is 3 * 60 * 1000 = 180000 ms, and
            // since mLastGetRepeaterDeviceListTime starts at 0, a new fragment that finds a handle
            // already on the activity always reloads.
            if (mActivity.mIsNeedReloadConfig) {
                // 有新配置更新, 需要加载最新的配置
                mActivity.mIsNeedReloadConfig = false;
                // Cancelling the dialog calls stopGetRepeaterConfigInfo, so a later reply is
                // ignored; unlike the login cancel, this keeps the current view.
                mActivity.showLoadingDialog(false, "", this::stopGetRepeaterConfigInfo);
                startGetRepeaterConfigInfo(mActivity.mDeviceInfo, mActivity.mLoginHandle);
            } else if (mActivity.mIsNeedReloadDeviceList || System.currentTimeMillis() - mLastGetRepeaterDeviceListTime >= 3 * 60 * 1000L) {
                // 设备列表需要更新或距上次加载已超过3分钟, 需要加载最新的列表
                mActivity.mIsNeedReloadDeviceList = false;
                mActivity.showLoadingDialog(false, "", this::stopGetRepeaterDeviceList);
                startGetRepeaterDeviceList(mActivity.mDeviceInfo, mActivity.mLoginHandle);
            }
        }
    }

    /**
     * These are the view IDs that onClicked tells apart.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar,
                R.id.cl_repeater_station_info, R.id.tv_online_device, R.id.tv_offline_device,
                R.id.btn_add_devices, R.id.btn_reconnect, R.id.tv_unbind_repeater_station,
                R.id.btn_block, R.id.btn_cancel};
    }

    @Override
    protected void onClicked(View view) {
        // Every click first passes CanClickUtil.isCanClick(500); when it returns false, the click
        // is dropped before its ID is checked.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.btn_right_common_top_bar) {
            // The right button has two roles. Outside edit mode it enters edit mode with nothing
            // selected. Inside it flips between selecting every row and none, then enables Block
            // only if something is selected.
            if (mIsEditMode) {
                // 进入全选模式或全不选择模式
                mIsSelectedAll = !mIsSelectedAll;
                selectAll(mIsSelectedAll);
                refreshEditModeAndSelectAllView();
                binding.btnBlock.setEnabled(!getSelectedList().isEmpty());
            } else {
                // 进去编辑模式
                changeEditMode(true);
            }

        } else if (id == R.id.cl_repeater_station_info) {
            // The card is ignored in edit mode. It is also unclickable until a device list loads,
            // and again after a connection failure.
            if (mIsEditMode) {
                return;
            }

            // 进入更多配置
            mActivity.addFragmentToBackStack(RepeaterStationConfigSettingFragment.newInstance());
        } else if (id == R.id.tv_online_device) {
            // 展开/收起在线设备列表
            mIsOnlineDeviceExpand = !mIsOnlineDeviceExpand;
            refreshOnlineDeviceExpand();
        } else if (id == R.id.tv_offline_device) {
            // 展开/收起离线设备列表
            mIsOfflineDeviceExpand = !mIsOfflineDeviceExpand;
            refreshOfflineDeviceExpand();
        } else if (id == R.id.btn_add_devices) {
            // 添加设备

            // 如果支持家庭基站且已开启, 先做提示
            if (mActivity.isSupportHomeBase() &&
                    mActivity.mRepeaterStationWanCutOffScheduleInfo != null && mActivity.mRepeaterStationWanCutOffScheduleInfo.getMode() != 0) {
                // While home base is on (mode != 0), adding devices is gated behind this prompt.
                // Confirming sends a clone with mode 0 as action 1, which skips the on/off dialogs
                // and opens the scanner only after the device accepts.
                new CommonBottomTipDialog(mActivity).setTitleResId(R.string.str_ucloud_bind_device_dialog_title)
                        .setContentResId(R.string.close_home_base_tip_content)
                        .setConfirmResId(R.string.close_and_continue)
                        .setCancelResId(R.string.str_cancel)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    RepeaterStationWanCutOffScheduleInfo spec = ((RepeaterStationWanCutOffScheduleInfo) mActivity.mRepeaterStationWanCutOffScheduleInfo.clone());
                                    spec.setMode(0);
                                    setHomeBaseMode(1, spec);
                                }
                            }
                        })
                        .show();
                return;
            }

            // The scanner gets a copy of the current block list (or null when no device list has
            // loaded), the access point info and the schedule info.
            AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity,
                    AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.MANAGE,
                    mActivity.mDeviceInfo,
                    mActivity.mRepeaterStationAccessPointInfo,
                    mActivity.mRepeaterStationDeviceListInfo != null ? new ArrayList(mActivity.mRepeaterStationDeviceListInfo.getBlockList()) : null,
                    mActivity.mRepeaterStationWanCutOffScheduleInfo,
                    -1
            );
        } else if (id == R.id.btn_reconnect) {
            // 点击重连
            startLogin();
        } else if (id == R.id.tv_unbind_repeater_station) {
            // 解绑中继站
            mActivity.showDeleteDialog();
        } else if (id == R.id.btn_block) {
            // 遮罩设备
            blockDevices();
        } else if (id == R.id.btn_cancel) {
            // 取消
            changeEditMode(false);
        }
    }

    /**
     * Runs on the fragment's handler and finishes the work that background threads report. arg1
     * 10000 means success; anything else is a failure, with the SDK code in arg2.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtil.i(TAG, "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2);
        switch (msg.what) {
            case MSG_REPEATER_STATION_LOGIN:
                // On login success the handle from the bundle is stored and the login dialog is
                // replaced. The new dialog's cancel stops the config load and shows the failure
                // view, and then the config load starts.
                if (msg.arg1 == 10000) {
                    mActivity.mLoginHandle = msg.getData().getParcelable(KEY_LOGIN_HANDLE);
                    mActivity.dismissLoadingDialog();
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetRepeaterConfigInfo();
                            showConnectionFailView();
                        }
                    });
                    startGetRepeaterConfigInfo(mActivity.mDeviceInfo, mActivity.mLoginHandle);
                    return;
                }
                // Code 1103 makes the app fetch the device key again over HTTP and retry, at most
                // twice. mLoginPKeyErrTimes resets only in startLogin, so it reaches 1 and 2 with
                // retries, and the third 1103 makes it 3 > 2, which shows the failure view.
                if (msg.arg2 == 1103) {
                    // 设备密钥错误, 重新获取后再次登录
                    mLoginPKeyErrTimes++;
                    if (mLoginPKeyErrTimes > 2) {
                        mActivity.dismissLoadingDialog();
                        showConnectionFailView();
                    } else {
                        // tid captures the login generation when the request starts. If the user
                        // cancels or a new login starts while the request is out, each callback
                        // sees a different mLoginThreadID and does nothing.
                        int tid = mLoginThreadID;
                        OkHttpUtils.getDevicePKey(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tid != mLoginThreadID) {
                                            return;
                                        }
                                        mActivity.dismissLoadingDialog();
                                        showConnectionFailView();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // onResponse runs off the main thread. The new key is written to
                                // the database and to the device info here, before the retry is
                                // posted to the handler.
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (tid != mLoginThreadID) {
                                    return;
                                }
                                if (pKey != null) {
                                    LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mActivity.mDeviceInfo.getnDevID(), pKey));
                                    mActivity.mDeviceInfo.setpKey(pKey);
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (tid != mLoginThreadID) {
                                                return;
                                            }
                                            // stopLogin increments the ID so any older login
                                            // thread stays silent, and the new LoginThread takes
                                            // that new value.
                                            stopLogin();
                                            new LoginThread(mLoginThreadID, mActivity.mDeviceInfo, RepeaterStationManagementFragment.this).start();
                                        }
                                    });
                                } else {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (tid != mLoginThreadID) {
                                                return;
                                            }
                                            mActivity.dismissLoadingDialog();
                                            showConnectionFailView();
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    // Every other failure goes straight to the failure view, including the -257
                    // that LoginThread sends after its attempts run out.
                    mActivity.dismissLoadingDialog();
                    showConnectionFailView();
                }
                break;
            // On success the status row is refreshed before the dialog closes, then the not-added
            // tip and the list. A failure only toasts and leaves the current view: -257 shows as a
            // network error, and every other code as a generic failure.
            case MSG_GET_REPEATER_CONFIG_INFO:
                if (msg.arg1 == 10000) {
                    refreshRepeaterStatusView();
                }
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    tipDeviceNotAdd();
                    refreshDeviceListView();
                } else {
                    if (msg.arg2 == -257) {
                        mActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_fail_to_get_dev), 0);
                    }
                }
                break;
            // Handles the result the same way as the config case, except that the status row is
            // not refreshed.
            case MSG_GET_REPEATER_DEVICE_LIST:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    tipDeviceNotAdd();
                    refreshDeviceListView();
                } else {
                    if (msg.arg2 == -257) {
                        mActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_fail_to_get_dev), 0);
                    }
                }
                break;
            // This is the reply to the SIM card query started from the recharge link. A missing or
            // unbound card is reported as a network error; otherwise the same platform or
            // third-party SIM choice as in initViews applies.
            case MSG_REPEATER_STATION_GET_4G_FLOW:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    if (mActivity.mDevice4GCardInfo == null ||
                            mActivity.mDevice4GCardInfo.getFirstData() == null ||
                            mActivity.mDevice4GCardInfo.getFirstData().getBinding() != 1) {
                        // 未绑定sim卡的设备
                        mActivity.showToast(R.string.str_network_error);
                        return;
                    }
                    // 是绑定了sim卡的设备
                    if (mActivity.mDevice4GCardInfo.getFirstData().getFlow() != null &&
                            !TextUtils.isEmpty(mActivity.mDevice4GCardInfo.getFirstData().getIccid())) {
                        // 是使用我们平台sim卡的设备
                        mActivity.goTo4GRecharge(mActivity.mDevice4GCardInfo);
                    } else {
                        // 是使用第三方sim卡的设备
                        mActivity.showToast(R.string.using_third_sim_need_recharge_yourself);
                    }
                } else {
                    mActivity.showToast(R.string.str_network_error);
                }
                break;
        }
    }

    /**
     * Shows or hides the update dot from the device info's own flag.
     */
    private void refreshUpdateRedPoint() {
        if (mActivity.mDeviceInfo.isCanUpdateDevice()) {
            binding.ivRpDeviceConfig.setVisibility(View.VISIBLE);
        } else {
            binding.ivRpDeviceConfig.setVisibility(View.GONE);
        }
    }

    // 记录是否处于编辑模式
    private boolean mIsEditMode = false;
    // 记录是否处于全选状态
    private boolean mIsSelectedAll = false;

    // 记录在线设备是否处于展开状态
    private boolean mIsOnlineDeviceExpand = true;
    /**
     * mOnlineDeviceList backs the online adapter and is refilled in place by
     * refreshDeviceListView. ItemInfo.isSelected holds each row's edit-mode selection.
     */
    private RepeaterStationDeviceAdapter mOnlineDeviceAdapter;
    private final List<ItemInfo> mOnlineDeviceList = new ArrayList<>();
    // 记录离线设备是否处于展开状态
    private boolean mIsOfflineDeviceExpand = false;
    /**
     * This is the offline counterpart; the offline list starts collapsed.
     */
    private RepeaterStationDeviceAdapter mOfflineDeviceAdapter;
    private final List<ItemInfo> mOfflineDeviceList = new ArrayList<>();

    /**
     * Each adapter gets a click listener that acts only in edit mode. A click toggles the row's
     * selection, rebinds that row, recomputes select-all across both lists, and enables Block if
     * anything is selected.
     */
    private void initRecyclerView() {
        // 初始化在线设备列表
        (mOnlineDeviceAdapter = new RepeaterStationDeviceAdapter(RepeaterStationDeviceAdapter.VIEW_TYPE.ONLINE, mOnlineDeviceList, new RepeaterStationDeviceAdapter.OnClickListener() {
            @Override
            public void onClick(int position, ItemInfo item) {
                if (!mIsEditMode) {
                    return;
                }
                item.isSelected = !item.isSelected;
                // Passing a payload asks RecyclerView for a partial rebind of that row instead of
                // a full redraw.
                mOnlineDeviceAdapter.notifyItemChanged(position, 0);
                mIsSelectedAll = isSelectedAll();
                refreshEditModeAndSelectAllView();
                binding.btnBlock.setEnabled(!getSelectedList().isEmpty());
            }
        })).setEditMode(mIsEditMode);
        binding.rvOnlineDevice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvOnlineDevice.setAdapter(mOnlineDeviceAdapter);

        // 初始化离线设备列表
        (mOfflineDeviceAdapter = new RepeaterStationDeviceAdapter(RepeaterStationDeviceAdapter.VIEW_TYPE.OFFLINE, mOfflineDeviceList, new RepeaterStationDeviceAdapter.OnClickListener() {
            @Override
            public void onClick(int position, ItemInfo item) {
                if (!mIsEditMode) {
                    return;
                }
                item.isSelected = !item.isSelected;
                mOfflineDeviceAdapter.notifyItemChanged(position, 0);
                mIsSelectedAll = isSelectedAll();
                refreshEditModeAndSelectAllView();
                binding.btnBlock.setEnabled(!getSelectedList().isEmpty());
            }
        })).setEditMode(mIsEditMode);
        binding.rvOfflineDevice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvOfflineDevice.setAdapter(mOfflineDeviceAdapter);
    }

    /**
     * 刷新中继站状态界面
     */
    private void refreshRepeaterStatusView() {
        // Returns until a device list exists, so a failed login or config load never shows a
        // network icon or switch state. LTE shows the 4G icon, Ethernet the wired icon, and any
        // other mode hides the icon.
        if (mActivity.mRepeaterStationDeviceListInfo == null) {
            return;
        }

        boolean isLTE = mActivity.mNetworkMode == IoTDevAbilityDefines._abl_network_if_bmpc32.ABL_NETWORK_IF_LTE;
        boolean isEthernet = mActivity.mNetworkMode == IoTDevAbilityDefines._abl_network_if_bmpc32.ABL_NETWORK_IF_ETHERNET;

        boolean isOn = mActivity.mWanCutOffStatus == 1;

        if (isLTE) {
            binding.ivNetMode.setImageResource(R.drawable.icon_4g_nor_20);
        } else if (isEthernet) {
            binding.ivNetMode.setImageResource(R.drawable.icon_wired_nor_20);
        }
        binding.ivNetMode.setVisibility(isLTE || isEthernet ? View.VISIBLE : View.GONE);
        binding.tvConnectFail.setVisibility(View.GONE);

        // 刷新家庭基站是否开启
        binding.cbHomeBase.setEnabled(false);
        // The box is disabled around setChecked so its listener ignores this update. It must be
        // re-enabled afterwards, or the user could not toggle it.
        binding.cbHomeBase.setChecked(isOn);
        binding.cbHomeBase.setEnabled(true);
    }

    /**
     * Puts the switch back to mWanCutOffStatus without the device-list check. It undoes the user's
     * toggle when a dialog is declined or a request from the switch fails.
     */
    private void refreshHomeBaseView() {
        boolean isOn = mActivity.mWanCutOffStatus == 1;
        // 刷新家庭基站是否开启
        binding.cbHomeBase.setEnabled(false);
        binding.cbHomeBase.setChecked(isOn);
        binding.cbHomeBase.setEnabled(true);
    }

    /**
     * Rebuilds the whole list area from the activity's device list info and moves the screen out
     * of the failure layout. It returns early if no list has loaded.
     */
    private void refreshDeviceListView() {
        if (mActivity.mRepeaterStationDeviceListInfo == null) {
            return;
        }

        refreshEditModeAndSelectAllView();
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);

        // Either list may be null, in which case it counts as 0 and is skipped.
        List<RepeaterStationDeviceInfo> onlineList = mActivity.mRepeaterStationDeviceListInfo.getOnlineList();
        List<RepeaterStationDeviceInfo> offlineList = mActivity.mRepeaterStationDeviceListInfo.getOfflineList();
        int onlineCount = onlineList != null ? onlineList.size() : 0;
        int offlineCount = offlineList != null ? offlineList.size() : 0;

        binding.clRepeaterStationInfo.setClickable(true);
        binding.clHomeBase.setVisibility(mActivity.isSupportHomeBase() ? View.VISIBLE : View.GONE);
        binding.cbHomeBase.setEnabled(true);
        binding.tvOnlineDevice.setText(getString(R.string.repeater_online_devices_title, onlineCount));
        binding.tvOfflineDevice.setText(getString(R.string.repeater_offline_devices_title, offlineCount));

        List<ItemInfo> tempOnlineDeviceList = new ArrayList<>();
        List<ItemInfo> tempOfflineDeviceList = new ArrayList<>();

        // 在线设备列表
        if (onlineCount > 0) {
            // Names each row as follows. A non-zero DID uses the user's name for that device from
            // the local database, or else the DID as text (for example, 12345 becomes "12345"). A
            // zero DID uses the reported hostname, or else an empty string.
            for (RepeaterStationDeviceInfo deviceInfo : onlineList) {
                // Rows are new ItemInfo objects, so any earlier selection is dropped on every
                // rebuild.
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.did = deviceInfo.getDid();
                if (deviceInfo.getDid() != 0) {
                    DeviceInfo deviceFromDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getDid());
                    if (deviceFromDB != null && !TextUtils.isEmpty(deviceFromDB.getStrName())) {
                        itemInfo.nickname = deviceFromDB.getStrName();
                    } else {
                        itemInfo.nickname = String.valueOf(deviceInfo.getDid());
                    }
                } else {
                    if (!TextUtils.isEmpty(deviceInfo.getHostname())) {
                        itemInfo.nickname = deviceInfo.getHostname();
                    } else {
                        itemInfo.nickname = "";
                    }
                }
                itemInfo.mac = deviceInfo.getMac();
                tempOnlineDeviceList.add(itemInfo);
            }
        }

        // 离线设备列表
        if (offlineCount > 0) {
            for (RepeaterStationDeviceInfo deviceInfo : offlineList) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.did = deviceInfo.getDid();
                if (deviceInfo.getDid() != 0) {
                    DeviceInfo deviceFromDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getDid());
                    if (deviceFromDB != null && !TextUtils.isEmpty(deviceFromDB.getStrName())) {
                        itemInfo.nickname = deviceFromDB.getStrName();
                    } else {
                        itemInfo.nickname = String.valueOf(deviceInfo.getDid());
                    }
                } else {
                    if (!TextUtils.isEmpty(deviceInfo.getHostname())) {
                        itemInfo.nickname = deviceInfo.getHostname();
                    } else {
                        itemInfo.nickname = "";
                    }
                }
                itemInfo.mac = deviceInfo.getMac();
                tempOfflineDeviceList.add(itemInfo);
            }
        }

        // 有DID的设备排在没有DID的设备前面
        Comparator<ItemInfo> comparator = new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo o1, ItemInfo o2) {
                if (o1 != null && o2 != null) {
                    if (o1.did != 0 || o2.did != 0) {
                        if (o1.did == 0 || o2.did == 0) {
                            return o1.did > o2.did ? -1 : 1;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(tempOnlineDeviceList, comparator);
        Collections.sort(tempOfflineDeviceList, comparator);

        // The backing lists are final and were given to the adapters in initRecyclerView, so they
        // are cleared and refilled rather than replaced, and then each adapter is told to redraw.
        mOnlineDeviceList.clear();
        mOnlineDeviceList.addAll(tempOnlineDeviceList);
        mOnlineDeviceAdapter.notifyDataSetChanged();
        mOfflineDeviceList.clear();
        mOfflineDeviceList.addAll(tempOfflineDeviceList);
        mOfflineDeviceAdapter.notifyDataSetChanged();

        // Expand states are applied again because each divider depends on whether its list now has
        // rows.
        refreshOnlineDeviceExpand();
        refreshOfflineDeviceExpand();

        binding.tvConnectionFail.setVisibility(View.GONE);
        binding.llConnectionFailTips.setVisibility(View.GONE);
        binding.clOnlineDevice.setVisibility(View.VISIBLE);
        binding.clOfflineDevice.setVisibility(View.VISIBLE);

        // Reconnect and unbind belong only to the failure layout.
        binding.btnReconnect.setVisibility(View.GONE);
        binding.tvUnbindRepeaterStation.setVisibility(View.GONE);

        // The edit-mode buttons match changeEditMode. Block ends up disabled here because every
        // rebuilt row is unselected.
        if (mIsEditMode) {
            binding.btnAddDevices.setVisibility(View.GONE);
            binding.btnBlock.setEnabled(!getSelectedList().isEmpty());
            binding.btnBlock.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.VISIBLE);
        } else {
            binding.btnAddDevices.setVisibility(View.VISIBLE);
            binding.btnBlock.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * When expanded, the title is selected and the list shown, with the divider only if the list
     * has rows. When collapsed, the title is unselected and both the list and the divider are
     * GONE.
     */
    private void refreshOnlineDeviceExpand() {
        if (mIsOnlineDeviceExpand) {
            // 在线设备列表已处于展开状态
            binding.tvOnlineDevice.setSelected(true);
            binding.viewOnlineDeviceHorizontalLine.setVisibility(mOnlineDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
            binding.rvOnlineDevice.setVisibility(View.VISIBLE);
        } else {
            // 在线设备列表已处于收起状态
            binding.tvOnlineDevice.setSelected(false);
            binding.viewOnlineDeviceHorizontalLine.setVisibility(View.GONE);
            binding.rvOnlineDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Works like refreshOnlineDeviceExpand, but for the offline list and its divider.
     */
    private void refreshOfflineDeviceExpand() {
        if (mIsOfflineDeviceExpand) {
            // 离线设备列表已处于展开状态
            binding.tvOfflineDevice.setSelected(true);
            binding.viewOfflineDeviceHorizontalLine.setVisibility(mOfflineDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
            binding.rvOfflineDevice.setVisibility(View.VISIBLE);
        } else {
            // 离线设备列表已处于收起状态
            binding.tvOfflineDevice.setSelected(false);
            binding.viewOfflineDeviceHorizontalLine.setVisibility(View.GONE);
            binding.rvOfflineDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Entering or leaving edit mode always clears every selection, so Block starts disabled. The
     * adapters get the new mode before selectAll redraws them.
     */
    private void changeEditMode(boolean isEditMode) {
        LogUtil.d(TAG, "changeEditMode() called with: isEditMode = [" + isEditMode + "]");
        mIsEditMode = isEditMode;
        mOnlineDeviceAdapter.setEditMode(mIsEditMode);
        mOfflineDeviceAdapter.setEditMode(mIsEditMode);

        // 不管是进入还是退出编辑模式, 都默认全不选
        mIsSelectedAll = false;
        selectAll(mIsSelectedAll);
        refreshEditModeAndSelectAllView();

        if (isEditMode) {
            binding.btnAddDevices.setVisibility(View.GONE);
            binding.btnBlock.setEnabled(!getSelectedList().isEmpty());
            binding.btnBlock.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.VISIBLE);
        } else {
            binding.btnAddDevices.setVisibility(View.VISIBLE);
            binding.btnBlock.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the same selection flag on every row of both lists and redraws both adapters; it does
     * nothing when both lists are empty.
     */
    private void selectAll(boolean isSelected) {
        if (mOnlineDeviceList.isEmpty() && mOfflineDeviceList.isEmpty()) {
            return;
        }

        for (ItemInfo itemInfo : mOnlineDeviceList) {
            itemInfo.isSelected = isSelected;
        }
        for (ItemInfo itemInfo : mOfflineDeviceList) {
            itemInfo.isSelected = isSelected;
        }
        mOnlineDeviceAdapter.notifyDataSetChanged();
        mOfflineDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the two lists together have at least one row and every row is
     * selected. For example, 2 selected online rows plus 1 unselected offline row gives false.
     */
    private boolean isSelectedAll() {
        if (mOnlineDeviceList.isEmpty() && mOfflineDeviceList.isEmpty()) {
            return false;
        }

        for (ItemInfo itemInfo : mOnlineDeviceList) {
            if (!itemInfo.isSelected) {
                return false;
            }
        }

        for (ItemInfo itemInfo : mOfflineDeviceList) {
            if (!itemInfo.isSelected) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a new list each call, with selected online rows first and then offline rows; it is
     * empty when nothing is selected.
     */
    private List<ItemInfo> getSelectedList() {
        List<ItemInfo> selectedList = new ArrayList<>();
        if (mOnlineDeviceList.isEmpty() && mOfflineDeviceList.isEmpty()) {
            return selectedList;
        }

        for (ItemInfo itemInfo : mOnlineDeviceList) {
            if (itemInfo.isSelected) {
                selectedList.add(itemInfo);
            }
        }

        for (ItemInfo itemInfo : mOfflineDeviceList) {
            if (itemInfo.isSelected) {
                selectedList.add(itemInfo);
            }
        }

        return selectedList;
    }

    /**
     * Outside edit mode the button shows the normal icon. Inside edit mode it shows one of two
     * icons, chosen by mIsSelectedAll, which the right-button click flips.
     */
    private void refreshEditModeAndSelectAllView() {
        if (mIsEditMode) {
            if (mIsSelectedAll) {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_multiplesel_select_null_30);
            } else {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_multiplesel_select_all_30);
            }
        } else {
            binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_multiplesel_nor_30);
        }
    }

    /**
     * Switches to the failure layout: data sections, home base and edit controls are hidden, and
     * the failure text, tips, Reconnect and unbind are shown. The right button becomes INVISIBLE
     * so the top bar keeps its layout.
     */
    private void showConnectionFailView() {
        LogUtil.d(TAG, "showConnectionFailView() called");

        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.tvConnectFail.setVisibility(View.VISIBLE);

        binding.clRepeaterStationInfo.setClickable(false);
        binding.ivNetMode.setVisibility(View.GONE);
        binding.clHomeBase.setVisibility(View.GONE);
        binding.cbHomeBase.setEnabled(false);

        binding.clOnlineDevice.setVisibility(View.GONE);
        binding.clOfflineDevice.setVisibility(View.GONE);

        binding.tvConnectionFail.setVisibility(View.VISIBLE);
        binding.llConnectionFailTips.setVisibility(View.VISIBLE);
        binding.btnAddDevices.setVisibility(View.GONE);
        binding.btnBlock.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        binding.btnReconnect.setVisibility(View.VISIBLE);
        binding.tvUnbindRepeaterStation.setVisibility(View.VISIBLE);
    }

    /**
     * mLoginThreadID is the current login generation, which every login thread and HTTP callback
     * compares against. mLoginPKeyErrTimes counts device-key errors since the last startLogin.
     */
    private boolean mStartLogin = false;
    private int mLoginThreadID = 0;
    private int mLoginPKeyErrTimes = 0;

    /**
     * mStartLogin blocks re-entry only while this method runs; it is cleared before returning,
     * because the login itself runs on LoginThread.
     */
    private void startLogin() {
        if (mStartLogin) {
            return;
        }

        mStartLogin = true;

        // 判断网络情况
        if (!Functions.isNetworkAvailable(mActivity)) {
            // With no network the method toasts and shows the failure view without starting a
            // thread.
            mActivity.showToast(getString(R.string.str_no_network), 0);
            showConnectionFailView();
            mStartLogin = false;
            return;
        }

        // Cancelling the dialog abandons the running thread through stopLogin and shows the
        // failure view.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLogin();
                showConnectionFailView();
            }
        });
        // Incrementing the ID first makes any earlier login thread stale, and the new thread is
        // built with the new value. The key-error count restarts for this login.
        mLoginThreadID++;
        mLoginPKeyErrTimes = 0;
        new LoginThread(mLoginThreadID, mActivity.mDeviceInfo, this).start();
        mStartLogin = false;
    }

    /**
     * Cancels by generation only: the thread is not interrupted, but it sees a different ID and
     * sends nothing.
     */
    private void stopLogin() {
        mLoginThreadID++;
    }

    /**
     * Holds the start time, in milliseconds, of the last config or device-list fetch; onStart uses
     * it for the 3-minute refresh.
     */
    private long mLastGetRepeaterDeviceListTime;

    /**
     * Holds the current config thread and its generation. A thread whose ID no longer matches
     * returns without sending.
     */
    private GetRepeaterConfigInfoThread mGetRepeaterConfigInfoThread;
    private int mGetRepeaterConfigInfoThreadID = 0;

    /**
     * The fetch timestamp is set here too, because a config load also brings the device list.
     */
    private void startGetRepeaterConfigInfo(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        mGetRepeaterConfigInfoThreadID++;
        mLastGetRepeaterDeviceListTime = System.currentTimeMillis();
        mGetRepeaterConfigInfoThread = new GetRepeaterConfigInfoThread(deviceInfo, loginHandle, mGetRepeaterConfigInfoThreadID, this);
        mGetRepeaterConfigInfoThread.start();
    }

    /**
     * The ID is incremented before the interrupt, so even if the blocking SDK call still returns,
     * the thread's second ID check drops the result.
     */
    private void stopGetRepeaterConfigInfo() {
        mGetRepeaterConfigInfoThreadID++;
        if (mGetRepeaterConfigInfoThread != null) {
            mGetRepeaterConfigInfoThread.interrupt();
        }
    }

    /**
     * Holds the device-list thread and its generation, handled the same way as the config thread
     * pair.
     */
    private GetRepeaterDeviceListThread mGetRepeaterDeviceListThread;
    private int mGetRepeaterDeviceListThreadID = 0;

    private void startGetRepeaterDeviceList(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        mGetRepeaterDeviceListThreadID++;
        mLastGetRepeaterDeviceListTime = System.currentTimeMillis();
        mGetRepeaterDeviceListThread = new GetRepeaterDeviceListThread(deviceInfo, loginHandle, mGetRepeaterDeviceListThreadID, this);
        mGetRepeaterDeviceListThread.start();
    }

    private void stopGetRepeaterDeviceList() {
        mGetRepeaterDeviceListThreadID++;
        if (mGetRepeaterDeviceListThread != null) {
            mGetRepeaterDeviceListThread.interrupt();
        }
    }

    /**
     * This is the generation for block requests; the worker and its posted runnables compare their
     * tid with it and stop on a mismatch.
     */
    private int mBlockDevicesThreadId;

    /**
     * Blocks every selected row with one SDK call on a new thread. Each row becomes a
     * RepeaterStationBlockParam built from its DID, its MAC and true, and the call uses the login
     * handle already on the activity.
     */
    private void blockDevices() {
        List<ItemInfo> selectedList = getSelectedList();
        if (selectedList.isEmpty()) {
            return;
        }

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopBlockDevices();
            }
        });
        int tid = ++mBlockDevicesThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RepeaterStationBlockParam> paramList = new ArrayList<>();
                for (ItemInfo itemInfo : selectedList) {
                    RepeaterStationBlockParam param = new RepeaterStationBlockParam(itemInfo.did, itemInfo.mac, true);
                    paramList.add(param);
                }
                RepeaterStationBlockResult result = RepeaterStationSetting.blockDevice(mActivity.mDeviceInfo, mActivity.mLoginHandle, paramList);
                LogUtil.d(TAG, "blockDevices-run: result=" + result);
                if (tid != mBlockDevicesThreadId) {
                    return;
                }
                // The reply is used only when the overall result is 256 and there are per-device
                // items; each item's own result then separates successes from failures. For
                // example, 3 selected devices with 2 items at 256 and 1 not give a toast built
                // from 2 and 1.
                if (result.getResult() == 256 && result.getItemList() != null && !result.getItemList().isEmpty()) {
                    List<RepeaterStationBlockResult.Item> succResultList = new ArrayList<>();
                    List<RepeaterStationBlockResult.Item> failResultList = new ArrayList<>();
                    for (RepeaterStationBlockResult.Item item : result.getItemList()) {
                        if (item.getResult() == 256) {
                            succResultList.add(item);
                        } else {
                            failResultList.add(item);
                        }
                    }

                    // 刷新遮罩状态
                    List<RepeaterStationDeviceInfo> deviceInfoList = mActivity.mRepeaterStationDeviceListInfo.getDeviceInfoList();
                    // Each success marks the matching entry in the activity's device list as
                    // blocked. An entry matches by equal non-zero DID or by equal MAC, and the
                    // search stops at the first match, so the redraw below reads the updated
                    // flags.
                    for (RepeaterStationBlockResult.Item item : succResultList) {
                        for (RepeaterStationDeviceInfo deviceInfo : deviceInfoList) {
                            if ((deviceInfo.getDid() != 0 && deviceInfo.getDid() == item.getDid()) || (deviceInfo.getMac() != null && deviceInfo.getMac().equals(item.getMac()))) {
                                LogUtil.d(TAG, "blockDevices-run: param=" + item);
                                deviceInfo.changeBlockFlags(true);
                                break;
                            }
                        }
                    }

                    // The list is redrawn before leaving edit mode, so the screen ends with no
                    // selection and the normal buttons. The tid is checked again because the user
                    // may cancel while this runnable waits.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mBlockDevicesThreadId) {
                                return;
                            }
                            refreshDeviceListView();
                            changeEditMode(false);

                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.block_tips, succResultList.size(), failResultList.size()), 0);
                        }
                    });
                } else {
                    // Any other outcome counts every requested device as failed; for example, 3
                    // selected gives a toast built from 0 and 3.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mBlockDevicesThreadId) {
                                return;
                            }

                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.block_tips, 0, paramList.size()), 0);
                            changeEditMode(false);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Cancelling only increments the generation; the SDK call still finishes, but its result is
     * ignored.
     */
    private void stopBlockDevices() {
        mBlockDevicesThreadId++;
    }

    /**
     * This is the generation for home base set requests, used like mBlockDevicesThreadId.
     */
    private int mHomeBaseModeSettingThreadId;

    /**
     * Here mode is the action, not the home base state. Action 0 comes from the switch and asks
     * for confirmation first, using the close dialog when info's mode is 0 and the open dialog
     * otherwise. Action 1 comes from the add-devices prompt and sends at once.
     */
    private void setHomeBaseMode(int mode, RepeaterStationWanCutOffScheduleInfo info) {
        if (mode == 0) {
            if (info.getMode() == 0) {
                // 关闭家庭基站
                CommonBottomTipDialog dlg = new CommonBottomTipDialog(mActivity).setTitleResId(R.string.close_home_base).setContentResId(R.string.close_home_base_desc)
                        .setConfirmResId(R.string.confirm_close).setCancelResId(R.string.not_close_temporarily)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    startSetHomeBaseMode(mode, info);
                                } else {
                                    refreshHomeBaseView();
                                }
                            }
                        });
                // Declining or cancelling either dialog calls refreshHomeBaseView, which sets the
                // switch back to the stored state because the user's toggle already moved it.
                dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        refreshHomeBaseView();
                    }
                });
                dlg.show();
            } else {
                // 开启家庭基站
                OpenHomeBaseConfirmDialog dlg = new OpenHomeBaseConfirmDialog(mActivity).setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startSetHomeBaseMode(mode, info);
                        } else {
                            refreshHomeBaseView();
                        }
                    }
                });
                dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        refreshHomeBaseView();
                    }
                });
                dlg.show();

            }
        } else {
            startSetHomeBaseMode(mode, info);
        }
    }

    /**
     * Sends the schedule info on a new thread. Action 0 shows a HomeBaseLoadingDialog with no
     * cancel hook here; action 1 uses the activity's loading dialog, whose cancel increments the
     * generation.
     */
    private void startSetHomeBaseMode(int mode, RepeaterStationWanCutOffScheduleInfo info) {
        LogUtil.d(TAG, "startSetHomeBaseMode() called with: action = [" + mode + "], wanCutOffScheduleInfo = [" + info + "]");
        if (info == null) {
            return;
        }
        HomeBaseLoadingDialog dlg = null;
        if (mode == 0) {
            dlg = new HomeBaseLoadingDialog(mActivity);
            dlg.show();
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetHomeBaseMode();
                }
            });
        }

        int tid = ++mHomeBaseModeSettingThreadId;
        // finalDlg lets the posted runnable close the same dialog that was shown for action 0.
        final HomeBaseLoadingDialog finalDlg = dlg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocking SDK call returns the result code, and 256 means the device
                // accepted the change.
                int result = RepeaterStationSetting.setWanCutOffScheduleInfo(mActivity.mDeviceInfo, mActivity.mLoginHandle, info);
                LogUtil.d(TAG, "startSetHomeBaseMode-run: result=" + result + ", tid=" + tid + ", " + mHomeBaseModeSettingThreadId);
                if (tid != mHomeBaseModeSettingThreadId) {
                    return;
                }
                // The generation is checked again after the handler hop, because the user may have
                // cancelled in between.
                if (mBaseFragmentHandler == null) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity == null || tid != mHomeBaseModeSettingThreadId) {
                            return;
                        }
                        if (mode == 0) {
                            finalDlg.dismiss();
                        } else {
                            mActivity.dismissLoadingDialog();
                        }
                        if (result == 256) {
                            // After a success from the switch, the success dialog appears each
                            // time until the user ticks don't-show-again; after that only a toast
                            // appears.
                            if (mode == 0) {
                                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                                boolean isShowTip = sharedPreferences.getBoolean("KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG", true);
                                if (isShowTip) {
                                    HomeBaseSetSuccessDialog dlg = new HomeBaseSetSuccessDialog(mActivity, new HomeBaseSetSuccessDialog.SelectedListener() {
                                        @Override
                                        public void onSelected(DialogInterface dialog, boolean dontShowAgain) {
                                            dialog.dismiss();
                                            if (dontShowAgain) {
                                                sharedPreferences.edit().putBoolean("KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG", false).apply();
                                            }
                                        }
                                    });
                                    dlg.show();
                                } else {
                                    mActivity.showToast(R.string.str_setting_success);
                                }
                            }
                            // Only now does the sent clone become the activity's schedule info.
                            // mWanCutOffStatus becomes 1 for mode 1 and 0 for any other mode, and
                            // the switch is redrawn from it.
                            mActivity.mRepeaterStationWanCutOffScheduleInfo = info;
                            mActivity.mWanCutOffStatus = info.getMode() == 1 ? 1 : 0;
                            refreshHomeBaseView();
                            // Action 1 started from Add devices, so after success the scanner
                            // opens with home base now off.
                            if (mode == 1) {
                                AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity,
                                        AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.MANAGE,
                                        mActivity.mDeviceInfo,
                                        mActivity.mRepeaterStationAccessPointInfo,
                                        mActivity.mRepeaterStationDeviceListInfo != null ? new ArrayList(mActivity.mRepeaterStationDeviceListInfo.getBlockList()) : null,
                                        mActivity.mRepeaterStationWanCutOffScheduleInfo,
                                        -1
                                );
                            }
                        } else {
                            // Code 1107 gets its own toast. A failed action 0 puts the switch
                            // back, while action 1 never moved it.
                            if (result == 1107) {
                                mActivity.showToast(R.string.op_frequently_pls_try_again);
                            } else {
                                mActivity.showToast(R.string.common_setting_failure_tips);
                            }
                            if (mode != 1) {
                                refreshHomeBaseView();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void stopSetHomeBaseMode() {
        mHomeBaseModeSettingThreadId++;
    }

    /**
     * The flag is cleared on the first call, so the not-added tip is considered at most once per
     * fragment instance, even if that first call returns early.
     */
    private boolean mIsFirsTipDeviceNotAdd = true;

    /**
     * Lists online devices with a non-zero DID that are not in DeviceManager's device list. For
     * example, online DIDs [101, 0, 202] with only 101 already added show one row, "202".
     */
    private void tipDeviceNotAdd() {
        if (!mIsFirsTipDeviceNotAdd) {
            return;
        }
        mIsFirsTipDeviceNotAdd = false;
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
        boolean isShowTip = sharedPreferences.getBoolean("KEY_SHOW_REPEATER_DEVICE_NOT_ADD_TIP_DIALOG", true);
        if (!isShowTip) {
            return;
        }
        // 共享设备不能添加设备
        if (mActivity.mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            return;
        }
        if (mActivity.mRepeaterStationDeviceListInfo == null || mActivity.mRepeaterStationDeviceListInfo.getOnlineList().isEmpty()) {
            return;
        }
        List<RepeaterDeviceNotAddTipDialog.DeviceAdapter.ItemInfo> list = new ArrayList<>();
        List<RepeaterStationDeviceInfo> onlineList = mActivity.mRepeaterStationDeviceListInfo.getOnlineList();
        // Iterates a copy of DeviceManager's list.
        List<DeviceInfo> existDeviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        for (RepeaterStationDeviceInfo info : onlineList) {
            if (info.getDid() == 0) {
                continue;
            }

            boolean isExist = false;
            for (DeviceInfo deviceInfo : existDeviceList) {
                if (info.getDid() == deviceInfo.getnDevID()) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                RepeaterDeviceNotAddTipDialog.DeviceAdapter.ItemInfo item = new RepeaterDeviceNotAddTipDialog.DeviceAdapter.ItemInfo();
                item.did = info.getDid();
                // Each row shows its DID as its name.
                item.nickname = String.valueOf(info.getDid());
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return;
        }

        RepeaterDeviceNotAddTipDialog dlg = new RepeaterDeviceNotAddTipDialog(mActivity, list, new RepeaterDeviceNotAddTipDialog.ClickListener() {
            @Override
            public void onConfirm(DialogInterface dialog, boolean dontShowAgain) {
                dialog.dismiss();
                if (dontShowAgain) {
                    // Ticking don't-show-again stores false in the app preferences, which ends the
                    // tip on later loads.
                    sharedPreferences.edit().putBoolean("KEY_SHOW_REPEATER_DEVICE_NOT_ADD_TIP_DIALOG", false).apply();
                }
            }
        });
        dlg.show();
    }

    /**
     * Logs into the station off the main thread, with up to 3 attempts. It holds the fragment
     * weakly, so the running thread does not keep the fragment reachable. It checks mLoginThreadID
     * before and after each attempt, so a cancelled or replaced login sends nothing.
     */
    private static class LoginThread extends Thread {
        private final int mLoginThreadID;
        private final DeviceInfo mDeviceInfo;
        private final WeakReference<RepeaterStationManagementFragment> mWeakReference;

        public LoginThread(int loginThreadID, DeviceInfo deviceInfo, RepeaterStationManagementFragment activity) {
            super();
            this.mLoginThreadID = loginThreadID;
            this.mDeviceInfo = deviceInfo;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            RepeaterStationManagementFragment activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            InfoCollectManager.clearLoginConditionsInfo();
            LoginHandle loginHandle = null;
            for (int i = 0; i < 3; i++) {
                if (activity.mLoginThreadID != mLoginThreadID) {
                    break;
                }

                loginHandle = Functions.settingLogin(activity.mActivity, mDeviceInfo);
                if (activity.mLoginThreadID != mLoginThreadID) {
                    break;
                }
                // On success (256) the handle is stored on the activity from this thread and also
                // sent in the bundle, where handleMessage stores it again.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    LogUtil.d(TAG, "run: Repeater Station LoginThread -> 登录成功");
                    activity.mActivity.mLoginHandle = loginHandle;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
                    bundle.putString(KEY_LOGIN_USERNAME, mDeviceInfo.getStrUsername());
                    bundle.putString(KEY_LOGIN_PASSWORD, mDeviceInfo.getStrPassword());
                    bundle.putParcelable(KEY_LOGIN_DEVICE_INFO, mDeviceInfo);
                    // 登录成功
                    if (activity.mLoginThreadID == mLoginThreadID) {
                        activity.sendMsgWithBundle(MSG_REPEATER_STATION_LOGIN, 10000, 256, bundle);
                    }
                    return;
                } else if (loginHandle == null) {
                    // A null handle, -257 and 1006 all move on to the next attempt.
                    continue;
                } else if (loginHandle.getnResult() == -257) {
                    LogUtil.e(TAG, "run: Repeater Station LoginThread -> 登录失败 ResultCode -257");
                } else if (loginHandle.getnResult() == 1006) {
                    LogUtil.e(TAG, "run: Repeater Station LoginThread -> 登录失败 ResultCode 1006");
                } else {
                    // Any other result ends the attempts at once and is reported with its own
                    // code, which is how 1103 reaches handleMessage.
                    LogUtil.e(TAG, "run: Repeater Station LoginThread -> 登录失败 result = " + loginHandle.getnResult());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
                    bundle.putParcelable(KEY_LOGIN_DEVICE_INFO, mDeviceInfo);
                    // 登录设备失败
                    if (activity.mLoginThreadID == mLoginThreadID) {
                        activity.sendMsgWithBundle(MSG_REPEATER_STATION_LOGIN, 10001, loginHandle.getnResult(), bundle);
                    }
                    return;
                }
            }
            // After three retriable failures, or a break caused by a stale ID, the result is
            // reported as -257. The ID check keeps a stale thread silent.
            if (loginHandle == null || loginHandle.getnResult() == -257 || loginHandle.getnResult() == 1006) {
                LogUtil.i(TAG, "run: Repeater Station LoginThread -> 登录失败 error code = -257");
                Bundle bundle = new Bundle();
                bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
                bundle.putParcelable(KEY_LOGIN_DEVICE_INFO, mDeviceInfo);
                // 登录设备失败
                if (activity.mLoginThreadID == mLoginThreadID) {
                    activity.sendMsgWithBundle(MSG_REPEATER_STATION_LOGIN, 10001, -257, bundle);
                }
                return;
            }
        }
    }

    /**
     * Loads the full station config in one SDK call and copies its parts onto the activity before
     * reporting. The weak reference and generation checks work as in LoginThread.
     */
    private static class GetRepeaterConfigInfoThread extends Thread {
        private final DeviceInfo mDeviceInfo;
        private final LoginHandle mLoginHandle;
        private final int mThreadID;
        private final WeakReference<RepeaterStationManagementFragment> mWeakReference;

        public GetRepeaterConfigInfoThread(DeviceInfo deviceInfo, LoginHandle loginHandle, int threadID, RepeaterStationManagementFragment activity) {
            super();
            this.mDeviceInfo = deviceInfo;
            this.mLoginHandle = loginHandle;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            RepeaterStationManagementFragment activity = mWeakReference.get();
            if (activity == null) {
                return;
            }

            // The ID is checked before and after the blocking call. A thread stopped before this
            // point skips the call, and one stopped during the call drops its result.
            if (mThreadID != activity.mGetRepeaterConfigInfoThreadID) {
                return;
            }
            DeviceConfigInfo configInfo = RepeaterStationSetting.getRepeaterStationConfig(mDeviceInfo, mLoginHandle);
            LogUtil.d(TAG, "GetRepeaterConfigInfoThread-run: configInfo=" + configInfo);
            if (mThreadID != activity.mGetRepeaterConfigInfoThreadID) {
                return;
            }
            if (configInfo == null) {
                // 拉取中继站配置失败
                activity.sendMsg(MSG_GET_REPEATER_CONFIG_INFO, 10001, 10001);
                return;
            }
            // On 256 the parts are applied in order: network mode if present, then the WAN cut-off
            // state, access point info only when its own result is 256, and schedule info when its
            // result is 256 or 1114. A missing station info or device list makes the load a
            // failure with 10001, but parts already set stay on the activity.
            if (configInfo.getnResult() == 256) {
                if (configInfo.getmNetworkInfo() != null) {
                    activity.mActivity.mNetworkMode = configInfo.getmNetworkInfo().getlDpid_net_network_mode();
                }
                if (configInfo.getRepeaterStationInfo() == null) {
                    activity.sendMsg(MSG_GET_REPEATER_CONFIG_INFO, 10001, 10001);
                    return;
                }
                activity.mActivity.mWanCutOffStatus = configInfo.getRepeaterStationInfo().getWanCutoffState();
                if (configInfo.getRepeaterStationInfo().getAccessPointInfo() != null && configInfo.getRepeaterStationInfo().getAccessPointInfo().getResult() == 256) {
                    activity.mActivity.mRepeaterStationAccessPointInfo = configInfo.getRepeaterStationInfo().getAccessPointInfo();
                }
                if (configInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo() != null &&
                        (configInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo().getResult() == 256 || configInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo().getResult() == 1114)) {
                    activity.mActivity.mRepeaterStationWanCutOffScheduleInfo = configInfo.getRepeaterStationInfo().getWanCutOffScheduleInfo();
                }
                if (configInfo.getRepeaterStationInfo().getDeviceListInfo() == null) {
                    activity.sendMsg(MSG_GET_REPEATER_CONFIG_INFO, 10001, 10001);
                    return;
                }
                // Only a device list with result 256 is stored and reported as success; otherwise
                // its code goes into arg2.
                if (configInfo.getRepeaterStationInfo().getDeviceListInfo().getResult() == 256) {
                    activity.mActivity.mRepeaterStationDeviceListInfo = configInfo.getRepeaterStationInfo().getDeviceListInfo();
                    // 拉取中继站配置成功
                    activity.sendMsg(MSG_GET_REPEATER_CONFIG_INFO, 10000, 10000);
                } else {
                    activity.sendMsg(MSG_GET_REPEATER_CONFIG_INFO, 10001, configInfo.getRepeaterStationInfo().getDeviceListInfo().getResult());
                }
            } else {
                // A non-256 config result is passed on as arg2, so -257 shows the network error
                // toast.
                activity.sendMsg(MSG_GET_REPEATER_CONFIG_INFO, 10001, configInfo.getnResult());
            }
        }
    }

    /**
     * Reloads only the device list. It stores the list on the activity when the result is 256 and
     * otherwise reports the code, using the same weak reference and generation pattern as
     * GetRepeaterConfigInfoThread.
     */
    private static class GetRepeaterDeviceListThread extends Thread {
        private final DeviceInfo mDeviceInfo;
        private final LoginHandle mLoginHandle;
        private final int mThreadID;
        private final WeakReference<RepeaterStationManagementFragment> mWeakReference;

        public GetRepeaterDeviceListThread(DeviceInfo deviceInfo, LoginHandle loginHandle, int threadID, RepeaterStationManagementFragment activity) {
            super();
            this.mDeviceInfo = deviceInfo;
            this.mLoginHandle = loginHandle;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            RepeaterStationManagementFragment activity = mWeakReference.get();
            if (activity == null) {
                return;
            }

            // As in the config thread, a thread stopped before the call skips it, and one stopped
            // during the call drops its result.
            if (mThreadID != activity.mGetRepeaterDeviceListThreadID) {
                return;
            }
            RepeaterStationDeviceListInfo deviceListInfo = RepeaterStationSetting.getDeviceList(mDeviceInfo, mLoginHandle);
            if (mThreadID != activity.mGetRepeaterDeviceListThreadID) {
                return;
            }
            if (deviceListInfo == null) {
                activity.sendMsg(MSG_GET_REPEATER_DEVICE_LIST, 10001, 10001);
                return;
            }
            if (deviceListInfo.getResult() == 256) {
                activity.mActivity.mRepeaterStationDeviceListInfo = deviceListInfo;
                activity.sendMsg(MSG_GET_REPEATER_DEVICE_LIST, 10000, 10000);
            } else {
                activity.sendMsg(MSG_GET_REPEATER_DEVICE_LIST, 10001, deviceListInfo.getResult());
            }
        }
    }
}
