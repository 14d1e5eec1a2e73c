/*
 * Drives a device-information settings screen: a menu whose rows either switch the hosting
 * DeviceSettingActivity to another settings fragment or first load a configuration from the device
 * on a worker thread. It also offers dialogs for picking a time, date, time zone and time format.
 * Three config threads log in through GlobalDefines.loginForSetting, query through the SDK setting
 * classes, retry once after a -276 result by logging in again, and post the outcome as a Message
 * to mBaseFragmentHandler, which handleMessage reads. Each background job pairs with an int
 * generation field: starting or cancelling bumps it, and a thread holding an older value drops its
 * result. Record and date-time results are stored on the activity before the next fragment is
 * shown.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceCloudActivity;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.adapters.TimeFormatListAdapter;
import com.ralnoto.v380pro.adapters.TimeZoneListAdapter;
import com.ralnoto.v380pro.entities.TimeZoneInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.TimePickerDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling goes through ButterKnife bindings to one handler, and item clicks from both
 * selection lists come back through the AdapterView.OnItemClickListener implemented here.
 */
public class DeviceMainInfomationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.btn_save_dev_time)
    Button mBtnSaveDevTime;
    @BindView(R.id.txt_common_set)
    TextView mTxtCommonSet;
    @BindView(R.id.rl_device_time)
    RelativeLayout mRlDeviceTime;
    @BindView(R.id.rl_device_info)
    RelativeLayout mRlDeviceInfo;
    @BindView(R.id.rl_change_device_pwd)
    RelativeLayout mRlChangeDevicePwd;
    @BindView(R.id.rl_cloud_storage)
    RelativeLayout mRlCloudStorage;
    @BindView(R.id.rl_check_hardware_version)
    RelativeLayout mRlCheckHardwareVersion;
    @BindView(R.id.rl_check_sdcard_mermory)
    RelativeLayout mRlCheckDiskMermory;
    @BindView(R.id.txt_device_infomation)
    TextView mTvDevInfo;
    @BindView(R.id.rl_set_time)
    RelativeLayout mRlSetTime;
    @BindView(R.id.txt_set_time)
    TextView mTxtSetTime;
    @BindView(R.id.rl_set_date)
    RelativeLayout mRlSetDate;
    @BindView(R.id.txt_set_date)
    TextView mTxtSetDate;
    @BindView(R.id.rl_set_time_zone)
    RelativeLayout mRlSetTimeZone;
    @BindView(R.id.rl_time_format)
    RelativeLayout mRlTimeFormat;
    @BindView(R.id.txt_set_time_zone)
    TextView mTxtSetTimeZone;
    @BindView(R.id.txt_set_time_format)
    TextView mTxtSetTimeFormat;
    @BindView(R.id.cl_dev_nickname)
    ConstraintLayout mClDevNickname;
    @BindView(R.id.cl_device_information_menu)
    ConstraintLayout mClDevInfoMenu;
    @BindView(R.id.txt_device_nickname)
    TextView mTvDevNickname;
    /**
     * Set in onAttach. The click handlers and all worker threads read mDeviceInfo and mLoginHandle
     * from it, and loaded results are written into its mRecordInfo and mDateTimeInfo fields.
     */
    DeviceSettingActivity mActivity;
    TimeZoneListAdapter mRegionAdapter;
    TimeFormatListAdapter mTimeFormatListAdapter;
    private Dialog mWaitingDlg;
    /**
     * Holds whichever list dialog was opened last, time zone or time format. onItemClick dismisses
     * this instance, so it must be assigned before its list can report a click.
     */
    private Dialog mDialog;
    /**
     * Shared by the time picker and the date picker. Each open replaces it, and the confirm and
     * cancel listeners read the field when clicked, so they dismiss the current instance.
     */
    private Dialog mTimePickDialog;
    /**
     * 0 while the time-zone list is open and 1 while the time-format list is open. onItemClick
     * branches on it because this fragment is the item listener of both lists.
     */
    private int mDialogType;
    private TimePicker mTimePicker;
    private DatePicker mDatePicker;
    /**
     * Row passed to the time-zone adapter as the current choice. It is copied from mTimeZoneIndex
     * on every open, so the list starts on the last picked zone.
     */
    private int mRegionIndex = 0;
    private int mItemIndex = 0;    //时间格式ListView的index
    /**
     * Generation counters. A start method bumps one and hands the new value to its thread, and a
     * stop method bumps it again. The thread compares its copy with the field before and after the
     * device call, so a result from a superseded or cancelled run is dropped at those checks.
     */
    private int mGetDateTimeConfigThreadID = 0;
    private int mSetDateTimeConfigThreadID = 0;
    private int mGetUserConfigThreadID = 0;

    /**
     * Text that showAfterGetDateTimeConfigUI writes into the time field; it starts as the epoch
     * string.
     */
    private String mStrTime = "1970-01-01 00:00:00";
    private ListView mListView;
    private List<String> mTimeFormatList;
    /**
     * Passed as the time-zone flag to DeviceDateTimeSetting.setDateTimeConfig when the set variant
     * of DateTimeConfigThread runs.
     */
    private boolean mIsTimeZoneEnable = false;
    /**
     * Index into mListTimeZone, from 0 for W12 through 24 for E12. The set thread turns it into an
     * hour offset as index - 12, so the default 20 gives +8.
     */
    private int mTimeZoneIndex = 20;    //设备获取的时区偏移量
    /**
     * Null until initTimeZoneData runs from initViews. Its positions are the values stored in
     * mTimeZoneIndex and mRegionIndex.
     */
    private ArrayList<TimeZoneInfo> mListTimeZone = null;
    private DateTimeConfigThread mDateTimeConfigThread;
    private final String TAG = "DeviceInfomationFragment";
    private int mGetRecordConfigThreadID = 0;
    private RecordConfigThread mRecordConfigThread;
    private UserConfigThread mUserConfigThread;
    /**
     * Generation ids for the bind check and the version judgment. Each is bumped on start and on
     * cancel, and its thread compares once, before doing any work.
     */
    private int mCheckBindThreadID;
    private int mVersionThreadID;

    public static DeviceMainInfomationFragment newInstance() {

        DeviceMainInfomationFragment fragment = new DeviceMainInfomationFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than DeviceSettingActivity, which every other method here relies on.
        mActivity = (DeviceSettingActivity) context;
    }

    @Nullable
    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_device_main_information, container, false);
        return view;
    }

    @Override
    public void initViews(View view) {
        // The zone list has to exist before the time-zone dialog or showAfterGetDateTimeConfigUI
        // indexes into it, so it is built here, before the title is set.
        initTimeZoneData();
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_device_infomation));
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.rl_device_time, R.id.rl_device_info, R.id.rl_change_device_pwd, R.id.rl_cloud_storage, R.id.rl_check_hardware_version, R.id.rl_check_sdcard_mermory, R.id.rl_set_time, R.id.rl_set_date, R.id.rl_set_time_zone, R.id.rl_time_format, R.id.btn_save_dev_time})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // The nickname panel and the menu share this screen. Back first swaps the panel
                // out for the menu, and only when the menu is already showing does it leave for
                // another settings fragment.
                if (mClDevNickname.getVisibility() == View.VISIBLE) {
                    mClDevInfoMenu.setVisibility(View.VISIBLE);
                    mClDevNickname.setVisibility(View.GONE);
                } else {
                    if (mActivity != null) {
                        // The activity flag makes back return to setting fragment 0 once. It is
                        // cleared right after, so later backs go to fragment 9.
                        if (mActivity.isBackToDevInfoFragment) {
                            mActivity.showSettingFragment(0);
                            mActivity.isBackToDevInfoFragment = false;
                        } else {
                            mActivity.showSettingFragment(9);
                        }
                    }
                }
                break;

            case R.id.rl_device_time:
                // Devices whose login handle reports version 3 or newer open fragment 12 directly.
                // Older ones first fetch the date-time config, and handleMessage opens fragment 12
                // when message 112 arrives with result 256.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(12);
                } else {
                    // The loading dialog stays up until handleMessage dismisses it. Cancelling it
                    // calls the stop method, which bumps the generation so the worker's later
                    // result is discarded; the password and storage rows below use the same
                    // pattern.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetDateTimeConfigThread();
                        }
                    });
                    startGetDateTimeConfigThread();
                }

                break;

            case R.id.rl_device_info:
                if (mActivity != null) {
                    mActivity.showSettingFragment(10);
                }
                break;

            case R.id.rl_change_device_pwd:
                // Same version split as the time row. Older devices load the account config first,
                // and handleMessage opens fragment 5 on message 144 with result 256.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(5);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetUserConfigThread();
                        }
                    });
                    startGetUserConfigThread();
                }
                break;

            case R.id.rl_cloud_storage:

                // Three gates in order: the network must be usable, the app mode must be 1
                // (otherwise the not-logged-in toast shows), and then the product id decides the
                // path. A product id of 0 first checks binding with the billing server; any other
                // id opens DeviceCloudActivity directly.
                if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
                    if (GlobalDefines.sAPPMode == 1) {
                        LogUtil.i("rl_cloud", "mActivity.mDeviceInfo.getProductID():" + mActivity.mDeviceInfo.getProductID() + "onLinsStat:" + mActivity.mDeviceInfo.getnOnLineStat());
                        if (mActivity.mDeviceInfo.getProductID() == 0) {
                            startCheckBind(mActivity.mDeviceInfo);
                        } else {
                            DeviceCloudActivity.actionStart(mActivity, mActivity.mDeviceInfo);
                        }
                    } else {
                        mActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;

            case R.id.rl_check_sdcard_mermory:
                // Older devices load the record config first, and handleMessage stores it on the
                // activity and opens fragment 7 on message 80 with result 256.
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.showSettingFragment(7);
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetRecordConfigThread();
                        }
                    });
                    startGetRecordConfigThread();
                }
                break;

            case R.id.rl_check_hardware_version:
                if (mActivity != null) {
                    mActivity.showSettingFragment(8);
                }
                break;

            case R.id.rl_set_time:
                initAndShowTimePickDialog();
                break;

            case R.id.rl_set_date:
                initAndShowDatePickDialog();
                break;

            case R.id.rl_set_time_zone:
                // mDialogType and mDialog are set before the adapter and listener are attached, so
                // the shared onItemClick dismisses this dialog and updates the time-zone text
                // rather than the format text.
                mDialogType = 0;
                mDialog = DialogUtil.DeviceSettingDlg(mAttachActivity, R.layout.dialog_set_time_zone_layout);
                // Reset from the last picked zone on every open. Closing the dialog without a pick
                // leaves mTimeZoneIndex unchanged.
                mRegionIndex = mTimeZoneIndex;
                mRegionAdapter = new TimeZoneListAdapter(mAttachActivity, R.layout.listview_select_time_zone_item, mListTimeZone, mRegionIndex);
                mListView = (ListView) mDialog.findViewById(R.id.lv_time_zone_list);
                mListView.setAdapter(mRegionAdapter);
                mListView.setOnItemClickListener(this);
                mDialog.show();
                break;

            case R.id.rl_time_format:
                mDialogType = 1;
                mDialog = DialogUtil.DeviceSettingDlg(mAttachActivity, R.layout.dialog_set_time_format_layout);
                // The list is rebuilt on every open with three rows holding the same sample text.
                // Only the chosen row index persists, in mItemIndex, which the adapter receives as
                // the current selection.
                mTimeFormatList = new ArrayList<String>();
                for (int i = 0; i < 3; i++) {
                    mTimeFormatList.add(i, "2018-01-30 18:00:00");
                }
                mTimeFormatListAdapter = new TimeFormatListAdapter(mAttachActivity, R.layout.listview_select_time_format_item, mTimeFormatList, mItemIndex);
                mListView = (ListView) mDialog.findViewById(R.id.lv_time_format_list);
                mListView.setAdapter(mTimeFormatListAdapter);
                mListView.setOnItemClickListener(this);
                mDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dismisses the list dialog before reading the position, using mDialog from the most
        // recent open.
        mDialog.dismiss();
        if (mDialogType == 0) {
            // For zones both indexes are updated, so the next open highlights this row and a later
            // set thread computes its offset from it. Position 0 picks W12, which gives offset
            // -12.
            mRegionIndex = position;
            mTimeZoneIndex = mRegionIndex;
            mTxtSetTimeZone.setText(mListTimeZone.get(position).getArea());
        } else if (mDialogType == 1) {
            // The format text shown is the row's string, so every pick displays the same sample
            // text; only mItemIndex changes.
            mItemIndex = position;
            mTxtSetTimeFormat.setText(mTimeFormatList.get(mItemIndex));
        }
    }

    private void stopDeviceVersionJudgment() {
        // Bumping the id makes a DeviceVersionJudgmentThread that hasn't passed its id check yet
        // skip its work; the dialog is closed here because no result message will follow.
        mVersionThreadID++;
        mActivity.dismissLoadingDialog();
    }

    private void startDeviceVersionJudgment(DeviceInfo deviceInfo) {
        // The id is bumped before the thread is built, so the new thread carries the newest value
        // and any earlier one is outdated.
        mVersionThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopDeviceVersionJudgment();
            }
        });
        new DeviceVersionJudgmentThread(mVersionThreadID, this, deviceInfo).start();
    }

    private void startCheckBind(DeviceInfo deviceInfo) {
        // Reached from the cloud-storage row when the product id is 0. The CheckBindThread it
        // starts posts message 629, which may in turn start the version judgment.
        ++mCheckBindThreadID;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopCheckBind();
            }
        });
        new CheckBindThread(mCheckBindThreadID, DeviceMainInfomationFragment.this, deviceInfo).start();
    }

    private void stopCheckBind() {
        // Same cancel pattern as the version judgment: the bumped id fails the thread's single
        // check if it hasn't run yet.
        ++mCheckBindThreadID;
        mActivity.dismissLoadingDialog();
    }

    /**
     * 初始化时区列表数据
     */
    public void initTimeZoneData() {
        // Builds 25 entries in a fixed order, west 12 through east 12, with zero at index 12. The
        // position is what mTimeZoneIndex stores and what the offset is derived from by
        // subtracting 12, so entries must not be reordered or inserted. Each area label comes from
        // a Zone string, and the country text is the matching lblTimeZone string wrapped in
        // parentheses.
        mListTimeZone = new ArrayList<TimeZoneInfo>();
        TimeZoneInfo timeZoneInfo1 = new TimeZoneInfo();
        timeZoneInfo1.setArea(getString(R.string.ZoneW12));
        timeZoneInfo1.setCountry("(" + getString(R.string.lblTimeZoneW12) + ")");
        mListTimeZone.add(timeZoneInfo1);
        TimeZoneInfo timeZoneInfo2 = new TimeZoneInfo();
        timeZoneInfo2.setArea(getString(R.string.ZoneW11));
        timeZoneInfo2.setCountry("(" + getString(R.string.lblTimeZoneW11) + ")");
        mListTimeZone.add(timeZoneInfo2);
        TimeZoneInfo timeZoneInfo3 = new TimeZoneInfo();
        timeZoneInfo3.setArea(getString(R.string.ZoneW10));
        timeZoneInfo3.setCountry("(" + getString(R.string.lblTimeZoneW10) + ")");
        mListTimeZone.add(timeZoneInfo3);
        TimeZoneInfo timeZoneInfo4 = new TimeZoneInfo();
        timeZoneInfo4.setArea(getString(R.string.ZoneW9));
        timeZoneInfo4.setCountry("(" + getString(R.string.lblTimeZoneW9) + ")");
        mListTimeZone.add(timeZoneInfo4);
        TimeZoneInfo timeZoneInfo5 = new TimeZoneInfo();
        timeZoneInfo5.setArea(getString(R.string.ZoneW8));
        timeZoneInfo5.setCountry("(" + getString(R.string.lblTimeZoneW8) + ")");
        mListTimeZone.add(timeZoneInfo5);
        TimeZoneInfo timeZoneInfo6 = new TimeZoneInfo();
        timeZoneInfo6.setArea(getString(R.string.ZoneW7));
        timeZoneInfo6.setCountry("(" + getString(R.string.lblTimeZoneW7) + ")");
        mListTimeZone.add(timeZoneInfo6);
        TimeZoneInfo timeZoneInfo7 = new TimeZoneInfo();
        timeZoneInfo7.setArea(getString(R.string.ZoneW6));
        timeZoneInfo7.setCountry("(" + getString(R.string.lblTimeZoneW6) + ")");
        mListTimeZone.add(timeZoneInfo7);
        TimeZoneInfo timeZoneInfo8 = new TimeZoneInfo();
        timeZoneInfo8.setArea(getString(R.string.ZoneW5));
        timeZoneInfo8.setCountry("(" + getString(R.string.lblTimeZoneW5) + ")");
        mListTimeZone.add(timeZoneInfo8);
        TimeZoneInfo timeZoneInfo9 = new TimeZoneInfo();
        timeZoneInfo9.setArea(getString(R.string.ZoneW4));
        timeZoneInfo9.setCountry("(" + getString(R.string.lblTimeZoneW4) + ")");
        mListTimeZone.add(timeZoneInfo9);
        TimeZoneInfo timeZoneInfo10 = new TimeZoneInfo();
        timeZoneInfo10.setArea(getString(R.string.ZoneW3));
        timeZoneInfo10.setCountry("(" + getString(R.string.lblTimeZoneW3) + ")");
        mListTimeZone.add(timeZoneInfo10);
        TimeZoneInfo timeZoneInfo11 = new TimeZoneInfo();
        timeZoneInfo11.setArea(getString(R.string.ZoneW2));
        timeZoneInfo11.setCountry("(" + getString(R.string.lblTimeZoneW2) + ")");
        mListTimeZone.add(timeZoneInfo11);
        TimeZoneInfo timeZoneInfo12 = new TimeZoneInfo();
        timeZoneInfo12.setArea(getString(R.string.ZoneW1));
        timeZoneInfo12.setCountry("(" + getString(R.string.lblTimeZoneW1) + ")");
        mListTimeZone.add(timeZoneInfo12);
        // Index 12, the zero entry: 12 - 12 = 0 offset.
        TimeZoneInfo timeZoneInfo13 = new TimeZoneInfo();
        timeZoneInfo13.setArea(getString(R.string.ZoneZero));
        timeZoneInfo13.setCountry("(" + getString(R.string.lblTimeZoneZero) + ")");
        mListTimeZone.add(timeZoneInfo13);
        TimeZoneInfo timeZoneInfo14 = new TimeZoneInfo();
        timeZoneInfo14.setArea(getString(R.string.ZoneE1));
        timeZoneInfo14.setCountry("(" + getString(R.string.lblTimeZoneE1) + ")");
        mListTimeZone.add(timeZoneInfo14);
        TimeZoneInfo timeZoneInfo15 = new TimeZoneInfo();
        timeZoneInfo15.setArea(getString(R.string.ZoneE2));
        timeZoneInfo15.setCountry("(" + getString(R.string.lblTimeZoneE2) + ")");
        mListTimeZone.add(timeZoneInfo15);
        TimeZoneInfo timeZoneInfo16 = new TimeZoneInfo();
        timeZoneInfo16.setArea(getString(R.string.ZoneE3));
        timeZoneInfo16.setCountry("(" + getString(R.string.lblTimeZoneE3) + ")");
        mListTimeZone.add(timeZoneInfo16);
        TimeZoneInfo timeZoneInfo17 = new TimeZoneInfo();
        timeZoneInfo17.setArea(getString(R.string.ZoneE4));
        timeZoneInfo17.setCountry("(" + getString(R.string.lblTimeZoneE4) + ")");
        mListTimeZone.add(timeZoneInfo17);
        TimeZoneInfo timeZoneInfo18 = new TimeZoneInfo();
        timeZoneInfo18.setArea(getString(R.string.ZoneE5));
        timeZoneInfo18.setCountry("(" + getString(R.string.lblTimeZoneE5) + ")");
        mListTimeZone.add(timeZoneInfo18);
        TimeZoneInfo timeZoneInfo19 = new TimeZoneInfo();
        timeZoneInfo19.setArea(getString(R.string.ZoneE6));
        timeZoneInfo19.setCountry("(" + getString(R.string.lblTimeZoneE6) + ")");
        mListTimeZone.add(timeZoneInfo19);
        TimeZoneInfo timeZoneInfo20 = new TimeZoneInfo();
        timeZoneInfo20.setArea(getString(R.string.ZoneE7));
        timeZoneInfo20.setCountry("(" + getString(R.string.lblTimeZoneE7) + ")");
        mListTimeZone.add(timeZoneInfo20);
        // Index 20, the default value of mTimeZoneIndex, which gives offset 20 - 12 = 8.
        TimeZoneInfo timeZoneInfo21 = new TimeZoneInfo();
        timeZoneInfo21.setArea(getString(R.string.ZoneE8));
        timeZoneInfo21.setCountry("(" + getString(R.string.lblTimeZoneE8) + ")");
        mListTimeZone.add(timeZoneInfo21);
        TimeZoneInfo timeZoneInfo22 = new TimeZoneInfo();
        timeZoneInfo22.setArea(getString(R.string.ZoneE9));
        timeZoneInfo22.setCountry("(" + getString(R.string.lblTimeZoneE9) + ")");
        mListTimeZone.add(timeZoneInfo22);
        TimeZoneInfo timeZoneInfo23 = new TimeZoneInfo();
        timeZoneInfo23.setArea(getString(R.string.ZoneE10));
        timeZoneInfo23.setCountry("(" + getString(R.string.lblTimeZoneE10) + ")");
        mListTimeZone.add(timeZoneInfo23);
        TimeZoneInfo timeZoneInfo24 = new TimeZoneInfo();
        timeZoneInfo24.setArea(getString(R.string.ZoneE11));
        timeZoneInfo24.setCountry("(" + getString(R.string.lblTimeZoneE11) + ")");
        mListTimeZone.add(timeZoneInfo24);
        // Index 24, the last entry, which gives offset 12.
        TimeZoneInfo timeZoneInfo25 = new TimeZoneInfo();
        timeZoneInfo25.setArea(getString(R.string.ZoneE12));
        timeZoneInfo25.setCountry("(" + getString(R.string.lblTimeZoneE12) + ")");
        mListTimeZone.add(timeZoneInfo25);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs for every message posted to mBaseFragmentHandler, including those sent from the
        // worker threads.
        super.handleMessage(msg);
        // Dismissed before any branch, so every result, even an ignored one, ends the loading
        // dialog.
        mActivity.dismissLoadingDialog();
        // what identifies the source: 80 record config, 144 user config and 112 date time from the
        // config threads, 629 from the bind check, and 263 or 264 from a failed login. For the
        // config and login messages, arg1 carries the SDK result code.
        switch (msg.what) {
            case 80:
                switch (msg.arg1) {
                    // On 256 the record config is taken from the bundle, stored on the activity,
                    // and fragment 7 is opened. A null parcel skips the navigation without a
                    // toast.
                    case 256:
                        Bundle localBundle_rec = msg.getData();
                        if (localBundle_rec == null) {
                            // Returning here skips navigation and any toast, leaving only the
                            // dismissed dialog.
                            return;
                        }
                        RecordConfigInfo localRecord = (RecordConfigInfo) localBundle_rec.get("device_param");
                        if (localRecord != null) {
                            mActivity.mRecordInfo = localRecord;
                            mActivity.showSettingFragment(7);
                        }
                        break;
                    case -257:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    case -276:
                        // login expired: log in again in the background
                        if (mActivity.mDeviceInfo != null) {
                            // SettingLogin can throw IOException and is run on a new thread rather
                            // than on the handler's thread. Its returned handle isn't kept, and
                            // nothing re-runs the record query afterwards.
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
                        }
                        break;
                    default:
                        // Any code not listed, including positive values other than 256, is
                        // reported as a network error.
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 144:
                // Reached after the thread's retry loop. -276 here means the second query also
                // came back with that code, and it is ignored without a toast.
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_USER_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -276:
                        break;
                    case 256:
                        // 256 opens the password fragment without reading the account config from
                        // the bundle.
                        mActivity.showSettingFragment(5);
                        break;
                    case -257:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 112:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_DATETIME_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -276:
                        break;
                    case 256:
                        // The save button is enabled before the bundle is checked, so it stays
                        // enabled even when the bundle or parcel is missing.
                        mBtnSaveDevTime.setEnabled(true);

                        Bundle localBundle = msg.getData();
                        if (localBundle == null) {
                            return;
                        }
                        // Stored on the activity so fragment 12 can read the device's date-time
                        // settings.
                        DateTimeConfigInfo localDateTimeInfo = (DateTimeConfigInfo) localBundle.get("device_param");
                        if (localDateTimeInfo != null) {
                            mActivity.mDateTimeInfo = localDateTimeInfo;
                            mActivity.showSettingFragment(12);
                        }
                        break;
                    case -257:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 629:
                // The body is the raw server response from CheckBindThread. A null string skips
                // parsing and shows nothing.
                String msgdata = msg.getData().getString("msgdata");
                if (msgdata != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msgdata);
                        String result = jsonObject.getString("result");
                        String error_code = jsonObject.getString("error_code");

                        // Both fields arrive as JSON strings and are converted here. Result
                        // "10005" with error "25003" starts the version judgment with its own
                        // loading dialog. Result "0" with error "0" shows the bound-to-another
                        // toast. Any other result shows the connect-fail toast, while 10005 with
                        // another error, or 0 with a non-zero error, shows nothing.
                        int nResult = Integer.valueOf(result);
                        int error = Integer.valueOf(error_code);
                        if (nResult == 10005) {
                            if (error == 25003) {
                                startDeviceVersionJudgment(mActivity.mDeviceInfo);
                            }
                        } else if (nResult == 0) {
                            if (error == 0) {
                                mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            }
                        } else {
                            mActivity.showToast(getString(R.string.str_cloud_service_version_judgment_connect_fail), Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mActivity.showToast(getString(R.string.str_cloud_service_version_judgment_connect_fail), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // No thread in this class posts 77 itself; the handler is passed to
            // CloudServiceHelper.getDeviceToken_V60 by DeviceVersionJudgmentThread. arg1 selects
            // the case, and arg2 refines it.
            case 77:
                switch (msg.arg1) {
                    case 1001:
                        // Logs the international-pay flag and the account area to help explain
                        // which branch is taken next.
                        LogUtil.i("getToken", "CloudServiceHelper._nIsSupportInternationPay =  " + CloudServiceHelper._nIsSupportInternationPay + " 账号区域 = " + GlobalDefines.sArea);
                        // Only accounts whose area is "cn" go on to the cloud activity; every
                        // other area gets the version-judgment toast.
                        if (GlobalDefines.sArea.equals("cn")) {
                            DeviceCloudActivity.actionStart(mActivity, mActivity.mDeviceInfo);
                        } else {
                            mActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 2001:
                        // For 2001, arg2 1011 or 1012 shows the credential error; any other arg2
                        // counts as a network error.
                        if (msg.arg2 == 1011 || msg.arg2 == 1012) {
                            mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                        } else {
                            mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 2002:
                    case 2003:
                        mActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    default:
                        // Unlisted arg1 values fall back to arg2: -100 means the device isn't
                        // supported, 0 means another user is binding, and 1011 or 1012 mean bad
                        // credentials.
                        switch (msg.arg2) {
                            case -100:
                                mActivity.showToast(getString(R.string.str_cloud_service_device_no_support), Toast.LENGTH_SHORT);
                                break;
                            case 0:
                                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                                break;
                            case 1011:
                            case 1012:
                                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                                break;
                            default:
                                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                                break;
                        }
                        break;
                }
                break;
            // Posted by the config threads when the login handle's result isn't 256, with that
            // result in arg1. The negative codes and the 4097 to 4103 range share toasts: -261 and
            // 4102 both show the password error, and -260 and 4101 both show the missing-user
            // message.
            case 263:
            case 264:
                switch (msg.arg1) {
                    case -261:
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;

            default:
                break;
        }
    }

    public void startGetDateTimeConfigThread() {
        // Without device info nothing starts. The counter is bumped before the thread is built, so
        // the thread holds the newest value.
        if (mActivity.mDeviceInfo != null) {
            mGetDateTimeConfigThreadID++;
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mGetDateTimeConfigThreadID);
            mDateTimeConfigThread.start();
        }
    }

    public void stopGetDateTimeConfigThread() {
        // Bumping the id is what discards a pending result. interrupt() only sets the flag that
        // run() tests with interrupted() at its checkpoints.
        mGetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    public void showAfterGetDateTimeConfigUI() {
        mTxtSetTime.setText(mStrTime);
        // The bounds check stops an out-of-range index from throwing; in that case the zone text
        // is left as it was.
        if (mTimeZoneIndex >= 0 && mTimeZoneIndex < mListTimeZone.size()) {
            mTxtSetTimeZone.setText(mListTimeZone.get(mTimeZoneIndex).getArea());
        }
    }

    public void initAndShowDatePickDialog() {
        mTimePickDialog = new TimePickerDialog(mAttachActivity, R.layout.dialog_timesetting_datepicker_layout).showTimePickerDialog();
        mTimePickDialog.show();
        // The dialog is shown before findViewById so its content view exists when the picker and
        // buttons are looked up.
        mDatePicker = (DatePicker) mTimePickDialog.findViewById(R.id.date_picker);
        ((Button) mTimePickDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
            }
        });
        ((Button) mTimePickDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
                // DatePicker months are zero-based, so + 1 comes first, and then month and day are
                // each padded to two digits. For example, month index 2 and day 5 give "-03-05"
                // after the year, while month index 10 and day 15 take the last branch and give
                // "-11-15".
                if (((mDatePicker.getMonth() + 1) < 10) && (mDatePicker.getDayOfMonth() < 10)) {
                    mTxtSetDate.setText(mDatePicker.getYear() + "-0" + (mDatePicker.getMonth() + 1) + "-0" + mDatePicker.getDayOfMonth());
                } else if (((mDatePicker.getMonth() + 1) >= 10) && (mDatePicker.getDayOfMonth() < 10)) {
                    mTxtSetDate.setText(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-0" + mDatePicker.getDayOfMonth());
                } else if (((mDatePicker.getMonth() + 1) < 10) && (mDatePicker.getDayOfMonth() >= 10)) {
                    mTxtSetDate.setText(mDatePicker.getYear() + "-0" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
                } else {
                    mTxtSetDate.setText(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
                }
            }
        });
    }

    public void initAndShowTimePickDialog() {
        mTimePickDialog = new TimePickerDialog(mAttachActivity, R.layout.dialog_timesetting_timepicker_layout).showTimePickerDialog();
        mTimePickDialog.show();
        mTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.time_picker);
        // Set to 24-hour display, so hours run 0 to 23 and no AM or PM is added to the text below.
        mTimePicker.setIs24HourView(true);
        ((Button) mTimePickDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
            }
        });
        ((Button) mTimePickDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
                LogUtil.i("TimeDialog", "mStartHour and mStartMinute" + mTimePicker.getCurrentHour() + " " +
                        mTimePicker.getCurrentMinute());
                // Each of hour and minute is padded to two digits: hour 9 and minute 5 give
                // "09:05", hour 14 and minute 5 give "14:05", and hour 14 and minute 30 give
                // "14:30".
                if ((mTimePicker.getCurrentHour() < 10) && (mTimePicker.getCurrentMinute() < 10)) {
                    mTxtSetTime.setText("0" + mTimePicker.getCurrentHour() + ":0" + mTimePicker.getCurrentMinute());
                } else if ((mTimePicker.getCurrentHour() >= 10) && (mTimePicker.getCurrentMinute() < 10)) {
                    mTxtSetTime.setText(mTimePicker.getCurrentHour() + ":0" + mTimePicker.getCurrentMinute());
                } else if ((mTimePicker.getCurrentHour() < 10) && (mTimePicker.getCurrentMinute() >= 10)) {
                    mTxtSetTime.setText("0" + mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute());
                } else {
                    mTxtSetTime.setText(mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute());
                }
            }
        });
    }

    public void startGetUserConfigThread() {
        // Same start pattern as the date-time thread: the id is bumped first, and without device
        // info nothing runs.
        if (mActivity.mDeviceInfo != null) {

            mGetUserConfigThreadID++;
            mUserConfigThread = new UserConfigThread(mActivity.mDeviceInfo, mGetUserConfigThreadID);
            mUserConfigThread.start();
        }
    }

    public void stopGetUserConfigThread() {
        mGetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    public void startGetRecordConfigThread() {
        // Starts the record-config fetch used by the storage row; the result returns as message
        // 80.
        if (mActivity.mDeviceInfo != null) {
            mGetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mActivity.mDeviceInfo, mGetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    public void stopGetRecordConfigThread() {
        if (mRecordConfigThread != null) {
            mGetRecordConfigThreadID++;
            mRecordConfigThread.interrupt();
        }
    }

    /**
     * Fetches the device's account config for the password row. run() only has a get path, and the
     * one constructor always selects it.
     */
    private class UserConfigThread extends Thread {
        static final int OP_TYPE_SET = 11;
        static final int OP_TYPE_GET = 10;

        DeviceInfo info = null;
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";
        private int nOPType = OP_TYPE_GET;
        private int runCount = 2;//重复次数

        private int mGetThread;
        private int mSetThread;

        public UserConfigThread(DeviceInfo devparam, int mGetThread) {
            nOPType = OP_TYPE_GET;
            info = devparam;
            this.mGetThread = mGetThread;
        }

        @Override
        public void run() {
            // Login happens before the generation check, so even a run that is about to be dropped
            // still logs in. It uses the activity's current device info, while the queries use the
            // info captured at construction.
            LoginHandle handle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                if ((mGetThread != mGetUserConfigThreadID) || interrupted()) {
                    return;
                }
                AccountConfigInfo accountInfo = null;
                if (handle != null && handle.getnResult() == 256) {
                    // Up to runCount (2) queries. A -276 result logs in again and tries once more
                    // with the new handle; any other result, or null, ends the loop. If
                    // SettingLogin throws, the old handle is reused for the retry.
                    for (int i = 0; i < runCount; i++) {
                        accountInfo = DeviceAccountSetting.getAccountConfig(info, handle);
                        if (accountInfo != null && accountInfo.getnResult() == -276) {
                            try {
                                handle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else break;
                    }
                    // A null config posts nothing, so handleMessage isn't called for this run.
                    if (accountInfo == null) {
                        return;
                    }
                    // Checked again after the network work, since the user may have cancelled or
                    // restarted while it ran.
                    if (((mGetThread != mGetUserConfigThreadID)) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 144;
                    // arg1 is the query's own result code, and the config also travels in the
                    // bundle under "device_param".
                    message.arg1 = accountInfo.getnResult();
                    Bundle localBundle = new Bundle();
                    localBundle.putParcelable("device_param", accountInfo);
                    message.setData(localBundle); // 将Bundle对象存放到Message中；
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    // Login returned a code other than 256: a null handle posts nothing, otherwise
                    // message 263 carries the handle's result to the login-error toasts.
                    if (handle == null) {
                        return;
                    }
                    if (((mGetThread != mGetUserConfigThreadID)) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = handle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Reads or writes the device's date and time. The constructor chosen fixes the mode, and each
     * mode checks its own generation field.
     */
    private class DateTimeConfigThread extends Thread {
        static final int OP_TYPE_SET = 11;
        static final int OP_TYPE_GET = 10;
        int m_nTimeType = 0;
        String m_strTime = null;
        DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;
        private int runCount = 2;
        private int mGetThreadID;
        private int mSetThreadID;

        /**
         * 设置设备时间构造器
         *
         * @param nTimeType 时间类型
         * @param strTime   时间
         */
        public DateTimeConfigThread(int nTimeType, String strTime, DeviceInfo devparam, int mSetThreadID) {
            // Set mode keeps its id in mSetThreadID and compares it with
            // mSetDateTimeConfigThreadID; mGetThreadID stays 0.
            nOPType = OP_TYPE_SET;
            m_nTimeType = nTimeType;
            m_strTime = strTime;
            info = devparam;
            this.mSetThreadID = mSetThreadID;
        }

        /**
         * 获取设备时间构造器
         */
        public DateTimeConfigThread(DeviceInfo devparam, int mGetThreadID) {
            // Get mode, used by startGetDateTimeConfigThread; its result returns as message 112.
            this.mGetThreadID = mGetThreadID;
            nOPType = OP_TYPE_GET;
            info = devparam;
        }

        @Override
        public void run() {
            DateTimeConfigInfo localDateTimeInfo = null;
            // Login runs for both modes before either generation check.
            LoginHandle handle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                if (mGetThreadID != mGetDateTimeConfigThreadID || interrupted()) {
                    return;
                }

                if (handle != null && handle.getnResult() == 256) {
                    // Same two-attempt loop as the account fetch: -276 triggers a fresh login and
                    // one more query.
                    for (int i = 0; i < runCount; i++) {
                        localDateTimeInfo = DeviceDateTimeSetting.getDateTimeConfig(info, handle);
                        if (localDateTimeInfo != null && localDateTimeInfo.getnResult() == -276) {
                            try {
                                handle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else break;
                    }

                    if (localDateTimeInfo == null) {
                        return;
                    }

                    if ((mGetThreadID != mGetDateTimeConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 112;
                    message.arg1 = localDateTimeInfo.getnResult();
                    Bundle localBundle = new Bundle();
                    localBundle.putParcelable("device_param", localDateTimeInfo);
                    message.setData(localBundle); // 将Bundle对象存放到Message中；
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    if (handle == null) {
                        return;
                    }
                    // A failed login in get mode reports through 263, the same path the other
                    // config threads use.
                    if ((mGetThreadID != mGetDateTimeConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = handle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            } else if (nOPType == OP_TYPE_SET) {
                if (mSetThreadID != mSetDateTimeConfigThreadID || interrupted()) {
                    return;
                }

                // Read from the fragment when the thread runs, not when it was built, so a zone
                // picked in between is used. Index 20 gives 8, and index 0 gives -12.
                int nTimezoneOffset = mTimeZoneIndex - 12;

                if (handle != null && handle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        // Sends the given time string and time type together with the time-zone
                        // flag and offset, retrying once on -276 like the get path.
                        localDateTimeInfo = DeviceDateTimeSetting.setDateTimeConfig(info, m_strTime, m_nTimeType, mIsTimeZoneEnable, nTimezoneOffset, handle);
                        if (localDateTimeInfo != null && localDateTimeInfo.getnResult() == -276) {
                            try {
                                handle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else
                            break;
                    }
                    if (localDateTimeInfo == null) {
                        return;
                    }
                    if ((mSetThreadID != mSetDateTimeConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 128;
                    message.arg1 = localDateTimeInfo.getnResult();
                    Bundle localBundle = new Bundle();
                    localBundle.putParcelable("device_param", localDateTimeInfo);
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    if (handle == null) {
                        return;
                    }
                    if ((mSetThreadID != mSetDateTimeConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    // A failed login in set mode posts 264, which handleMessage maps to the same
                    // toasts as 263.
                    message.what = 264;
                    message.arg1 = handle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Fetches the record config for the storage row and posts it as message 80; like the others it
     * logs in, checks its generation, and retries once on -276.
     */
    private class RecordConfigThread extends Thread {
        DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;
        static final int OP_TYPE_GET = 10;
        private int runCount = 2;//重复发送次数
        private int mGetThreadID = 0;

        public RecordConfigThread(DeviceInfo devparam, int mGetThreadID) {
            nOPType = OP_TYPE_GET;
            info = devparam;
            this.mGetThreadID = mGetThreadID;
        }

        @Override
        public void run() {
            RecordConfigInfo localRecordInfo = null;
            LoginHandle handle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                if ((mGetThreadID != mGetRecordConfigThreadID) || interrupted()) {
                    return;
                }
                if (handle != null && handle.getnResult() == 256) {
                    // The retry loop mirrors the other threads; a second -276 is posted as arg1,
                    // and handleMessage then starts a background login for it.
                    for (int i = 0; i < runCount; i++) {
                        localRecordInfo = DeviceRecordSetting.getRecordConfig(info, handle);
                        if (localRecordInfo != null && localRecordInfo.getnResult() == -276) {
                            try {
                                handle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else break;
                    }
                    // A null config posts nothing.
                    if (localRecordInfo == null) {
                        return;
                    }
                    if ((mGetThreadID != mGetRecordConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 80;
                    message.arg1 = localRecordInfo.getnResult();
                    Bundle localBundle = new Bundle();
                    localBundle.putParcelable("device_param", localRecordInfo);
                    message.setData(localBundle); // 将Bundle对象存放到Message中；
                    mBaseFragmentHandler.sendMessage(message);

                } else {
                    if (handle == null) {
                        return;
                    }
                    if ((mGetThreadID != mGetRecordConfigThreadID) || interrupted()) {
                        return;
                    }
                    Message message = mBaseFragmentHandler.obtainMessage();
                    // Login failure goes through 263 with the handle's result.
                    message.what = 263;
                    message.arg1 = handle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Asks the billing server which account the device belongs to and posts the raw response body
     * as message 629.
     */
    private class CheckBindThread extends Thread {
        private WeakReference<DeviceMainInfomationFragment> mWeakReference;
        private int threadID;
        private DeviceInfo mDeviceInfo;

        public CheckBindThread(int threadID, DeviceMainInfomationFragment deviceMainInfomationFragment, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            // The fragment is reached through a weak reference; if it has been collected by the
            // time run() starts, the thread does nothing.
            mWeakReference = new WeakReference<DeviceMainInfomationFragment>(deviceMainInfomationFragment);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();

            DeviceMainInfomationFragment deviceMainInfomationFragment = mWeakReference.get();
            if (deviceMainInfomationFragment != null) {
                // The id is compared once, before the request; a cancel after this point doesn't
                // stop the thread.
                if (threadID == mCheckBindThreadID) {
                    long timestamp = System.currentTimeMillis();
                    // The MD5 input is "deviceid=<id>&timestamp=<seconds>" followed by a fixed
                    // suffix. The body below carries the same seconds value (timestamp / 1000), so
                    // both must come from this one reading of the clock.
                    String sign = "deviceid=" + mDeviceInfo.getnDevID() + "&timestamp=" + timestamp / 1000 + "YOUR_SIGN_SALT";

                    // The MD5 of the signing string becomes the "sign" field; the server can
                    // rebuild it from deviceid and timestamp in the same body.
                    String md5_sign = GlobalDefines.md5(sign);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sign", md5_sign);
                        // The same seconds value used in the signing string, sent as a string. For
                        // example, 1234567 ms gives "1234".
                        jsonObject.put("timestamp", timestamp / 1000 + "");
                        jsonObject.put("deviceid", mDeviceInfo.getnDevID());
                        String content = jsonObject.toString();

                        LogUtil.i("checkDB", "content=" + content);
                        // The endpoint path is appended to the shared billing prefix.
                        String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "url/belong";

                        // The response body is forwarded as is; handleMessage parses result and
                        // error_code from it. A JSONException from building the body posts
                        // nothing.
                        String msgData = HttpUtils.sendPostHttps(url, content);
                        Bundle bundle = new Bundle();
                        bundle.putString("msgdata", msgData.toString());
                        Message msg = new Message();
                        msg.what = 629;
                        msg.setData(bundle);
                        deviceMainInfomationFragment.mBaseFragmentHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Started from handleMessage when the bind check answers 10005 with 25003. It logs in and
     * calls getDeviceToken_V60 with the fragment's handler, which lets the SDK post its outcome.
     */
    private class DeviceVersionJudgmentThread extends Thread {
        private WeakReference<DeviceMainInfomationFragment> mWeakReference;
        private int threadID;
        private DeviceInfo mDeviceInfo;

        public DeviceVersionJudgmentThread(int threadID, DeviceMainInfomationFragment deviceMainInfomationFragment, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            mWeakReference = new WeakReference<DeviceMainInfomationFragment>(deviceMainInfomationFragment);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            DeviceMainInfomationFragment deviceMainInfomationFragment = mWeakReference.get();
            if (deviceMainInfomationFragment != null) {
                // Skips all work when a cancel or newer start has bumped mVersionThreadID since
                // this thread was created.
                if (threadID == mVersionThreadID) {
                    // Uses the weakly held fragment's activity for the login, and passes the
                    // resulting handle to the SDK call together with the device's credentials and
                    // the global access token and user id.
                    LoginHandle login_handle = GlobalDefines.loginForSetting(deviceMainInfomationFragment.getActivity(), mDeviceInfo);
                    int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999, deviceMainInfomationFragment.mBaseFragmentHandler, mDeviceInfo, login_handle, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
                    // The returned int is only logged; any visible result reaches the user through
                    // the handler message.
                    LogUtil.i("getToken", "（Thread）reult1:" + result);
                }
            }
        }
    }
}
