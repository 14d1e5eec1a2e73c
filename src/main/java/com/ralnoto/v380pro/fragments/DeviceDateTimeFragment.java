/*
 * Shows and edits a device's time zone on a settings screen. The current date/time config is read
 * from cached data when the view is built, and a changed zone is written back to the device when
 * the user leaves. A 25-entry zone list is built first. showAfterGetDateTimeConfigUI maps the
 * device's zone index onto that list and records the loaded label, and onItemClick records the
 * chosen label. On back, checkViewStatus compares the two labels, and only a difference starts a
 * DateTimeConfigThread, which logs in, sends the config and posts a result code to handleMessage.
 * Get and set runs carry volatile generation counters, so stop calls and newer runs make older
 * threads drop their results.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.adapters.TimeZoneListAdapter;
import com.ralnoto.v380pro.entities.TimeZoneInfo;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 设置设备日期时间 Fragment
 */
public class DeviceDateTimeFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.view_top)
    TextView mTxtTop;
    @BindView(R.id.txt_set_time_zone)
    TextView mTxtTimeZone;
    @BindView(R.id.rl_set_time_zone)
    RelativeLayout mRlTimeZone;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    /**
     * Host activity, set in onAttach. It supplies the login handle, device info, cached config and
     * loading dialog used throughout.
     */
    DeviceSettingActivity mActivity;
    /**
     * Single slot shared by get and set runs, so either stop method interrupts whichever thread
     * was started last.
     */
    private DateTimeConfigThread mDateTimeConfigThread;
    /**
     * Generation counter for get runs, bumped by every start and stop. A thread posts only while
     * the ID it captured still equals this value. It is volatile because worker threads read it.
     */
    private volatile int mGetDateTimeConfigThreadID = 0;
    /**
     * Same generation scheme as the get counter, applied to set runs.
     */
    private volatile int mSetDateTimeConfigThreadID = 0;
    private int mTimeFormat;
    /**
     * Selected list position handed to the adapter so the dialog marks the current zone.
     */
    private int mRegionIndex = 0;
    private int mItemIndex  = 0;
    /**
     * Device time string from the last loaded config. The set thread sends it back unchanged.
     */
    private String mStrTime = "1970-01-01 00:00:00";
    private boolean mIsTimeZoneEnable = false;
    /**
     * Position in mListTimeZone, which is the device's own index plus 12, not the device value
     * itself. The default 20 points at the ZoneE8 entry until a config is loaded.
     */
    private int mTimeZoneIndex = 20;
    private Dialog mDialog;
    TimeZoneListAdapter mRegionAdapter;
    private ListView mListView;
    /**
     * Built by initTimeZoneData and null until then, so anything that indexes it must run after
     * initViews has started.
     */
    private ArrayList<TimeZoneInfo> mListTimeZone = null;
    /**
     * Zone label as loaded from the device. It stays null if no config was shown, which makes
     * checkViewStatus report no change.
     */
    private String mGetTimeZone;
    /**
     * Zone label currently chosen. It is compared with mGetTimeZone to decide whether to save.
     */
    private String mTimeZone;
    private final String TAG = "DeviceDateTimeFragment";
    public DeviceDateTimeFragment() {
        // Required empty public constructor
    }

    public static DeviceDateTimeFragment newInstance() {
        DeviceDateTimeFragment fragment = new DeviceDateTimeFragment();
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a DeviceSettingActivity, and every
        // later use of mActivity depends on it.
        mActivity = (DeviceSettingActivity) context;
    }
    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device_datetime, container, false);
    }
    @Override
    public void initViews(View view) {
        // Must come first, because showAfterGetDateTimeConfigUI indexes mListTimeZone, which is
        // null before this call.
        initTimeZoneData();
        mTxtCommonTopBar.setText(getString(R.string.str_set_time_zone));
        // Version 3 and above read the config from the global device configure, and only if the
        // device info was fetched successfully. Older versions read the copy the activity holds.
        // If neither is present, the top text and zone label keep their layout defaults.
        if (mActivity.mLoginHandle.getVersion() >= 3)
        {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && null != GlobalDefines.sDeviceConfigure.getmDateTimeInfo())
            {
                showAfterGetDateTimeConfigUI(GlobalDefines.sDeviceConfigure.getmDateTimeInfo());
            }
        } else {
            if (null != mActivity.mDateTimeInfo)
            {
                showAfterGetDateTimeConfigUI(mActivity.mDateTimeInfo);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bumping both counters makes any in-flight worker discard its result instead of posting
        // to the handler of a destroyed fragment.
        stopGetDateTimeConfigThread();
        stopSetDateTimeConfigThread();
    }
    @OnClick({R.id.btn_left_common_top_bar, R.id.rl_set_time_zone})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_left_common_top_bar:
                // With no zone change the top-bar back button goes straight to setting fragment 0.
                // Otherwise it shows the loading dialog and starts the save, and the set result
                // handler closes the screen on success.
                if (!checkViewStatus())
                {
                    mActivity.showSettingFragment(0);
                } else {
                    mActivity.showLoadingDialog(false, "", null);
                    startSetDateTimeConfigThread();
                }
                break;
            case R.id.rl_set_time_zone:
                // A fresh dialog and adapter are built on each tap, seeded with mRegionIndex so
                // the last choice is marked. Item taps come back through onItemClick.
                mDialog = DialogUtil.DeviceSettingDlg(mAttachActivity, R.layout.dialog_set_time_zone_layout);
                mRegionAdapter = new TimeZoneListAdapter(mAttachActivity, R.layout.listview_select_time_zone_item, mListTimeZone,mRegionIndex);
                mListView = (ListView) mDialog.findViewById(R.id.lv_time_zone_list);
                mListView.setAdapter(mRegionAdapter);
                mListView.setOnItemClickListener(this);
                mDialog.show();
                // The window height is fixed at 300 dp, converted to pixels for the activity, and
                // applied after the dialog is shown.
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.height = GlobalDefines.dp2px(mActivity, 300.0F);
                mDialog.getWindow().setAttributes(params);
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // get date/time result
            case 112:
            {
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_DATETIME_RESULT " + msg.arg1);
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_GET_DATETIME_RESULT--msg.arg1="+msg.arg1);
                switch (msg.arg1)
                {
                    // 256 is the result treated as success. The config travels in the bundle under
                    // "device_param", the same key the worker uses when it posts.
                    case 256:
                    {
                        Bundle bundle = msg.getData();
                        if (bundle == null)
                        {
                            return;
                        }
                        DateTimeConfigInfo dateTimeInfo = (DateTimeConfigInfo) bundle.get("device_param");
                        if (null != dateTimeInfo)
                        {
                            showAfterGetDateTimeConfigUI(dateTimeInfo);
                        }
                    }
                        break;
                    // Error results map to fixed toasts, and any code not listed falls back to the
                    // network-error message.
                    case -261:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    case -259:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    case -260:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    case -257:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    // -276 reaches here when both of the worker's tries returned it. This only
                    // starts a fresh settings login on a background thread; the get is not
                    // repeated, so the screen keeps whatever it showed.
                    case -276:
                    {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                        break;
                    case -262:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    default:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                    }
                        break;
                }
            }
                break;
            // set date/time result
            case 128:
            {
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_DATETIME_RESULT " + msg.arg1);
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SET_DATETIME_RESULT--msg.arg1="+msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1)
                {
                    // On success the whole host activity is finished, not just this fragment, and
                    // the toast is raised on the finishing activity's context.
                    case 256:
                    {
                        mActivity.dismissLoadingDialog();
                        mAttachActivity.finish();
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    case -261:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    case -259:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    case -260:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    // Unlike the get branch, a network error here clears the modified flag and
                    // closes the activity, so the chosen zone is dropped.
                    case -257:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        DeviceSettingActivity.sIsModify = false;
                        mActivity.finish();
                    }
                        break;
                    // Same background re-login as in the get branch. The save is not retried, and
                    // the user stays on the screen.
                    case -276:
                    {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                        break;
                    case -262:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                    }
                        break;
                    default:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                    }
                        break;
                }
            }
            break;
            // setting login failed before get
            case 263:
            {
                mActivity.dismissLoadingDialog();
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET--msg.arg1="+msg.arg1);
                // The login failed before the get, and arg1 is the login handle's own result. 4097
                // through 4099 share the connection tip, and codes not listed fall back to the
                // network-error toast.
                switch (msg.arg1)
                {
                    case -261:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case -260:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4097:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4098:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4099:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4100:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4101:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4102:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4103:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    default:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            break;
            // setting login failed before set
            case 264:
            {
                mActivity.dismissLoadingDialog();
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET--msg.arg1="+msg.arg1);
                // Mirrors the get-login branch for a login that failed before the save.
                switch (msg.arg1)
                {
                    case -261:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case -260:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4097:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4098:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4099:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4100:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4101:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4102:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 4103:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    default:
                    {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
            break;
        }
    }
    @Override
    public boolean onBackPressed() {
        if (!checkViewStatus())
        {
            return false;
        }
        mActivity.showLoadingDialog(false, "", null);
        startSetDateTimeConfigThread();
        return true;
    }

    public void startGetDateTimeConfigThread()
    {
        // Without device info no thread starts and no message is posted, so any loading dialog the
        // caller shows is not dismissed by this path.
        if (null == mActivity.mDeviceInfo)
        {
            return;
        }
        // The increment comes before starting, so the new thread captures the newest ID and any
        // older get thread becomes stale.
        mGetDateTimeConfigThreadID++;
        mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mGetDateTimeConfigThreadID);
        mDateTimeConfigThread.start();
    }

    public void stopGetDateTimeConfigThread()
    {
        // Bumping the counter is what cancels the run. interrupt only reaches the stored thread,
        // and the worker checks the flag only at fixed points.
        mGetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null)
        {
            mDateTimeConfigThread.interrupt();
        }
    }
    public void startSetDateTimeConfigThread()
    {
        // mStrTime is captured now, but the running thread reads the zone index and enable flag
        // from the fragment later.
        mSetDateTimeConfigThreadID++;
        // The time type is passed as 0 regardless of the loaded mTimeFormat.
        mDateTimeConfigThread = new DateTimeConfigThread(0, mStrTime, mActivity.mDeviceInfo, mSetDateTimeConfigThreadID);
        mDateTimeConfigThread.start();
    }

    public void stopSetDateTimeConfigThread()
    {
        // Because get and set share one slot, this also interrupts a get thread if that was the
        // last one started.
        mSetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null)
        {
            mDateTimeConfigThread.interrupt();
        }
    }
    /**
     * Copies a loaded config into fields and the UI. The device zone index is shifted by 12 into
     * list space: device -12 gives position 0 (ZoneW12), 0 gives 12 (ZoneZero), and 8 gives 20
     * (ZoneE8). mRegionIndex follows so the dialog marks that entry. Each successful get result
     * also lands here and resets the change baseline.
     */
    public void showAfterGetDateTimeConfigUI(DateTimeConfigInfo dateTimeInfo)
    {
        mTimeFormat = dateTimeInfo.getnTimeType();
        mStrTime = dateTimeInfo.getStrTime();
        mIsTimeZoneEnable = dateTimeInfo.isTimeZoneEnable();
        mTimeZoneIndex = dateTimeInfo.getnTimeZoneIndex() + 12;
        mRegionIndex = mTimeZoneIndex;
        LogUtil.w(TAG, "mTimeZoneIndex " +mTimeZoneIndex);
        LogUtil.i(TAG, "Current Time "+mStrTime);
        LogUtil.i(TAG, "dateTimeInfo.getnTimeZoneIndex() " + dateTimeInfo.getnTimeZoneIndex());
        // The time part is split only for the log, so "1970-01-01 00:00:00" yields [" 00", "00",
        // "00"]. A string shorter than 10 characters throws StringIndexOutOfBoundsException here.
        String[]t = mStrTime.substring(10, mStrTime.length()).split(":");
        LogUtil.i(TAG, "Format Time " + Arrays.toString(t));

        mTxtTop.setText(getString(R.string.str_device_current_time) + " " + mStrTime);
        // An index outside 0 to 24 leaves the label and both zone strings untouched. mGetTimeZone
        // may then stay null, and checkViewStatus reports no change.
        if (mTimeZoneIndex >= 0 && mTimeZoneIndex < mListTimeZone.size())
        {
            mTxtTimeZone.setText(mListTimeZone.get(mTimeZoneIndex).getArea());
            // The loaded and current labels start equal, so the screen counts as unmodified until
            // the user picks a different zone.
            mGetTimeZone = mListTimeZone.get(mTimeZoneIndex).getArea();
            mTimeZone = mListTimeZone.get(mTimeZoneIndex).getArea();
        }
    }


    /**
     * Builds 25 entries in fixed order: W12 down to W1, then Zero, then E1 up to E12, so position
     * p stands for device index p - 12. Reordering or inserting entries breaks that mapping both
     * when loading and when saving. Each entry's area is the label shown and compared, and its
     * country is a second label wrapped in parentheses. Every call replaces the list with a new
     * one.
     */
    public void initTimeZoneData() {
        mListTimeZone = new ArrayList<>();
        TimeZoneInfo timeZoneInfo;
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW12));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW12) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW11));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW11) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW10));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW10) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW9));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW9) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW8));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW8) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW7));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW7) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW6));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW6) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW5));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW5) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW4));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW4) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW3));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW3) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW2));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW2) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneW1));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneW1) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneZero));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneZero) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE1));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE1) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE2));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE2) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE3));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE3) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE4));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE4) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE5));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE5) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE6));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE6) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE7));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE7) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE8));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE8) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE9));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE9) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE10));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE10) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE11));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE11) + ")");
        mListTimeZone.add(timeZoneInfo);
        timeZoneInfo = new TimeZoneInfo();
        timeZoneInfo.setArea(getString(R.string.ZoneE12));
        timeZoneInfo.setCountry("(" + getString(R.string.lblTimeZoneE12) + ")");
        mListTimeZone.add(timeZoneInfo);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDialog.dismiss();
        mRegionIndex = position;
        mTimeZoneIndex = position;
        mTxtTimeZone.setText(mListTimeZone.get(position).getArea());
        mTimeZone = mListTimeZone.get(position).getArea();
    }
    /**
     * Worker that does one get or one set against the device, chosen by which constructor built
     * it, and reports to the fragment's handler. It captures its generation ID at construction and
     * compares it with the fragment's counter before working and again before posting. It quits
     * quietly if the IDs differ or it was interrupted. A config call returning -276 is tried at
     * most runCount times, with a fresh login between tries.
     */
    private class DateTimeConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        int m_nTimeType = 0;
        String m_strTime = null;
        DeviceInfo info;
        private int nOPType = DateTimeConfigThread.OP_TYPE_GET;
        private int mGetThreadID;
        private int mSetThreadID;
        /**
         * At most two calls are made. If both return -276, that result is posted as is.
         */
        private int runCount = 2;
        public DateTimeConfigThread(int nTimeType, String strTime, DeviceInfo mInfo, int SetThreadID)
        {
            nOPType = DateTimeConfigThread.OP_TYPE_SET;
            m_nTimeType = nTimeType;
            m_strTime = strTime;
            info = mInfo;
            mSetThreadID = SetThreadID;
        }
        public DateTimeConfigThread(DeviceInfo mInfo, int GetThreadID)
        {
            mGetThreadID = GetThreadID;
            nOPType = DateTimeConfigThread.OP_TYPE_GET;
            info = mInfo;
        }
        @Override
        public void run() {
            DateTimeConfigInfo dateTimeInfo = null;
            LoginHandle handle = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);
            if (nOPType == DateTimeConfigThread.OP_TYPE_GET)
            {
                if (mGetThreadID != mGetDateTimeConfigThreadID)
                {
                    return;
                }
                // interrupted() clears the flag, which does no harm because every check that fires
                // returns at once.
                if (interrupted())
                {
                    return;
                }
                // The config call is made only with a handle whose result is 256. Otherwise the
                // login result itself is posted under 263.
                if (null != handle && handle.getnResult() == 256)
                {
                    int i = 0;
                    while (i < runCount)
                    {
                        dateTimeInfo = DeviceDateTimeSetting.getDateTimeConfig(info, handle);
                        if (null == dateTimeInfo || dateTimeInfo.getnResult() != -276)
                        {
                            break;
                        }
                        // session expired: log in again and retry
                        try {
                            // If the re-login throws, the old handle is kept and used for the next
                            // try.
                            handle = Functions.SettingLogin(info,getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        i++;
                    }

                    // A null config ends the run without any message, so the loading dialog is not
                    // dismissed by this thread.
                    if (null == dateTimeInfo)
                    {
                        return;
                    }
                    // This second staleness check follows the slow network calls, so a result from
                    // a cancelled run never reaches the UI.
                    if (mGetThreadID != mGetDateTimeConfigThreadID)
                    {
                        return;
                    }
                    if (interrupted())
                    {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 112;
                    msg.arg1 = dateTimeInfo.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", dateTimeInfo);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    // A null handle ends the run without posting anything.
                    if (null == handle)
                    {
                        return;
                    }
                    if (mGetThreadID != mGetDateTimeConfigThreadID)
                    {
                        return;
                    }
                    if (interrupted())
                    {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 263;
                    msg.arg1 = handle.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                }

            } else if (nOPType == DateTimeConfigThread.OP_TYPE_SET) {
                if (mSetThreadID != mSetDateTimeConfigThreadID)
                {
                    return;
                }
                if (interrupted())
                {
                    return;
                }
                // Converts the list position back to the device index at run time, so a zone
                // picked after the thread started still goes out. For example, position 20 becomes
                // 8 and position 0 becomes -12.
                int nTimeZoneIndex = mTimeZoneIndex - 12;
                if (null != handle && handle.getnResult() == 256)
                {
                    int i = 0;
                    while (i < runCount)
                    {
                        dateTimeInfo = DeviceDateTimeSetting.setDateTimeConfig(info, m_strTime, m_nTimeType, mIsTimeZoneEnable, nTimeZoneIndex, handle);
                        if (null == dateTimeInfo || dateTimeInfo.getnResult() != -276)
                        {
                            break;
                        }
                        // session expired: log in again and retry
                        try {
                            // As in the get path, a failed re-login keeps the previous handle for
                            // the second try.
                            handle = Functions.SettingLogin(info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        i++;
                    }
                    // A null config from the SDK ends the save silently, without a message.
                    if (null == dateTimeInfo)
                    {
                        return;
                    }
                    // A result from a cancelled or superseded save is dropped here, after the
                    // network work is done.
                    if (mSetThreadID != mSetDateTimeConfigThreadID)
                    {
                        return;
                    }
                    if (interrupted())
                    {
                        return;
                    }
                    // The set result handler reads only arg1 from this message.
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 128;
                    msg.arg1 = dateTimeInfo.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", dateTimeInfo);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    if (null == handle)
                    {
                        return;
                    }
                    if (mSetThreadID != mSetDateTimeConfigThreadID)
                    {
                        return;
                    }
                    if (interrupted())
                    {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    // Set-side counterpart of the 263 message, carrying the login's own result
                    // under 264.
                    msg.what = 264;
                    msg.arg1 = handle.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }
    private boolean checkViewStatus()
    {
        if (mGetTimeZone != null && !mGetTimeZone.equals(mTimeZone))
        {
            DeviceSettingActivity.sIsModify = true;
        } else {
            DeviceSettingActivity.sIsModify = false;
        }
        return DeviceSettingActivity.sIsModify;
    }

}
