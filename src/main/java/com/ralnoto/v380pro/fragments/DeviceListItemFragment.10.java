package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.GroupManagementActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.MoveDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.ClassicMoreDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Device list page for one group, identified by mFragmentGroupID. Entries in mDeviceListData are
 * updated in place, and the same list is pushed back to mDeviceListFragment so both views see one
 * data set.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    private BaseActivity mBaseActivity;
    private int mFragmentGroupID;
    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private MoveDeviceDialog mMoveDeviceDialog = null;
    private DeviceListFragment mDeviceListFragment;

    /**
     * Volatile only makes reassignment of the reference visible across threads. Changes to the
     * elements inside are not covered by it.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();   //当前分组的设备列表数据

    /**
     * 刷新当前fragment的设备列表 notifyDeviceListAdapterData
     *
     * @param refreshType    刷新类型
     * @param refreshDeviceInfo 需要刷新的设备对象
     */
    public void notifyDeviceListAdapterData(int refreshType, DeviceInfo refreshDeviceInfo) {
        //刷新的设备索引
        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData -> refreshType = " + refreshType + ", mFragmentGroupID = " + mFragmentGroupID);
        // Starts at 0. The single-device cases reset it to -1 before searching, so -1 afterwards
        // means the device is not in this group.
        int selectedIndex = 0;
        switch (refreshType) {
            case 1: {
                //获取设备列表
                initDeviceData();
                if (mDeviceListFragment != null) {
                    //更新到设备列表Fragment中
                    mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                }
                // With a handler, the view refresh runs 200 ms later. Without one it runs at once,
                // so the page is still refreshed.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAppropriateView(true, 0);
                        }
                    }, 200);
                } else {
                    showAppropriateView(true, 0);
                }
            }
            break;
            // Reloads and redraws only. Unlike case 1, the reloaded list is not pushed to
            // mDeviceListFragment.
            case 0: {
                //获取设备列表
                initDeviceData();
                //刷新当前正在展示的Fragment
                showAppropriateView(true, 0);
            }
            break;
            case 2: {
                LogUtil.d("DeviceListItemFragment", "notifyDeviceListAdapterData: size=" + (mDeviceListData != null ? mDeviceListData.size() : null) + ", mFragmentGroupID = " + mFragmentGroupID);
                //当设备列表为空时，退出
                if (mDeviceListData != null) {
                    if (mDeviceListData.size() > 0 && refreshDeviceInfo != null) {
                        int refreshDeviceId = refreshDeviceInfo.getnDevID();
                        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) 需要刷新的设备ID: " + refreshDeviceId +
                                ", onLineStatus = " + refreshDeviceInfo.getnOnLineStat() + ", isAlarmOn = " + refreshDeviceInfo.getIsAlarmOn() + ", canUpdate = " + refreshDeviceInfo.isCanUpdateDevice() + ", isMandatoryUpdate = " + refreshDeviceInfo.isMandatoryUpdate());
                        // This break leaves the switch, not a loop. Device ID 0 is never looked
                        // up.
                        if (refreshDeviceId == 0) {
                            break;
                        }
                        //找出refreshDeviceId在列表中的位置
                        selectedIndex = -1;
                        for (int i = 0; i < mDeviceListData.size(); i++) {
                            if (refreshDeviceId == mDeviceListData.get(i).getnDevID()) {
                                selectedIndex = i;
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item)  存在需要刷新的设备：" + refreshDeviceId + ", index = " + selectedIndex);
                                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceListData.get(selectedIndex);
                                //修改缓存数据集合的数据
                                if (deviceInfoWithAlarmMessage.getnOnLineStat() != 101) {
                                    deviceInfoWithAlarmMessage.setnOnLineStat(refreshDeviceInfo.getnOnLineStat());
                                }
                                // The IP is copied only when the incoming status is 101, whatever
                                // the cached status was.
                                if (refreshDeviceInfo.getnOnLineStat() == 101) {
                                    deviceInfoWithAlarmMessage.setStrIP(refreshDeviceInfo.getStrIP());
                                }
                                deviceInfoWithAlarmMessage.setIsAlarmOn(refreshDeviceInfo.getIsAlarmOn());
                                // Only platforms below DEVICE_PLATFORM_TYPE_NEW take the update
                                // flag from this path. Newer platforms get it from case 4, which
                                // also sets the mandatory flag.
                                if (deviceInfoWithAlarmMessage.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                    deviceInfoWithAlarmMessage.setCanUpdateDevice(refreshDeviceInfo.isCanUpdateDevice());
                                }
                                deviceInfoWithAlarmMessage.setListLowPowerDeviceState(refreshDeviceInfo.getListLowPowerDeviceState());
                                deviceInfoWithAlarmMessage.setLowPowerDeviceChargingTime(refreshDeviceInfo.getLowPowerDeviceChargingTime());
                                deviceInfoWithAlarmMessage.setLowPowerElectricity(refreshDeviceInfo.getLowPowerElectricity());
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) deviceID: " + mDeviceListData.get(selectedIndex).getnDevID() + ", onLineState = " + mDeviceListData.get(selectedIndex).getnOnLineStat());
                                // Leaves the loop at the first match. Any later entry with the
                                // same ID is not updated.
                                break;
                            }
                        }
                        //保证列表中存在需要刷新的设备
                        if (selectedIndex != -1) {
                            //更新到设备列表Fragment中
                            if (mDeviceListFragment != null) {
                                // The parent fragment is updated before the row is redrawn, so
                                // both hold the edited entry.
                                mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                            }
                            notifyDeviceItemChanged(selectedIndex);
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) -> 该分组没有设备 or refreshDeviceInfo == null");
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) -> mDeviceListData == null!!");
                }
            }
            break;
            case 3: {
                //当设备列表为空时，退出
                if (mDeviceListData != null) {
                    if (mDeviceListData.size() > 0 && refreshDeviceInfo != null) {
                        //获取需要刷新的设备ID
                        int refreshDeviceId = refreshDeviceInfo.getnDevID();
                        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) 需要刷新的设备ID: " + refreshDeviceId);
                        if (refreshDeviceId == 0) {
                            break;
                        }
                        //找出refreshDeviceId在列表中的位置
                        selectedIndex = -1;
                        for (int i = 0; i < mDeviceListData.size(); i++) {
                            if (refreshDeviceId == mDeviceListData.get(i).getnDevID()) {
                                selectedIndex = i;
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm)  存在需要刷新的设备：" + refreshDeviceId + ", index = " + selectedIndex);
                                // Only the alarm-message flag changes here. Online state, IP and
                                // update flags are left as they were.
                                mDeviceListData.get(selectedIndex).setHaveAlarmMessage(refreshDeviceInfo.isHaveAlarmMessage());
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) deviceID: " + mDeviceListData.get(selectedIndex).getnDevID() + ", onLineState = " + mDeviceListData.get(selectedIndex).getnOnLineStat());
                                break;
                            }
                        }
                        //保证列表中存在需要刷新的设备
                        if (-1 != selectedIndex) {
                            //更新到设备列表Fragment中
                            if (mDeviceListFragment != null) {
                                mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                            }
                            notifyDeviceItemChanged(selectedIndex);
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) -> 该分组没有设备 or refreshDeviceInfo == null");
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) -> mDeviceListData == null!!");
                }
            }
            break;
            case 4: {
                //当设备列表为空时，退出
                if (mDeviceListData != null) {
                    // Unlike cases 2 and 3, an empty list or a null refreshDeviceInfo returns
                    // without logging.
                    if (!mDeviceListData.isEmpty()) {
                        if (refreshDeviceInfo != null) {
                            int refreshDeviceId = refreshDeviceInfo.getnDevID();
                            if (refreshDeviceId == 0) {
                                break;
                            }
                            //找出refreshDeviceId在列表中的位置
                            for (int i = 0; i < mDeviceListData.size(); i++) {
                                if (refreshDeviceId == mDeviceListData.get(i).getnDevID()) {
                                    LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(ota)  存在需要刷新的设备：" + refreshDeviceId + ", isCanUpdateDevice = " + refreshDeviceInfo.isCanUpdateDevice() + ", isMandatoryUpdate = " + refreshDeviceInfo.isMandatoryUpdate());
                                    // Both update flags are copied for every platform type.
                                    mDeviceListData.get(i).setCanUpdateDevice(refreshDeviceInfo.isCanUpdateDevice());
                                    mDeviceListData.get(i).setMandatoryUpdate(refreshDeviceInfo.isMandatoryUpdate());
                                    //更新到设备列表Fragment中
                                    if (mDeviceListFragment != null) {
                                        mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                                    }
                                    notifyDeviceItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(ota) -> mDeviceListData == null!!");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Refreshes rows whose device ID, as a decimal string, is in notifyDids. For example, ID 1234
     * matches "1234". A null set redraws the whole list, and an empty or null list does nothing.
     * This method is synchronized, but the other methods that touch mDeviceListData are not.
     */
    public synchronized void notifyAdapterImMsg(Set<String> notifyDids) {
        LogUtil.d("DeviceListItemFragment", "notifyAdapterImMsg: notifyDids = " + new Gson().toJson(notifyDids));
        if (mDeviceListData == null || mDeviceListData.isEmpty()) {
            return;
        }
        if (notifyDids == null) {
            notifyDeviceDataSetChanged();
        } else {
            for (int i = 0; i < mDeviceListData.size(); i++) {
                // Null entries are skipped rather than dereferenced.
                if (mDeviceListData.get(i) == null) {
                    continue;
                }
                if (notifyDids.contains(String.valueOf(mDeviceListData.get(i).getnDevID()))) {
                    notifyDeviceItemChanged(i);
                }
            }
        }
    }

    private void notifyDeviceDataSetChanged() {
        // The adapter is created on demand. If initAdapter leaves mRecyclerAdapter null, the next
        // call throws NullPointerException.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "notifyDeviceDataSetChanged adapter = null!!");
            initAdapter();
        }
        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceDataSetChanged -> 执行刷新 ");
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private void notifyDeviceItemChanged(int position) {
        // Same on-demand creation as in notifyDeviceDataSetChanged.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "notifyDeviceItemChanged adapter = null!!");
            initAdapter();
        }
        LogUtil.i("DeviceListItemFragment", "notifyDeviceItemChanged 执行刷新 position = " + position);
        mRecyclerAdapter.notifyItemChanged(position);
    }


    /**
     * mDeviceListData must be non-null here. Unlike case 3, the change is not pushed to
     * mDeviceListFragment, and a missing adapter is not created, so that row is not redrawn.
     */
    public void updateAlarmMessageRedDot(int nDeviceId, boolean isHaveAlarmMessage) {
        LogUtil.e("DeviceListItemFragment", "run: updateAlarmMessageRedDot -> deviceId = " + nDeviceId + ",isHaveAlarmMessage = " + isHaveAlarmMessage);
        for (int i = 0; i < mDeviceListData.size(); i++) {
            if (nDeviceId == mDeviceListData.get(i).getnDevID()) {
                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceListData.get(i);
                deviceInfoWithAlarmMessage.setHaveAlarmMessage(isHaveAlarmMessage);
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Each dialog action works on the deviceInfo captured here. A new MoveDeviceDialog replaces
     * mMoveDeviceDialog on every call.
     */
    public void showMoveDeviceDialog(DeviceInfoWithAlarmMessage deviceInfo, int position) {
        mMoveDeviceDialog = new MoveDeviceDialog(mBaseActivity, new MoveDeviceDialog.IMoveDeviceDialog() {
            @Override
            public void onClickDelete() {
                deleteDevice(deviceInfo);
            }

            @Override
            public void onClickShare() {
                gotoDeviceShareActivity(deviceInfo);
            }

            @Override
            public void onMoveDevice() {
                moveDevice(deviceInfo.getnDevID(), deviceInfo.getnGroupId());
            }

            @Override
            public void onClickSort() {
                GroupManagementActivity.actionStart(getActivity(), true);
            }
        });
        // Share is shown for LAN pass mode, shared devices, and IoT LAN added or searched devices.
        boolean isShowShare = deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH;
        // Moving is allowed only in group 0, only when sAPPMode is not 0, and only for devices not
        // in LAN pass mode and not saved as IoT LAN add or search.
        boolean moveDeviceEnable = !(mFragmentGroupID != 0 || GlobalDefines.sAPPMode == 0
                || deviceInfo.isLanPassMode()
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH);
        mMoveDeviceDialog.show(isShowShare, moveDeviceEnable);
    }

    private void showClassicMoreDialog(DeviceInfo deviceInfo, int position) {
        // A null device opens no dialog.
        if (deviceInfo == null) {
            return;
        }
        LogUtil.i("DeviceListItemFragment", "showClassicMoreDialog: position = " + position + " ID = " + deviceInfo.getnDevID());
        // True when the device is not shared, and is either on a platform below
        // DEVICE_PLATFORM_TYPE_NEW or not LAN or IoT LAN.
        boolean isNotShareOrIotLan = (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)
                && (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                || !(deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH));
        String spDeviceQRCode = SPUtil.getDeviceQRCode(mBaseActivity, deviceInfo.getnDevID());
        // The QR entry also needs a non-empty stored QR code for this device ID.
        boolean isShowDeviceQRCode = isNotShareOrIotLan && !TextUtils.isEmpty(spDeviceQRCode);
        LogUtil.i("DeviceListItemFragment", "showClassicMoreDialog: isNotShareOrIotLan=" + isNotShareOrIotLan + ",isShowDeviceQRCode=" + isShowDeviceQRCode + ",spDeviceQRCode=" + spDeviceQRCode);
        ClassicMoreDialog moreDialog = new ClassicMoreDialog(mBaseActivity)
                .setOnClickDelete(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    deleteDevice(deviceInfo);
                }).setIsShowShare(isNotShareOrIotLan)
                .setOnClickShare(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    gotoDeviceShareActivity(deviceInfo);
                }).setIsCanUpdate(deviceInfo.isCanUpdateDevice())
                .setOnClickSetting(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    onCLickSetting(deviceInfo, position);
                }).setIsShowDeviceQRCode(isShowDeviceQRCode)
                .setOnClickDeviceQRCode(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    // The QR action does nothing unless the host activity is HomePageActivity.
                    if (mBaseActivity instanceof HomePageActivity) {
                        ((HomePageActivity) mBaseActivity).showSaveQRCodeTips(1, deviceInfo, spDeviceQRCode, false, false);
                    }
                });
        moreDialog.show();
        initDialogInstruction(deviceInfo, moreDialog);
    }

    /**
     * Checks run in this priority order: time calibration notice, mandatory update, IoT LAN search
     * promotion, low-power tips, then the 4G check or login. Only the first that applies runs.
     */
    private void onCLickSetting(DeviceInfo deviceInfo, int position) {
        // Applies only to devices with pver 5 or higher. The flag is cleared before the dialog is
        // shown, so the notice appears once per failure, and the next tap goes on to the later
        // checks.
        if (GlobalDefines.sIsTimeCalibrationFailed && deviceInfo.getPver() >= 5) {
            GlobalDefines.sIsTimeCalibrationFailed = false;
            CommonBottomNewDialog timeDialog = new CommonBottomNewDialog(mAttachActivity);
            timeDialog.setTip(getString(R.string.str_time_check_fail_tip));
            timeDialog.setHasTip(true);
            timeDialog.setTitle(getString(R.string.str_time_check_fail));
            timeDialog.setHasTitle(true);
            timeDialog.setCancelText(getString(R.string.str_ucloud_i_known));
            timeDialog.setHasCancelButton(true);
            timeDialog.setConfirmText(getString(R.string.str_time_check_fail_to_Calibrate));
            timeDialog.setHasConfirmButton(true);
            timeDialog.setListener(new CommonBottomNewDialog.Listener() {
                @Override
                public void onConfirmClicked() {
                    // The interface defaults run before this dialog's own handling.
                    CommonBottomNewDialog.Listener.super.onConfirmClicked();
                    timeDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    mAttachActivity.startActivity(intent);
                }

                @Override
                public void onCancelClicked() {
                    CommonBottomNewDialog.Listener.super.onCancelClicked();
                    timeDialog.dismiss();
                }
            });
            timeDialog.show();
        } else if (deviceInfo.isMandatoryUpdate()) {
            checkOtaInfo(deviceInfo, null, position, null);
        } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceInfo.isLanPassMode() && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
            // The save type is changed on the in-memory object and in DeviceManager before
            // AddDeviceActivity opens. The activity therefore receives the device already marked
            // as IoT LAN add.
            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            DeviceManager.getInstance().updateLanDeviceSaveType(deviceInfo.getnDevID(), Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            AddDeviceActivity.actionStart(mBaseActivity, 23, null, deviceInfo);
        } else if (!showLowPowerDeviceTips(deviceInfo, position)) {
            // The AI human-detect config is cleared before the 4G check or login starts.
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            // && binds tighter than ||. Model "HsXMPlCD" always takes the 4G check, even when
            // sIsSkipDeviceList4GQuery is set.
            if (!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                startCheck4GLockCardThread(deviceInfo, position, 2, null, 0);
            } else {
                startLogin(deviceInfo, position, 2);
            }
        }
    }


}
