/*
 * Shows a device's settings menu and, for each row tapped, either opens a settings sub-fragment at
 * once or first fetches that setting from the device. When the activity's login handle reports
 * version 3 or higher, rows call mActivity.showSettingFragment with a fixed index; for lower
 * versions a row starts a worker thread. The worker logs in, fetches one kind of config, logs in
 * again and retries once when the result is -276, and posts the outcome to mBaseFragmentHandler.
 * handleMessage then runs on the handler, stores the result on the activity and opens the same
 * sub-fragment index, or shows a toast. Each worker kind has an ID counter that starting and
 * cancelling both bump, so a worker whose captured ID no longer matches drops its result.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmAndPromptSettingEX;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigureManager;
import com.ralnoto.sdk.setting.DeviceNetworkSettingEX;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no config of its own: fetched objects are written to fields of the host
 * DeviceSettingActivity or to GlobalDefines, where the opened sub-fragments can read them.
 */
public class SettingMainFragment extends BaseFragment {
    private static final String TAG = "SettingMainFragment";
    /**
     * Typed view of the host activity, used for its login handle, device info, loading dialog and
     * showSettingFragment; set in onAttach before any click or message can use it.
     */
    private DeviceSettingActivity mActivity;

    /**
     * The motion-sensitivity worker posts its failed-login code under this what-value, separate
     * from the Defines login code the other workers use.
     */
    public static final int HANDLE_LOGIN = 123;  //login result handle
    public static final int HANDLE_GET = 125;    // 获取配置信息

    /**
     * Values stored in mGetAlarmIfoType. The alarm, language and 433 rows share one fetch thread,
     * so handleMessage reads this value to pick which sub-fragment to open once the shared result
     * arrives.
     */
    private static final int GET_ALARM_INFO = 1;
    private static final int GET_LANGUAGE_INFO = 2;
    private static final int GET_433_INFO = 3;

    /**
     * MARK 注释：需要的信息
     **/
    // wifi名称
    private static String sWifiName = "";
    //设备语言
    private final int NV_SERVER_LANGUAGE_CN = 1;
    /**
     * Matched against the alarm info's nLanguage in showAfterGetDeviceConfigureUI, paired with
     * NV_SERVER_LANGUAGE_CN (value 1); any other value leaves sLanguage unchanged.
     */
    private final static int NV_SERVER_LANGUAGE_EN = 2;
    /**
     * Static, like sWifiName, so the last shown value carries over to later instances of this
     * fragment when the device config has no matching language or network mode.
     */
    private static String sLanguage = "";
    // 获取报警信息的线程ID;
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread = null;
    /**
     * Generation counter shared by the alarm, language and 433 fetches: start and stop both add
     * one, and a worker posts only while its captured value still equals this field.
     */
    private int mGetAlarmAndPromptConfigThreadID = 0;
    // 获取网络信息的线程ID;
    private NetWorkConfigThread mNetWorkConfigThread = null;
    /**
     * Generation counter for network fetches; the loading dialog's cancel listener bumps it
     * directly rather than through a stop method, so a running worker is not interrupted but its
     * result is dropped.
     */
    private int mGetNetWorkConfigThreadID = 0;
    // 获取录像设置信息的线程ID
    private RecordConfigThread mRecordConfigThread = null;
    /**
     * Generation counter for record-config fetches, compared by RecordConfigThread before it
     * posts.
     */
    private int mGetRecordConfigThreadID = 0;
    // 获取IP信息配置的线程ID；
    private GetIPConfigInfoThread mGetIPConfigInfoThread = null;
    /**
     * Generation counter for IP-config fetches, checked twice by GetIPConfigInfoThread: before
     * fetching and before posting.
     */
    private int mGetIPConfigInfoThreadID = 0;
    // 获取新版本v3版本设备信息配置的线程和ID
    private DeviceConfigureManagerThread mGetDeviceConfigureManager = null;
    /**
     * Generation counter compared by DeviceConfigureManagerThread before it posts either a config
     * result or the 8193 version code.
     */
    private int mGetDeviceConfigureManagerThreadID = 0;
    // 获取移动侦测灵敏度参数的线程ID
    private int mGetThreadID;
    /**
     * 标识符，现在是什么操作，获取报警信息/语音提示/433
     **/
    private int mGetAlarmIfoType;
    /**
     * END
     **/
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    //设备信息
    @BindView(R.id.rl_setting_main_device_info)
    RelativeLayout mRlDevInfo;
    @BindView(R.id.txt_device_infomation)
    TextView mTvDevInfo;
    //录像设置
    @BindView(R.id.rl_device_record_setting)
    RelativeLayout mRlDeviceRecordSetting;
    @BindView(R.id.txt_device_record_setting)
    TextView mTvDevRecord;
    //设备IP设置
    @BindView(R.id.rl_device_ip_setting)
    RelativeLayout mRlDeviceIPSetting;
    @BindView(R.id.txt_device_ip_setting)
    TextView mTvDevIP;
    //报警设置
    @BindView(R.id.rl_device_alarm_setting)
    RelativeLayout mRlDeviceAlarmSetting;
    @BindView(R.id.txt_device_alarm_setting)
    TextView mTvDevAlarm;
    //更改网络
    @BindView(R.id.rl_change_device_network)
    RelativeLayout mRlChangeDeviceNetwork;
    @BindView(R.id.txt_change_device_network)
    TextView mTvDevChangeNet;
    //语音提示
    @BindView(R.id.rl_device_language_setting)
    RelativeLayout mRlDeviceLanguageSetting;
    @BindView(R.id.txt_device_language_alarm_setting)
    TextView mTvDevLanguage;
    //433报警
    @BindView(R.id.rl_alarm_setting)
    RelativeLayout mRlAlarmSetting;
    @BindView(R.id.txt_alarm_setting)
    TextView mTvAlarmSetting;
    @BindView(R.id.view_split_h7)
    View mViewLine7;
    //移动侦测灵敏度设置
    @BindView(R.id.rl_motion_sensitivity_setting)
    RelativeLayout mRlMotionSensitivitySetting;
    @BindView(R.id.tv_motion_sensitivity_setting)
    TextView mTvMotionSensitivitySetting;

