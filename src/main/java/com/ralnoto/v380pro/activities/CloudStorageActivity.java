/*
 * Drives the cloud-storage screens for one device or plan: showing a bound plan's details, picking
 * an unbound plan and then a device to bind it to, searching and downloading cloud recordings, and
 * unbinding, renewing or buying a plan. The intent's view type picks the starting screen. After
 * that, panels inside one layout are swapped by visibility, and onBackPressed walks back through
 * them. Network calls run on OkHttp callbacks or worker threads and report back only through
 * handler messages, which handleMessage dispatches on what, arg1 and arg2, so every view change
 * happens there. Binding is a chain of such messages: binding check, device token, plan bind,
 * activation, and a delayed re-check when the outcome is unclear. Worker threads carry a
 * generation number and drop their result once the matching counter has moved on, which is how the
 * stop methods cancel them.
 */
package com.ralnoto.v380pro.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.StatFs;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.CloudStorageDeviceSelectListAdapter;
import com.ralnoto.v380pro.adapters.CloudStorageNoActivatePlanListAdapter;
import com.ralnoto.v380pro.adapters.CloudStorageRecListAdapter;
import com.ralnoto.v380pro.adapters.CloudStorageUserPlanListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.CloudRecOptimalIPJsonParse;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServiceBindForDeviceJsonParse;
import com.ralnoto.v380pro.json.CloudServiceMallListJsonParse;
import com.ralnoto.v380pro.json.CloudServicePageageInfoJsonParse;
import com.ralnoto.v380pro.json.CloudServiceSMSJsonParse;
import com.ralnoto.v380pro.json.CloudStoragePlanJsonParse;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CloudStorageRenewListDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.TimePickerDialog;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on base-class hooks: doInOnCreateMethod for setup, bindClickId with onClicked for clicks,
 * and handleMessage for replies that sendMsg and the SDK helpers post to mBaseActivityHandler.
 */
public class CloudStorageActivity extends BaseActivity<ActivityCloudStorageBinding> {
    /**
     * Delayed self-message sent by sendCheckActivateStatusMsg. Its what value is distinct from
     * every other value handleMessage switches on, so the re-check cannot be mistaken for a
     * network reply.
     */
    private static final int HANDLE_CHECK_ACTIVATE_STATUS = 99999;
    private Dialog mDlgUnBindService;
    private Button mBtnGetVCode;
    /**
     * Broadcast action that FinishReceiver listens for; any in-app broadcast carrying it closes
     * this screen, whichever panel is showing.
     */
    public static final String FINISH_CLOUD_STORAGE_ACTIVITY = "FINISH_CLOUD_STORAGE_ACTIVITY";

    //回放
    private DatePicker mDatePicker;
    /**
     * Pickers are looked up again each time a picker dialog opens, so these fields only point at
     * the latest dialog's widget.
     */
    private TimePicker mStartTimePicker, mEndTimePicker;
    private Dialog mTimePickDialog;
    /**
     * Search range read by SearchCloudRecThread. mMonth is zero-based, as DatePicker reports it,
     * and is passed to the search unchanged; only the displayed date adds one.
     */
    private int mYear, mMonth, mDay, mStartHour, mStartMin, mEndHour, mEndMin;

    private CloudStorageRecListAdapter mCloudRecListAdapter;
    /**
     * Server flags use 10 for absent and 20 for present. Plan brain, plan notice, plan bind_status
     * and the SMS status are all compared against these two values.
     */
    private static final int SERVICE_HAS_NOT_THE_SERVICE = 10;
    private static final int SERVICE_HAS_THE_SERVICE = 20;

    /**
     * Plan being bound. It is set when startCheckDeviceBindingStatus runs with TYPE_BIND_DEVICE,
     * and read again by the token, bind and activate steps and by their retries.
     */
    private int mActivateServiceID = 0;
    private CloudStorageNoActivatePlanListAdapter mSelectPlanAdapter = null;
    private CloudStorageDeviceSelectListAdapter mUserDeviceListAdapter = null;
    private CloudStorageUserPlanListAdapter mAdapter = null;
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mAllCloudStoragePlanList = new ArrayList();
    /**
     * Plans whose bind_status is not 20. sortUserCloudStoragePlanList rebuilds it, and
     * mSelectPlanAdapter shares it by reference, so later loads only need a notify.
     */
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mUesrNotBindPlanList = new ArrayList();
    /**
     * Devices that may be bound, filled by initDeviceListDatas. The list is created lazily and
     * then cleared in place, so mUserDeviceListAdapter keeps holding the same list.
     */
    private List<DeviceInfoWithAlarmMessage> mUserDeviceList = null;
    /**
     * Written by the plan-info callback on the network thread just before its success message,
     * then read on the UI thread by showPlanInfoLayout.
     */
    private CloudServicePageageInfoJsonParse.DataBean mActivatedPlanInfo = null;
    /**
     * Copied from the global once, when the activity object is built; later changes to the global
     * are not seen by this screen.
     */
    private String mAccessToken = GlobalDefines.sAccessToken;

    /**
     * True only when initDeviceListDatas found at least one eligible device; decides between
     * showing the device list and the empty placeholder.
     */
    private boolean hasDeviceSelect = false;

    /**
     * True while the verification-code countdown runs, so reopening the unbind dialog restarts the
     * timer on the new dialog's button.
     */
    private boolean isCountDowning;

    private int mCloudUserID = GlobalDefines.sLoginUserId;
    private String TAG = "CloudStorageActivity";
    /**
     * Remaining countdown in milliseconds. Each onTick subtracts 1000, and onFinish or
     * stopTimerCountDown set it back to 60000, so a reopened dialog resumes close to where the
     * last one stopped.
     */
    private long mVCodeCountDownTime = 60000;
    private String mSystemLanguage = "cn";
    private VCodeTimeCountDown mTimeCountDown;
    private DeviceInfo mDeviceInfo;

    /**
     * Raw search results. handleMessage replaces this reference with the list from the result
     * bundle, and rows, downloads and playback all index into it by position.
     */
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList();
    /**
     * One map per result row with FileName, FileSize, the time keys and the two download keys. The
     * adapter renders it, and download callbacks write FileDownloadState and FileDownloadProgress
     * into it.
     */
    ArrayList<HashMap<String, Object>> mCloudRecDownLoadDatalist = new ArrayList<HashMap<String, Object>>();
    /**
     * Login handle delivered with the search result. Its camera type chooses the player, and its
     * pano values are passed to the downloader.
     */
    private LoginHandle mRecLoginHandle = new LoginHandle();

    /**
     * showAndRefreshCloudRecList adds mStatusMap once per result without clearing, so every entry
     * is the same map object and the list grows with each search.
     */
    private ArrayList<HashMap<String, Integer>> mRecDownStatusList = new ArrayList();
    HashMap<String, Integer> mStatusMap = new HashMap<String, Integer>();

    /**
     * Downloader for the current or most recent download; onBackPressed and the download methods
     * check isDownloading on it.
     */
    public HSFileDownloader mRecFileDownloader;
    private final int NOT_DOWNLOAD = 0;
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int PAUSE_DOWNLOAD = 3;

    private FinishReceiver mFinishReceiver;
    /**
     * Step type for the token request. It is used in log records and as arg2 of the 10101
     * login-failure message, where handleLoginHandleFailure matches it to retry the token step.
     */
    private final int GETTOKEN = 2;
    private final int ACTIVICATE = 4;

    /**
     * Service id of the plan shown in view type 0, derived from the device's product id. It is
     * also passed to the mall, renew and SMS requests.
     */
    private int mServiceID = 0;
    /**
     * Product id of the shown plan, filled in by showPlanInfoLayout. It stays 0 until plan info
     * arrives, and is used for the renew-list and pay-link requests.
     */
    private int mProductID = 0;
    /**
     * Last SMS-notice state the server confirmed. A failure or a cancelled request puts the switch
     * back to this value, and a successful toggle inverts it.
     */
    private boolean mIsOpenSmsNotice;
    /**
     * Download states compared with the state the downloader callback reports: 0 downloading, 1
     * finished, -2 connecting, 2 idle after a stop, -1 failed.
     */
    private static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 0;
    private static final int FILE_DOWNLOAD_STATE_SUCCESS = 1;
    private static final int FILE_DOWNLOAD_STATE_CONNECTING = -2;
    /**
     * Highest progress offset already pushed to the list, or -1 before the first callback;
     * startDownloadRec refreshes the list only when the offset grows past it.
     */
    private int nDownloadPercent;

    private static final int FILE_DOWNLOAD_STATE_NORMAL = 2;
    private static final int FILE_DOWNLOAD_STATE_ERROR = -1;
    /**
     * Retry counter shared by login-handle failures and by the token retries for 1031, -11 and
     * -12. It allows at most three retries and is reset whenever startCheckDeviceBindingStatus
     * begins.
     */
    private int mReGetCount = 0;
    /**
     * Set before a retry so the next worker thread asks GlobalDefines for a new login handle
     * instead of the usual one; the thread clears it once read.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Screen chosen by the intent: 0 plan details, 1 plan selection, 2 cloud recording search, 3
     * device selection for a given plan. It is 0 when the key is absent.
     */
    private int mViewType = 0;
    public static boolean isFromUCloudManager = false;
    /**
     * True while the delayed re-check runs after an unclear activation result. In that state
     * handleDeviceBindingStatus treats 1000 as failure and 1003 as success.
     */
    private boolean mIsUnKnowStatus = false;
    CloudStorageRenewListDialog cloudStorageRenewListDialog = null;

    // 绑定服务结果判定
    private final int TYPE_BIND_DEVICE = 0;
    /**
     * Type values for startCheckDeviceBindingStatus. They choose which loading dialog is shown and
     * which step label the failure log gets.
     */
    private final int TYPE_CHECK_BINDING_STATUS = 1;
    private final int TYPE_UNKNOW_STATUS = 2;

    /**
     * Generation counters for the three worker threads. Each start or stop increments one, and a
     * thread whose stored id no longer matches drops its result.
     */
    private int mGetDeviceTokenThreadID = 0;
    private int mActivateServiceForDeviceThreadID = 0;
    private int mSearchCloudRecThreadID = 0;

    /**
     * Target file and list row of the running download, with null and -1 meaning none;
     * stopDownLoadRec deletes the file named here.
     */
    private String mDLFilePath = null;
    private int mDLFileListPosition = -1;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        mSystemLanguage = GlobalDefines.getSystemLanguage(CloudStorageActivity.this);

