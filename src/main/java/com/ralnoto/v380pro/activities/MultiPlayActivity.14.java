package com.ralnoto.v380pro.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to four device windows at once. Every per-window view list below is indexed by window 0
 * to 3, in the order its views are added.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    /**
     * 是否立即呼叫
     */
    private boolean isImmediatelyCall;

    /**
     * 设备播放位置
     */
    private int mDevicePosition;

    /**
     * 登录 Handle
     */
    LoginHandle mLoginHandle;

    /**
     * 登录设备信息
     */
    private DeviceInfo mDeviceInfo;

    /**
     * 登录设备的 4G 卡信息
     */
    private Device4GCardInfo mDevice4GCardInfo;

    /**
     * 视频呼叫信息
     */
    private String mCallInfo;

    /**
     * 存放临时View的集合
     */
    private List<View> mTempViewList;

    /**
     * 显示多个设备信息的 List
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    /**
     * 各窗口设备状态控件
     */
    private volatile List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;

    /**
     * Each list holds one view per window, with index 0 to 3 matching windows 01 to 04.
     */
    private List<TextView> mTvTimeOsdList;
    private List<ImageButton> mIbtPlayList;
    private List<TextView> mTv4GFlowList;
    private List<TextView> mTvCruisingList;
    private List<ConstraintLayout> mClPrivateModeList;
    private List<ImageView> mIvPrivateMode;
    private List<TextView> mTvPrivateTips;
    private List<TextView> mTvExitPrivateMode;
    private List<TextView> mTvNoPreviewPermissionList;

    /**
     * 分享设备密码错误的 Dialog
     */
    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;

    /**
     * 屏幕是否为竖屏
     */
    private boolean mIsPortrait;

    /**
     * 进入当前界面的设备 did
     */
    private int mEnterDid;

    //选中的窗口索引
    int mSelectedWindowIndex;

    //局域网输入密码
    private boolean mIsLanPassMode;

    /**
     * 摄像头模式：0 单目，1 双目，3 三目
     */
    private int mCameraMode;

    /**
     * Set from the login handle's device type. It stays false when there is no handle.
     */
    private boolean mIsDevSpliceDoubleChannel;

    /**
     * 从 Intent 中读取页面参数
     */
    private void getExtraData(Intent intent) {
        LogUtil.d("MultiPlayActivity", "getExtraData: " + intent);
        // finish() does not stop this method, so the return is what keeps a null intent from being
        // read.
        if (intent == null) {
            finish();
            return;
        }
        mIsLanPassMode = intent.getBooleanExtra("KEY_IS_LAN_PASS_MODE", false);
        mDevicePosition = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", 0);
        mLoginHandle = intent.getParcelableExtra("KEY_LOGIN_HANDLE");
        mDeviceInfo = intent.getParcelableExtra("KEY_LOGIN_DEVICE_INFO");
        mCallInfo = intent.getStringExtra("KEY_VIDEO_CALL_INFO");
        LogUtil.i("MultiPlayActivity", "mDevicePosition:" + mDevicePosition
                + "\nmLoginHandle:" + mLoginHandle
                + "\nmDeviceInfo:" + mDeviceInfo
                + "\nmCallInfo:" + mCallInfo);
        // Without device info, mEnterDid keeps its default of 0.
        if (mDeviceInfo != null) {
            mEnterDid = mDeviceInfo.getnDevID();//从外面进入此页面的设备
        }
        // The login handle's LAN-pass flag overrides the intent extra. Without a handle, the
        // camera mode stays 0 and the splice flag stays false.
        if (mLoginHandle != null) {
            mIsLanPassMode = mLoginHandle.isLanPassMode();
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                // Only double-channel devices can be three-camera. Mode 2 is never assigned here.
                if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else {
                mCameraMode = 0;
            }

            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
        }


        // The flag is set before parseCallInfo runs, so parsing already sees an immediate call.
        if (mCallInfo != null) {//收到的邀请，等于立即呼叫
            isImmediatelyCall = true;
            parseCallInfo();
        }
    }


    /**
     * 将设备信息装入一个 List<MultiDeviceInfo> 的集合中，方便后续获取
     */
    private void initMultiDeviceInfo() {
        // Rebuilt from scratch on each call, so entries attached earlier are dropped.
        mDeviceInfoList = new ArrayList<>();

        // mDevicePosition 为 -1 时使用全部设备列表
        if (mDevicePosition == -1) {
            LogUtil.i("MultiPlayActivity", "mDevicePosition == -1");
            // An empty in-memory list is reloaded from the database before it is read, so the page
            // does not open with no windows.
            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                LogUtil.e("MultiPlayActivity", "Device List is Empty!!");
                DeviceManager.getInstance().loadAllDevicesFromDB();
            }

            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage;
            // Rewrites mDevicePosition from -1 to the index of the entering device in the full
            // list. For example, if that device is the sixth in the list, the position becomes 5.
            // If no ID matches, it stays -1 and the check below attaches nothing.
            for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
                deviceInfoWithAlarmMessage = (DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i);
                if (deviceInfoWithAlarmMessage != null && mDeviceInfo != null) {
                    if (deviceInfoWithAlarmMessage.getnDevID() == mDeviceInfo.getnDevID()) {
                        mDevicePosition = i;
                    }
                }
                // A null list item is still added, so list indexes keep matching the device
                // manager's indexes.
                mDeviceInfoList.add(new MultiDeviceInfo(deviceInfoWithAlarmMessage, null, null,null));
            }
        } else {
            LogUtil.d("MultiPlayActivity", "initMultiDeviceInfo: size1=" + DeviceManager.getInstance().getGroupDeviceList().size());
            for (int i = 0; i < DeviceManager.getInstance().getGroupDeviceList().size(); i++) {
                mDeviceInfoList.add(new MultiDeviceInfo((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getGroupDeviceList().get(i), null, null,null));
            }
        }

        LogUtil.d("MultiPlayActivity", "initMultiDeviceInfo: size2=" + mDeviceInfoList.size());
        if (mDeviceInfo != null && mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size()) {
            // Checks whether the given position still holds the entering device. If it does not,
            // the loop below searches by device ID. If no entry matches, mDevicePosition is left
            // unchanged and no login handle is attached anywhere.
            if (mDeviceInfoList.get(mDevicePosition).getDeviceInfo().getnDevID() == mDeviceInfo.getnDevID()) {
                // Only the entering device's entry gets a login handle and 4G card info. Every
                // other entry keeps null for both until it logs in on its own.
                mDeviceInfoList.get(mDevicePosition).setLoginHandle(mLoginHandle);
                mDeviceInfoList.get(mDevicePosition).setDevice4GCardInfo(mDevice4GCardInfo);

            } else {
                // When several entries share the device ID, the last match wins for both the
                // position and the attached handle.
                for (int i = 0; i < mDeviceInfoList.size(); i++) {
                    if (mDeviceInfoList.get(i).getDeviceInfo().getnDevID() == mDeviceInfo.getnDevID()) {
                        mDevicePosition = i;
                        mDeviceInfoList.get(i).setLoginHandle(mLoginHandle);
                        mDeviceInfoList.get(i).setDevice4GCardInfo(mDevice4GCardInfo);
                    }
                }

            }
        }
    }

    /**
     * 初始化多画面视频区域的控件
     * <p>
     * （其中包括了   播放按钮、4g流量、巡航信息、时间OSD、设备状态、隐私模式）
     * <p>
     * Ps. 每种控件对应单独一个List集合，按窗口顺序存放
     */
    private void initMultiVideoAreaView() {
        // 四个窗口的时间OSD
        mTvTimeOsdList = new ArrayList<>();
        // Window 01 to 04 go in at index 0 to 3.
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_01));
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_02));
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_03));
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_04));



        mDeviceStatusViewList = new ArrayList<>();
        // Order here must match the window numbers, because the click handler reads this list by
        // window index.
        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_01),
                findViewById(R.id.lav_connecting_01),
                findViewById(R.id.iv_refresh_01),
                findViewById(R.id.tv_tip_01),
                findViewById(R.id.tv_operate_01),
                findViewById(R.id.iv_tip_01)));



        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_02),
                findViewById(R.id.lav_connecting_02),
                findViewById(R.id.iv_refresh_02),
                findViewById(R.id.tv_tip_02),
                findViewById(R.id.tv_operate_02),
                findViewById(R.id.iv_tip_02)));



        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_03),
                findViewById(R.id.lav_connecting_03),
                findViewById(R.id.iv_refresh_03),
                findViewById(R.id.tv_tip_03),
                findViewById(R.id.tv_operate_03),
                findViewById(R.id.iv_tip_03)));


        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_04),
                findViewById(R.id.lav_connecting_04),
                findViewById(R.id.iv_refresh_04),
                findViewById(R.id.tv_tip_04),
                findViewById(R.id.tv_operate_04),
                findViewById(R.id.iv_tip_04)));

        // 各窗口状态View的点击事件：按状态类型重新登录、输入密码、设置密码或4G充值
        View.OnClickListener statusViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> onClick: ");
                // Taps within 1000 ms of the previous one are ignored.
                if (!CanClickUtil.isCanClick(1000)) {
                    //防重复点击
                    return;
                }

                // An unrecognised view ID falls back to window 0.
                int position = 0;
                if (v.getId() == R.id.tv_operate_01) {
                    position = 0;
                } else if (v.getId() == R.id.tv_operate_02) {
                    position = 1;
                } else if (v.getId() == R.id.tv_operate_03) {
                    position = 2;
                } else if (v.getId() == R.id.tv_operate_04) {
                    position = 3;
                }

                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> onClick: " + position + " " + mDeviceStatusViewList.get(position).getViewType());
                // The view type decides the action: 2 retries login, 4 asks for a password, 5 sets
                // one for an empty password, 8 opens 4G recharge. Any other type ignores the tap.
                switch (mDeviceStatusViewList.get(position).getViewType()) {

                    //重试
                    case 2:
                        reStartLoginDevice(position);
                        break;


                    case 4: {
                        // The tapped window index is turned into an index in mDeviceInfoList from
                        // the current device position and selected window. The result is
                        // range-checked before use.
                        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, position);
                        int deviceId = 0;
                        if (newPosition >= 0 && newPosition < mDeviceInfoList.size()
                                && mDeviceInfoList.get(newPosition) != null) {
                            MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newPosition);
                            if (multiDeviceInfo.getDeviceInfo() != null) {
                                deviceId = multiDeviceInfo.getDeviceInfo().getnDevID();
                                // A shared device gets an error dialog instead of a password
                                // prompt.
                                if (multiDeviceInfo.getDeviceInfo().getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                    //分享设备提示用户名或密码错误
                                    showShareDevicePasswordErrorDialog();
                                    return;
                                }
                                // The LAN password dialog opens only when both this page and the
                                // device are in LAN-pass mode.
                                if (mIsLanPassMode && multiDeviceInfo.getDeviceInfo().isLanPassMode()) {
                                    showInputLanPassDialog(position, deviceId);
                                    return;
                                }
                            }
                        }
                        //输入密码
                        showInputPasswordDialog(position, deviceId);
                        break;
                    }
                    case 5:
                        setPasswordWhenEmptyPassword(position);
                        break;


                    // With no 4G card info on the entry, the tap does nothing.
                    case 8: {
                        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, position);
                        if (newPosition >= 0 && newPosition < mDeviceInfoList.size()) {
                            MultiDeviceInfo multiDeviceInfo4G = mDeviceInfoList.get(newPosition);
                            if (multiDeviceInfo4G != null) {
                                Device4GCardInfo device4GCardInfo = multiDeviceInfo4G.getDevice4GCardInfo();
                                if (device4GCardInfo != null) {
                                    goTo4GRecharge(device4GCardInfo);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.tv_operate_01).setOnClickListener(statusViewOnClickListener);
        findViewById(R.id.tv_operate_02).setOnClickListener(statusViewOnClickListener);
        findViewById(R.id.tv_operate_03).setOnClickListener(statusViewOnClickListener);
        findViewById(R.id.tv_operate_04).setOnClickListener(statusViewOnClickListener);



        /**
         * 各窗口的中心播放按钮
         * */
        mIbtPlayList = new ArrayList<>();
        mIbtPlayList.add(findViewById(R.id.ibt_play_01));
        mIbtPlayList.add(findViewById(R.id.ibt_play_02));
        mIbtPlayList.add(findViewById(R.id.ibt_play_03));
        mIbtPlayList.add(findViewById(R.id.ibt_play_04));
        View.OnClickListener playOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> playOnClickListener onClick: ");
                // The play button uses a shorter 500 ms debounce.
                if (!CanClickUtil.isCanClick(500)) {   //防重复点击
                    return;
                }

                int position = 0;
                // Starts at -1 so an unknown view ID fails the range check below and nothing
                // plays.
                int newPosition = -1;
                if (v.getId() == R.id.ibt_play_01) {
                    position = 0;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 0);
                } else if (v.getId() == R.id.ibt_play_02) {
                    position = 1;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 1);
                } else if (v.getId() == R.id.ibt_play_03) {
                    position = 2;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 2);
                } else if (v.getId() == R.id.ibt_play_04) {
                    position = 3;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 3);
                }

                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> playOnClickListener onClick: " + position + " " + newPosition);

                if (newPosition >= 0 && newPosition < mDeviceInfoList.size() && mDeviceInfoList.get(newPosition) != null) {
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newPosition);
                    if (multiDeviceInfo != null) {
                        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                        DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();

                        // The login handle can be null for entries not yet logged in. Save type
                        // and P2P index fall back to 0 when device info is missing.
                        boolean isOk = startPlay(
                                position,
                                loginHandle,
                                GlobalDefines.isPanoramicDevice(loginHandle),
                                deviceInfo != null ? deviceInfo.getnSaveType() : 0,
                                deviceInfo != null ? deviceInfo.getP2pIdx() : 0);
                        LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> playOnClickListener onClick: " + isOk);

                        //隐藏播放按钮
                        if (isOk && position < mIbtPlayList.size()) {
                            mIbtPlayList.get(position).setVisibility(View.GONE);
                        }

                        // The thermal controls follow the result of this window's start, so they
                        // are disabled after a failed start.
                        if (GlobalDefines.isSupportThemalDataControl(loginHandle)) {

                            /*
                             * 当前流播放成功，才能点击热成像控件
                             * */
                            binding.tvThemalDataSwitch.setEnabled(isOk);
                            binding.ibtThermalDataSwitch.setEnabled(isOk);
                        }

                    }

                }
            }
        };

        findViewById(R.id.ibt_play_01).setOnClickListener(playOnClickListener);
        findViewById(R.id.ibt_play_02).setOnClickListener(playOnClickListener);
        findViewById(R.id.ibt_play_03).setOnClickListener(playOnClickListener);
        findViewById(R.id.ibt_play_04).setOnClickListener(playOnClickListener);

        /**
         * 4G 流量
         * */
        mTv4GFlowList = new ArrayList<>();
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_01));
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_02));
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_03));
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_04));

        /**
         * 巡航 提示
         * */
        mTvCruisingList = new ArrayList<>();
        mTvCruisingList.add(findViewById(R.id.tv_cruising_01));
        mTvCruisingList.add(findViewById(R.id.tv_cruising_02));
        mTvCruisingList.add(findViewById(R.id.tv_cruising_03));
        mTvCruisingList.add(findViewById(R.id.tv_cruising_04));

        mTempViewList = new ArrayList<>();
        mTempViewList.add(binding.viewTemp1);
        mTempViewList.add(binding.viewTemp2);
        mTempViewList.add(binding.viewTemp3);
        mTempViewList.add(binding.viewTemp4);

        /**
         * 隐私模式布局
         * */
        mClPrivateModeList = new ArrayList<>();
        mClPrivateModeList.add(binding.clPrivateMode01);
        mClPrivateModeList.add(binding.clPrivateMode02);
        mClPrivateModeList.add(binding.clPrivateMode03);
        mClPrivateModeList.add(binding.clPrivateMode04);

        //隐私模式图标
        mIvPrivateMode = new ArrayList<>();
        mIvPrivateMode.add(binding.ivPrivateMode01);
        mIvPrivateMode.add(binding.ivPrivateMode02);
        mIvPrivateMode.add(binding.ivPrivateMode03);
        mIvPrivateMode.add(binding.ivPrivateMode04);

        /**
         * 隐私模式已开启的提示
         * */
        mTvPrivateTips = new ArrayList<>();
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened01);
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened02);
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened03);
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened04);

        mTvExitPrivateMode = new ArrayList<>();
        mTvExitPrivateMode.add(binding.tvExitPrivateMode01);
        mTvExitPrivateMode.add(binding.tvExitPrivateMode02);
        mTvExitPrivateMode.add(binding.tvExitPrivateMode03);
        mTvExitPrivateMode.add(binding.tvExitPrivateMode04);

        //退出隐私模式的点击事件
        for (int i = 0; i < mTvExitPrivateMode.size(); i++) {
            // Copies the loop index for the lambda. The device position is worked out at click
            // time, so it follows later changes to the current device and the selected window.
            int finalI = i;
            mTvExitPrivateMode.get(i).setOnClickListener(view -> exitPrivateMode(finalI, getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, finalI)));
        }

        /**
         * 各窗口 无预览权限提示
         * */
        mTvNoPreviewPermissionList = new ArrayList<>();
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission1);
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission2);
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission3);
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission4);

    }

    /**
     * 分享设备用户名或密码错误时的提示框
     * */
    private void showShareDevicePasswordErrorDialog() {
        LogUtil.d("MultiPlayActivity", "showShareDevicePasswordDialog: ");
        // Does not stack a second dialog while one is already showing.
        if (null != mShareDevicePasswordErrorDialog && mShareDevicePasswordErrorDialog.isVisible()) {
            return;
        }
        mShareDevicePasswordErrorDialog = ConfirmAndCancelDialog.newInstance(true, true, false,
                getString(R.string.str_result_login_failed_title),
                getString(R.string.str_username_or_pwd_error), false);
        // Showing is skipped while the activity is finishing, but the dismiss listener is still
        // set on the new instance.
        if (!isFinishing()) {
            mShareDevicePasswordErrorDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
        }
        mShareDevicePasswordErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores full screen after the dialog closes, but only in landscape.
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });
    }



}