    @BindView(R.id.view_split_h11)
    View mViewLine11;
    //删除设备
    @BindView(R.id.btn_delete_device)
    Button mBtnDelete;
    //语言
    @BindView(R.id.cl_dev_language)
    ConstraintLayout mClDevLanguage;
    @BindView(R.id.iv_mandarin_check)
    ImageView mIvMandrainCheck;
    @BindView(R.id.iv_english_check)
    ImageView mIvEnglishCheck;
    @BindView(R.id.rl_language_mandrain)
    RelativeLayout mRlMandrain;
    @BindView(R.id.rl_language_english)
    RelativeLayout mRlEnglish;
    @BindView(R.id.cl_device_setting_menu)
    ConstraintLayout mClDevSettingMenu;

    /**
     * Reused for the delete-confirmation dialog built on each tap of the delete button; the two
     * button listeners close over this field.
     */
    private Dialog mDlgEditDevNickname;

    /**
     * Plain factory with no arguments; everything the fragment needs comes from the host activity
     * after attach.
     */
    public static SettingMainFragment newInstance() {
        return new SettingMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is a DeviceSettingActivity.
        mActivity = (DeviceSettingActivity) mAttachActivity;

    }

    /**
     * Decides the initial row visibility from the activity's login handle; when the handle is null
     * neither branch runs and the views keep their layout defaults.
     */
    @Override
    public void initViews(View rootView) {
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_common_set));
        if (mActivity.mLoginHandle != null) {
            LogUtil.i("Setting_test", "mActivity.mLoginHandle.getVersion() = " + mActivity.mLoginHandle.getVersion());
        }
        // Version 3 or higher devices use the combined config in GlobalDefines.sDeviceConfigure,
        // which showAfterGetDeviceConfigureUI reads without a null check, so it must already be
        // filled before this fragment's views are built.
        if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
            LogUtil.i("Setting_test", "startDeviceConfigureManagerThread");
            showAfterGetDeviceConfigureUI();

        } else if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() < 3) {
            // Older devices report sensitivity on the login handle itself; only the values 1, 2
            // and 3 show the motion-sensitivity row and its divider, any other value hides both.
            int sensitivityStatus = mActivity.mLoginHandle.getSensitivityStatus();
            if (sensitivityStatus == 1 || sensitivityStatus == 2 || sensitivityStatus == 3) {
                mViewLine11.setVisibility(View.VISIBLE);
                mRlMotionSensitivitySetting.setVisibility(View.VISIBLE);
            } else {
                mViewLine11.setVisibility(View.GONE);
                mRlMotionSensitivitySetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The root view is not attached to the container here (attachToRoot false); the fragment
     * machinery attaches it.
     */
    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting_main, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler for all menu rows. Each fetch row follows the same split: version 3 or higher
     * opens its sub-fragment index at once, lower versions show a cancellable loading dialog and
     * start the matching worker, whose result later reaches handleMessage.
     */
    @OnClick({R.id.btn_left_common_top_bar, R.id.rl_setting_main_device_info, R.id.rl_device_record_setting
            , R.id.rl_device_ip_setting, R.id.rl_device_language_setting, R.id.rl_device_alarm_setting
            , R.id.rl_change_device_network, R.id.rl_alarm_setting, R.id.btn_delete_device, R.id.rl_motion_sensitivity_setting
            , R.id.rl_language_english, R.id.rl_language_mandrain})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            //返回
            case R.id.btn_left_common_top_bar:
                // The language panel replaces the menu in the same layout, so back first returns
                // from that panel and only leaves when the menu itself is shown.
                if (mClDevLanguage.getVisibility() == View.VISIBLE) {
                    showDeviceMainLayout();
                } else {
                    // Starts the home page without finishing this activity, so the settings
                    // activity stays on the back stack.
                    Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                    startActivity(intent);
                }
                break;
            //跳转设备信息
            case R.id.rl_setting_main_device_info:
                mActivity.showSettingFragment(0);
                break;
            //录像设置
            case R.id.rl_device_record_setting:
                // Index 2 is also the one handleMessage opens after a successful old-device record
                // fetch, so both paths land on the same screen.
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(2);
                } else {

                    // The cancel listener stops the worker so that a late result is dropped
                    // instead of opening the record screen after the user has given up.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetRecordConfigThread();
                        }
                    });
                    startGetRecordConfigThread();
                }
                break;
            //ip设置
            case R.id.rl_device_ip_setting:
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(4);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetIPConfigInfoThread();
                        }
                    });
                    startGetIPConfigInfoThread();
                }
                break;
            //报警设置
            case R.id.rl_device_alarm_setting:
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(3);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    // Set before the worker starts, because handleMessage reads it when the shared
                    // alarm result comes back; tapping language or 433 next overwrites it.
                    mGetAlarmIfoType = GET_ALARM_INFO;//标识 获取报警信息
                    startGetAlarmAndPromptConfigThread();
                }
                break;
            //语音提示
            case R.id.rl_device_language_setting:
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(11);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    mGetAlarmIfoType = GET_LANGUAGE_INFO;//标识 获取语言信息
                    startGetAlarmAndPromptConfigThread();
                }
                break;
            //更改网络
            case R.id.rl_change_device_network:
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(1);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Bumping the counter alone is enough to cancel: NetWorkConfigThread
                            // compares its ID before it posts, so the stale result never reaches
                            // handleMessage.
                            mGetNetWorkConfigThreadID++;
                        }
                    });
                    startGetNetWorkConfigThread();

                }
                break;
            //433报警设置
            case R.id.rl_alarm_setting:
                // Old devices are checked for 433 support only after the alarm fetch:
                // handleMessage opens index 6 only when the fetched info has an extra IO config
                // with IO mode 315.
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(6);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    mGetAlarmIfoType = GET_433_INFO;//标识 获取433信息
                    startGetAlarmAndPromptConfigThread();
                }
                break;
            //移动侦测设置
            case R.id.rl_motion_sensitivity_setting:

                // Unlike the other fetch rows, the loading dialog for old devices is shown inside
                // startGetMotionSensitivityParams rather than here.
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(13);
                } else {
                    startGetMotionSensitivityParams();
                }
                break;
            //删除设备
            case R.id.btn_delete_device:
                // Builds a fresh dialog on each tap and overwrites the field; the buttons are
                // found by id in the inflated layout.
                mDlgEditDevNickname = DialogUtil.DeviceSettingDlg(mAttachActivity, R.layout.dialog_base_no_title_layout);
                mDlgEditDevNickname.show();
                Button btnCannel = mDlgEditDevNickname.findViewById(R.id.btn_dialog_base_cancel);
                btnCannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDlgEditDevNickname.dismiss();

                    }

                });
                Button btnConfirm = mDlgEditDevNickname.findViewById(R.id.btn_dialog_base_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDlgEditDevNickname.dismiss();
                        // The && short-circuits, so with no device info the delete call is
                        // skipped, and a non-zero result from deleteDeviceFromManually leaves the
                        // user on this screen with the dialog already closed.
                        if ((mActivity.mDeviceInfo != null) && (DeviceManager.getInstance().deleteDeviceFromManually(mActivity.mDeviceInfo) == 0)) {
                            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                            //设置启动flag，让listview刷新，不然返回首页没有刷新
                            intent.putExtra("KEY_REFRESH_LIST", true);

                            // 删除设备后刷新设备列表
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_DETELE_DEVICE", true);
                            // 将刚删除的设备ID传至HomePageActivity
                            int deletedDeviceID = mActivity.mDeviceInfo.getnDevID();
                            // The device ID is sent as a string, e.g. ID 12345 becomes "12345", so
                            // the receiving side must read it as a String extra.
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deletedDeviceID + "");
                            mAttachActivity.startActivity(intent);
                            // Finishes the settings activity so back from the home page cannot
                            // return to a deleted device's settings.
                            mAttachActivity.finish();
                        }
                    }
                });
                break;
            //选择语言
            case R.id.rl_language_mandrain:
                // Only swaps which check icon is visible; no language value is sent to the device
                // from this method.
                mIvMandrainCheck.setVisibility(View.VISIBLE);
                mIvEnglishCheck.setVisibility(View.GONE);
                break;
            case R.id.rl_language_english:
                mIvMandrainCheck.setVisibility(View.GONE);
                mIvEnglishCheck.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 显示设备设置主界面
     */
    public void showDeviceMainLayout() {
        // Inverse of opening the language panel: menu visible, panel gone. The back button calls
        // this while the panel is showing.
        mClDevSettingMenu.setVisibility(View.VISIBLE);
        mClDevLanguage.setVisibility(View.GONE);
    }

    /**
     * Runs on the fragment's handler thread and receives every result the workers post. Each
     * branch first dismisses the loading dialog, then uses arg1 as the result code: 256 means
     * success and carries the fetched object in the bundle, and other codes map to toasts or are
     * ignored.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 获取网络信息的结果
            case Defines.HANDLE_MSG_CODE_GET_NETWORK_RESULT:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_NETWORK_RESULT " + msg.arg1);
                // Dismissed before the arg1 check, so every network result, success or failure,
                // closes the dialog shown when the row was tapped.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    // On success the fetched object is stored on the activity before
                    // showSettingFragment(1), so the network screen can read it when it opens; a
                    // missing bundle or object opens nothing.
                    case 256:
                        Bundle dataNetworkSucc = msg.getData();
                        if (dataNetworkSucc == null) {
                            return;
                        }
                        NetworkConfigInfo mNetworkInfo = (NetworkConfigInfo) dataNetworkSucc.get("device_param");
                        // 跳转到网络设置界面
                        if (mNetworkInfo != null) {
                            mActivity.mNetworkInformation = mNetworkInfo;
                            mActivity.showSettingFragment(1);
                        }
                        break;
                    // Login-error codes returned by the network fetch itself; any code not listed
                    // here, including 0, shows the generic network-error toast.
                    case -272:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -264:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_ap),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -265:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_station),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            // 获取录像设置信息的结果
            case Defines.HANDLE_MSG_CODE_GET_RECORD_RESULT:
                // Record results: 256 stores the info on the activity and opens index 2; -276
                // means the session was still invalid after the worker's retry, and it is dropped
                // without a toast.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256:
                        Bundle bData = msg.getData();
                        if (bData == null) {
                            return;
                        }

                        RecordConfigInfo mGetRecordInfo = (RecordConfigInfo) bData.get("device_param");
                        // 跳转到录像设置界面
                        if (mGetRecordInfo != null) {
                            mActivity.mRecordInfo = mGetRecordInfo;
                            mActivity.showSettingFragment(2);
                        }
                        break;
                    case -276:
                        break;
                    case -257:
                        mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;

            // 获取配置前登录的结果
            case Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET:
                // Posted by the record, IP, alarm, network and device-config workers when the
                // first login fails; arg1 is the login handle's result code.
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                switch (msg.arg1) {
                    // 4097 to 4099 share the connection-tip toast; -260 and -261 are grouped with
                    // 4101 and 4102 so both code styles give the same message.
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            // 获取报警信息的结果
            case Defines.HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT:
                // Shared result of the alarm, language and 433 fetches; on success the info is
                // stored on the activity, and mGetAlarmIfoType, set when the row was tapped,
                // chooses the screen.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256:
                        Bundle dataBundle = msg.getData();
                        if (dataBundle == null) {
                            return;
                        }
                        AlarmConfigInfo alarmAndPromptInfo = (AlarmConfigInfo) dataBundle.get("device_param");
                        if (alarmAndPromptInfo != null) {
                            mActivity.mAlarmInfo = alarmAndPromptInfo;
                            // mGetAlarmIfoType keeps the value from the last tap; a value outside
                            // the three constants stores the info and opens nothing.
                            switch (mGetAlarmIfoType) {
                                //来自报警设置的操作
                                case GET_ALARM_INFO:
                                    mActivity.showSettingFragment(3);
                                    break;

                                //来自语言设置的操作
                                case GET_LANGUAGE_INFO:
                                    mActivity.showSettingFragment(11);
                                    break;

                                //来自433设置的操作
                                case GET_433_INFO:
                                    // Both checks must pass: e.g. extra IO config present with IO
                                    // mode 315 opens index 6, while mode 0 or no extra IO config
                                    // shows the unsupported-433 toast.
                                    if (alarmAndPromptInfo.isHasExIOConfig() && alarmAndPromptInfo.getnIOMode() == 315) {
                                        // 跳到433报警设置界面
                                        mActivity.showSettingFragment(6);
                                    } else {
                                        // 不支持433
                                        mActivity.showToast(getString(R.string.str_unsupport_433_device), Toast.LENGTH_SHORT);
                                    }

                                    break;
                            }
                        }

                        break;

                    case -276:
                        break;
                    case -257:
                        // Only the -257 branch clears the activity's shared modify flag; the other
                        // failure codes leave it as it was.
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            // 获取IP配置信息的结果
            case Defines.HANDLE_MSG_CODE_GET_IP_RESULT:
                // Unlike the other results, the IP branch has a silent default, so codes not
                // listed, including the 0 the worker posts when it got no result, only close the
                // dialog.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri),
                                Toast.LENGTH_SHORT).show();
                        break;
                    // The IP info is read under the key "ipConfigInfo", which
                    // GetIPConfigInfoThread uses, not the "device_param" key shared by the other
                    // fetches.
                    case 256:
                        Bundle bIpConfig = msg.getData();
                        if (bIpConfig == null) {
                            Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_bad_result),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        IPConfigInfo mIpConfigInfo = (IPConfigInfo) bIpConfig.get("ipConfigInfo");
                        if (mIpConfigInfo != null) {
                            mActivity.mIPConfigInfo = mIpConfigInfo;
                            mActivity.showSettingFragment(4);
                        }

                        break;
                    // -100 is shown as not supported, separately from the -262 old-version toast.
                    case -100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_not_support), Toast.LENGTH_SHORT).show();
                        break;
                    case -257:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;

                    // 重新登录
                    case -276:
                        // Logs in again on a new thread because the login call blocks; the new
                        // login's result is discarded here and no fetch is retried, so the user
                        // has to tap the row again.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;

                    default:
                        break;
                }
                break;

            // 获取v3设备配置的结果
            case Defines.HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT:
                // Result of the combined fetch for version 3 or higher devices; the config goes to
                // GlobalDefines.sDeviceConfigure so other screens can share it.
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case 256:
                        // Both global flags are set before the bundle check, so they switch even
                        // when the bundle turns out to be missing.
                        GlobalDefines.sIsGetDeviceConfigureManager = false;
                        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                        // deviceConfigure对象，服务器返回的所有信息装在其中
                        Bundle deviceConfigureBundle = msg.getData();
                        // With the config stored, showAfterGetDeviceConfigureUI refreshes the row
                        // texts and visibility from it; with no bundle nothing is stored or
                        // redrawn.
                        if (deviceConfigureBundle == null) {
                            return;
                        }
                        // 从传递过来的msg中提取对象deviceConfigure
                        GlobalDefines.sDeviceConfigure = (DeviceConfigInfo) deviceConfigureBundle.get("device_param");
                        if (GlobalDefines.sDeviceConfigure != null) {
                            //获取返回结果后更新界面的显示
                            showAfterGetDeviceConfigureUI();
                        }
                        break;
                    case 2001:
                        Toast.makeText(mAttachActivity, getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT).show();
                        break;
                    // DeviceConfigureManagerThread posts 8193 itself when the logged-in device
                    // reports a version below 3.
                    case 8193: // V3版本获取参数时当前版本过低
                        Toast.makeText(mAttachActivity, getString(R.string.str_version_too_low), Toast.LENGTH_SHORT).show();
                        break;
                    case -257:
                    default:
                        Toast.makeText(mAttachActivity, getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            // Motion-sensitivity result from MotionSensitivityGetThread; success stores the param
            // on the activity and opens index 13, the same screen version 3 or higher devices open
            // directly.
            case HANDLE_GET:  //获取移动侦测灵敏度参数
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_GET msg arg1 = " + msg.arg1);
                switch (msg.arg1) {
                    case 256:
                        Bundle dataBundle = msg.getData();
                        if (dataBundle == null) {
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_bad_result), Toast.LENGTH_SHORT);
                            return;
                        }
                        DeviceXParam mDeviceXParam = (DeviceXParam) dataBundle.get("device_param");
                        if (mDeviceXParam != null) {
                            mActivity.mDeviceXParam = mDeviceXParam;
                            mActivity.showSettingFragment(13);
                        }
                        break;

                    // -276 here means the session stayed invalid after the worker's one re-login,
                    // and it is dropped without a toast.
                    case -276:
                        break;

                    case -275:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;

                    // -274 gets its own IP-info error toast; any other unlisted code falls back to
                    // the generic network error.
                    case -274:
                        mActivity.showToast(getResources().getString(R.string.str_error_ip_info), Toast.LENGTH_SHORT);
                        break;

                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;

            // Failed-login codes from the motion-sensitivity worker, mapped the same way as the
            // Defines login result above.
            case HANDLE_LOGIN:  //处理登录结果的
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

            default:
                break;
        }
    }


    /**
     * @Title: showAfterGetDeviceConfigureUI
     * @Description: 获取getDeviceConfigure接口成功后，更新UI的显示
     */
    public void showAfterGetDeviceConfigureUI() {
        // 设置网络的模式和WIFI名称
        if (GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
            // Mode 1001 shows the AP name and 1002 the Wi-Fi name; any other mode keeps the static
            // sWifiName from an earlier call, which is still written to the text view.
            if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1001) {
                sWifiName = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApName();
                LogUtil.i(TAG, "AP Name = " + GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApName());
            } else if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1002) {
                sWifiName = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
                LogUtil.i(TAG, "WIFI Name = " + GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName());
            }
            mTvDevChangeNet.setText(sWifiName);
        }

        GlobalDefines.sDeviceConfigure.getmRecordInfo();

        // 设置语音设置界面的语言显示

        if (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
            // The language text is set only when the alarm info has an alarm config; e.g.
            // nLanguage 2 gives the English label, 1 gives Mandarin, anything else keeps the
            // previous sLanguage.
            if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasAlarmConfig()) {
                if (GlobalDefines.sDeviceConfigure.getAlarmInfo().getnLanguage() == NV_SERVER_LANGUAGE_CN) {
                    sLanguage = mActivity.getString(R.string.str_mandarin);
                } else if (GlobalDefines.sDeviceConfigure.getAlarmInfo().getnLanguage() == NV_SERVER_LANGUAGE_EN) {
                    sLanguage = mActivity.getString(R.string.str_english);
                }
            }

            //是否有433模块（有没有433配置） 并且IOMode取不同值展示内容不一样
            if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasExIOConfig() && GlobalDefines.sDeviceConfigure.getAlarmInfo().getnIOMode() == 315) {
                // Same 433 rule as the old-device path in handleMessage: extra IO config present
                // and IO mode 315.
                mRlAlarmSetting.setVisibility(View.VISIBLE);
                mViewLine7.setVisibility(View.VISIBLE);
            } else {
                mRlAlarmSetting.setVisibility(View.GONE);
                mViewLine7.setVisibility(View.GONE);
            }
            // Set whenever alarm info exists, even without an alarm config, so the view can show
            // an sLanguage left from a previous device.
            mTvDevLanguage.setText(sLanguage);
        }

        // 设置移动侦测灵敏度界面的默认值

        if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            // The sensitivity row is driven by the config's nLightSensitivity; values 1, 2 and 3
            // show the row with a low, normal or high label, anything else hides the row and its
            // divider.
            int nSensitivity = GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity();

            if (nSensitivity == 1 || nSensitivity == 2
                    || nSensitivity == 3) {
                mViewLine11.setVisibility(View.VISIBLE);
                mRlMotionSensitivitySetting.setVisibility(View.VISIBLE);
                switch (nSensitivity) {
                    case 1:
                        mTvMotionSensitivitySetting.setText(R.string.str_sensitivity_low);
                        break;
                    case 2:
                        mTvMotionSensitivitySetting.setText(R.string.str_sensitivity_normal);
                        break;
                    case 3:
                        mTvMotionSensitivitySetting.setText(R.string.str_sensitivity_high);
                        break;
                    default:
                        mTvMotionSensitivitySetting.setText("");
                        break;

                }
            } else {
                mViewLine11.setVisibility(View.GONE);
                mRlMotionSensitivitySetting.setVisibility(View.GONE);
            }
        }

    }

    /**
     * @Title: startGetAlarmAndPromptConfigThread
     * @Description: 开启获取报警信息的线程
     */
    public void startGetAlarmAndPromptConfigThread() {
        // With no device info nothing starts and the counter is not bumped, so a loading dialog
        // opened by the caller gets no result message.
        if (mActivity.mDeviceInfo == null) {
            return;
        }
        // 线程ID加1，将其标志为running状态
        mGetAlarmAndPromptConfigThreadID++;
        // The thread keeps the ID it was built with; e.g. start with the counter at 4 gives ID 5,
        // and a later cancel or restart makes the counter 6, so this thread's result is dropped.
        mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
        mAlarmAndPromptConfigThread.start();
    }

    /**
     * @Title: stopGetAlarmAndPromptConfigThread
     * @Description: 停止获取报警信息的线程
     */
    public void stopGetAlarmAndPromptConfigThread() {
        // The bump alone drops the result; interrupt also lets the worker's interrupted() checks
        // return early.
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    /**
     * @Title: startGetNetWorkConfigThread
     * @Description: 开启获取网络信息的线程
     */
    public void startGetNetWorkConfigThread() {

        // Same guard and ID scheme as the alarm fetch; cancelling is done by the click handler
        // bumping the counter.
        if (mActivity.mDeviceInfo == null) {
            return;
        }
        // 每点击一次就将线程ID+1
        mGetNetWorkConfigThreadID++;
        // The network worker reads the device info from the activity at run time instead of taking
        // it as an argument.
        mNetWorkConfigThread = new NetWorkConfigThread(mGetNetWorkConfigThreadID);
        mNetWorkConfigThread.start();
    }

    /**
     * @Title: startGetRecordConfigThread
     * @Description: 开启获取录像设置信息的线程
     */
    public void startGetRecordConfigThread() {
        if (mActivity.mDeviceInfo == null) {
            return;
        }

        // Bumped before the thread is built so the new thread's ID is the current counter value.
        mGetRecordConfigThreadID++;// 标志为running状态

        mRecordConfigThread = new RecordConfigThread(mActivity.mDeviceInfo, mGetRecordConfigThreadID);
        mRecordConfigThread.start();

    }

    /**
     * @Title: stopGetRecordConfigThread
     * @Description: 停止获取录像设置信息的线程
     */
    public void stopGetRecordConfigThread() {
        // Unlike the other stop methods, the counter is bumped only when a thread was ever
        // created; before the first start there is nothing to cancel.
        if (mRecordConfigThread != null) {
            mGetRecordConfigThreadID++;
            mRecordConfigThread.interrupt();
        }
    }

    /**
     * @Title: startGetIPConfigInfoThread
     * @Description: 开启获取IP信息的线程
     */
    public void startGetIPConfigInfoThread() {

        if (mActivity.mDeviceInfo == null) {
            return;
        }
        // Same start pattern: bump, then hand the new value to the thread, which re-reads the
        // field before and after fetching.
        mGetIPConfigInfoThreadID++;
        mGetIPConfigInfoThread = new GetIPConfigInfoThread(mGetIPConfigInfoThreadID);
        mGetIPConfigInfoThread.start();
    }

    /**
     * @Title: stopGetIPConfigInfoThread
     * @Description: 停止获取IP信息的线程
     */
    public void stopGetIPConfigInfoThread() {
        // Bumped before the interrupt so a worker waking from the interrupt already sees a stale
        // ID.
        mGetIPConfigInfoThreadID++;
        if (mGetIPConfigInfoThread != null) {
            mGetIPConfigInfoThread.interrupt();
        }
    }

    /**
     * 开启获取移动侦测灵敏度参数的线程
     */
    private void startGetMotionSensitivityParams() {
        // Bumps the ID first, then shows the dialog, then starts the thread, so cancelling at any
        // point after the thread starts makes it see a newer ID.
        LogUtil.d(TAG, "startSaveParams");
        mGetThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetMotionSensitivityParams();
            }
        });
        new MotionSensitivityGetThread(mGetThreadID, this, mActivity.mDeviceInfo).start();
    }

    /**
     * 停止获取移动侦测灵敏度参数
     */
    private void stopGetMotionSensitivityParams() {
        // Also dismisses the dialog itself, unlike the other stop methods, which leave that to the
        // dialog's cancel path.
        mGetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    /**
     * Static with a weak reference so the running thread does not hold the fragment; it reaches
     * the fragment's ID counter and handler through that reference.
     */
    private static class MotionSensitivityGetThread extends Thread {
        private int mThreadID;
        /**
         * At most two fetches: the first, and one more after re-login when the first returns -276.
         */
        private int runCount = 2;
        private WeakReference<SettingMainFragment> mWeakReference;
        private DeviceInfo mDeviceInfo;

        public MotionSensitivityGetThread(int threadID, SettingMainFragment settingMainFragment, DeviceInfo deviceInfo) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<SettingMainFragment>(settingMainFragment);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            // Read once at the start; if the fragment has already been collected the thread exits
            // without logging in.
            SettingMainFragment mSettingMainFragment = mWeakReference.get();
            if (mSettingMainFragment == null) {
                return;
            }

            // Blocks until the login completes; the ID and interrupt checks follow so that a
            // cancel during login stops the thread before it posts.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mSettingMainFragment.mAttachActivity, mDeviceInfo);
            if ((mThreadID != mSettingMainFragment.mGetThreadID) || interrupted()) {
                return;
            }
            // A null handle posts nothing; a handle with any code other than 256 posts
            // HANDLE_LOGIN with that code.
            if (loginHandle == null || loginHandle.getnResult() != 256) {

                if (loginHandle != null) {
                    if ((mThreadID != mSettingMainFragment.mGetThreadID) || interrupted()) {
                        return;
                    }

                    Message msg = mSettingMainFragment.mBaseFragmentHandler.obtainMessage();
                    msg.what = HANDLE_LOGIN;
                    msg.arg1 = loginHandle.getnResult();

                    mSettingMainFragment.mBaseFragmentHandler.sendMessage(msg);
                }
                return;
            }
            DeviceXParam mDeviceXParam = null;

            // 会话失效时重新登录后再获取
            for (int i = 0; i < runCount; i++) {
                // Worked case: first fetch returns -276, the thread logs in again and loops; the
                // second fetch returns 256 and the loop breaks, so 256 is posted. Two -276 results
                // in a row end the loop and post -276.
                mDeviceXParam = DeviceParamSetting.getDeviceParam(mDeviceInfo, loginHandle);

                // If the re-login throws IOException the old handle is kept and the retry runs
                // with it.
                if (mDeviceXParam.getnResult() == -276) {
                    try {
                        loginHandle = Functions.SettingLogin(mDeviceInfo, mSettingMainFragment.getActivity());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    continue;
                }
                break;
            }

            // Checked again after the fetch, which may have blocked long enough for the user to
            // cancel.
            if ((mThreadID != mSettingMainFragment.mGetThreadID)
                    || interrupted()) {
                return;
            }

            Message msg = mSettingMainFragment.mBaseFragmentHandler.obtainMessage();
            msg.what = HANDLE_GET;
            // The whole param object is posted under "device_param" even on failure; handleMessage
            // reads it only for 256.
            msg.arg1 = mDeviceXParam.getnResult();

            Bundle bundle = new Bundle();
            bundle.putParcelable("device_param", mDeviceXParam);
            msg.setData(bundle);

            mSettingMainFragment.mBaseFragmentHandler.sendMessage(msg);
        }
    }
    /**
     * Inner class, so it reads the fragment's IP ID counter and handler directly.
     */
    private class GetIPConfigInfoThread extends Thread {
        private int mThreadID = 0;
        private int runCount = 2;

        public GetIPConfigInfoThread(int threadID) {
            mThreadID = threadID;

        }

        @Override
        public void run() {

            // Login runs before the ID check, so a thread cancelled during login still completes
            // the login but then posts nothing.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            IPConfigInfo mIpConfigInfo = null;

            // Fetching happens only while this thread is current; if it is stale the result stays
            // null and the later check returns.
            if (mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                // Login failure posts the Defines login-result code so handleMessage shows the
                // login toast instead of an IP result.
                if (loginHandle == null || loginHandle.getnResult() != 256) {

                    if (loginHandle != null) {
                        if ((mThreadID != mGetIPConfigInfoThreadID) || interrupted()) {
                            return;
                        }
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = loginHandle.getnResult();

                        mBaseFragmentHandler.sendMessage(msg);
                    }

                    return;
                }

                // 会话失效时重新登录后再获取
                for (int i = 0; i < runCount; i++) {
                    LogUtil.i(TAG, "enter run login runCount");
                    // Retries once after re-login on -276, like the other workers; a null result
                    // ends the loop at once.
                    mIpConfigInfo = DeviceNetworkSettingEX.getIPConfig(mActivity.mDeviceInfo, loginHandle);

                    if (mIpConfigInfo != null
                            && mIpConfigInfo.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
                }
            }

            // Final staleness check guards both the success and the null-result messages below.
            if (mThreadID != mGetIPConfigInfoThreadID || interrupted()) {
                return;
            }
            // Any non-null result is posted with its code, and the 8215 case decides what to
            // show. A null result posts arg1 0, which reaches the 8215 case's default branch
            // and shows nothing.
            if (mIpConfigInfo != null) {
                int nRet = mIpConfigInfo.getnResult();

                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = Defines.HANDLE_MSG_CODE_GET_IP_RESULT;
                msg.arg1 = nRet;

                Bundle bundle = new Bundle();
                // Stored under "ipConfigInfo", the key the IP branch of handleMessage reads.
                bundle.putParcelable("ipConfigInfo", mIpConfigInfo);
                msg.setData(bundle);
                mBaseFragmentHandler.sendMessage(msg);
            } else {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = Defines.HANDLE_MSG_CODE_GET_IP_RESULT;
                // A message is still posted for a null result so that handleMessage dismisses the
                // loading dialog.
                msg.arg1 = 0;
                mBaseFragmentHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Inner worker for the network row; its nOPType is always OP_TYPE_GET, set by the only
     * constructor, so run always takes the fetch path.
     */
    private class NetWorkConfigThread extends Thread {
        /**
         * 0x0a is 10, the same get-operation value the other workers use.
         */
        final int OP_TYPE_GET = 0x0a;
        final int NV_WIFI_MODE_AP = 1001;
        private int nOPType = OP_TYPE_GET;
        private int runCount = 2;
        private int mGetThreadID = 0;

        public NetWorkConfigThread(int threadID) {
            nOPType = OP_TYPE_GET;
            mGetThreadID = threadID;
        }

        @Override
        public void run() {

            // Logs in with the activity's current device info before checking whether this thread
            // was cancelled.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);

            if (nOPType == OP_TYPE_GET) {
                if (mGetThreadID != mGetNetWorkConfigThreadID || interrupted()) {
                    return;
                }

                NetworkConfigInfo mNetworkInfo;
                if (loginHandle == null || loginHandle.getnResult() != 256) {

                    // Login failure posts the login-result code only if the thread is still
                    // current; a null handle posts nothing.
                    if (loginHandle != null && mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = loginHandle.getnResult();

                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }

                // 会话失效时重新登录后再获取
                mNetworkInfo = null;

                for (int i = 0; i < runCount; i++) {
                    LogUtil.i(TAG, "loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS ");

                    // Retried once after re-login on -276; a null result stops the loop.
                    mNetworkInfo = DeviceNetworkSettingEX.getNetword(mActivity.mDeviceInfo, loginHandle);

                    if (mNetworkInfo != null
                            && mNetworkInfo.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    break;
                }

                // Nothing is posted when the fetch returns null; a non-null result is posted with
                // its own code, success or failure.
                if (mNetworkInfo != null) {
                    if ((mGetThreadID != mGetNetWorkConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_GET_NETWORK_RESULT;
                    msg.arg1 = mNetworkInfo.getnResult();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", mNetworkInfo);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Inner worker for the record row; only the get path exists in run, and the constructor always
     * sets OP_TYPE_GET.
     */
    private class RecordConfigThread extends Thread {
        private int mGetThreadID = 0;
        private int mSetThreadID = 0;

        // 判断工作线程的操作类型：10表示获取录像配置信息，11表示设置录像配置信息
        static final int OP_TYPE_GET = 0x0a;
        static final int OP_TYPE_SET = 0x0b;

        DeviceInfo info = null;
        private boolean m_bAutoRecord = false; // 报警录像
        private boolean m_bAlarmRecord = false; // 外部设备IO报警录像

        private int m_nFullRecordOP = 0x514;// 电影录像标志位
        private int m_nFrameSize = 0; // 电影录像视频大小

        private int m_isAudioEnable = 0;// 音频开关
        private int nOPType = OP_TYPE_GET;// 默认是获取操作

        // 重试次数
        private int runCount = 2;

        /**
         * The device info passed here is used for the fetch and re-login, while run logs in first
         * with the activity's device info.
         */
        public RecordConfigThread(DeviceInfo mDeviceInfo, int threadGetID) {
            nOPType = OP_TYPE_GET;
            info = mDeviceInfo;
            mGetThreadID = threadGetID;
        }

        @Override
        public void run() {

            // Login happens before the ID check, so a cancelled thread still logs in but stops
            // before fetching.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);

            if (nOPType == OP_TYPE_GET) {
                if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
                    return;
                }

                // Same login rule as the other workers: code 256 proceeds, any other code is
                // posted as a login result, a null handle is silent.
                if (loginHandle == null || loginHandle.getnResult() != 256) {

                    if (loginHandle != null && mGetThreadID == mGetRecordConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = loginHandle.getnResult();

                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }

                RecordConfigInfo mRecordInfo = null;
                // 会话失效时重新登录后再获取
                for (int i = 0; i < runCount; i++) {
                    // Retried once after a re-login on -276; a null result or any other code
                    // leaves the loop.
                    mRecordInfo = DeviceRecordSetting.getRecordConfig(info, loginHandle);

                    if (mRecordInfo != null
                            && mRecordInfo.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
                }

                // Posts only a non-null result from a thread that is still current and not
                // interrupted.
                if (mRecordInfo != null && mGetThreadID == mGetRecordConfigThreadID && !interrupted()) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_GET_RECORD_RESULT;
                    msg.arg1 = mRecordInfo.getnResult();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", mRecordInfo);
                    msg.setData(bundle);

                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Inner worker shared by the alarm, language and 433 rows; the fetched info covers all three,
     * and handleMessage picks the screen.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        static final int OP_TYPE_GET = 0x0a;
        static final int OP_TYPE_SET = 0x0b;

        private boolean hasAlarmConfig = false;
        private boolean bMainAlarmSwitch = false;

        private boolean hasVoicePromptsConfig = false;
        private boolean bVoicePromptsMainSwitch = false;
        private boolean bAlarmVoiceSwitch = false;
        private int nLanguage = 0x03e8;

        private boolean hasExIOConfig = false;
        private int nIOMode = 0x00;

        private DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;
        private int runCount = 2;
        private int mThreadID;

        private int alarmSwitch1;
        private int alarmSwitch2;
        private int alarmSwitch3;
        private ArrayList<Integer> alarmArea;
        private int ntimequantum;
        private ArrayList<HashMap<String, Integer>> timeInfoList;

        /**
         * Get constructor, used by startGetAlarmAndPromptConfigThread with the current alarm ID.
         */
        public AlarmAndPromptConfigThread(DeviceInfo mDeviceInfo, int threadID) {
            nOPType = OP_TYPE_GET;
            mThreadID = threadID;
            info = mDeviceInfo;
        }

        /**
         * Stores the values to write, the device info and thread ID, and marks the thread
         * OP_TYPE_SET.
         */
        public AlarmAndPromptConfigThread(
                boolean hasAlarmConfig,
                boolean bMainAlarmSwitch, //主报警开关
                boolean hasVoicePromptConfig,
                boolean bAlarmVoiceSwitch, //报警语音开关
                boolean bVoicePromptSwitch,//语音提示开关
                int nLanguage,
                boolean hasExIOConfig,
                int nIOMode,
                int nNOTCConfigID,
                int ntimequantum,
                int alarmSwitch1,
                int alarmSwitch2,
                int alarmSwitch3,
                ArrayList<HashMap<String, Integer>> timeInfoList,//时间段
                ArrayList<Integer> alarmArea,
                DeviceInfo deviceInfo,
                int threadID) {
            nOPType = OP_TYPE_SET;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;

            this.hasVoicePromptsConfig = hasVoicePromptConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptSwitch;

            this.nLanguage = nLanguage;

            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;


            this.alarmSwitch1 = alarmSwitch1;
            this.alarmSwitch2 = alarmSwitch2;
            this.alarmSwitch3 = alarmSwitch3;

            this.info = deviceInfo;
            this.alarmArea = alarmArea;

            this.ntimequantum = ntimequantum;

            this.timeInfoList = timeInfoList;
            mThreadID = threadID;
        }

        @Override
        public void run() {

            // Logs in with the activity's device info, then acts only when nOPType is OP_TYPE_GET.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);

            // The fetch steps follow the same order as the other workers: staleness check, login
            // check, fetch with one retry, staleness check, post.
            if (nOPType == OP_TYPE_GET) {
                if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }

                if (loginHandle == null || loginHandle.getnResult() != 256) {

                    if (loginHandle != null && mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = loginHandle.getnResult();

                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }

                // 会话失效时重新登录后再获取
                AlarmConfigInfo mAlarmAndPromptInfo = null;

                for (int i = 0; i < runCount; i++) {
                    // A -276 result triggers one re-login and a second fetch; the loop ends after
                    // two tries either way.
                    mAlarmAndPromptInfo = DeviceAlarmAndPromptSettingEX.getAlarmAndPropmt(info, loginHandle);

                    if (mAlarmAndPromptInfo != null
                            && mAlarmAndPromptInfo.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
                }

                // Posts only if the result is non-null and the thread is still the current alarm
                // fetch.
                if (mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted() && mAlarmAndPromptInfo != null) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT;
                    msg.arg1 = mAlarmAndPromptInfo.getnResult();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", mAlarmAndPromptInfo);
                    msg.setData(bundle);

                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Fetches the combined config of a version 3 or higher device in one call; handleMessage
     * stores it in GlobalDefines and redraws the menu from it.
     */
    private class DeviceConfigureManagerThread extends Thread {
        static final int OP_TYPE_GET = 0x0a;
        private DeviceInfo info = null;
        private int runCount = 2;// 重复次数

        private int mThreadID;

        public DeviceConfigureManagerThread(DeviceInfo mDeviceInfo, int threadID) {
            mThreadID = threadID;
            info = mDeviceInfo;
        }

        @Override
        public void run() {
            // The login handle's version decides the path: 3 or higher fetches the config, lower
            // versions post the 8193 code.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (loginHandle != null) {
                LogUtil.i(TAG, "loginHandle.getResult and loginHandle.getVersion = " + loginHandle.getnResult() + " " + loginHandle.getVersion());
            }

            // Version check comes before the result check, so a failed login that still reports
            // version 3 or higher reaches the login-result message below.
            if (loginHandle != null && loginHandle.getVersion() >= 3) {
                LogUtil.i(TAG, "enter configure run");
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                    return;
                }
                if (loginHandle == null || loginHandle.getnResult() != 256) {

                    if (loginHandle != null && mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = Defines.HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET;
                        msg.arg1 = loginHandle.getnResult();

                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }

                DeviceConfigInfo mDeviceConfigure = null;

                // At most two fetches; the re-login for a -276 result uses the attached activity
                // as context.
                for (int i = 0; i < runCount; i++) {
                    mDeviceConfigure = DeviceConfigureManager.getDeviceConfigure(info, loginHandle);

                    if (mDeviceConfigure != null
                            && mDeviceConfigure.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(info, mAttachActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
                }

                if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && mDeviceConfigure != null) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = Defines.HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT;
                    msg.arg1 = mDeviceConfigure.getnResult();

                    Bundle bundle = new Bundle();
                    // Put as Serializable, not Parcelable as in the other workers; handleMessage
                    // reads it back with Bundle.get and a cast.
                    bundle.putSerializable("device_param", mDeviceConfigure);
                    msg.setData(bundle);

                    mBaseFragmentHandler.sendMessage(msg);
                }
            } else {
                // A null handle or stale thread posts nothing; only a successful login to an older
                // device gets the version message.
                if ((mThreadID != mGetDeviceConfigureManagerThreadID) || interrupted() || loginHandle == null) {
                    return;
                }

                Message msg = mBaseFragmentHandler.obtainMessage(); // 发送消息给Handler，即通知Handler设备版本过低
                msg.what = Defines.HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT;
                // 8193 is the value handleMessage maps to the version-too-low toast.
                msg.arg1 = 8193;
                mBaseFragmentHandler.sendMessage(msg);


            }

        }
    }
}