        Bundle packageData;
        // Without the package_data bundle nothing is set up, not even the finish receiver, and the
        // screen keeps its default layout.
        if (intent != null) {
            packageData = intent.getBundleExtra("package_data");
            if (packageData != null) {
                // A missing key reads as 0, which opens plan details; the two-argument and
                // four-argument actionStart overloads both produce this case.
                mViewType = packageData.getInt("cloud_intent_view_type");
                switch (mViewType) {
                    case 0:
                        // 方案信息页面
                        initView();
                        binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(getString(R.string.str_packge_details));
                        mDeviceInfo = packageData.getParcelable("deviceinfo_data");
                        // The service id is the absolute product id, so product id -37 gives
                        // service 37 and 37 stays 37. mDeviceInfo must be present here, or
                        // getProductID throws.
                        int productID = mDeviceInfo.getProductID();
                        mServiceID = productID;
                        if (productID < 0) {
                            mServiceID = Math.abs(mServiceID);
                        }
                        startGetBoundPlanInfo(mServiceID);
                        break;
                    case 1:
                        // 选择方案页面
                        binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(getString(R.string.str_bind_device_title));
                        // The device list is loaded before the plan list, so hasDeviceSelect is
                        // already known when the user picks a plan.
                        initDeviceListDatas();
                        startGetUserCloudStoragePlanList();
                        break;
                    case 2:
                        // 云回放视频查询页面
                        mDeviceInfo = packageData.getParcelable("deviceinfo_data");
                        // The search screen skips initView, so in this mode the bind and SMS
                        // switches get no listeners.
                        initRecTimeAndViewTime();
                        initSearchRecLayout();
                        break;
                    case 3:
                        // 选择设备页面(已选择方案)
                        binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(getString(R.string.str_bind_device_title));
                        CloudStoragePlanJsonParse planInfo = packageData.getParcelable("intent_plan_info");
                        if (planInfo != null) {
                            initDeviceListDatas();
                            // The plan is already chosen, so the device list opens at once,
                            // without the plan-selection step or its slide animation.
                            showSelectDeviceLayout(planInfo);
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            finish();
                        }
                        break;
                }
                // Registered for every view type once the bundle is present; releaseReceiver in
                // onDestroy unregisters it.
                initReceiver();
            }
        }
    }

    public void initView() {
        initRecTimeAndViewTime();
        initBindServiceSwitchListener();
        initSMSServiceSwitchListener();
    }

    private void initRecTimeAndViewTime() {
        // Today's date is written to the label first and then parsed back from the text. This
        // relies on getDateByCurrentTiem producing year, month and day separated by dashes.
        binding.txtCloudServiceRecDate.setText(DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis()));
        String[] strTmp = binding.txtCloudServiceRecDate.getText().toString().split("-");
        mYear = Integer.parseInt(strTmp[0]);
        // One is subtracted to match DatePicker's zero-based months, so a label month of 07 is
        // stored as 6.
        mMonth = Integer.parseInt(strTmp[1]) - 1;
        mDay = Integer.parseInt(strTmp[2]);

        mStartHour = 0;
        mStartMin = 0;
        mEndHour = 23;
        mEndMin = 59;
        // The default range covers the whole day. The start label shows "00:00" and the end label
        // "23:59", because these fixed values need no padding logic.
        binding.txtCloudServiceRecStarttime.setText("0" + mStartHour + ":" + "0" + mStartMin);
        binding.txtCloudServiceRecEndtime.setText(mEndHour + ":" + mEndMin);
    }

    private void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        // From API 26 on, the receiver is registered as not exported, so only broadcasts sent from
        // inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mFinishReceiver, new IntentFilter(FINISH_CLOUD_STORAGE_ACTIVITY), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, new IntentFilter(FINISH_CLOUD_STORAGE_ACTIVITY));
        }
    }

    private void releaseReceiver() {
        // Handles the case where no bundle arrived and the receiver was never registered.
        if (mFinishReceiver == null) {
            return;
        }
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected int[] bindClickId() {
        // Only these ids reach onClicked, so a new clickable view needs its id added here as well.
        return new int[]{
                R.id.btn_go_to_mall,
                R.id.tv_buy_cloud_storage_plan,
                R.id.tv_common_loading_failure_reload,
                R.id.btn_left_common_top_bar,
                R.id.rl_cloud_storage_search_rec,
                R.id.btn_search_rec,
                R.id.cl_search_rec_select_date_layout,
                R.id.rl_search_rec_begin_time_layout,
                R.id.rl_search_rec_end_time_layout,
                R.id.btn_cloud_service_renew_the_package
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_buy_cloud_storage_plan) {
            gotoMallActivity();
        } else if (id == R.id.tv_common_loading_failure_reload) {
            reloadDatas();
        } else if (id == R.id.btn_go_to_mall) {
            gotoMallActivity();
        } else if (id == R.id.btn_cloud_service_renew_the_package) {
            getRenewsList();
        } else if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.rl_cloud_storage_search_rec) {
            goToSearchRecInfoLayout();
        } else if (id == R.id.btn_search_rec) {
            // The loading dialog stays up until any handler message arrives, because handleMessage
            // dismisses it first.
            showLoadingDialog(false, "", null);
            startSearchCloudRecThread(mDeviceInfo.getnDevID(), mAccessToken);
        } else if (id == R.id.cl_search_rec_select_date_layout) {
            showDatePickDialog();
        } else if (id == R.id.rl_search_rec_begin_time_layout) {
            showTimePickDialog(1);
        } else if (id == R.id.rl_search_rec_end_time_layout) {
            showTimePickDialog(0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 需要时重新获取套餐信息
        if (mViewType == 0 && GlobalDefines.sRefreshPlanInfo) {
            // The flag is cleared before the request, so each time the global is set it triggers
            // exactly one reload.
            GlobalDefines.sRefreshPlanInfo = false;
            startGetBoundPlanInfo(mServiceID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is static, so it is reset here; otherwise the next instance would broadcast to
        // the manager screen without being told to.
        isFromUCloudManager = false;
        releaseReceiver();
        // Thread-based steps are stopped by bumping their counters, so their late results are
        // ignored. HTTP steps are cancelled, and their callbacks skip replies from cancelled
        // calls.
        stopActivateServiceForDeviceThread();
        stopGetUserCloudStoragePlanList();
        stopSearchCloudRecThread();
        stopUnbindCloudPlan();
        stopBindDeviceToService();
        stopGetDevcieTokenThread();
        stopGetPlanSMSNoticeStatus();
    }

    private void initBindServiceSwitchListener() {
        binding.cbCloudServiceBindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking acts. A setChecked(true) from code, such as after Cancel, comes
                // back with isChecked true and does nothing.
                if (!isChecked) {
                    showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_whether_unbind_packge), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Third-party logins unbind at once with type 2 and an empty code.
                            // Other accounts must first fetch a verification code and enter it in
                            // the unbind dialog.
                            if (!GlobalDefines.isThirdLogin()) {
                                showUnBindDialog();
                            } else {
                                startUnbindCloudPlan(2, mDeviceInfo.getnDevID(), "");
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancel restores the switch; that re-check passes through this same
                            // listener without effect.
                            binding.cbCloudServiceBindSwitch.setChecked(true);
                        }
                    });
                }
            }
        });
    }

    private void initSMSServiceSwitchListener() {
        binding.cbCloudServiceOpenSmsServiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only during a user touch. Because of that, setChecked calls
                // from code, such as the 10206 reply or a rollback, never open these dialogs.
                if (binding.cbCloudServiceOpenSmsServiceSwitch.isPressed()) {
                    if (!isChecked) {
                        showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_whether_close_sms_service), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // The same request serves both directions; it sends no target
                                // state, and a success reply flips mIsOpenSmsNotice.
                                setPlanSMSNotice(mServiceID);
                            }

                            @Override
                            public void onCancelClick() {
                                // Rolls the switch back; the isPressed check keeps this from
                                // opening another dialog.
                                binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(true);
                            }
                        });
                    } else {
                        showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_whether_open_sms_service), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                setPlanSMSNotice(mServiceID);
                            }

                            @Override
                            public void onCancelClick() {
                                binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(false);
                            }
                        });
                    }
                }
            }
        });
    }

    private void showUnBindDialog() {
        // A new Dialog is built on every call, including the reopen after a failed unbind.
        View DlgView = LayoutInflater.from(CloudStorageActivity.this).inflate(R.layout.dialog_unbind_service, null);
        mDlgUnBindService = new Dialog(CloudStorageActivity.this);
        mDlgUnBindService.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDlgUnBindService.setContentView(DlgView);
        final EditText etVCode = (EditText) DlgView.findViewById(R.id.et_input_verify_code);
        mBtnGetVCode = DlgView.findViewById(R.id.btn_get_verify_code);
        // Resumes a countdown that was still running, using the remaining time in
        // mVCodeCountDownTime. For example, after 20 ticks it restarts at 40000 ms on the new
        // button.
        if (isCountDowning) {
            if (mTimeCountDown != null) {
                mTimeCountDown.cancel();
            }
            mTimeCountDown = new VCodeTimeCountDown(mVCodeCountDownTime, 1000, mBtnGetVCode);
            mTimeCountDown.start();
        }
        // Back and Cancel both go through stopTimerCountDown, which resets the countdown and
        // re-checks the bind switch, since no unbind took place.
        mDlgUnBindService.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mDlgUnBindService.dismiss();
                    stopTimerCountDown();
                    return true;
                }
                return false;
            }
        });
        mBtnGetVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block repeated requests; once the code is sent, the
                // countdown keeps the button disabled until onFinish.
                mBtnGetVCode.setClickable(false);
                startGetUnbindVerifyCode();
            }
        });
        ((Button) DlgView.findViewById(R.id.btn_dialog_base_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDlgUnBindService.dismiss();
                stopTimerCountDown();
            }
        });
        ((Button) DlgView.findViewById(R.id.btn_dialog_base_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strCode = etVCode.getText().toString();
                // Empty input leaves the dialog open and shows a hint toast.
                if (strCode.equals("")) {
                    showToast(getString(R.string.str_et_verify_code_hint), Toast.LENGTH_SHORT);
                } else {
                    mDlgUnBindService.dismiss();
                    // Usernames that pass the phone-number check unbind with type 0; all others
                    // unbind with type 1.
                    if (GlobalDefines.isPhoneValidity(GlobalDefines.sUsername)) {
                        startUnbindCloudPlan(0, mDeviceInfo.getnDevID(), strCode);
                    } else {
                        startUnbindCloudPlan(1, mDeviceInfo.getnDevID(), strCode);
                    }
                }
            }
        });
        mDlgUnBindService.show();
        // Touching outside does not dismiss the dialog, so only Back, Cancel or Confirm close it.
        mDlgUnBindService.setCanceledOnTouchOutside(false);
    }

    private void showAppropriateView(int type) {
        // The codes come from startGetUserCloudStoragePlanList: 1006 when at least one unbound
        // plan exists, 1007 when none does. Any other value shows the failure layout with its
        // reload button.
        switch (type) {
            case 1006:
                // 有未激活的方案
                initSelectPlanView();
                break;
            case 1007:
                // 无可用的方案
                showEmptyViewLayout();
                break;
            default:
                showLoadingErrorLayout();
                break;
        }
    }

    private void initSelectPlanView() {
        // The adapter is built once and holds mUesrNotBindPlanList by reference, so later loads
        // only need notifyDataSetChanged.
        if (mSelectPlanAdapter == null) {
            mSelectPlanAdapter = new CloudStorageNoActivatePlanListAdapter(CloudStorageActivity.this, mUesrNotBindPlanList, new CloudStorageNoActivatePlanListAdapter.OnActivateClickListener() {
                @Override
                public void activatePlan(CloudStorageUserListJsonParse.DataBean dataBean) {
                    showSelectDeviceLayout(dataBean);
                }
            });
            binding.rvCloudStoragePlanNotBindList.setLayoutManager(new LinearLayoutManager(CloudStorageActivity.this, LinearLayoutManager.VERTICAL, false));
            binding.rvCloudStoragePlanNotBindList.setAdapter(mSelectPlanAdapter);
        } else {
            mSelectPlanAdapter.notifyDataSetChanged();
        }
        binding.clWithoutCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyViewLayout() {
        binding.clLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.clWithoutCloudStoragePlanLayout.setVisibility(View.VISIBLE);
    }

    private void showLoadingErrorLayout() {
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.clWithoutCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.clLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
    }

    private void initDeviceListDatas() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        // When the database holds no devices, mUserDeviceList is left as it was, possibly null,
        // and hasDeviceSelect becomes false.
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            hasDeviceSelect = false;
        } else {
            List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageList = DeviceManager.getInstance().getDeviceList();
            if (mUserDeviceList == null) {
                mUserDeviceList = new ArrayList();
            } else {
                mUserDeviceList.clear();
            }
            for (int i = 0; i < deviceInfoWithAlarmMessageList.size(); i++) {
                // Keeps only devices whose product id is 0 and whose save type is not shared. A
                // device that already has a product id, or was shared with the user, is never
                // offered.
                if (deviceInfoWithAlarmMessageList.get(i).getProductID() == 0 && deviceInfoWithAlarmMessageList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) { //过滤掉有产品id的设备和分享的设备
                    mUserDeviceList.add(deviceInfoWithAlarmMessageList.get(i));
                }
            }
            if (mUserDeviceList.size() > 0) {
                hasDeviceSelect = true;
            } else {
                hasDeviceSelect = false;
            }
        }
    }

    /**
     * Used from the plan list in view type 1 and animates the panel swap. The overload below
     * serves view type 3 and swaps panels without animation.
     */
    private void showSelectDeviceLayout(CloudStorageUserListJsonParse.DataBean planInfo) {
        binding.tvCloudStoragePlanName.setText(planInfo.getIntroduction());
        binding.tvCloudStoragePlanIntroduce.setText(getResources().getString(R.string.str_cloud_package_effect_time, planInfo.getRecord_save_day()));
        binding.tvCloudStoragePlanEffectiveTime.setText(getResources().getString(R.string.str_effective_time) + planInfo.getBegin_time() + " - " + planInfo.getEnd_time());
        if (hasDeviceSelect) {
            if (mUserDeviceListAdapter == null) {
                mUserDeviceListAdapter = new CloudStorageDeviceSelectListAdapter(mUserDeviceList, new CloudStorageDeviceSelectListAdapter.DeviceSelectListener() {
                    @Override
                    public void onDeviceSelect(DeviceInfo devInfo) {
                        // The chosen device is stored before the confirm dialog appears, because
                        // every later bind step reads mDeviceInfo.
                        mDeviceInfo = devInfo;
                        if (mDeviceInfo != null) {
                            String name;
                            // Falls back to the numeric device id when the device has no name, so
                            // the confirm text never shows a blank name.
                            if (devInfo.getStrName() == null || devInfo.getStrName().length() == 0) {
                                name = String.valueOf(devInfo.getnDevID());
                            } else {
                                name = devInfo.getStrName();
                            }
                            showConfirmAndCancelDialog(false, true, true, "", getResources().getString(R.string.str_whether_bind_device, name), false, getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // Starts step 1 of binding with this plan's service id.
                                    startCheckDeviceBindingStatus(TYPE_BIND_DEVICE, planInfo.getService_id());
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        }
                    }
                });
                binding.rvSelectDeviceList.setLayoutManager(new LinearLayoutManager(CloudStorageActivity.this, LinearLayoutManager.VERTICAL, false));
                binding.rvSelectDeviceList.setAdapter(mUserDeviceListAdapter);
            } else {
                mUserDeviceListAdapter.notifyDataSetChanged();
            }
            binding.rvSelectDeviceList.setVisibility(View.VISIBLE);
            binding.withoutDeviceLayout.clWithoutDeviceSelect.setVisibility(View.GONE);
        } else {
            binding.rvSelectDeviceList.setVisibility(View.GONE);
            binding.withoutDeviceLayout.clWithoutDeviceSelect.setVisibility(View.VISIBLE);
        }
        goToSelectDeviceLayout();
    }

    /**
     * Same as the overload above, but for a plan passed in the intent. It hides the failure and
     * plan layouts directly instead of sliding them.
     */
    private void showSelectDeviceLayout(CloudStoragePlanJsonParse planInfo) {
        binding.tvCloudStoragePlanName.setText(planInfo.getIntroduction());
        binding.tvCloudStoragePlanIntroduce.setText(getResources().getString(R.string.str_cloud_package_effect_time, planInfo.getRecord_save_day()));
        binding.tvCloudStoragePlanEffectiveTime.setText(getResources().getString(R.string.str_effective_time) + planInfo.getBegin_time() + " - " + planInfo.getEnd_time());
        if (hasDeviceSelect) {
            if (mUserDeviceListAdapter == null) {
                mUserDeviceListAdapter = new CloudStorageDeviceSelectListAdapter(mUserDeviceList, new CloudStorageDeviceSelectListAdapter.DeviceSelectListener() {
                    @Override
                    public void onDeviceSelect(DeviceInfo devInfo) {
                        mDeviceInfo = devInfo;
                        if (mDeviceInfo != null) {
                            String name;
                            if (devInfo.getStrName() == null || devInfo.getStrName().length() == 0) {
                                name = String.valueOf(devInfo.getnDevID());
                            } else {
                                name = devInfo.getStrName();
                            }
                            showConfirmAndCancelDialog(false, true, true, "", getResources().getString(R.string.str_whether_bind_device, name), false, getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    startCheckDeviceBindingStatus(TYPE_BIND_DEVICE, planInfo.getService_id());
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        }
                    }
                });
                binding.rvSelectDeviceList.setLayoutManager(new LinearLayoutManager(CloudStorageActivity.this, LinearLayoutManager.VERTICAL, false));
                binding.rvSelectDeviceList.setAdapter(mUserDeviceListAdapter);
            } else {
                mUserDeviceListAdapter.notifyDataSetChanged();
            }
            binding.rvSelectDeviceList.setVisibility(View.VISIBLE);
            binding.withoutDeviceLayout.clWithoutDeviceSelect.setVisibility(View.GONE);
        } else {
            binding.rvSelectDeviceList.setVisibility(View.GONE);
            binding.withoutDeviceLayout.clWithoutDeviceSelect.setVisibility(View.VISIBLE);
        }
        binding.clLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.llSelectDeviceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each animation is set right after the visibility change, so the panels slide while they
     * swap.
     */
    private void goToSelectDeviceLayout() {
        binding.clLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.GONE);
        binding.llSelectCloudStoragePlanLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_left_out));
        binding.llSelectDeviceLayout.setVisibility(View.VISIBLE);
        binding.llSelectDeviceLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_right_in));
    }

    private void backToSelectPlanLayout() {
        binding.llSelectDeviceLayout.setVisibility(View.GONE);
        binding.llSelectDeviceLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_right_out));
        binding.llSelectCloudStoragePlanLayout.setVisibility(View.VISIBLE);
        binding.llSelectCloudStoragePlanLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_left_in));
    }

    private void goToSearchRecInfoLayout() {
        // 设备ID
        binding.tvCloudStorageSearchRecDeviceid.setText(getResources().getString(R.string.str_search_cloud_rec, mDeviceInfo.getnDevID()));
        binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(getString(R.string.str_search_cloud_rec_txt_title));
        binding.llCloudServiceSearchRecLayout.setVisibility(View.VISIBLE);
        binding.llCloudServiceSearchRecLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_right_in));
        binding.svCloudStoragePlanInfoLayout.setVisibility(View.GONE);
        binding.svCloudStoragePlanInfoLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_left_out));
        // Refreshes the playback host before any search can start, so the search thread reads the
        // newest sEcsIP and sEcsPort.
        startGetOptimalHost();
    }

    private void showRecFileListLayout() {
        binding.rvCloudStorageRecList.setVisibility(View.VISIBLE);
        binding.rvCloudStorageRecList.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_right_in));
        binding.clSearchRecInfoLayout.setVisibility(View.GONE);
        binding.clSearchRecInfoLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_left_out));
    }

    private void backToSearchRecInfoLayout() {
        binding.rvCloudStorageRecList.setVisibility(View.GONE);
        binding.rvCloudStorageRecList.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_right_out));
        binding.clSearchRecInfoLayout.setVisibility(View.VISIBLE);
        binding.clSearchRecInfoLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_left_in));
    }

    private void backToPlanInfoLayout() {
        // In view type 2 the search panel is the first screen, so leaving it closes the activity.
        if (mViewType == 2) {
            super.onBackPressed();
        } else {
            binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(getString(R.string.str_packge_details));
            binding.llCloudServiceSearchRecLayout.setVisibility(View.GONE);
            binding.llCloudServiceSearchRecLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_right_out));
            binding.svCloudStoragePlanInfoLayout.setVisibility(View.VISIBLE);
            binding.svCloudStoragePlanInfoLayout.setAnimation(AnimationUtils.loadAnimation(CloudStorageActivity.this, R.anim.slide_left_in));
        }
    }

    /**
     * Fills the details panel from mActivatedPlanInfo after a 10201 success. serviceID is the id
     * the request used, passed on to the SMS status request.
     */
    @SuppressLint("SetTextI18n")
    private void showPlanInfoLayout(int serviceID) {
        if (mActivatedPlanInfo != null) {
            String currentTimeStr = DatetimeUtils.timeStampToDate(System.currentTimeMillis());
            int brain = mActivatedPlanInfo.getBrain();    //是否支持AI
            int notice = mActivatedPlanInfo.getNotice();   //是否支持手机推送
            String introduction = mActivatedPlanInfo.getIntroduction();
            String begin_time = mActivatedPlanInfo.getBegin_time();     // 服务起始时间
            String end_time = mActivatedPlanInfo.getEnd_time();     // 服务结束时间
            mProductID = mActivatedPlanInfo.getProduct_id();   //产品ID,用于续费
            binding.svCloudStoragePlanInfoLayout.setVisibility(View.VISIBLE);
            binding.tvCloudStorageSearchRecDeviceid.setText(mDeviceInfo.getnDevID() + "");
            // Server times are reformatted when changeServerDate can parse them; otherwise the raw
            // text is shown.
            String startTime = DatetimeUtils.changeServerDate(begin_time);
            if (startTime == null) {
                startTime = begin_time;
            }
            binding.txtCloudServicePackageEffectiveStartTime.setText(getResources().getString(R.string.str_cloud_package_effective_start_time, startTime));
            String endTime = DatetimeUtils.changeServerDate(end_time);
            if (endTime == null) {
                endTime = end_time;
            }
            binding.txtCloudServicePackageEffectiveEndTime.setText(endTime);
            binding.txtCloudServicePackageName.setText(introduction);
            // Both times are converted to seconds with the same pattern, so endTime must be in
            // yyyy-MM-dd HH:mm:ss form, after conversion or raw, for the difference to hold.
            long mCurrentTime = DatetimeUtils.date2Timestamp(currentTimeStr, "yyyy-MM-dd HH:mm:ss") / 1000;
            long mEndTime = DatetimeUtils.date2Timestamp(endTime, "yyyy-MM-dd HH:mm:ss") / 1000;
            long mRemainSeconds = mEndTime - mCurrentTime;
            StringBuilder mDayTime = new StringBuilder();
            StringBuilder mHourTime = new StringBuilder();
            StringBuilder mMinuteTime = new StringBuilder();


            // Splits the remaining seconds into whole days, hours of the day and minutes of the
            // hour. For example, 90061 seconds gives day 1, hour 1, minute 1.
            long day = mRemainSeconds / 3600 / 24;
            long hour = mRemainSeconds / 3600 % 24;
            long minute = mRemainSeconds / 60 % 60;

            // The plan counts as expired when none of the three parts is positive. With 59 seconds
            // left all three are 0, so the overdue text already shows; 3000 seconds gives minute
            // 50 and still counts as active.
            if (day <= 0 && hour <= 0 && minute <= 0) {
                binding.txtCloudServiceDayCount.setText(Html.fromHtml(getString(R.string.str_cloud_package_overdue)));
            } else {
                // Values 1 to 9 get a leading zero, negatives print as a bare 0, and 0 or 10 and
                // up print as they are. So 90061 seconds shows 01 day, 01 hour, 01 minute with the
                // localized unit strings.
                if (minute < 10 && minute > 0) {
                    mMinuteTime.append("0");
                    mMinuteTime.append(minute);
                    mMinuteTime.append(getString(R.string.str_minute));
                } else if (minute < 0) {
                    mMinuteTime.append("0");
                    mMinuteTime.append(getString(R.string.str_minute));
                } else {
                    mMinuteTime.append(minute);
                    mMinuteTime.append(getString(R.string.str_minute));
                }

                if (hour < 10 && hour > 0) {
                    mHourTime.append("0");
                    mHourTime.append(hour);
                    mHourTime.append(getString(R.string.str_hour));
                } else if (hour < 0) {
                    mHourTime.append("0");
                    mHourTime.append(getString(R.string.str_hour));
                } else {
                    mHourTime.append(hour);
                    mHourTime.append(getString(R.string.str_hour));
                }

                if (day < 10 && day > 0) {
                    mDayTime.append("0");
                    mDayTime.append(day);
                    mDayTime.append(getString(R.string.str_day));
                } else if (day < 0) {
                    mDayTime.append("0");
                    mDayTime.append(getString(R.string.str_day));
                } else {
                    mDayTime.append(day);
                    mDayTime.append(getString(R.string.str_day));
                }
                binding.txtCloudServiceDayCount.setText(getString(R.string.str_cloud_package_remainder_time) + mDayTime.toString() + mHourTime.toString() + mMinuteTime.toString());
            }
            // The SMS status is requested only when notice is 20; its 10206 reply reveals the SMS
            // row.
            if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
                binding.txtCloudServicePackageFunction.setText(getString(R.string.str_has_ai_and_has_sms));
                startGetPlanSMSNoticeStatus(serviceID);
            } else if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
                binding.txtCloudServicePackageFunction.setText(getString(R.string.str_has_ai_and_has_not_sms));
            } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
                binding.txtCloudServicePackageFunction.setText(getString(R.string.str_has_not_ai_and_has_sms));
                startGetPlanSMSNoticeStatus(serviceID);
            } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && brain == SERVICE_HAS_NOT_THE_SERVICE) {
                binding.txtCloudServicePackageFunction.setText(getString(R.string.str_has_not_ai_and_has_not_sms));
            }
        }
    }

    /**
     * Rebuilds mUesrNotBindPlanList from the server list, keeping every plan whose bind_status is
     * not 20. It returns true when at least one plan was kept, so an empty list returns false.
     * Runs on the network callback thread.
     */
    private boolean sortUserCloudStoragePlanList(List<CloudStorageUserListJsonParse.DataBean> list) {
        mUesrNotBindPlanList.clear();
        boolean mHasAlreadyActivatedPlan = false;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBind_status() != SERVICE_HAS_THE_SERVICE) {
                    mUesrNotBindPlanList.add(list.get(i));
                }
            }
            mHasAlreadyActivatedPlan = mUesrNotBindPlanList.size() > 0;
        }
        return mHasAlreadyActivatedPlan;
    }

    /**
     * Requests the purchase page with renew false, passing the current service id and mProductID,
     * which is 0 until plan info has loaded.
     */
    public void gotoMallActivity() {
        startGetH5PayLink(false, mServiceID, mProductID);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an active download is handled first, then the innermost visible panel.
        // While the tracked row is downloading or connecting, a dialog asks whether to stop it,
        // and the press goes no further. If a download is tracked but its row shows another state,
        // none of the panel branches run and the press only reaches cancelOperation.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1) {
            int downloadState = (int) mCloudRecDownLoadDatalist.get(mDLFileListPosition).get("FileDownloadState");
            if (downloadState == FILE_DOWNLOAD_STATE_DOWNLOADING || downloadState == FILE_DOWNLOAD_STATE_CONNECTING) {
                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                    }

                    @Override
                    public void onCancelClick() {
                        dismissLoadingDialog();
                    }
                });
                return;
            }
        } else if (binding.rvCloudStorageRecList.getVisibility() == View.VISIBLE) {
            backToSearchRecInfoLayout();
        } else if (binding.llCloudServiceSearchRecLayout.getVisibility() == View.VISIBLE) {
            backToPlanInfoLayout();
        } else if (binding.llSelectDeviceLayout.getVisibility() == View.VISIBLE && mViewType != 3) {
            backToSelectPlanLayout();
        } else {
            super.onBackPressed();
        }
        // Runs after every press that gets this far, but not after the stop-download prompt, which
        // returns early.
        CloudServiceHelper.cancelOperation();
    }

    /**
     * Puts no view type in the bundle, so the plan-details screen opens for this device.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, CloudStorageActivity.class);
        Bundle payLoad = new Bundle();
        payLoad.putParcelable("deviceinfo_data", deviceInfo);
        intent.putExtra("package_data", payLoad);
        context.startActivity(intent);
    }

    /**
     * Opens the given view type. Types 0 and 2 need the device; type 1 does not read it.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, int mViewType) {
        Intent intent = new Intent(context, CloudStorageActivity.class);
        Bundle payLoad = new Bundle();
        payLoad.putParcelable("deviceinfo_data", deviceInfo);
        payLoad.putInt("cloud_intent_view_type", mViewType);
        intent.putExtra("package_data", payLoad);
        context.startActivity(intent);
    }

    /**
     * Also opens view type 0; the payment keys travel in the same bundle as the device.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, boolean isCloudServicePayResult, int serviceID) {
        Intent intent = new Intent(context, CloudStorageActivity.class);
        Bundle payLoad = new Bundle();
        payLoad.putParcelable("deviceinfo_data", deviceInfo);
        payLoad.putBoolean("balance_pay_successful", isCloudServicePayResult);
        payLoad.putInt("balance_pay_serviceid", serviceID);
        intent.putExtra("package_data", payLoad);
        context.startActivity(intent);
    }

    /**
     * View type 3 expects this plan. A null plan makes doInOnCreateMethod show a network error and
     * finish.
     */
    public static void actionStart(Context context, int viewType, CloudStoragePlanJsonParse cloudStoragePlanJsonParse) {
        Intent intent = new Intent(context, CloudStorageActivity.class);
        Bundle payLoad = new Bundle();
        payLoad.putParcelable("intent_plan_info", cloudStoragePlanJsonParse);
        payLoad.putInt("cloud_intent_view_type", viewType);
        intent.putExtra("package_data", payLoad);
        context.startActivity(intent);
    }

    /**
     * Loads renewal products for mProductID. Cancelling the loading dialog cancels the request,
     * and onFailure then skips its toast.
     */
    private void getRenewsList() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetCloudStorageRenewPlanList();
            }
        });
        OkHttpUtil.getCloudStorageRenewPlanList(mProductID, mSystemLanguage, new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (!call.isCanceled()) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // Only a successful, parsable reply with result 0, error_code 0 and non-null data
                // reaches the dialog. Every other path, including parse errors, falls through to
                // the toast at the end.
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    CloudServiceMallListJsonParse cloudServiceMallListJsonParse = null;
                    try {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        Gson gson = new Gson();
                        cloudServiceMallListJsonParse = gson.fromJson(responseDatas, CloudServiceMallListJsonParse.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (cloudServiceMallListJsonParse != null && cloudServiceMallListJsonParse.getData() != null) {
                        if (!call.isCanceled()) {
                            int result = cloudServiceMallListJsonParse.getResult();
                            int error_code = cloudServiceMallListJsonParse.getError_code();
                            if (result == 0 && error_code == 0) {
                                if (cloudServiceMallListJsonParse != null && cloudServiceMallListJsonParse.getData() != null) {
                                    showRenewsListDialog(cloudServiceMallListJsonParse);
                                    // The return skips the fallback toast below.
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // Closes the unsuccessful response, since its body is never read.
                    response.close();
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    private void showRenewsListDialog(final CloudServiceMallListJsonParse jsonParse) {
        mBaseActivityHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A single product needs no choice and goes straight to the renewal pay link for
                // mProductID. With more than one, the dialog reports the chosen position, and that
                // entry's product id is used instead.
                if (jsonParse.getData().size() == 1) {
                    startGetH5PayLink(true, mServiceID, mProductID);
                } else {
                    cloudStorageRenewListDialog = new CloudStorageRenewListDialog(CloudStorageActivity.this, new CloudStorageRenewListDialog.OnClickListener() {
                        @Override
                        public void onClickCancel() {
                            cloudStorageRenewListDialog.dismiss();
                        }

                        @Override
                        public void onClickConfirm(int position) {
                            cloudStorageRenewListDialog.dismiss();
                            startGetH5PayLink(true, mServiceID, jsonParse.getData().get(position).getProduct_id());
                        }
                    });
                    cloudStorageRenewListDialog.setCloudServiceMallListJsonParse(jsonParse);
                    cloudStorageRenewListDialog.show();
                }
            }
        });
    }

    /**
     * The reload button repeats the first request of the current screen; view types 2 and 3 have
     * nothing to reload here.
     */
    private void reloadDatas() {
        switch (mViewType) {
            case 0:
                startGetBoundPlanInfo(mServiceID);
                break;
            case 1:
                startGetUserCloudStoragePlanList();
                break;
        }
    }

    /**
     * Direct setup for view type 2, with no slide because this is the first panel. It also
     * refreshes the playback host.
     */
    @SuppressLint("SetTextI18n")
    private void initSearchRecLayout() {
        binding.tvCloudStorageSearchRecDeviceid.setText(getResources().getString(R.string.str_search_cloud_rec, mDeviceInfo.getnDevID()));
        binding.rlCloudServiceTopBar.tvTextCommonTopBar.setText(getString(R.string.str_search_cloud_rec_txt_title));
        binding.llCloudServiceSearchRecLayout.setVisibility(View.VISIBLE);
        binding.clSearchRecInfoLayout.setVisibility(View.VISIBLE);
        binding.svCloudStoragePlanInfoLayout.setVisibility(View.GONE);
        startGetOptimalHost();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message closes the loading dialog first, so a step that wants a dialog during its
        // next stage must show it again.
        dismissLoadingDialog();
        switch (msg.what) {
            // Token reply: arg1 is the helper status, and arg2 is an error code, or the token
            // number when arg1 is 1001. Results other than 1001 submit the collected log.
            case 77:
                //获取Token
                LogUtil.i(TAG, "run: 步骤2 handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(GETTOKEN, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                switch (msg.arg1) {
                    case 2001:
                        handleGetTokenError2001(msg.arg2);
                        break;
                    case 2002:
                        handleGetTokenError2002(msg.arg2);
                        break;
                    case 2003:
                        showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    case 1001:
                        // On 1001, an account that is not domestic also needs the helper's
                        // international-pay flag. The flag is cleared before binding so it does
                        // not carry over to the next attempt.
                        if (!CloudServiceHelper._nIsSupportInternationPay && !GlobalDefines.isDomesticAccount()) {
                            showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                        } else {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            // The token arrives as an int in arg2 and is sent on as its decimal
                            // text.
                            String token = String.valueOf(msg.arg2);
                            LogUtil.i(TAG, "run: 步骤2 handleMessage -> 符合条件进入步骤3 ");
                            startBindCloudServicePlan(mDeviceInfo.getnDevID(), token, mActivateServiceID);
                        }
                        break;
                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
                break;
            // Activation reply. 2001 and 2002 go to handleActivateDescribeCode, 1001 ends in
            // success, and anything else, including a worker's raw non-256 result, schedules the
            // 10-second re-check.
            case 78:
                //激活解码
                LogUtil.i(TAG, "run: 步骤4 -> handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                switch (msg.arg1) {
                    case 2001:
                    case 2002:
                        handleActivateDescribeCode(msg.arg2);
                        break;
                    case 1001:
                        handleActivateSuccessful();
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // The delayed re-check posted by sendCheckActivateStatusMsg.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                checkActivateStatus();
                break;
            // Binding-status reply from step 1: arg1 10000 carries a status code in arg2, and
            // 10001 carries an error code.
            case 10100:
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // Login-handle failure from a worker thread: arg1 is the handle result, or -1 when
            // there is no handle, and arg2 is the step to retry, 5 for activation or 2 for the
            // token.
            case 10101:
                handleLoginHandleFailure(msg.arg1, msg.arg2);
                break;
            // Pay-link reply; on success msg.obj holds the link text.
            case 10115:
                switch (msg.arg1) {
                    case 10000:
                        String url = (String) msg.obj;
                        if (!url.equals("")) {
                            // The app flag chooses the in-app H5 page. Otherwise the link opens in
                            // an outside viewer through ACTION_VIEW, after two globals are set.
                            if (GlobalConfiguration.sIsV380Pro) {
                                H5PayActivity.actionStart(this, url, 1);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
            // Plan-list reply from startGetUserCloudStoragePlanList.
            case 10200:
                switch (msg.arg1) {
                    case 10000:
                        showAppropriateView(msg.arg2);
                        break;
                    case 10001:
                        handleGetUserPlanListFailure(msg.arg2);
                        break;
                }
                break;
            // Plan-info reply; arg2 on success is the service id that was requested.
            case 10201:
                switch (msg.arg1) {
                    case 10000:
                        showPlanInfoLayout(msg.arg2);
                        break;
                    case 10001:
                        handlePlanInfoErrorCode(msg.arg2);
                        break;
                }
                break;
            // Plan-bind reply. Success starts activation with the stored service id and the
            // current access token.
            case 10205:
                LogUtil.i(TAG, "run: 步骤3：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000:
                        startActivateServiceForDeviceThread(mActivateServiceID, mDeviceInfo.getnDevID(), mAccessToken);
                        break;
                    case 10001:
                        handleBindDeviceErrorCode(msg.arg2);
                        break;
                }
                break;
            // SMS-status reply. The switch is set to match, and statuses other than 10 and 20
            // leave it as it is; the SMS row becomes visible in every success case.
            case 10206:
                switch (msg.arg1) {
                    case 10000:
                        if (msg.arg2 == SERVICE_HAS_THE_SERVICE) {
                            mIsOpenSmsNotice = true;
                            binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(true);
                        } else if (msg.arg2 == SERVICE_HAS_NOT_THE_SERVICE) {
                            mIsOpenSmsNotice = false;
                            binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(false);
                        }
                        binding.rlCloudServiceSmsServiceSetting.setVisibility(View.VISIBLE);
                        binding.viewSmsServiceLine.setVisibility(View.VISIBLE);
                        break;
                    case 10001:
                        handleGetSMSNoticeFailure(msg.arg2);
                        break;
                }
                break;
            // SMS toggle reply; success inverts the stored state, and the switch already shows the
            // new value from the user's tap.
            case 10207:
                switch (msg.arg1) {
                    case 10000:
                        mIsOpenSmsNotice = !mIsOpenSmsNotice;
                        break;
                    case 10001:
                        handleSetSMSNoticeFailure(msg.arg2);
                        break;
                }
                break;
            // Verification-code reply; success starts a full 60-second countdown on the dialog's
            // button.
            case 10208:
                switch (msg.arg1) {
                    case 10000:
                        mTimeCountDown = new VCodeTimeCountDown(mVCodeCountDownTime, 1000, mBtnGetVCode);
                        mTimeCountDown.start();
                        isCountDowning = true;
                        break;
                    case 10001:
                        handleGetPlanUnbindVerifyCodeFailure(msg.arg2);
                        break;
                }
                break;
            // Unbind reply.
            case 10209:
                LogUtil.i(TAG, "run:handle -> msg.arg1 = " + msg.arg1 + "msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000:
                        handleCloudPlanUnbindSuccessful();
                        break;
                    case 10001:
                        handleCloudPlanUnbindFailure(msg.arg2);
                        break;
                }
                break;
            // Search results arrive with what left at 0 by obtainMessage, so they land in this
            // default branch and are recognized by arg1 262.
            default:
                switch (msg.arg1) {
                    case 262:
                        // 录像搜索结果
                        if (mCloudRecfileList != null) {
                            mCloudRecfileList.clear();
                        }
                        dismissLoadingDialog();
                        // arg2 0 shows the no-files toast and -257, the value SearchCloudRecThread
                        // posts, shows a network error. Any other value reads the file list and
                        // login handle from the bundle.
                        if (msg.arg2 == 0) {
                            showToast(getString(R.string.str_notice_no_recfile), Toast.LENGTH_SHORT);
                        } else if (msg.arg2 == -257) {
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        } else {
                            Bundle data = msg.getData();
                            if (data != null) {
                                mCloudRecfileList = data.getParcelableArrayList("device_param");
                                mRecLoginHandle = data.getParcelable("login_handle");
                                if (mCloudRecfileList != null) {
                                    showAndRefreshCloudRecList();
                                }
                            } else {
                                showToast(getString(R.string.str_notice_no_recfile), Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Failure path of the binding-status check. It also ends an unknown-status re-check, so a
     * failed re-check shows only the error toast; 401 goes to handleToken401.
     */
    private void handleErrorCode(int errorCode) {
        if (mIsUnKnowStatus) {
            mIsUnKnowStatus = false;
        }
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleDeviceBindingStatus(int status) {
        switch (status) {
            // 1000 means the device is not bound; step 1 maps a 10005/25003 reply to it. In a
            // normal bind it moves on to the token step, but during a re-check it means activation
            // did not take effect.
            case 1000:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    break;
                } else {
                    LogUtil.i(TAG, "run: 步骤1：handleDeviceBindingStatus -> 没有被绑定，进入getToken ");
                    startGetDeviceToken(mActivateServiceID);
                }
                break;
            // 1001 means the device is bound under another user's id.
            case 1001:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                showToast(getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            // 1002 means the device is bound by this user and its record type has bit 0 or bit 1
            // set.
            case 1002:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                break;
            // 1003 comes from bit 2 of the record type. During a re-check it counts as a
            // successful activation; otherwise it only reports the existing binding.
            case 1003:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定云存储成功");
                    handleActivateSuccessful();
                    break;
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                    break;
                }
        }
    }

    /**
     * Maps server error codes from the bind step. Local failures arrive as -1 through
     * sendFailureMsg2 and land in the default toast.
     */
    private void handleBindDeviceErrorCode(int errorCode) {
        switch (errorCode) {
            case 37003:
                showToast(getString(R.string.str_unsupport_433_device), Toast.LENGTH_SHORT);
                break;
            case 23003:
                showToast(getString(R.string.str_service_had_bound_other_device), Toast.LENGTH_SHORT);
                break;
            case 23004:
                showToast(getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            default:
                showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Plan-info failures: 401 goes to token handling, and any other code shows the list-failure
     * toast.
     */
    private void handlePlanInfoErrorCode(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getString(R.string.str_get_service_list_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Retries the step named by type up to three times, each with a new login handle; after that,
     * status picks the message. For example, after three failed token logins mReGetCount is 3, so
     * a fourth failure with status 4102 shows the password error. Type values other than 5 and 2
     * reset the retry state and show a toast at once.
     */
    private void handleLoginHandleFailure(int status, int type) {
        if (mReGetCount < 3) {
            mIsLoginHandleError = true;
            mReGetCount = mReGetCount + 1;
            switch (type) {
                case 5:
                    startActivateServiceForDeviceThread(mActivateServiceID, mDeviceInfo.getnDevID(), mAccessToken);
                    break;
                case GETTOKEN:
                    startGetDeviceToken(mActivateServiceID);
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            }
        } else if (status == -277) {
            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
        } else if (status == -261 || status == 4102) {
            showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
        } else if (status == -260 || status == 4101) {
            showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
        } else if (status == 4103) {
            showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
        } else if (status == 4100) {
            showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
        } else if (status == 4097 ||
                status == 4098 ||
                status == 4099) {
            showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
        } else {
            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Error 23001 is treated like an empty plan list and shows the no-plan layout.
     */
    private void handleGetUserPlanListFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            case 23001:
                showEmptyViewLayout();
                break;
            default:
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Token error family 2001. The international-pay flag is cleared so a later bind starts from
     * false.
     */
    private void handleGetTokenError2001(int errorCode) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (errorCode) {
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1031:
                LogUtil.e(TAG, "run: 云存储绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount);
                // 1031 retries the token step up to three times, without asking for a new login
                // handle.
                if (mReGetCount < 3) {
                    mReGetCount += 1;
                    startGetDeviceToken(mActivateServiceID);
                } else {
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Token error family 2002. Unknown codes are reported as the device being bound to another
     * account.
     */
    private void handleGetTokenError2002(int errorCode) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (errorCode) {
            case 1100:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case -11:
            case -12:
                // -11 and -12 retry the token step with a new login handle, up to three times;
                // after that the counters reset and a network error is shown.
                if (mReGetCount < 3) {
                    mIsLoginHandleError = true;
                    mReGetCount = mReGetCount + 1;
                    startGetDeviceToken(mActivateServiceID);
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            default:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Token replies whose status matched none of the known families are read by arg2 alone; -1
     * from GetDeviceTokenThread ends in the default network-error toast.
     */
    private void handleGetTokenDefaultError(int errorCode) {
        switch (errorCode) {
            case -100:
                showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 0:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 2002:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * On success the two globals are set so the device list reloads from the server, and the
     * activity closes.
     */
    private void handleActivateSuccessful() {
        showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
        finish();
    }

    /**
     * Activation error. The bind switch is unchecked, and unknown codes lead to the delayed
     * re-check instead of a failure toast.
     */
    private void handleActivateDescribeCode(int errorCode) {
        binding.cbCloudServiceBindSwitch.setChecked(false);
        switch (errorCode) {
            case 1104:
                showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * SMS-status failures: 401 goes to token handling, 500 shows the server error, and anything
     * else shows a network error.
     */
    private void handleGetSMSNoticeFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            case 500:
                showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleSetSMSNoticeFailure(int errorCode) {
        // The switch goes back to the last confirmed state before the toast. This change comes
        // from code, not a touch, so the listener opens no dialog.
        binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(mIsOpenSmsNotice);
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * A 401 keeps the countdown state as it is; any other failure stops the countdown.
     */
    private void handleGetPlanUnbindVerifyCodeFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                stopTimerCountDown();
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleCloudPlanUnbindSuccessful() {
        showToast(getString(R.string.str_unbind_successfully), Toast.LENGTH_SHORT);
        stopTimerCountDown();
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
        // Only when this screen was opened from the cloud manager is that screen told to finish as
        // well; the flag is cleared so the broadcast goes out once.
        if (isFromUCloudManager) {
            isFromUCloudManager = false;
            Intent intent = new Intent("FINISH_UCLOUD_MANAGER_ACTIVITY");
            sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Failures other than 401 reopen the unbind dialog, which resumes any running countdown.
     */
    private void handleCloudPlanUnbindFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showUnBindDialog();
                showToast(getString(R.string.str_unbind_unsuccessfully), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Resets all countdown state and re-checks the bind switch. After a successful unbind the
     * activity finishes right after this, so the re-check matters only for dismissals and
     * failures.
     */
    private void stopTimerCountDown() {
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
            mTimeCountDown = null;
        }
        mVCodeCountDownTime = 60000;
        isCountDowning = false;
        binding.cbCloudServiceBindSwitch.setChecked(true);
    }

    /**
     * Shows a loading dialog the user cannot cancel and posts the re-check 10 seconds later; the
     * next handler message dismisses the dialog.
     */
    private void sendCheckActivateStatusMsg() {
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10 * 1000);
    }

    /**
     * The flag is set before step 1 runs, so its reply is read as the activation outcome; no
     * dialog is shown for this type.
     */
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus(TYPE_UNKNOW_STATUS, 0);
    }

    /**
     * Fetches every plan of the user. The callback turns the reply into one 10200 message: success
     * carries 1006 or 1007, and failure carries the server error_code or -1. Without network, the
     * failure layout shows at once.
     */
    private void startGetUserCloudStoragePlanList() {
        LogUtil.d("WIFI_TAG", "08");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetUserCloudStoragePlanList();
                }
            });
            OkHttpUtil.getUserCloudStoragePlanList(0, mSystemLanguage, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        try {
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                            LogUtil.i(TAG, "run: getUserPlan: responseDatas = " + responseDatas);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                        // Parsing is skipped for cancelled calls, so a dismissed dialog gets no
                        // late view change.
                        if (responseDatas != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                CloudStorageUserListJsonParse cloudStorageUserListJsonParse = gson.fromJson(responseDatas, CloudStorageUserListJsonParse.class);
                                if (cloudStorageUserListJsonParse != null) {
                                    int result = cloudStorageUserListJsonParse.getResult();
                                    int error_code = cloudStorageUserListJsonParse.getError_code();
                                    if (result == 0) {
                                        if (error_code == 0) {
                                            // mUesrNotBindPlanList is rebuilt here on the callback
                                            // thread, before the message is posted.
                                            boolean mHasAlreadyActivatedPlan = sortUserCloudStoragePlanList(cloudStorageUserListJsonParse.getData());
                                            if (mHasAlreadyActivatedPlan) {
                                                sendSuccessfulMsg(1006);
                                            } else {
                                                sendSuccessfulMsg(1007);
                                            }
                                        } else {
                                            sendFailureMsg(error_code);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10200, 10001, errorCode);
                }

                private void sendSuccessfulMsg(int type) {
                    sendMsg(10200, 10000, type);
                }
            });
        } else {
            showLoadingErrorLayout();
        }
    }

    private void stopGetUserCloudStoragePlanList() {
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    /**
     * Adds nothing to the base onCreate; all setup happens in doInOnCreateMethod.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches plan details for serviceID. On success mActivatedPlanInfo is stored first, and 10201
     * then carries serviceID back; without network the failure layout shows.
     */
    private void startGetBoundPlanInfo(final int serviceID) {
        LogUtil.d("WIFI_TAG", "09");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetBoundPlanInfo();
                }
            });
            OkHttpUtil.getPlanInfo(serviceID, mSystemLanguage, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailure(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                CloudServicePageageInfoJsonParse cloudServicePageageInfoJsonParse = gson.fromJson(responseDatas, CloudServicePageageInfoJsonParse.class);
                                if (cloudServicePageageInfoJsonParse == null) {
                                    sendFailure(-1);
                                    return;
                                }
                                int result = cloudServicePageageInfoJsonParse.getResult();
                                int error_code = cloudServicePageageInfoJsonParse.getError_code();
                                if (result == 0) {
                                    if (error_code == 0) {
                                        mActivatedPlanInfo = cloudServicePageageInfoJsonParse.getData();
                                        sendMsg(10201, 10000, serviceID);
                                    } else {
                                        sendFailure(error_code);
                                    }
                                } else {
                                    sendFailure(error_code);
                                }
                            } catch (JsonSyntaxException e) {
                                sendFailure(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailure(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailure(-1);
                        }
                    }
                }

                private void sendFailure(int errorCode) {
                    sendMsg(10201, 10001, errorCode);
                }
            });
        } else {
            showLoadingErrorLayout();
        }
    }

    private void stopGetBoundPlanInfo() {
        OkHttpUtil.cancelGetPlanInfo();
    }

    /**
     * Reads the SMS-notice status of serviceID. The data status goes to 10206 as arg2, and every
     * failure carries the server error_code or -1.
     */
    private void startGetPlanSMSNoticeStatus(final int serviceID) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetPlanSMSNoticeStatus();
            }
        });
        OkHttpUtil.getCloudPlanSMSNoticeStatus(serviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudServiceSMSJsonParse cloudServiceSMSJsonParse = gson.fromJson(responseData, CloudServiceSMSJsonParse.class);
                            if (cloudServiceSMSJsonParse != null) {
                                int result = cloudServiceSMSJsonParse.getResult();
                                int error_code = cloudServiceSMSJsonParse.getError_code();
                                if (result == 0) {
                                    if (error_code == 0) {
                                        int status = cloudServiceSMSJsonParse.getData().getStatus();
                                        sendMsg(10206, 10000, status);
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10206, 10001, errorCode);
            }
        });
    }

    private void stopGetPlanSMSNoticeStatus() {
        OkHttpUtil.cacelGetCloudPlanSMSNoticeStatus();
    }

    /**
     * The retry counter is reset at each new binding check. The parameter shadows the field, and
     * only TYPE_BIND_DEVICE copies it into the field, so re-checks pass 0 and keep the plan from
     * the original bind.
     */
    public void startCheckDeviceBindingStatus(final int type, final int mActivateServiceID) {
        mReGetCount = 0;
        LogUtil.d("WIFI_TAG", "10");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageActivity.this)) {
            // finalStep only labels the log records written on failure.
            final int finalStep;
            switch (type) {
                case TYPE_BIND_DEVICE:
                    CloudStorageActivity.this.mActivateServiceID = mActivateServiceID;
                    showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
                    InfoCollectManager.createCloudServiceInfo(1, mDeviceInfo.getnDevID());
                    finalStep = 1;
                    break;
                case TYPE_CHECK_BINDING_STATUS:
                    showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
                    finalStep = 0;
                    break;
                case TYPE_UNKNOW_STATUS:
                    finalStep = 6;
                    break;
                default:
                    finalStep = 0;
                    break;
            }
            OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(101, -1, -1000);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        try {
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
                            return;
                        }
                        LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject result = new JSONObject(responseDatas);
                                int errorCode = result.getInt("result");
                                int errorCode2 = result.getInt("error_code");
                                LogUtil.i(TAG, "步骤1：result = " + errorCode + ", errorCode = " + errorCode2);
                                // A result of 10005 with error_code 25003 is read as not bound and
                                // becomes 1000, which starts the token step.
                                if (errorCode == 10005 && errorCode2 == 25003) {
                                    sendSuccessfulMsg(1000);
                                } else if (errorCode == 0 && errorCode2 == 0) {
                                    int userid = result.getInt("userid");
                                    String type1 = result.getString("type");
                                    int recordType = result.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = " + ",type = " + type1 + ", recordType=" + recordType);
                                    // For a bound device, another user's id gives 1001. For this
                                    // user the record type bits decide, checking bit 2 first:
                                    // record_type 5 gives 1003, 2 gives 1002, and 0 gives failure
                                    // code -1004. optInt returns 0 when the key is missing.
                                    if (userid == GlobalDefines.sLoginUserId) {
                                        if ((recordType & (1 << 2)) == (1 << 2)) {
                                            sendSuccessfulMsg(1003);
                                        } else if ((recordType & 0x01) == 0x01) {
                                            sendSuccessfulMsg(1002);
                                        } else if ((recordType & (1 << 1)) == (1 << 1)) {
                                            sendSuccessfulMsg(1002);
                                        } else {
                                            sendFailureMsg(103, -1, -1004);
                                        }
                                    } else {
                                        sendSuccessfulMsg(1001);
                                    }
                                } else {
                                    sendFailureMsg(103, errorCode, errorCode2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(102, -1, -1001);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(102, -1, -1002);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1003);
                        }
                    }
                }

                // Every failure reaches the UI as 10100/10001 with the error code as arg2, so
                // handleErrorCode can act on 401. The step and server codes are also logged,
                // under finalStep.
                private void sendFailureMsg(int step, int errorCode, int errorCode2) {
                    InfoCollectManager.saveCloudServiceInfo(finalStep, step, errorCode, errorCode2);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10100, 10001, errorCode2);
                }

                private void sendSuccessfulMsg(int status) {
                    sendMsg(10100, 10000, status);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * Step 2. Bumps the counter so any earlier token thread drops its result, shows a dialog the
     * user cannot cancel, and runs the login and token request off the UI thread.
     */
    private void startGetDeviceToken(final int serviceID) {
        LogUtil.i(TAG, "run: 步骤2：startGetDeviceToken");
        mGetDeviceTokenThreadID++;
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        new GetDeviceTokenThread(mGetDeviceTokenThreadID, serviceID, this).start();
    }

    /**
     * Only invalidates: a running thread still finishes its login but posts nothing afterwards.
     */
    private void stopGetDevcieTokenThread() {
        mGetDeviceTokenThreadID++;
    }

    /**
     * Step 3. Binds the plan to the device with the token; success posts 10205 with 10000, and
     * handleMessage then starts activation.
     */
    private void startBindCloudServicePlan(int deviceID, final String token, int serviceID) {
        LogUtil.i(TAG, "run: 步骤3：startBindCloudServicePlan");
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        OkHttpUtil.bindCloudServicePlan(deviceID, token, serviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run: 步骤3：startBindCloudServicePlan -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudServiceBindForDeviceJsonParse cloudServiceBindForDeviceJsonParse = gson.fromJson(responseDatas, CloudServiceBindForDeviceJsonParse.class);
                            if (cloudServiceBindForDeviceJsonParse == null) {
                                sendFailureMsg2(102, -1, -1001);
                                return;
                            }
                            int result = cloudServiceBindForDeviceJsonParse.getResult();
                            int error_code = cloudServiceBindForDeviceJsonParse.getError_code();
                            if (result == 0 && error_code == 0) {
                                sendMsg(10205, 10000, error_code);
                            } else {
                                sendFailureMsg(103, result, error_code);
                            }
                        } catch (JsonSyntaxException e) {
                            sendFailureMsg2(102, -1, -1001);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1002);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1003);
                    }
                }
            }

            // Server-side failures send the server error_code as arg2, so
            // handleBindDeviceErrorCode can show the matching message.
            private void sendFailureMsg(int type, int errorCode, int errorCode2) {
                InfoCollectManager.saveCloudServiceInfo(3, type, errorCode, errorCode2);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10205, 10001, errorCode2);
            }

            // Local failures send the first code as arg2, which is always -1 at these call sites
            // and lands in the default toast.
            private void sendFailureMsg2(int type, int errorCode, int errorCode2) {
                InfoCollectManager.saveCloudServiceInfo(3, type, errorCode, errorCode2);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10205, 10001, errorCode);
            }
        });
    }

    private void stopBindDeviceToService() {
        OkHttpUtil.cancelBindCloudService();
    }

    /**
     * Step 4. Uses the same counter invalidation as the token thread, with its own counter.
     */
    private void startActivateServiceForDeviceThread(int activateServiceID, int deviceID, String accessToken) {
        LogUtil.i(TAG, "run: 步骤4：startActivateServiceForDeviceThread");
        mActivateServiceForDeviceThreadID++;
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        new ActivateServiceForDeviceThread(mActivateServiceForDeviceThreadID, activateServiceID, deviceID, accessToken, this).start();
    }

    private void stopActivateServiceForDeviceThread() {
        mActivateServiceForDeviceThreadID++;
    }

    /**
     * Toggles SMS notice for serviceID; the request carries no target state. Success posts 10207,
     * and handleMessage flips mIsOpenSmsNotice, while cancelling the dialog restores the switch.
     */
    private void setPlanSMSNotice(int serviceID) {
        LogUtil.d("WIFI_TAG", "11");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetPlanSMSNotice();
                    binding.cbCloudServiceOpenSmsServiceSwitch.setChecked(mIsOpenSmsNotice);
                }
            });
            OkHttpUtil.setCloudPlanSMSNotice(serviceID, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject dataObj = new JSONObject(responseData);
                                int result = dataObj.getInt("result");
                                int error_code = dataObj.getInt("error_code");
                                if (result == 0) {
                                    if (error_code == 0) {
                                        sendMsg(10207, 10000, 1004);
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10207, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopSetPlanSMSNotice() {
        OkHttpUtil.cancelSetCloudPlanSMSNotice();
    }

    /**
     * The helper posts search results straight to the handler. The counter only stops an earlier
     * thread from starting its search or posting its own failure message.
     */
    private void startSearchCloudRecThread(final int deviceID, final String accessToken) {
        mSearchCloudRecThreadID++;
        new SearchCloudRecThread(mSearchCloudRecThreadID, deviceID, accessToken, this).start();
    }

    private void stopSearchCloudRecThread() {
        mSearchCloudRecThreadID++;
    }

    /**
     * Builds one row map per search result and attaches a new adapter each time; the list panel is
     * made visible before the adapter is set.
     */
    private void showAndRefreshCloudRecList() {
        LogUtil.i("searchTest", "run: showAndRefreshCloudRecList()");
        // 显示数据
        mStatusMap.put("download_statu", 0);
        mStatusMap.put("download_progress", 0);
        // The same map object is inserted at every index, so all entries share its two values.
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            mRecDownStatusList.add(i, mStatusMap);
        }

        // Rows are cleared before refilling, so row indexes line up with mCloudRecfileList.
        if (mCloudRecDownLoadDatalist != null && mCloudRecDownLoadDatalist.size() > 0) {
            mCloudRecDownLoadDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            RecordFileInfo info = mCloudRecfileList.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("FileName", info.getStrFileName());
            map.put("FileSize", info.getnFileSize());
            map.put("FileTimeLen", info.getuFileTimeLen());
            map.put("FileStartMin", info.getuStartMin());
            map.put("FileStartHour", info.getuStartHour());
            map.put("FileStartSec", info.getuStartSec());
            map.put("FileDownloadState", info.getnFileState());
            map.put("FileDownloadProgress", info.getnFileDownloadProgress());
            mCloudRecDownLoadDatalist.add(map);
        }
        // 显示
        showRecFileListLayout();
        // 刷新列表
        mCloudRecListAdapter = new CloudStorageRecListAdapter(mCloudRecDownLoadDatalist, this);
        binding.rvCloudStorageRecList.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvCloudStorageRecList.setAdapter(mCloudRecListAdapter);

        mCloudRecListAdapter.setCloudRecOnClickListenter(new CloudStorageRecListAdapter.CloudRecCallBack() {
            @Override
            public void onClick(int position) {
                // Camera type 0 opens the normal player and any other type the panoramic one. Both
                // get the full list and the position, plus the host pairs from GlobalDefines.
                if (mRecLoginHandle.getCamType() == 0) {
                    // A row that is itself downloading or connecting cannot be opened; other rows
                    // still play during a download.
                    if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading())) {
                        int downloadState = (int) mCloudRecDownLoadDatalist.get(position).get("FileDownloadState");
                        if (downloadState == FILE_DOWNLOAD_STATE_DOWNLOADING || downloadState == FILE_DOWNLOAD_STATE_CONNECTING) {
                            showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    CloudStorageRecNormalPlayerActivity.actionStart(CloudStorageActivity.this, mCloudRecfileList, mDeviceInfo.getnDevID(), position, mRecLoginHandle, mCloudUserID, mAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, GlobalDefines.sEcsIP2, GlobalDefines.sEcsPort2);
                } else {
                    if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading())) {
                        int downloadState = (int) mCloudRecDownLoadDatalist.get(position).get("FileDownloadState");
                        if (downloadState == FILE_DOWNLOAD_STATE_DOWNLOADING || downloadState == FILE_DOWNLOAD_STATE_CONNECTING) {
                            showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    CloudStorageRecPanoPlayerActivity.actionStart(CloudStorageActivity.this, mCloudRecfileList, mDeviceInfo.getnDevID(), position, mRecLoginHandle, mCloudUserID, mAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, GlobalDefines.sEcsIP2, GlobalDefines.sEcsPort2);
                }
            }
        });
    }

    /**
     * Shows the date dialog seeded with the stored date; confirm stores the picker values and
     * rewrites the label.
     */
    @SuppressLint("SetTextI18n")
    public void showDatePickDialog() {
        mTimePickDialog = new TimePickerDialog(this, R.layout.dialog_timesetting_datepicker_layout).showTimePickerDialog();
        mTimePickDialog.show();
        mDatePicker = (DatePicker) mTimePickDialog.findViewById(R.id.date_picker);
        mDatePicker.updateDate(mYear, mMonth, mDay);

        ((Button) mTimePickDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
            }
        });

        ((Button) mTimePickDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
                LogUtil.i("TimeDialog", "year " + mDatePicker.getYear() + " month " + mDatePicker.getMonth() + " day " + mDatePicker.getDayOfMonth());
                mYear = mDatePicker.getYear();
                mMonth = mDatePicker.getMonth();
                mDay = mDatePicker.getDayOfMonth();

                // The four branches zero-pad month and day. Month index 2 with day 5 shows
                // "-03-05" after the year, and month index 11 with day 15 shows "-12-15".
                if ((mDatePicker.getMonth() + 1) < 10 && mDatePicker.getDayOfMonth() < 10) {
                    binding.txtCloudServiceRecDate.setText(mDatePicker.getYear() + "-0" + (mDatePicker.getMonth() + 1) + "-0" + mDatePicker.getDayOfMonth());
                } else if ((mDatePicker.getMonth() + 1) >= 10 && mDatePicker.getDayOfMonth() < 10) {
                    binding.txtCloudServiceRecDate.setText(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-0" + mDatePicker.getDayOfMonth());
                } else if ((mDatePicker.getMonth() + 1) < 10 && mDatePicker.getDayOfMonth() >= 10) {
                    binding.txtCloudServiceRecDate.setText(mDatePicker.getYear() + "-0" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
                } else {
                    binding.txtCloudServiceRecDate.setText(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
                }
            }
        });
    }

    /**
     * mKey 1 edits the start time and any other value the end time; the fields change only on
     * confirm.
     */
    @SuppressLint("SetTextI18n")
    public void showTimePickDialog(final int mKey) {
        if (mKey == 1) {
            mTimePickDialog = new TimePickerDialog(this, R.layout.dialog_start_timepicker_layout).showTimePickerDialog();
            mTimePickDialog.show();
            mStartTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.start_time_picker);
            mStartTimePicker.setCurrentHour(mStartHour);
            mStartTimePicker.setCurrentMinute(mStartMin);

            ((Button) mTimePickDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePickDialog.dismiss();
                }
            });

            ((Button) mTimePickDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    mTimePickDialog.dismiss();
                    LogUtil.i("TimeDialog", "mStartHour and mStartMinute" + mStartTimePicker.getCurrentHour() + " " + mStartTimePicker.getCurrentMinute());
                    mStartHour = mStartTimePicker.getCurrentHour();
                    mStartMin = mStartTimePicker.getCurrentMinute();
                    // Pads hour and minute below 10 with a zero, so 9 and 5 show "09:05" and 14
                    // and 30 show "14:30".
                    if (mStartTimePicker.getCurrentHour() < 10 && mStartTimePicker.getCurrentMinute() < 10) {
                        binding.txtCloudServiceRecStarttime.setText("0" + mStartTimePicker.getCurrentHour() + ":" + "0" + mStartTimePicker.getCurrentMinute());
                    } else if (mStartTimePicker.getCurrentHour() >= 10 && mStartTimePicker.getCurrentMinute() < 10) {
                        binding.txtCloudServiceRecStarttime.setText(mStartTimePicker.getCurrentHour() + ":" + "0" + mStartTimePicker.getCurrentMinute());
                    } else if (mStartTimePicker.getCurrentHour() < 10 && mStartTimePicker.getCurrentMinute() >= 10) {
                        binding.txtCloudServiceRecStarttime.setText("0" + mStartTimePicker.getCurrentHour() + ":" + mStartTimePicker.getCurrentMinute());
                    } else {
                        binding.txtCloudServiceRecStarttime.setText(mStartTimePicker.getCurrentHour() + ":" + mStartTimePicker.getCurrentMinute());
                    }
                }
            });

        } else {
            mTimePickDialog = new TimePickerDialog(this, R.layout.dialog_end_timepicker_layout).showTimePickerDialog();
            mTimePickDialog.show();
            mEndTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.end_time_picker);
            mEndTimePicker.setCurrentHour(mEndHour);
            mEndTimePicker.setCurrentMinute(mEndMin);

            ((Button) mTimePickDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePickDialog.dismiss();
                }
            });
            ((Button) mTimePickDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    mTimePickDialog.dismiss();
                    LogUtil.i("TimeDialog", "mEndHour and mEndMinute" + mEndTimePicker.getCurrentHour() + " " + mEndTimePicker.getCurrentMinute());
                    mEndHour = mEndTimePicker.getCurrentHour();
                    mEndMin = mEndTimePicker.getCurrentMinute();
                    if (mEndTimePicker.getCurrentHour() < 10 && mEndTimePicker.getCurrentMinute() < 10) {
                        binding.txtCloudServiceRecEndtime.setText("0" + mEndTimePicker.getCurrentHour() + ":" + "0" + mEndTimePicker.getCurrentMinute());
                    } else if (mEndTimePicker.getCurrentHour() >= 10 && mEndTimePicker.getCurrentMinute() < 10) {
                        binding.txtCloudServiceRecEndtime.setText(mEndTimePicker.getCurrentHour() + ":" + "0" + mEndTimePicker.getCurrentMinute());
                    } else if (mEndTimePicker.getCurrentHour() < 10 && mEndTimePicker.getCurrentMinute() >= 10) {
                        binding.txtCloudServiceRecEndtime.setText("0" + mEndTimePicker.getCurrentHour() + ":" + mEndTimePicker.getCurrentMinute());
                    } else {
                        binding.txtCloudServiceRecEndtime.setText(mEndTimePicker.getCurrentHour() + ":" + mEndTimePicker.getCurrentMinute());
                    }
                }
            });
        }
    }

    /**
     * Starts a download of the row at position. Any running download is stopped in favour of the
     * new one, and the new file becomes the tracked one only after startDownloadCloudRecFile
     * returns true.
     */
    public void downloadFile(final int position) {
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        String sdcardPath = Functions.GetSDPath();
        if (sdcardPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        StatFs stat = new StatFs(sdcardPath);
        RecordFileInfo info = mCloudRecfileList.get(position);
        int nFileSize = info.getnFileSize();
        // Needs strictly more free bytes than the file size; the int size is widened to long for
        // the subtraction.
        if ((stat.getAvailableBytes() - nFileSize) > 0) {
            final String filePath = GlobalDefines.getVideoFilePath();
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = info.getStrFileName();
            LogUtil.i("DownLoad", "fileName = " + fileName);
            // The target name is the device id, an underscore, the full record name and ".mp4"; a
            // substring over the whole length leaves the name unchanged.
            final String strFilePath = filePath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";
            LogUtil.i("DownLoad", "FilePath = " + strFilePath);
            final File targetFile = new File(strFilePath);
            LogUtil.i("DownLoad", "file.exists() = " + targetFile.exists());
            if (targetFile.exists()) {
                // A file over 100 bytes counts as already downloaded. Smaller leftovers are
                // deleted and fetched again.
                if (targetFile.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    targetFile.delete();
                    LogUtil.i("LOG_DOWNLOAD", "file delete");
                }
            }

            // When a download is being replaced, its row goes back to idle, its partial file is
            // deleted on a background thread, and the tracking fields are cleared.
            if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading()) && mDLFileListPosition != -1 && mDLFilePath != null) {
                mRecFileDownloader.stopDownloadRecordVideo();
                mCloudRecDownLoadDatalist.get(mDLFileListPosition).put("FileDownloadState", FILE_DOWNLOAD_STATE_NORMAL);
                mCloudRecDownLoadDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
                final File oldFile = new File(mDLFilePath);
                if (oldFile.exists()) {
                    // 删除旧文件
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            oldFile.delete();
                        }
                    }).start();
                }
                mDLFilePath = null;
                mDLFileListPosition = -1;
            }
            //下载录像文件
            final HSFileDownloader recFileDownloader = new HSFileDownloader();
            boolean bIsCnDownLoad = recFileDownloader.startDownloadCloudRecFile(new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object o, int state, int offset) {
                    LogUtil.i("DownLoad", "下载状态  " + state + " 进度 " + offset);
                    // The callback runs off the UI thread: it writes the row map here and posts
                    // the list refresh to the UI thread below.
                    mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", state);
                    mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", offset);
                    // Either state 1 or offset 100 counts as finished. The row then shows success
                    // with progress 0, and the file is added to the media store.
                    if (state == FILE_DOWNLOAD_STATE_SUCCESS || offset == 100) {
                        recFileDownloader.stopDownloadRecordVideo();
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_SUCCESS);
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
                        // 刷新媒体库
                        GlobalDefines.updateMediaStore(CloudStorageActivity.this, new String[]{strFilePath});
                    } else if (state == FILE_DOWNLOAD_STATE_ERROR) {
                        recFileDownloader.stopDownloadRecordVideo();
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_ERROR);
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
                        if (targetFile.exists()) {
                            // 删除下载失败的文件
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    targetFile.delete();
                                }
                            }).start();
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCloudRecListAdapter != null) {
                                mCloudRecListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }, strFilePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(), "123", mAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, mCloudRecfileList.get(position), mRecLoginHandle.getCamType(), mRecLoginHandle.getPanoX(), mRecLoginHandle.getPanoY(), mRecLoginHandle.getPanoRad());
            LogUtil.i("DownLoad", "下载结果 " + bIsCnDownLoad);
            if (bIsCnDownLoad) {
                // The row shows connecting until the first callback reports a state.
                mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_CONNECTING);
                mDLFilePath = strFilePath;
                mRecFileDownloader = recFileDownloader;
                mDLFileListPosition = position;
                if (mCloudRecListAdapter != null) {
                    mCloudRecListAdapter.notifyDataSetChanged();
                }
            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                return;
            }
        } else {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
    }


    /**
     * Returns at once without an adapter or with a negative position. If a download is active,
     * confirming only stops it and clears the tracking, so the newly chosen file needs another
     * tap.
     */
    public void downloadFileV2(final int position) {
        LogUtil.i(TAG, "downloadFileV2: position = " + position);
        if (mCloudRecListAdapter == null || position < 0) {
            return;
        }
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        if (((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading()) && mDLFileListPosition != -1 && mDLFilePath != null)) {
            // 提示是否取消当前下载
            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    stopDownLoadRec(mDLFileListPosition);
                    mDLFileListPosition = -1;
                    mDLFilePath = null;
                    mRecFileDownloader = null;
                    nDownloadPercent = -1;
                }

                @Override
                public void onCancelClick() {
                    dismissLoadingDialog();
                }
            });
        } else {
            startDownloadRec(position);
        }
    }

    /**
     * mDLFileListPosition is set before the storage checks, so an early return still leaves it
     * pointing at this row.
     */
    private void startDownloadRec(final int position) {
        LogUtil.i(TAG, "startDownloadRec: " + position);
        if (mCloudRecListAdapter == null) {
            return;
        }
        nDownloadPercent = -1;
        mDLFileListPosition = position;
        String sdcardPath = Functions.GetSDPath();
        if (sdcardPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        StatFs stat = new StatFs(sdcardPath);
        RecordFileInfo info = mCloudRecfileList.get(position);
        int nFileSize = info.getnFileSize();
        if ((stat.getAvailableBytes() - nFileSize) > 0) {
            final String filePath = GlobalDefines.getVideoFilePath();
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = info.getStrFileName();
            LogUtil.i(TAG, "startDownload: fileName = " + fileName);
            final String strFilePath = filePath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";
            LogUtil.i(TAG, "startDownload: savePath = " + strFilePath);
            final File targetFile = new File(strFilePath);
            if (targetFile.exists()) {
                if (targetFile.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    boolean delete = targetFile.delete();
                    LogUtil.i(TAG, "startDownload: file exists delete = " + delete);
                }
            }
            // The path is recorded before starting, so stopDownLoadRec can delete the partial
            // file.
            mDLFilePath = strFilePath;
            //下载录像文件
            mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_CONNECTING);
            mCloudRecListAdapter.notifyDataSetChanged();
            // The callbacks call stopDownloadRecordVideo through this field, so they act on
            // whatever downloader the field holds at that moment.
            mRecFileDownloader = new HSFileDownloader();
            boolean bIsCnDownLoad = mRecFileDownloader.startDownloadCloudRecFile(new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object o, int state, int offset) {
                    LogUtil.i(TAG, "download file onDownloadProcess -->" + state + " " + offset);
                    mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", state);
                    mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", offset);
                    // On finish the tracked row is cleared, so onBackPressed and downloadFileV2 no
                    // longer see a download in progress.
                    if (state == FILE_DOWNLOAD_STATE_SUCCESS || offset == 100) {
                        mRecFileDownloader.stopDownloadRecordVideo();
                        mDLFileListPosition = -1;

                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_SUCCESS);
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
                        // 刷新媒体库
                        GlobalDefines.updateMediaStore(CloudStorageActivity.this, new String[]{strFilePath});
                    } else if (state == FILE_DOWNLOAD_STATE_ERROR) {
                        mRecFileDownloader.stopDownloadRecordVideo();
                        mDLFileListPosition = -1;
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_ERROR);
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
                        final File oldFile = new File(strFilePath);
                        if (oldFile.exists()) {
                            // 删除下载失败的文件
                            boolean delete = oldFile.delete();
                            LogUtil.i(TAG, "download error delete --> " + delete);
                        }
                    }
                    // Throttles list refreshes: only the first callback or a larger offset
                    // triggers one. For example, offsets 10, 10 and 12 refresh at 10 and again at
                    // 12.
                    if (nDownloadPercent == -1 || offset > nDownloadPercent) {
                        nDownloadPercent = offset;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCloudRecListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }, strFilePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(), "123", mAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, mCloudRecfileList.get(position), mRecLoginHandle.getCamType(), mRecLoginHandle.getPanoX(), mRecLoginHandle.getPanoY(), mRecLoginHandle.getPanoRad());
            // If the start fails, the downloader is stopped and the tracked row cleared, but
            // mDLFilePath keeps the new path.
            if (!bIsCnDownLoad) {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                mRecFileDownloader.stopDownloadRecordVideo();
                mDLFileListPosition = -1;
            }
        } else {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Stops the current downloader, sets the row back to idle and deletes the file at mDLFilePath
     * in the background. Does nothing without a downloader or with a negative position;
     * mDLFilePath must be set when it is called.
     */
    public void stopDownLoadRec(final int position) {
        if ((mRecFileDownloader != null) && (position >= 0)) {
            mRecFileDownloader.stopDownloadRecordVideo();
            mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_NORMAL);
            mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
            if (mCloudRecListAdapter != null) {
                mCloudRecListAdapter.notifyDataSetChanged();
            }
            File file = new File(mDLFilePath);
            LogUtil.i("DownLoad", "stop download mDLFilePath = " + mDLFilePath);
            LogUtil.i("stopDownLoadRec", "file.exists() = " + file.exists());
            if (file.exists()) {
                LogUtil.i("DownLoad", "file.exists()");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean deleteResult = file.delete();
                        LogUtil.i("DownLoad", "deleteResult = " + deleteResult);
                    }
                }).start();
            }
        }
    }

    /**
     * Fetches the best playback hosts. Failures and bad replies are only logged, so the previous
     * hosts stay in use.
     */
    private void startGetOptimalHost() {
        OkHttpUtil.getCloudPlayBackOptimalHost(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run: 获取最有回放IP -> responseDatas: " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudRecOptimalIPJsonParse cloudRecOptimalIPJsonParse = gson.fromJson(responseDatas, CloudRecOptimalIPJsonParse.class);
                            if (cloudRecOptimalIPJsonParse != null) {
                                int result = cloudRecOptimalIPJsonParse.getResult();
                                int error_code = cloudRecOptimalIPJsonParse.getError_code();
                                if (result == 0) {
                                    if (error_code == 0) {
                                        if (cloudRecOptimalIPJsonParse.getData() != null) {
                                            String ip1 = cloudRecOptimalIPJsonParse.getData().getEcs_ip();
                                            int port1 = cloudRecOptimalIPJsonParse.getData().getEcs_port();
                                            String ip2 = cloudRecOptimalIPJsonParse.getData().getEcs_ip2();
                                            int port2 = cloudRecOptimalIPJsonParse.getData().getEcs_port2();
                                            LogUtil.i(TAG, "ip1: " + ip1 + " ,port1: " + port1 + " ,ip2: " + ip2 + " ,port2: " + port2);
                                            savaOptimalHost(ip1, port1, ip2, port2);
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "run: 获取最有回放IP -> exception: " + e.toString());
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Each ip and port pair is saved only when the ip is non-empty and the port is nonzero, so an
     * empty ip2 leaves the second pair as it was. commit writes synchronously, and the globals are
     * then re-read from the preferences.
     */
    private void savaOptimalHost(String ip1, int port1, String ip2, int port2) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(CloudStorageActivity.this);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        if (ip1 != null && ip1.length() > 0 && port1 != 0) {
            preferencesEditor.putString("login_user_ecsip", ip1);
            preferencesEditor.putInt("login_user_ecsport", port1);
            preferencesEditor.commit();
            GlobalDefines.sEcsIP = sharedPreferences.getString("login_user_ecsip", GlobalDefines.sEcsIP);
            GlobalDefines.sEcsPort = sharedPreferences.getInt("login_user_ecsport", GlobalDefines.sEcsPort);
        }
        if (ip2 != null && ip2.length() > 0 && port2 != 0) {
            preferencesEditor.putString("login_user_ecsip2", ip2);
            preferencesEditor.putInt("login_user_ecsport2", port2);
            preferencesEditor.commit();
            GlobalDefines.sEcsIP2 = sharedPreferences.getString("login_user_ecsip2", GlobalDefines.sEcsIP2);
            GlobalDefines.sEcsPort2 = sharedPreferences.getInt("login_user_ecsport2", GlobalDefines.sEcsPort2);
        }
    }

    /**
     * Requests the unbind verification code for the logged-in account; success starts the
     * countdown through 10208.
     */
    private void startGetUnbindVerifyCode() {
        LogUtil.d("WIFI_TAG", "12");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetUnbindVerifyCode();
                }
            });
            OkHttpUtil.getUserVerifyCode("unbindservice", "", getResources().getString(R.string.common_language_code), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                if (result == 0) {
                                    if (error_code == 0) {
                                        sendMsg(10208, 10000, error_code);
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10208, 10001, errorCode);
                }

            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopGetUnbindVerifyCode() {
        OkHttpUtil.cancelGetCloudPlanUnbindVerifyCode();
    }

    /**
     * type is 0 for phone usernames, 1 for other accounts, and 2 for third-party logins, which
     * send an empty code, as the callers choose.
     */
    private void startUnbindCloudPlan(int type, int dev_id, String vcode) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopUnbindCloudPlan();
            }
        });
        OkHttpUtil.cloudPlanUnbind(type, dev_id, vcode, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run: 解绑 responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int error_code = jsonObject.getInt("error_code");
                            if (result == 0) {
                                if (error_code == 0) {
                                    // arg2 1005 is not read by the success handler.
                                    sendMsg(10209, 10000, 1005);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10209, 10001, errorCode);
            }
        });
    }

    private void stopUnbindCloudPlan() {
        OkHttpUtil.cancelUnBindUCloudDevice();
    }

    /**
     * Builds the pay-page request, with renew false for a new purchase and true for a renewal. The
     * returned google_link is saved before the main link is checked.
     */
    private void startGetH5PayLink(boolean renew, int renewServiceID, int renewProductID) {
        LogUtil.d("WIFI_TAG", "13");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(renew);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(CloudStorageActivity.this));
            h5PayInfo.setRenewID(renewServiceID);
            h5PayInfo.setProudctID(renewProductID);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(CloudStorageActivity.this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                if (result == 0 && error_code == 0) {
                                    String link = jsonObject.getString("link");
                                    String googleLink = jsonObject.getString("google_link");
                                    SPUtil.setGooglePlayPaymentLink(CloudStorageActivity.this, googleLink);
                                    // An empty link is treated as a failure with -1.
                                    if (!link.equals("")) {
                                        sendMsg(10115, 10000, error_code, link);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Countdown shown on the code button, ticking once a second. It writes the activity's
     * isCountDowning and mVCodeCountDownTime, so only one instance should run at a time.
     */
    class VCodeTimeCountDown extends CountDownTimer {

        private Button bindButton;

        public VCodeTimeCountDown(long millisInFuture, long countDownInterval, Button bindButton) {
            super(millisInFuture, countDownInterval);
            this.bindButton = bindButton;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            // Finishing restores the button's text, colour and clickability, and resets the shared
            // countdown state.
            bindButton.setText(R.string.str_verify_code);
            mVCodeCountDownTime = 60000;
            bindButton.setClickable(true);
            isCountDowning = false;
            bindButton.setBackgroundResource(R.drawable.shape_right_rounded_corner_blue_bg);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            bindButton.setClickable(false);
            bindButton.setBackgroundResource(R.drawable.shape_right_rounded_corner_grey_bg);
            // The label shows the whole seconds left. mVCodeCountDownTime shrinks by 1000 per
            // tick, separately from millisUntilFinished.
            bindButton.setText((millisUntilFinished / 1000) + "s");
            mVCodeCountDownTime -= 1000;
            LogUtil.i("countTime", "mVCodeCountDownTime:" + mVCodeCountDownTime);
        }
    }


    /**
     * Worker thread for step 2. As an inner class it reads the activity's fields, such as
     * mDeviceInfo, mAccessToken and mCloudUserID, directly; the WeakReference only decides whether
     * it may post.
     */
    public class GetDeviceTokenThread extends Thread {
        private int mServiceID;
        private int mThreadID;
        private WeakReference<CloudStorageActivity> mWeakReference;

        public GetDeviceTokenThread(int threadID, int serviceID, CloudStorageActivity cloudStorageActivity) {
            mServiceID = serviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudStorageActivity);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle _LoginHandle;
            // Consumes the retry flag, so only the retry right after a failure asks for a new
            // handle.
            if (mIsLoginHandleError) {
                _LoginHandle = GlobalDefines.getNewLoginHandle(CloudStorageActivity.this, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                _LoginHandle = GlobalDefines.loginForSetting(CloudStorageActivity.this, mDeviceInfo);
            }
            // The activity and the generation are checked after the login, which can take time, so
            // a stopped or replaced thread posts nothing.
            CloudStorageActivity cloudStorageActivity = mWeakReference.get();
            if (cloudStorageActivity != null && mThreadID == mGetDeviceTokenThreadID) {
                // Continues only when the handle result is 256. A null handle posts 10101 with -1;
                // any other handle posts 10101 with its own result as the status.
                if (_LoginHandle != null && _LoginHandle.getnResult() == 256) {
                    int result;
                    result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mCloudUserID, mServiceID, mBaseActivityHandler, CloudStorageActivity.this.mDeviceInfo, _LoginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: GetDeviceTokenThread -> result = " + result);
                    // A helper result other than 256 posts 77 with -1 in both args. Traced through
                    // handleMessage, arg1 -1 matches no token case, so
                    // handleGetTokenDefaultError(-1) shows the network-error toast.
                    if (result != 256) {
                        sendMsg(77, -1, -1);
                    }
                } else if (_LoginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(GETTOKEN, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, -1, GETTOKEN);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(GETTOKEN, 104, -1, _LoginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, _LoginHandle.getnResult(), GETTOKEN);
                }
            }
        }
    }


    /**
     * Worker thread for step 4. Its own mAccessToken field shadows the activity's, while the
     * device details are read from mDeviceInfo.
     */
    public class ActivateServiceForDeviceThread extends Thread {
        private int mServiceID;
        private int mDeviceID;
        private int mThreadID;
        private String mAccessToken;
        private WeakReference<CloudStorageActivity> mWeakReference;

        public ActivateServiceForDeviceThread(int threadID, int serviceID, int devID, String accessToken, CloudStorageActivity cloudStorageActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceID;
            mDeviceID = devID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudStorageActivity);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle _LoginHandle;
            if (mIsLoginHandleError) {
                _LoginHandle = GlobalDefines.getNewLoginHandle(CloudStorageActivity.this, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                _LoginHandle = GlobalDefines.loginForSetting(CloudStorageActivity.this, mDeviceInfo);
            }
            CloudStorageActivity cloudStorageActivity = mWeakReference.get();
            if (cloudStorageActivity != null && mThreadID == mActivateServiceForDeviceThreadID) {
                if (_LoginHandle != null && _LoginHandle.getnResult() == 256) {
                    LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> 请求激活 ");
                    int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mCloudUserID, mServiceID, mBaseActivityHandler, mDeviceInfo, _LoginHandle);
                    LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> result = " + result);
                    // A result other than 256 is posted as 78 with the result in both args; unless
                    // it is 2001, 2002 or 1001, handleMessage schedules the re-check.
                    if (result != 256) {
                        sendMsg(78, result, result);
                    }
                } else if (_LoginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, -1, 5);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, _LoginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, _LoginHandle.getnResult(), 5);
                }
            }
        }
    }


    /**
     * 查询录像文件列表线程
     */
    public class SearchCloudRecThread extends Thread {

        private int mDeviceID;
        private String mAccessToken;
        private int mThreadID;
        private WeakReference<CloudStorageActivity> mWeakReference;

        @Override
        public void run() {
            super.run();
            LogUtil.i("searchTest", "开启搜索线程");
            // Starts at -257, so a thread that did not run the search leaves this value, but the
            // same check below then keeps it from posting.
            int nRet = -257;
            CloudStorageActivity cloudStorageActivity = mWeakReference.get();
            if (cloudStorageActivity != null && mThreadID == mSearchCloudRecThreadID) {
                LogUtil.i("CloudRec", " CloudRec search data Year = " + mYear + " Month = " + mMonth + " Day = " + mDay + " mStartHour = " + mStartHour + " mStartMin = " + mStartMin);
                LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                // Searches the stored date from start hour and minute at second 0 up to end hour
                // and minute at second 59, with the month zero-based. The helper receives the
                // handler and posts results itself.
                nRet = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken, GlobalDefines.sLoginUserId, cloudStorageActivity.mBaseActivityHandler, mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0, (short) mYear, (short) mMonth, (short) mDay, (short) mStartHour, (short) mStartMin, (short) 0, (short) mEndHour, (short) mEndMin, (short) 59);
            }
            if (cloudStorageActivity != null && mThreadID == mSearchCloudRecThreadID) {
                // Only a helper return of -257 or 259 makes the thread post its own message, with
                // arg1 262 and arg2 -257, which handleMessage shows as a network error.
                if (nRet == -257 || nRet == 259) {
                    Message msg = cloudStorageActivity.mBaseActivityHandler.obtainMessage();
                    msg.arg1 = 262;
                    msg.arg2 = -257;
                    cloudStorageActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }

        public SearchCloudRecThread(int threadID, int deviceId, String access_token, CloudStorageActivity cloudStorageActivity) {
            mAccessToken = access_token;
            mDeviceID = deviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudStorageActivity);
        }
    }

    /**
     * Closes the activity when FINISH_CLOUD_STORAGE_ACTIVITY is broadcast; registered in
     * initReceiver.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
