package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomCheckDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.MoveDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.List;

/**
 * This page shows the devices of one group, identified by mFragmentGroupID. Row clicks are routed
 * to the parent list fragment or to helpers on this fragment.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    private boolean isOnTop;

    private BaseActivity mBaseActivity;
    private DeviceListFragment mDeviceListFragment;

    private int mFragmentGroupID;
    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private MoveDeviceDialog mMoveDeviceDialog = null;

    /**
     * This same list reference is handed to the adapter in initAdapter. Assigning a new list to
     * this field later does not change the list the adapter holds.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();

    private boolean isViewVisible;

    private void initAdapter() {

        LogUtil.i("DeviceListItemFragment", "run: initAdapter");
        mRecyclerAdapter = new DeviceListRecyclerAdapter(mBaseActivity, getFragmentGroupID(), mDeviceListData, new DeviceListRecyclerAdapter.DeviceOnClickListener() {
            @Override
            public void onDevicePlayClick(DeviceInfo deviceInfo, int recyclerPosition, int groupID) {
                // New-platform devices found by LAN search in LAN pass mode are promoted to the
                // LAN-added save type, both in memory and through DeviceManager, and sent to
                // AddDeviceActivity instead of playing. onDeviceSettingClick repeats this check,
                // so keep the two in sync.
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceInfo.isLanPassMode() && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    DeviceManager.getInstance().updateLanDeviceSaveType(deviceInfo.getnDevID(), Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    AddDeviceActivity.actionStart(mBaseActivity, 23, null, deviceInfo);
                } else {
                    // The time-calibration warning is one-shot. The global flag is cleared before
                    // the dialog shows, so the next play tap goes straight to clickPlay. This
                    // branch never starts playback, so the user has to tap play again after
                    // dismissing the dialog.
                    if (GlobalDefines.sIsTimeCalibrationFailed && deviceInfo.getPver() >= 5) {
                        GlobalDefines.sIsTimeCalibrationFailed = false;
                        CommonBottomNewDialog timeCheckFailDialog = new CommonBottomNewDialog(mAttachActivity);
                        timeCheckFailDialog.setTip(getString(R.string.str_time_check_fail_tip));
                        timeCheckFailDialog.setHasTip(true);
                        timeCheckFailDialog.setTitle(getString(R.string.str_time_check_fail));
                        timeCheckFailDialog.setHasTitle(true);
                        timeCheckFailDialog.setCancelText(getString(R.string.str_ucloud_i_known));
                        timeCheckFailDialog.setHasCancelButton(true);
                        timeCheckFailDialog.setConfirmText(getString(R.string.str_time_check_fail_to_Calibrate));
                        timeCheckFailDialog.setHasConfirmButton(true);
                        timeCheckFailDialog.setListener(new CommonBottomNewDialog.Listener() {
                            @Override
                            public void onConfirmClicked() {
                                CommonBottomNewDialog.Listener.super.onConfirmClicked();
                                timeCheckFailDialog.dismiss();
                                
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_DATE_SETTINGS);
                                mAttachActivity.startActivity(intent);
                            }

                            @Override
                            public void onCancelClicked() {
                                CommonBottomNewDialog.Listener.super.onCancelClicked();
                                timeCheckFailDialog.dismiss();
                            }
                        });
                        timeCheckFailDialog.show();
                    } else {
                        clickPlay(deviceInfo, recyclerPosition, groupID, null);
                    }
                }
            }

            @Override
            public void onDeviceCloudServiceClick(DeviceInfo deviceInfo) {
                // The entry source is set before navigating, so the value is already in place when
                // gotoCloudServiceActivity runs.
                GlobalDefines.sFromEnter = 5;
                LogUtil.i("CloudClicked", "run: " + "点击设备列表icon -> sFromEnter = " + GlobalDefines.sFromEnter);
                gotoCloudServiceActivity(deviceInfo);
            }

            @Override
            public void onDeviceProguardClick(int position) {
                startOneKeyAlarmSetting(position);
            }

            @Override
            public void onDeviceShareClick(DeviceInfo deviceInfo) {
                gotoDeviceShareActivity(deviceInfo);
            }

            @Override
            public void onDeviceDeleteClick(int position) {
                deleteDevice(position);
            }

            @Override
            public void onDeviceSettingClick(DeviceInfo deviceInfo, int position, int powerStatus) {
                // The checks run in a fixed order: LAN promotion first, then the low-power tip,
                // then the 4G lock-card query or a direct login. Each early return stops the later
                // steps.
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceInfo.isLanPassMode() && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    DeviceManager.getInstance().updateLanDeviceSaveType(deviceInfo.getnDevID(), Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    AddDeviceActivity.actionStart(mBaseActivity, 23, null, deviceInfo);
                    return;
                }
                if (showLowPowerDeviceTips(deviceInfo, position)) {
                    return;
                }
                // The 4G query is skipped when the global skip flag is set, but a model string
                // match forces the query regardless of that flag.
                if ((!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                    startCheck4GLockCardThread(deviceInfo, position, powerStatus, null, 0);
                } else {
                    startLogin(deviceInfo, position, powerStatus);
                }
            }

            @Override
            public void onAlarmMsgClick(DeviceInfo deviceInfo, int recyclerPosition) {
                // A null device is ignored and nothing opens.
                if (deviceInfo != null) {
                    gotoDeviceAlarmMessageActivity(deviceInfo, recyclerPosition);
                }
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo, int position) {
                showClassicMoreDialog(deviceInfo, position);
            }

            @Override
            public void onDeviceLongClick(DeviceInfoWithAlarmMessage deviceInfo, int position) {

                // Moving a device between groups is offered only when this page is hosted by
                // HomePageActivity.
                if (mBaseActivity instanceof HomePageActivity) {
                    showMoveDeviceDialog(deviceInfo, position);
                }
            }

            @Override
            public void on4GRechargeClick(DeviceInfo deviceInfo) {
                click4GReCharge(deviceInfo);
            }

            @Override
            public void on4GAddOnClick(DeviceInfo deviceInfo) {
                click4GAddOn(deviceInfo);
            }

            @Override
            public void onADClick(int adPosition) {

            }

            @Override
            public void onExireClick() {

            }

            @Override
            public void onIoTDevLanModeSwitchClick(int position, DeviceInfo deviceInfo) {
                // Confirming finishes every activity before starting login, so the login screen
                // opens with no screens beneath it.
                if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.sAPPMode == 0) {
                    new CommonBottomDialog(mBaseActivity)
                            .setTitleText(R.string.switch_wan_mode_need_login_first)
                            .setCancelText(R.string.str_cancel)
                            .setConfirmText(R.string.str_confirm)
                            .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                @Override
                                public void onClickConfirm(CommonBottomDialog dialog) {
                                    dialog.dismiss();
                                    ActivityManager.getActivityManager().finishAllActivity();
                                    LoginActivity.actionStart(mBaseActivity);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            }).show();
                } else {
                    new CommonBottomCheckDialog(mBaseActivity)
                            .setTitleText(getString(R.string.lan_mode_switch_title))
                            .setContentText(getString(R.string.lan_mode_switch_content))
                            .setCheckText(getString(R.string.lan_mode_switch_check_content))
                            .setCancelText(getString(R.string.str_cancel))
                            .setConfirmText(getString(R.string.str_confirm))
                            .setListener(new CommonBottomCheckDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The parent fragment may be null, in which case confirming
                                    // only closes the dialog.
                                    if (mDeviceListFragment != null) {
                                        mDeviceListFragment.checkAccountLoginStatus();
                                    }
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onIotOtaClick(DeviceInfo deviceInfo, int position) {
                checkOtaInfo(deviceInfo, null, position, null);
            }

            @Override
            public void onCloudReplayClick(DeviceInfo deviceInfo) {
                LogUtil.d("DeviceListItemFragment", "onCloudReplayClick");
                if (deviceInfo != null) {
                    MediaPlayerActivity.actionStartByClickedCloudReplay(mBaseActivity, deviceInfo, true, 3, null, true, null, null);
                } else {
                    LogUtil.e("DeviceListItemFragment", "onCloudReplayClick deviceInfo is null!!");
                }
            }

            @Override
            public void nativeAdLayoutVisible(LinearLayout ll, FrameLayout mNativeAdLayout, View mNativeAdView) {
                LogUtil.d("TAG_NATIVE_AD", "nativeAdLayoutVisible groupID = " + getFragmentGroupID());
                // Native ads are handled only for the default group. The parent's ad layout is
                // marked visible whenever this fires, but the ad is requested only while this page
                // is visible and the app is not in oversea mode.
                if (getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT && mDeviceListFragment != null) {

                    LogUtil.d("TAG_NATIVE_AD", "nativeAdLayoutVisible 默认分组信息流布局可视 isViewVisible = " + isViewVisible);
                    mDeviceListFragment.setNativeAdViewLayoutVisible(true);
                    if (isViewVisible && !GlobalConfiguration.sIsOversea) {
                        mDeviceListFragment.showNativeAd(ll, mNativeAdLayout, null);
                    }
                }
            }

            @Override
            public void onFreeAdTagClick() {
                LogUtil.d("TAG_NATIVE_AD", "onFreeAdTagClick");
                clickFreeAd();
            }

            @Override
            public void onRepeaterStationItemClick(DeviceInfo deviceInfo, int recyclerPosition, int groupID) {
                RepeaterStationManagementActivity.actionStart(mBaseActivity, deviceInfo);
                // The loading dialog is dismissed only after the management screen has been
                // started.
                mBaseActivity.dismissLoadingDialog();
            }

            @Override
            public void onImClick(DeviceInfo deviceInfo) {
                mBaseActivity.onImClick(6, String.valueOf(deviceInfo.getnDevID()), null);
            }
        });
    }


    private void initRecyclerView() {

        // With no item animator, rows are redrawn without change animations when the data updates.
        binding.recyclerEmptySupportRecyclerView.setItemAnimator(null);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mBaseActivity, CustomLinearLayoutManager.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is normally built before this runs. It is created here only if it is still
        // null, so setAdapter never receives null.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "run: initRecyclerView adapter == null");
            initAdapter();
        }
        binding.recyclerEmptySupportRecyclerView.setAdapter(mRecyclerAdapter);
        // Swallow touches on the list while the move-device dialog is showing
        binding.recyclerEmptySupportRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list gets no scroll or clicks while
                // the dialog is up. Once the dialog is gone, touches pass through.
                return mMoveDeviceDialog != null && mMoveDeviceDialog.isShowing();
            }
        });
        binding.recyclerEmptySupportRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.i("DeviceListItemFragment", "onScrollStateChanged.newState = " + newState);
                // Any scroll state change clears the app-wide background-switch flag.
                if (BaseActivity.isSwitchBackground) {
                    BaseActivity.isSwitchBackground = false;
                }
                LogUtil.e("DoorBellMsgTAG", "DeviceListItemFragemnt onScrollStateChanged = " + BaseActivity.isSwitchBackground);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (linearLayoutManager == null)
                            return;

                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        // This runs 500 ms after the list settles. By then the page may be hidden
                        // or another group selected, so visibility and the selected group are
                        // checked again when it runs. The captured position is bounds-checked
                        // against the current list size.
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!isVisible() || isHidden() || mDeviceListFragment == null || mFragmentGroupID != DeviceListFragment.mSelectedGroupID) {
                                    return;
                                }

                                if (firstVisibleItemPosition >= 0 && mDeviceListData != null && firstVisibleItemPosition < mDeviceListData.size()) {
                                    mDeviceListFragment.resetOnlineStateQueryPos(firstVisibleItemPosition);
                                }

                            }
                        }, 500);

                        if (AdControl.isAllowShowNativeAd(mBaseActivity, false) && !mDeviceListData.isEmpty()
                                && getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT) {

                            int deviceListSize = mDeviceListData.size();
                            LogUtil.d("TAG_NATIVE_AD", "onScrolled deviceList size = " + deviceListSize);
                            // With fewer than two devices the ad layout is always made visible,
                            // and the scroll-position check is skipped.
                            if (deviceListSize < 2) {
                                if (mDeviceListFragment != null) {
                                    mDeviceListFragment.setNativeAdViewLayoutVisible(true);
                                }
                                return;
                            }

                            int lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
                            LogUtil.i("TAG_NATIVE_AD", "lastVisibleItemPos = " + lastVisibleItemPos);
                            if (mDeviceListFragment != null) {
                                // The ad layout is shown only when the last visible adapter
                                // position equals the device count. For example, with 5 devices it
                                // shows at position 5, one past the last device index 4.
                                if (lastVisibleItemPos == deviceListSize) {
                                    mDeviceListFragment.setNativeAdViewLayoutVisible(true);
                                } else {
                                    mDeviceListFragment.setNativeAdViewLayoutVisible(false);
                                }

                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This assumes a layout manager is set, which initRecyclerView does before adding
                // this listener.
                final int firstCompletelyPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                LogUtil.i("DeviceListItemFragment", "run: onScrolled.firstCompletelyPosition = " + firstCompletelyPosition);
                if (mDeviceListFragment == null)
                    return;
                // Positions 0 and 1 both count as reaching the top for a pending scroll-to-top
                // request. The request flag is cleared before expanding, so it fires once.
                if ((firstCompletelyPosition == 1 || firstCompletelyPosition == 0) && (mDeviceListFragment).isScrollToTop()) {
                    (mDeviceListFragment).setScrollToTop(false);
                    (mDeviceListFragment).expandTop();
                }
                // A value of -1 means no row is completely visible. The top state is pushed to the
                // parent only while the parent reports an idle scroll state, and isOnTop is true
                // only at position 0.
                if (firstCompletelyPosition > -1 && mDeviceListFragment.getmCurrentScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.e("DeviceListItemFragment", "run: onScrolled \u9759\u6b62");
                    isOnTop = (firstCompletelyPosition < 1);
                    mDeviceListFragment.moveToTop(isOnTop);
                }
            }
        });
    }

    /**
     * This is a linear scan by device ID that takes the first match. If nothing matches, no
     * activity starts and the loading dialog is left as is.
     */
    public void goRepeaterManage(int repeaterDID) {
        LogUtil.d("DeviceListItemFragment", "goRepeaterManage() called with: did = [" + repeaterDID + "]");
        DeviceInfo deviceInfo = null;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            LogUtil.d("DeviceListItemFragment", "goRepeaterManage: did=" + mDeviceListData.get(i).getnDevID());
            if (mDeviceListData.get(i).getnDevID() == repeaterDID) {
                deviceInfo = mDeviceListData.get(i);
                break;
            }
        }
        if (deviceInfo != null) {
            RepeaterStationManagementActivity.actionStart(mBaseActivity, deviceInfo);
            mBaseActivity.dismissLoadingDialog();
        }
    }

    /**
     * The position is checked against the current list. An out-of-range or negative position, or a
     * null list, only logs and opens nothing.
     */
    public void clickPlay(int position, String strQRContent) {
        LogUtil.i("DeviceListItemFragment", "run: clickPlay -> position = " + position + ", mDeviceListData.size = " + (mDeviceListData == null ? "null" : mDeviceListData.size()) + ",strQRContent=" + strQRContent);
        if (mDeviceListData != null && position >= 0 && position < mDeviceListData.size()) {
            MediaPlayerActivity.actionStart(mBaseActivity, mDeviceListData.get(position), null, position, 100, strQRContent);
        } else {
            LogUtil.e("DeviceListItemFragment", "run: clickPlay -> return");
        }
    }
}
