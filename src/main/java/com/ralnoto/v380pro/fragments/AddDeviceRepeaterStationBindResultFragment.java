/*
 * Runs the last binding step for a repeater station (home base) device: the user can rename it,
 * then "next" or "back home" starts a worker thread that saves the nickname locally and uploads
 * it. For "next", the thread also fetches a P2P key if one is needed, logs in and reads the
 * station's access point, device list and WAN cut-off schedule. The result decides between the
 * connect fragment, the capture activity and a failure dialog. If the schedule mode is non-zero,
 * the user is asked to turn it off first through startSetHomeBaseMode, which then routes the same
 * way. Two generation counters let a cancel or a newer run drop stale results, and all UI work is
 * posted to mBaseFragmentHandler.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationAccessPointInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AddDeviceRepeaterStationCaptureActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationBindResultBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog2;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built through newInstance so that mDeviceInfo is set. The host must be AddDeviceActivity,
 * because its loading dialog, toasts, back stack and blacklist fields are used directly.
 */
public class AddDeviceRepeaterStationBindResultFragment extends BaseFragment<FragmentAddDeviceRepeaterStationBindResultBinding> {

    private static final String TAG = "AddDeviceRepeaterStationBindResultFragment";

    private AddDeviceActivity mActivity;
    /**
     * Set only by the Param constructor. When it is null, querySuit goes straight to the failure
     * dialog. The nickname typed on this screen is written into this object before it is saved and
     * uploaded.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Built on first use and reused after that, so its prefilled text is the device name as it was
     * when the dialog was first opened.
     */
    private CommonInputDialog mCommonInputDialog;

    /**
     * Generation counter for querySuit runs. Each run captures the value after incrementing it,
     * and a cancel increments it again. Every step compares its captured tid with the current
     * value and stops on a mismatch. Example: a run gets tid 1, the user cancels so the counter
     * becomes 2, and a late result sees 1 != 2 and leaves the UI alone.
     */
    private int mQuerySuitThreadID = 0;
    /**
     * Same generation scheme for startSetHomeBaseMode. stopSetHomeBaseMode bumps it so that a
     * schedule write still in flight cannot change the UI.
     */
    private int mHomeBaseModeSettingThreadId;

    /**
     * Leaves mDeviceInfo null, so any query started from an instance built this way ends in the
     * failure dialog.
     */
    public AddDeviceRepeaterStationBindResultFragment() {
    }

    /**
     * A null params object leaves mDeviceInfo null, with the same failure routing as the no-arg
     * constructor.
     */
    private AddDeviceRepeaterStationBindResultFragment(Param params) {
        if (params == null) {
            return;
        }

        this.mDeviceInfo = params.deviceInfo;
    }

    public static AddDeviceRepeaterStationBindResultFragment newInstance(Param params) {
        return new AddDeviceRepeaterStationBindResultFragment(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        // The nickname label is the only source of the name that querySuit later saves, so it is
        // prefilled with the current device name when there is one.
        initStepView();
        if (null != mDeviceInfo && null != mDeviceInfo.getStrName()) {
            binding.tvNickname.setText(mDeviceInfo.getStrName());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the whole add-device activity instead of popping this fragment, then returns
        // true.
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment onBackPressed");
        mActivity.finish();
        return true;
    }

    @Override
    protected int[] bindClickId() {
        // Clicks on these views are delivered to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_nickname, R.id.tv_next, R.id.tv_back_home};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks that CanClickUtil rejects are dropped, so a quick double tap cannot start two
        // overlapping queries.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_nickname) {
            showInputNicknameDialog();
        } else if (id == R.id.tv_next) {
            // "Next" and "back home" both run querySuit. The isBack flag decides whether the run
            // stops after the nickname is handled or goes on to query the station.
            querySuit(false);
        } else if (id == R.id.tv_back_home) {
            querySuit(true);
        }
    }

    /**
     * Marks this screen as the second of three steps: steps one and two and the line between them
     * are active, while the line to step three and step three itself are not.
     */
    private void initStepView() {
        binding.layoutStep.tvStepIcon1.setActivated(true);
        binding.layoutStep.tvStepTitle1.setActivated(true);
        binding.layoutStep.viewStepLine1.setActivated(true);
        binding.layoutStep.tvStepIcon2.setActivated(true);
        binding.layoutStep.tvStepTitle2.setActivated(true);
        binding.layoutStep.viewStepLine2.setActivated(false);
        binding.layoutStep.tvStepIcon3.setActivated(false);
        binding.layoutStep.tvStepTitle3.setActivated(false);
    }

    private void showInputNicknameDialog() {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment showInputNicknameDialog");
        if (mCommonInputDialog == null) {
            // The typed name is capped at 16 characters. Confirming only changes the label, and
            // nothing is stored until querySuit reads the label.
            mCommonInputDialog = new CommonInputDialog(mActivity).setType(3)
                    .setDialogTitle(R.string.str_device_nickname).setEtText(mDeviceInfo.getStrName())
                    .setEtHint(R.string.str_input_device_nickname_desc).setEtTextMaxLength(16)
                    .setFiltersEditText1(true)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment showInputNicknameDialog onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + Arrays.toString(etText) + "]");
                            dialog.dismiss();
                            if (type == DialogInterface.BUTTON_POSITIVE) {
                                // If no text comes back, the name is an empty string, and an empty
                                // label makes querySuit skip the rename and the upload.
                                String nickname = etText.length > 0 ? etText[0] : "";
                                if (null != binding) {
                                    binding.tvNickname.setText(nickname);
                                }
                            }
                        }
                    });
        }
        mCommonInputDialog.show();
    }

    /**
     * Shows a cancelable loading dialog and runs the whole binding query on a new thread. A later
     * querySuit or a cancel makes this run's captured tid stale, which silences it.
     */
    public void querySuit(boolean isBack) {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment querySuit isBack = " + isBack);
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Bumping the counter makes every tid check in the running worker and its posted
                // runnables fail. The pending device update request is cancelled as well.
                mQuerySuitThreadID++;
                LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment querySuit onCancel");
                OkHttpUtil.cancelUpdateDevice();
            }
        });

        // The increment comes after the dialog is shown, so the tid captured here belongs to this
        // run only.
        final int tid = ++mQuerySuitThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null == mDeviceInfo) {
                    doAction(0);
                    return;
                }

                String strName = binding.tvNickname.getText().toString();
                // A non-empty label renames the device in the local manager before the upload.
                if (!TextUtils.isEmpty(strName)) {
                    mDeviceInfo.setStrName(strName);
                    DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);

                    // A stored synchronized code of 1 is left alone. Any other value is set to 2
                    // here, and a successful upload later sets it to 0.
                    if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                    }

                    if (tid != mQuerySuitThreadID) {
                        return;
                    }

                    // upload group and nickname to the server
                    updateDeviceGroupAndNickname();

                    // For "back home", navigation happens in the upload callback: home page on
                    // success, failure toast otherwise. The worker has nothing more to do.
                    if (isBack) {   // return immediately after update
                        return;
                    }
                } else {
                    // With no name to upload, "back home" skips the server call and leaves right
                    // away.
                    if (isBack) {
                        backHomePage();
                        return;
                    }
                }
                if (tid != mQuerySuitThreadID) {
                    return;
                }

                // Devices on a newer platform that have no stored key fetch one synchronously with
                // a 10000 ms timeout. An empty answer ends the run through the failure dialog, and
                // a valid key is kept in memory and in the database.
                if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && TextUtils.isEmpty(mDeviceInfo.getpKey())) {
                    String deviceP2PKey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 10000);
                    LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment querySuit getDevicePKeySync pKey = " + deviceP2PKey);
                    if (TextUtils.isEmpty(deviceP2PKey)) {
                        doAction(0);
                        return;
                    }
                    mDeviceInfo.setpKey(deviceP2PKey);
                    if (tid != mQuerySuitThreadID) {
                        return;
                    }
                    DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), deviceP2PKey);
                }

                LoginHandle loginHandle = LoginHelper.login(mActivity, mDeviceInfo, 2);
                LogUtil.d(TAG, "run: loginHandle=" + loginHandle);
                // If login returns 1103, the key is fetched again, stored, and login is retried
                // once with the new key.
                if (null != loginHandle && loginHandle.getnResult() == 1103) {
                    String deviceP2PKey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 10000);
                    LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment querySuit getDevicePKeySync 2 pKey = " + deviceP2PKey);
                    if (TextUtils.isEmpty(deviceP2PKey)) {
                        doAction(0);
                        return;
                    }
                    mDeviceInfo.setpKey(deviceP2PKey);
                    if (tid != mQuerySuitThreadID) {
                        return;
                    }
                    DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), deviceP2PKey);
                    loginHandle = LoginHelper.login(mActivity, mDeviceInfo, 2);
                    if (null != loginHandle) {
                        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment querySuit loginHandle = " + loginHandle);
                    }
                }

                // 256 is the value this code treats as success for login, queries and settings.
                // Any other handle gets one more plain login attempt before the run gives up.
                final LoginHandle finalLoginHandle = loginHandle == null || loginHandle.getnResult() != 256
                        ? LoginHelper.login(mActivity, mDeviceInfo, 2) : loginHandle;
                if (null != finalLoginHandle && finalLoginHandle.getnResult() == 256) {
                    if (tid != mQuerySuitThreadID) {
                        return;
                    }

                    // One call returns the access point info, the scanned device list and the WAN
                    // cut-off schedule. Each part is checked separately below.
                    RepeaterStationInfo repeaterStationInfo = RepeaterStationSetting.getAccessPointInfoAndDeviceListAndWanCutOff(mDeviceInfo, finalLoginHandle);
                    if (null != repeaterStationInfo && 256 == repeaterStationInfo.getResult()) {
                        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationBindResultFragment querySuit repeaterStationInfo = " + repeaterStationInfo);
                        // check home base work mode
                        if (repeaterStationInfo.getWanCutOffScheduleInfo() != null
                                && repeaterStationInfo.getWanCutOffScheduleInfo().getResult() == 256
                                && repeaterStationInfo.getWanCutOffScheduleInfo().getMode() != 0) {
                            // A non-zero schedule mode has to be turned off before binding
                            // continues. The user is asked on the main thread, and confirming
                            // passes a clone with mode 0 to startSetHomeBaseMode, so
                            // repeaterStationInfo keeps the old schedule until the device accepts
                            // the new one.
                            if (tid != mQuerySuitThreadID) {
                                return;
                            }
                            if (null == mBaseFragmentHandler) {
                                return;
                            }
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tid != mQuerySuitThreadID) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    new CommonBottomTipDialog(mActivity).setTitleResId(R.string.str_ucloud_bind_device_dialog_title)
                                            .setContentResId(R.string.close_home_base_tip_content)
                                            .setConfirmResId(R.string.close_and_continue).setCancelResId(R.string.str_cancel)
                                            .setListener(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        RepeaterStationWanCutOffScheduleInfo repeaterStationWanCutOffScheduleInfo =
                                                                repeaterStationInfo.getWanCutOffScheduleInfo().clone();
                                                        repeaterStationWanCutOffScheduleInfo.setMode(0);
                                                        startSetHomeBaseMode(mDeviceInfo, finalLoginHandle, repeaterStationWanCutOffScheduleInfo, repeaterStationInfo);
                                                    }
                                                }
                                            }).show();
                                }
                            });
                            // The rest of the routing is left to startSetHomeBaseMode after the
                            // mode change, or dropped if the user cancels the prompt.
                            return;
                        }

                        // 已扫描到设备
                        if (null != repeaterStationInfo.getDeviceListInfo()
                                && null != repeaterStationInfo.getDeviceListInfo().getDeviceInfoList()
                                && !repeaterStationInfo.getDeviceListInfo().getDeviceInfoList().isEmpty()) {
                            // A non-empty sets list leads to action 2 (connect fragment),
                            // otherwise action 1 (capture activity). getBlockList() must not
                            // return null here, because the ArrayList copy constructor throws on
                            // null.
                            List<RepeaterStationDeviceInfo> setsList = repeaterStationInfo.getDeviceListInfo().getSetsList();
                            ArrayList<RepeaterStationDeviceInfo> blacklist = new ArrayList<>(repeaterStationInfo.getDeviceListInfo().getBlockList());

                            if (null == setsList || setsList.isEmpty()) {
                                doAction(1, finalLoginHandle, repeaterStationInfo.getAccessPointInfo(), null, blacklist, repeaterStationInfo.getWanCutOffScheduleInfo());
                            } else {
                                doAction(2, finalLoginHandle, repeaterStationInfo.getAccessPointInfo(), setsList, blacklist, repeaterStationInfo.getWanCutOffScheduleInfo());
                            }
                        } else {
                            // No scanned devices: the capture activity opens with no blacklist.
                            doAction(1, finalLoginHandle, repeaterStationInfo.getAccessPointInfo(), null, null, repeaterStationInfo.getWanCutOffScheduleInfo());
                        }
                    } else {
                        // An unreadable or unsuccessful station query and a failed login both end
                        // in the failure dialog.
                        doAction(0);
                    }
                } else {
                    doAction(0);
                }
            }

            // Sends the device's credentials, name, model and group to the server, then blocks
            // this worker on lockObj for up to 10000 ms. Each callback path releases the lock.
            // Without isBack, the worker moves on to the station query whether or not the upload
            // succeeded.
            public void updateDeviceGroupAndNickname() {
                LogUtil.feedback().d(TAG, "updateDeviceGroupAndNickname: ");
                final LockObj lockObj = new LockObj();
                OkHttpUtil.updateDevice(mDeviceInfo.getPlatformType(), mDeviceInfo.getnDevID(),
                        mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mDeviceInfo.getStrName(),
                        mDeviceInfo.getDeviceModel(), mDeviceInfo.getnGroupId(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.feedback().i(TAG, "UpdateDeviceThread updateDevice onFailure exception: " + e.toString());
                                doOnFail();
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                LogUtil.i(TAG, "UpdateDeviceThread onResponse: ");
                                // A non-2xx response is closed here because its body is never
                                // read.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    doOnFail();
                                    return;
                                }
                                String responsedata = null;
                                try {
                                    if (null != response.body()) {
                                        responsedata = response.body().string();
                                    }
                                } catch (IOException e) {
                                    LogUtil.feedback().e(TAG, "UpdateDeviceThread updateDevice onResponse responsedata exception: " + e.toString());
                                }
                                if (responsedata == null) {
                                    doOnFail();
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(responsedata);
                                    // Success requires both result and error_code to be 0. A
                                    // missing key throws JSONException, which goes to doOnFail.
                                    int result = jsonObject.getInt("result");
                                    int error_code = jsonObject.getInt("error_code");
                                    if (result == 0 && error_code == 0) { // successful
                                        int devId = mDeviceInfo.getnDevID();
                                        // Mirrors the marking before the upload: a code of 1 is
                                        // kept, anything else becomes 0 once the server has the
                                        // change.
                                        int syncCode = DeviceManager.getInstance().getSynchronizedCode(devId);
                                        if (syncCode != 1) {
                                            DeviceManager.getInstance().updateSynchronizedCode(devId, 0);
                                        }
                                        // unlock
                                        lockObj.notifyAllUnlock();
                                        if (isBack) {
                                            if (tid != mQuerySuitThreadID) {
                                                return;
                                            }
                                            if (null == mBaseFragmentHandler) {
                                                return;
                                            }
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (tid != mQuerySuitThreadID) {
                                                        return;
                                                    }
                                                    mActivity.dismissLoadingDialog();

                                                    backHomePage();
                                                }
                                            });
                                        }
                                    } else {
                                        doOnFail();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.feedback().e(TAG, "UpdateDeviceThread updateDevice onResponse JSONException: " + e.toString());
                                    doOnFail();
                                }
                            }

                            // Releases the blocked worker. When the user asked to go home, it also
                            // replaces the loading dialog with a failure toast and stays on this
                            // screen.
                            private void doOnFail() {
                                LogUtil.feedback().e(TAG, "UpdateDeviceThread updateDevice doOnFail");
                                lockObj.notifyAllUnlock();
                                if (isBack) {
                                    if (tid != mQuerySuitThreadID) {
                                        return;
                                    }
                                    if (null == mBaseFragmentHandler) {
                                        return;
                                    }
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (tid != mQuerySuitThreadID) {
                                                return;
                                            }
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showToast(R.string.str_setting_failure);
                                        }
                                    });
                                }
                            }
                        });
                // lock
                lockObj.waitLock(10000L);
            }

            // Shorthand for the failure route: every other argument is null.
            private void doAction(int action) {
                doAction(action, null, null, null, null, null);
            }

            // Routes the outcome on the main thread: 2 opens the connect fragment with the sets
            // list, 1 opens the capture activity with the access point, blacklist and schedule,
            // and any other value shows the failure dialog. The tid is checked both before posting
            // and inside the posted runnable, since a cancel can come in between.
            private void doAction(int action, LoginHandle loginHandle, RepeaterStationAccessPointInfo accessPointInfo,
                                  List<RepeaterStationDeviceInfo> setsDeviceList,
                                  ArrayList<RepeaterStationDeviceInfo> blacklist, RepeaterStationWanCutOffScheduleInfo repeaterStationWanCutOffScheduleInfo) {
                LogUtil.feedback().d(TAG, "doAction: " + action);
                if (tid != mQuerySuitThreadID) {
                    return;
                }
                if (null == mBaseFragmentHandler) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tid != mQuerySuitThreadID) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        if (action == 2) {
                            // The blacklist is kept on the activity both as the current list and
                            // under this device's id in the map, for later screens.
                            mActivity.mRepeaterStationBlacklist = blacklist;
                            mActivity.mRepeaterStationBlacklistMap.put(mDeviceInfo.getnDevID(), mActivity.mRepeaterStationBlacklist);

                            AddDeviceRepeaterStationConnectFragment.Param param = new AddDeviceRepeaterStationConnectFragment.Param();
                            param.deviceInfo = mDeviceInfo;
                            param.loginHandle = loginHandle;
                            param.setsDeviceList = setsDeviceList;
                            mActivity.addFragmentToBackStack(AddDeviceRepeaterStationConnectFragment.newInstance(param));

                        } else if (action == 1) {
                            AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.BIND, mDeviceInfo, accessPointInfo, blacklist,
                                    repeaterStationWanCutOffScheduleInfo, mActivity.mIntCountryCode);
                        } else {
                            showQueryFailDialog();
                        }
                    }
                });
            }

            // Opens the home page with flags to refresh the list and go to the repeater group,
            // finishes this activity and clears three global entry-point flags. Because each flag
            // is only set to false, the if guards make no difference.
            private void backHomePage() {
                LogUtil.feedback().d(TAG, "backHomePage");
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("KEY_GO_REPEATER_GROUP", true);
                mActivity.startActivity(intent);
                mActivity.finish();
                if (GlobalDefines.sIsFromNearbyDevice) {
                    GlobalDefines.sIsFromNearbyDevice = false;
                }
                if (GlobalDefines.sIsGoToSpecialAP) {
                    GlobalDefines.sIsGoToSpecialAP = false;
                }
                if (GlobalDefines.sIsFromHomePage) {
                    GlobalDefines.sIsFromHomePage = false;
                }
            }

            // Cannot be closed by tapping outside. Confirm starts the capture activity with no
            // access point, blacklist or schedule, and cancel leaves the user on this screen.
            private void showQueryFailDialog() {
                LogUtil.feedback().d(TAG, "showQueryFailDialog");
                new CommonBottomDialog2(mActivity)
                        .setTitleText(R.string.qr_code_scan_query_fail)
                        .setContentText(R.string.can_not_get_repeater_suit_device)
                        .setConfirmText(R.string.str_manuel_add_device).setCancelText(R.string.str_cancel)
                        .setBtnType(true).setCanCancelOutsize(false).setOnClickListener2(new CommonBottomDialog2.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog2 dialog) {
                                LogUtil.feedback().d(TAG, "onClickConfirm");
                                dialog.dismiss();

                                AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.BIND, mDeviceInfo, null, null, null, mActivity.mIntCountryCode);
                            }

                            @Override
                            public void onClickCancel() {
                            }

                            @Override
                            public void onClickConfirm2(CommonBottomDialog2 dialog) {

                            }
                        }).show();
            }
        }).start();
    }

    /**
     * Writes the given schedule to the device on a worker thread. On 256, it stores the schedule
     * into repeaterStationInfo and routes exactly like querySuit's actions 1 and 2. On 1107, it
     * shows a "try again" toast, and on anything else a generic failure toast. A null schedule
     * returns before any dialog is shown.
     */
    private void startSetHomeBaseMode(DeviceInfo deviceInfo, LoginHandle loginHandle, RepeaterStationWanCutOffScheduleInfo repeaterStationWanCutOffScheduleInfo,
                                      RepeaterStationInfo repeaterStationInfo) {
        LogUtil.d(TAG, "startSetHomeBaseMode() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], wanCutOffScheduleInfo = [" + repeaterStationWanCutOffScheduleInfo + "], repeaterStationInfo = [" + repeaterStationInfo + "]");
        if (null == repeaterStationWanCutOffScheduleInfo) {
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetHomeBaseMode();
            }
        });

        // Captured after the increment, so a cancel or a later call makes this result stale.
        final int tid = ++mHomeBaseModeSettingThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the device answers. The tid check afterwards drops the result if
                // the user cancelled while waiting.
                final int result = RepeaterStationSetting.setWanCutOffScheduleInfo(deviceInfo, loginHandle, repeaterStationWanCutOffScheduleInfo);
                LogUtil.feedback().d(TAG, "startSetHomeBaseMode-run: tid=" + tid + ", mHomeBaseModeSettingThreadId=" + mHomeBaseModeSettingThreadId + ", result=" + result);
                if (tid != mHomeBaseModeSettingThreadId) {
                    return;
                }
                if (null == mBaseFragmentHandler) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mActivity || tid != mHomeBaseModeSettingThreadId) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        if (result == 256) {
                            // Stores the accepted mode-0 schedule, so the screens opened below
                            // receive it and not the one queried first.
                            repeaterStationInfo.setWanCutOffScheduleInfo(repeaterStationWanCutOffScheduleInfo);
                            // 已扫描到设备
                            if (null != repeaterStationInfo.getDeviceListInfo()
                                    && null != repeaterStationInfo.getDeviceListInfo().getDeviceInfoList()
                                    && !repeaterStationInfo.getDeviceListInfo().getDeviceInfoList().isEmpty()) {
                                List<RepeaterStationDeviceInfo> setsList = repeaterStationInfo.getDeviceListInfo().getSetsList();
                                // Copied the same way as in querySuit, so getBlockList() must not
                                // return null here either.
                                ArrayList<RepeaterStationDeviceInfo> blacklist = new ArrayList<>(repeaterStationInfo.getDeviceListInfo().getBlockList());
                                if (null == setsList || setsList.isEmpty()) {
                                    AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.BIND, mDeviceInfo, repeaterStationInfo.getAccessPointInfo(), blacklist,
                                            repeaterStationInfo.getWanCutOffScheduleInfo(), mActivity.mIntCountryCode);
                                } else {
                                    mActivity.mRepeaterStationBlacklist = blacklist;
                                    mActivity.mRepeaterStationBlacklistMap.put(mDeviceInfo.getnDevID(), mActivity.mRepeaterStationBlacklist);

                                    AddDeviceRepeaterStationConnectFragment.Param param = new AddDeviceRepeaterStationConnectFragment.Param();
                                    param.deviceInfo = mDeviceInfo;
                                    param.loginHandle = loginHandle;
                                    param.setsDeviceList = setsList;
                                    mActivity.addFragmentToBackStack(AddDeviceRepeaterStationConnectFragment.newInstance(param));
                                }
                            } else {
                                AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.BIND, mDeviceInfo, repeaterStationInfo.getAccessPointInfo(), null,
                                        repeaterStationInfo.getWanCutOffScheduleInfo(), mActivity.mIntCountryCode);
                            }
                        } else if (result == 1107) {
                            mActivity.showToast(R.string.op_frequently_pls_try_again);
                        } else {
                            mActivity.showToast(R.string.common_setting_failure_tips);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only makes the running write stale: the blocking call keeps going, but its result is ignored
     * when it returns.
     */
    private void stopSetHomeBaseMode() {
        LogUtil.feedback().d(TAG, "stopSetHomeBaseMode() called");
        mHomeBaseModeSettingThreadId++;
    }

    /**
     * Carries the device to bind into newInstance. Its field is package-private and is the only
     * value copied into the fragment.
     */
    public static class Param {
        DeviceInfo deviceInfo;
    }
}
