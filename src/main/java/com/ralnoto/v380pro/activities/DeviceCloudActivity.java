/*
 * Runs the cloud-storage screen for one device. Depending on the device's product ID, it shows
 * either the user's service packages or the details of the package bound to the device. From there
 * it binds, activates and unbinds packages, switches the SMS notice option, and searches and
 * downloads cloud recordings. Each server step runs on a Thread subclass that signs a JSON body
 * and posts it through OkHttp, and each device step logs in and calls CloudServiceHelper. Every
 * result comes back as a Message to mBaseActivityHandler, which handleMessage dispatches on
 * msg.what, or on arg1 for recordings. Binding is a fixed chain: device token (77), server bind
 * (809), device activation (78), then a package info reload (807). That chain shares mServiceID,
 * mPackagePosition, mBindNow, mIsBinding and the static sBind, sServiceID and mProductID.
 */
package com.ralnoto.v380pro.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.StatFs;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.custom.RecordFileInfo;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecFileDownloader;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.CloudServiceRecListAdapter;
import com.ralnoto.v380pro.adapters.CloudServiceUserPackageListAdapter;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServiceBindForDeviceJsonParse;
import com.ralnoto.v380pro.json.CloudServicePageageInfoJsonParse;
import com.ralnoto.v380pro.json.CloudServiceSMSJsonParse;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.TimePickerDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceCloudActivity extends BaseActivity {
    // Salt appended to every request signature before hashing.
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Starts as an empty handle and is replaced by the handle that arrives with a recording list
     * (the arg1 262 branch). Its cam type chooses the normal or panoramic player, and its pano
     * values are passed to the downloader. A search must therefore succeed before either use is
     * meaningful.
     */
    private LoginHandle mRecLoginHandle = new LoginHandle();

    /**
     * ButterKnife fills these view fields from activity_cloud_service. The handlers below switch
     * panes by changing visibility: package list, package info, search form and recording list.
     * They never swap layouts.
     */
    @BindView(R.id.lv_cloud_service_package_list)
    RecyclerView mRvPackageListView;
    @BindView(R.id.swipe_refresh_cloud_service_net_error_layout)
    SwipeRefreshLayout mSlNetError;
    @BindView(R.id.rl_cloud_service_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.ll_cloud_service_info_layout)
    LinearLayout mLlServiceInfoLayout;
    @BindView(R.id.constraint_cloud_service_list_layout)
    LinearLayout mClServiceListLayout;
    @BindView(R.id.sv_cloud_service_info_layout)
    ScrollView mSvServiceInfoLayout;
    @BindView(R.id.txt_cloud_service_deviceid)
    TextView mTxtDeviceID;
    @BindView(R.id.txt_cloud_service_net_error)
    TextView mTxtNetError;
    @BindView(R.id.txt_cloud_service_day_count)
    TextView mTxtPackageDayCount;
    @BindView(R.id.txt_cloud_service_package_name)
    TextView mTxtPackageName;
    @BindView(R.id.txt_cloud_service_package_function)
    TextView mTxtPackageFunction;
    @BindView(R.id.txt_cloud_service_package_effective_start_time)
    TextView mTxtPackageStartTime;
    @BindView(R.id.txt_cloud_service_package_effective_end_time)
    TextView mTxtPackageEndTime;
    @BindView(R.id.btn_cloud_service_purchase_pachage)
    Button mBtnPurchasePackage;
    @BindView(R.id.btn_cloud_service_purchase_new_package)
    Button mBtnPurchaseNewPackage;
    @BindView(R.id.btn_cloud_service_renew_the_package)
    Button mBtnRenewPackage;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.rl_cloud_service_search_record)
    RelativeLayout mRlSearchRecord;
    @BindView(R.id.ll_cloud_service_search_rec_layout)
    LinearLayout mLlSearchRecLayout;
    @BindView(R.id.ll_cloud_service_rec_info_layout)
    LinearLayout mLlRecInfoLayout;
    @BindView(R.id.txt_cloud_service_rec_date)
    TextView mTxtRecDate;
    @BindView(R.id.txt_cloud_service_rec_starttime)
    TextView mTxtRecStartTime;
    @BindView(R.id.txt_cloud_service_rec_endtime)
    TextView mTxtRecEndTime;
    @BindView(R.id.recylerview_cloud_service_rec_list)
    RecyclerView mRvCloudRecList;
    @BindView(R.id.rl_cloud_service_rec_date_layout)
    RelativeLayout mRlRecDateLayout;
    @BindView(R.id.cb_cloud_service_bind_switch)
    CheckBox mCbBindSwitch;
    @BindView(R.id.cb_cloud_service_open_sms_service_switch)
    CheckBox mCbSmsServiceSwitch;
    /**
     * Created on the first showPackageListView call and only notified after that. It keeps
     * referring to mServiceList, so that list must be refilled in place and never reassigned.
     */
    private CloudServiceUserPackageListAdapter mAdapter = null;
    /**
     * Packages from the last successful 808 reply. mPackagePosition indexes into this list when a
     * package is bound from a row, so it must not be refilled between the token, bind and activate
     * steps.
     */
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mServiceList = new ArrayList<>();
    /**
     * Copied from the global token when the activity object is constructed. If the global is
     * reassigned later, this screen keeps sending the old value.
     */
    private String mAccessToken = GlobalDefines.sAccessToken;
    /**
     * Read from the launching intent's "package_data" bundle. Its product ID doubles as the ID of
     * the service bound to the device, and this class writes the new ID back into it after binding
     * or unbinding.
     */
    private DeviceInfo mDeviceInfo;
    private String mSystemLanguage = "cn";
    private final int CHECK_SERVICE_LIST_SIGN = 0;
    /**
     * Row of mServiceList chosen in startGetDevcieTokenThread. The 77, 809 and 78 branches use
     * this row's service when neither sServiceID nor mBindNow picks the service.
     */
    private int mPackagePosition = 0;
    /**
     * Copied from the global login user ID at construction. It is passed to the players, the token
     * request and the activation call.
     */
    private int mCloudUserID = GlobalDefines.sLoginUserId;
    private String TAG = "DeviceCloudActivity";
    /**
     * Milliseconds left on the resend countdown for the verification code. VCodeTimeCountDown
     * subtracts 1000 on each tick and resets the value to 60000 when it finishes, so a reopened
     * unbind dialog can resume from what is left.
     */
    private long mVCodeCountDownTime = 60 * 1000;
    private final int SERVICE_HAS_PHONE_SERVICE = 20;
    /**
     * Codes compared with the package's brain and notice fields and with the SMS status: 20 means
     * the feature is present or switched on, 10 means absent or off.
     */
    private final int SERVICE_HAS_THE_SERVICE = 20;
    private final int SERVICE_HAS_NOT_THE_SERVICE = 10;
    /**
     * Recording files from the last search. The 262 branch replaces this list, and the whole list
     * is passed to the player activities with the tapped index.
     */
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    /**
     * One map per recording, holding the keys FileName, FileSize, FileTimeLen, FileStartHour,
     * FileStartMin, FileStartSec, FileDownloadState and FileDownloadProgress. The recording
     * adapter displays these maps, and the download callback writes state and progress into them
     * by row position.
     */
    ArrayList<HashMap<String, Object>> mCloudRecDownLoadDatalist = new ArrayList<>();
    private CloudServiceRecListAdapter mCloudRecListAdapter;
    private Dialog mDlgUnBindService;
    private Button mBtnGetVCode;
    /**
     * Set to true when the 812 reply starts a countdown. It goes back to false when the countdown
     * finishes or an unbind succeeds. showUnBindDialog checks it to restart the countdown on the
     * new dialog's button.
     */
    private boolean isCuntDowning;
    private DatePicker mDatePicker;
    private Dialog mTimePickDialog;
    /**
     * Date used for the cloud search. mMonth is zero-based, as DatePicker uses it, and
     * SearchCloudRecThread sends it in that form.
     */
    private int mYear, mMonth, mDay;
    private int mStartHour, mStartMin;
    private int mEndHour, mEndMin;
    private TimePicker mStartTimePicker;
    private TimePicker mEndTimePicker;
    private String mPackageBeginTime, mPackageEndTime;
    /**
     * True when the service to bind came as a plain ID (the payment result in onNewIntent) rather
     * than from a list row. The bind chain then uses mServiceID instead of
     * mServiceList.get(mPackagePosition). Every failure and the 78 result clear it.
     */
    private boolean mBindNow;
    /**
     * Gate for the bind switch listener. While it is false, unchecking the switch only sets the
     * gate back to true and shows no prompt. This lets the 78 failure path untick the switch
     * without asking the user to unbind.
     */
    private boolean mIsShowUnBindDialog;
    private VCodeTimeCountDown mTimeCountDown;
    private boolean isClickGetVerifyCode;
    @BindView(R.id.view_sms_service_line)
    View mLine1;
    @BindView(R.id.rl_cloud_service_sms_service_setting)
    RelativeLayout mRlSmsServiceLayout;
    /**
     * Last SMS state confirmed by an 811 reply. When the user cancels an SMS request's loading
     * dialog, the switch is set back to this value.
     */
    private boolean mIsOpenSmsService;
    private static final int LOGIN_BY_PHONE = 1;
    private static final int LOGIN_BY_MAIL = 2;
    private static final int CLOSE_SMS_SERVICE = 10;
    private static final int OPEN_SMS_SERVICE = 20;

    /**
     * Int extra with the paid service ID, read by onNewIntent together with IS_PAY_SUCCESSFUL.
     */
    public static final String SERVICE_ID = "service_id";

    private int mServiceID = 0;

    /**
     * Boolean extra. When it is true, onNewIntent treats the intent as a payment result.
     */
    public static final String IS_PAY_SUCCESSFUL = "IsPaySuccessful";

    /**
     * Static, so the value outlives one instance of this activity. Together with a nonzero
     * sServiceID it makes onResume offer a binding or refresh the details. Every failure in the
     * bind chain clears it.
     */
    public static boolean sBind = false;

    /**
     * Static flag that is true while a bind started from onNewIntent is running. onBackPressed
     * ignores the back key while it is set, and every bind failure and the 78 result clear it.
     */
    public static boolean mIsBinding = false;
    /**
     * Static service ID that takes priority in the bind chain and on the renew button. A
     * successful unbind or a declined binding in onResume resets it to 0.
     */
    public static int sServiceID = 0;

    /**
     * Product of the current package. It is set from the 807 reply or from the chosen list row and
     * is passed to the order screen when the user renews.
     */
    public static int mProductID = 0;

    // Each request thread keeps the ID it was started with; bumping the ID discards stale results.
    private int mGetUserServiceListThreadID = 0;
    private int mGetUserServiceInfoThreadID = 0;
    private int mCheckPhoneServiceThreadID = 0;
    private int mGetDeviceTokenThreadID = 0;
    private int mBindServiceForDeviceThreadID = 0;
    private int mActivateServiceForDeviceThreadID = 0;
    private int mGetValidCodeThreadID = 0;
    private int mSearchCloudRecThreadID = 0;
    /**
     * The downloader of the tracked download, together with mDLFilePath and mDLFileListPosition
     * (-1 means none). downloadFile stops it before starting another download, and stopDownLoadRec
     * and onBackPressed use all three values.
     */
    public RecFileDownloader mRecFileDownloader;
    private String mDLFilePath = null;
    private int mDLFileListPosition = -1;
    private static final int REQUEST_CODE_PERMISSION_STORAGE = 2;

    /**
     * Values stored under FileDownloadState. They are compared with the status the download
     * callback reports: -1 error, 0 downloading, 1 done, -2 connecting, and 2 for a stopped or
     * cancelled row.
     */
    private static final int FILE_DOWNLOAD_STATE_ERROR = -1;
    private static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 0;
    private static final int FILE_DOWNLOAD_STATE_SUCCESS = 1;
    private static final int FILE_DOWNLOAD_STATE_CONNECTING = -2;
    private static final int FILE_DOWNLOAD_STATE_NORMAL = 2;
    /**
     * Values for the "download_statu" entry of mStatusMap.
     */
    private final int NOT_DOWNLOAD = 0;
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int PAUSE_DOWNLOAD = 3;
    private int mGetVerifyCodeThreadID = 0;
    private int mUnBindServiceThreadID = 0;
    private int mThirdUnBindServiceThreadID = 0;
    private int mSmsServiceThreadID = 0;
    /**
     * Filled by showAndRefreshCloudRecList with one entry per recording. Every entry refers to the
     * same mStatusMap object.
     */
    private ArrayList<HashMap<String, Integer>> mRecDownStatusList = new ArrayList<>();
    HashMap<String, Integer> mStatusMap = new HashMap();
    private boolean mIsPaySuccessful;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cloud_service);
    }

    /**
     * Picks the first pane from the device's product ID: 0 loads the package list, and any other
     * value loads that package's details. Without network, it shows the error pane instead, whose
     * pull-to-refresh repeats the same choice.
     */
    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        // Reads getIntent() rather than the intent parameter. "package_data" is the nested bundle
        // that actionStart builds.
        Intent intentFromServiceMall = getIntent();
        if (intentFromServiceMall != null) {
            Bundle bds = intentFromServiceMall.getBundleExtra("package_data");
            if (bds != null) {
                mDeviceInfo = bds.getParcelable("deviceinfo_data");
                // A product ID of 0 means no service is bound. A negative ID is still treated as
                // bound, further below.
                mServiceID = mDeviceInfo.getProductID();
                LogUtil.d("Pay_Test", "mServiceID:" + mServiceID+ "(run:doInOnCreatMethod)");
            }
        }
        initView();
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling this loading dialog invalidates every request the first load or a later
            // bind can start, by bumping their counters.
            showLoadingDialog(false, getString(R.string.str_connecting_device), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopActivateServiceForDeviceThread();
                    stopGetUserServiceListThread();
                    stopSearchCloudRecThread();
                    stopUnBindServiceThread();
                    stopBindServiceForDeviceThread();
                    stopGetDevcieTokenThread();
                }
            });
            // This test is true only for 0, i.e. no service bound to the device, so the user's
            // package list is loaded.
            if (mServiceID <= 0 && mServiceID >= 0) {
                LogUtil.i("showList","run:else--startGetUserServiceListThread");
                startGetUserServiceListThread();
            } else {
                // A negative product ID still refers to a bound service
                if(mServiceID < 0) {
                    // For example, -15 becomes 15 before the info request.
                    // GetUserServicePackageInfoThread applies the same rule to whatever ID it
                    // receives.
                    mServiceID = Math.abs(mServiceID);
                }
                LogUtil.i("showPageInfo","run:doin");
                startGetUserServicePackageInfoThread();
            }
        } else {
            mSlNetError.setVisibility(View.VISIBLE);
            mTxtNetError.setVisibility(View.VISIBLE);
            // The 808 and 807 branches stop the refresh spinner when their reply arrives. A reply
            // of -1 leaves the error pane visible for another try.
            mSlNetError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mServiceID <= 0 && mServiceID >= 0) {
                        startGetUserServiceListThread();
                    } else {
                        startGetUserServicePackageInfoThread();
                    }
                }
            });
            // The purchase button stays hidden until a package list is shown, because
            // showPackageListView makes it visible.
            mBtnPurchasePackage.setVisibility(View.GONE);
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
        LogUtil.i("sServiceIDT","run:doin **sService = " + sServiceID);
        LogUtil.i("sServiceIDT","productID=" + mProductID);
    }

    /**
     * Acts only when another step left sServiceID set with sBind true. A device with no service on
     * this screen is then asked to bind that service, and one that already has a service has its
     * details reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean sIsAutoBindPackage = GlobalDefines.sIsAutoBindPackage;

        if (sServiceID != 0 && sBind) {
            if (mServiceID == 0) {
                showConfirmAndCancelDialog(true, true, true, getResources().getString(R.string.str_whether_bind_service_title),
                        getResources().getString(R.string.str_whether_bind_service_content), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Confirming starts the bind chain for sServiceID. Clearing sBind
                                // stops the next onResume from asking again.
                                startGetDevcieTokenByServiceIDThread(sServiceID);
                                dismissConfirmAndCancelDialog();
                                sBind = false;
                            }

                            @Override
                            public void onCancelClick() {
                                dismissConfirmAndCancelDialog();
                                // Declining forgets the pending service and its product, then
                                // shows the package list.
                                sServiceID = 0;
                                mProductID = 0;
                                sBind = false;
                                startGetUserServiceListThread();
                            }
                        });
            } else {
                startGetUserServicePackageInfoThread();
            }
        }
    }

    /**
     * Handles the return from payment. The flag is also stored in mIsPaySuccessful, which makes
     * startGetDevcieTokenByServiceIDThread reload the package list as well.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mIsPaySuccessful = intent.getBooleanExtra(IS_PAY_SUCCESSFUL, false);
            if (intent.getBooleanExtra(IS_PAY_SUCCESSFUL, false)) {
                final int serviceID = intent.getIntExtra(SERVICE_ID, 0);
                // Offers binding only for a real paid ID (not 0 and not -1) on a device that has
                // no product yet. Every other payment result just refreshes the bound package's
                // details.
                if (serviceID != 0 && (mDeviceInfo.getProductID() == 0 && (serviceID != -1))) {
                    showConfirmAndCancelDialog(true, true, true, getResources().getString(R.string.str_whether_bind_service_title),
                            getResources().getString(R.string.str_whether_bind_service_content), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // mBindNow makes the 77, 809 and 78 branches use mServiceID
                                    // instead of a list row. mIsBinding makes the back key do
                                    // nothing until the chain ends.
                                    mServiceID = serviceID;
                                    mBindNow = true;
                                    mIsBinding = true;
                                    startGetDevcieTokenByServiceIDThread(serviceID);
                                    dismissConfirmAndCancelDialog();
                                }

                                @Override
                                public void onCancelClick() {
                                    dismissConfirmAndCancelDialog();
                                    // Declining the bind shows the list, where the paid package
                                    // can be bound from its row later.
                                    startGetUserServiceListThread();
                                }
                            });
                } else {
                    // Covers a payment for an already bound device, or an intent that carries no
                    // usable service ID.
                    startGetUserServicePackageInfoThread();
                    LogUtil.i("showPageInfo", "run\uff1aonNewIntent - else");
                }
            }
        }
    }

    /**
     * Bumping each counter makes any callback still in flight for those requests return without
     * posting. The countdown is cancelled so that it stops writing to the dialog button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopActivateServiceForDeviceThread();
        stopGetUserServiceListThread();
        stopSearchCloudRecThread();
        stopUnBindServiceThread();
        stopBindServiceForDeviceThread();
        stopGetDevcieTokenThread();
        stopCheckPhoneServiceThread();
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
        }
    }

    /**
     * Called once from doInOnCreateMethod before any request is started. It sets the default
     * search range, the title and both switch listeners.
     */
    public void initView() {
        initRecTimeAndViewTime();
        initTitleBar();
        initBindServiceSwitchListener();
        initSMSServiceSwitchListener();
    }

    /**
     * Expects the formatted date to split on "-" into year, month and day. A month part of "03"
     * becomes mMonth 2, because DatePicker months are zero-based.
     */
    private void initRecTimeAndViewTime() {
        mTxtRecDate.setText(DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis()));
        String strDate[] = mTxtRecDate.getText().toString().split("-");

        mYear = Integer.parseInt(strDate[0]);
        mMonth = Integer.parseInt(strDate[1]) - 1;
        LogUtil.i("CloudRec", "initRecTimeAndViewTime mMonth = " + mMonth);
        mDay = Integer.parseInt(strDate[2]);

        mStartHour = 0;
        mStartMin = 0;
        mEndHour = 23;
        mEndMin = 59;

        // The default range is the whole day, shown as "00:00" to "23:59". The start values are
        // padded by hand because both are 0, and 23 and 59 need no padding.
        mTxtRecStartTime.setText("0" + mStartHour + ":" + "0" + mStartMin);
        mTxtRecEndTime.setText(mEndHour + ":" + mEndMin);
    }

    private void initTitleBar() {
        mTvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
    }

    private void initBindServiceSwitchListener() {
        // Only unchecking has an effect. If mIsShowUnBindDialog is false, the change is silent
        // apart from re-arming the gate, so the user's next uncheck gets the prompt.
        mCbBindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    if (mIsShowUnBindDialog) {
                        showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_whether_unbind_packge),
                                false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // Ordinary accounts must enter a verification code in
                                        // showUnBindDialog, and the confirmation closes before
                                        // that dialog opens.
                                        if (!GlobalDefines.sIsThirdLogin) {
                                            showUnBindDialog();
                                            dismissConfirmAndCancelDialog();
                                            LogUtil.i("third-unbind", "\u975e\u7b2c\u4e09\u65b9\u89e3\u7ed1");
                                        } else {
                                            // Third-party accounts unbind without a verification code
                                            LogUtil.i("third-unbind", "third-unbind");
                                            LogUtil.i("unbindT", "1.mThirdUnBindServiceThreadID:" + mThirdUnBindServiceThreadID);
                                            // Third-party accounts skip the code dialog and send
                                            // the code-less unbind for the device straight away.
                                            startThirdUnBindServiceThread(mDeviceInfo.getnDevID());
                                        }
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        dismissConfirmAndCancelDialog();
                                        // Cancelling ticks the switch again. Ticking never
                                        // prompts, because the listener reacts only to unchecking.
                                        mCbBindSwitch.setChecked(true);
                                    }
                                });
                    }
                    mIsShowUnBindDialog = true;
                }
            }
        });
    }

    private void initSMSServiceSwitchListener() {
        // isPressed filters out setChecked calls made in code (the 811 branch and the cancel
        // paths). Only a user tap opens a confirmation.
        mCbSmsServiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mCbSmsServiceSwitch.isPressed()) {
                    if (!isChecked) {
                        showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_whether_close_sms_service),
                                false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // The request is sent only if the network check passes.
                                        // The loading dialog's cancel bumps the SMS counter so
                                        // that a late reply is ignored.
                                        if (GlobalDefines.canRequestDataFromNetwork(DeviceCloudActivity.this)) {
                                            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                    stopSmsServiceThread();
                                                    // Cancelling puts the switch back to the last state
                                                    // the server confirmed.
                                                    mCbSmsServiceSwitch.setChecked(mIsOpenSmsService);
                                                }
                                            });
                                            LogUtil.i(TAG, "SmsServiceThread mServiceID = " + mServiceID);
                                            // The thread receives the current mSmsServiceThreadID
                                            // without a bump first, so only stopSmsServiceThread
                                            // makes its reply stale.
                                            new SmsServiceThread(mAccessToken, mServiceID, mSmsServiceThreadID, DeviceCloudActivity.this).start();
                                            dismissConfirmAndCancelDialog();
                                        }
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        dismissConfirmAndCancelDialog();
                                        // The user declined switching off, so the switch is ticked
                                        // again. Because the switch is not pressed, this does not
                                        // reopen a dialog.
                                        mCbSmsServiceSwitch.setChecked(true);
                                    }
                                });
                    } else {
                        // Switching on uses the same flow as switching off: a confirmation, the
                        // network check, and a cancellable loading dialog.
                        showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_whether_open_sms_service),
                                false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        if (GlobalDefines.canRequestDataFromNetwork(DeviceCloudActivity.this)) {
                                            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                    stopSmsServiceThread();
                                                    mCbSmsServiceSwitch.setChecked(mIsOpenSmsService);
                                                }
                                            });
                                            // The same notice/negate request as the switch-off
                                            // path. SmsServiceThread sends an identical body in
                                            // both directions.
                                            new SmsServiceThread(mAccessToken, mServiceID,
                                                    mSmsServiceThreadID, DeviceCloudActivity.this).start();
                                            dismissConfirmAndCancelDialog();
                                        }
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        dismissConfirmAndCancelDialog();
                                        // Declining switching on unticks the switch again.
                                        mCbSmsServiceSwitch.setChecked(false);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog asking for the verification code needed to unbind the service.
     */
    private void showUnBindDialog() {
        // A new dialog and a new button are built on every call, so mDlgUnBindService,
        // mBtnGetVCode and any running countdown always refer to the latest dialog.
        View dlgUnBind = LayoutInflater.from(this).inflate(R.layout.dialog_unbind_service, null);

        mDlgUnBindService = new Dialog(this);
        mDlgUnBindService.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDlgUnBindService.setContentView(dlgUnBind);

        final EditText editText = (EditText) dlgUnBind.findViewById(R.id.et_input_verify_code);

        mBtnGetVCode = (Button) dlgUnBind.findViewById(R.id.btn_get_verify_code);

        // If a countdown from an earlier dialog is still running, it is restarted on this dialog's
        // button with the remaining time. For example, after 15 ticks it restarts at 45000 ms and
        // shows 45s.
        if (isCuntDowning) {
            LogUtil.i("countTime", "\u91cd\u65b0show\uff1a" + mVCodeCountDownTime);
            if (mTimeCountDown != null) {
                mTimeCountDown.cancel();
            }
            mTimeCountDown = new VCodeTimeCountDown(mVCodeCountDownTime, 1000, mBtnGetVCode);
            mTimeCountDown.start();
        }

        // The back key closes the dialog and ticks the bind switch again, re-arming the prompt,
        // the same as the cancel button.
        mDlgUnBindService.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    mDlgUnBindService.dismiss();
                    mCbBindSwitch.setChecked(true);
                    mIsShowUnBindDialog = true;
                    return true;
                }
                return false;
            }
        });

        mBtnGetVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sends the request. The countdown starts when the 812 message arrives.
                startGetVerifyCodeThread();
            }
        });

        Button btnCancel = (Button) dlgUnBind.findViewById(R.id.btn_dialog_base_cancel);
        Button btnConfirm = (Button) dlgUnBind.findViewById(R.id.btn_dialog_base_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDlgUnBindService.dismiss();
                mCbBindSwitch.setChecked(true);
                mIsShowUnBindDialog = true;
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is rejected with the hint toast. Otherwise the dialog closes
                // before the request, so that a failed unbind (813) can open a fresh one.
                if (!editText.getText().toString().equals("")) {
                    mDlgUnBindService.dismiss();
                    startUnBindServiceThread(editText.getText().toString());
                } else {
                    showToast(getString(R.string.str_et_verify_code_hint), Toast.LENGTH_SHORT);
                }
            }
        });

        // setCanceledOnTouchOutside is called after show(), so a tap outside never closes the
        // dialog. Only the back key and the two buttons do.
        mDlgUnBindService.show();

        mDlgUnBindService.setCanceledOnTouchOutside(false);
    }

    /**
     * Switches to the package list pane and hides the error, info and scroll panes.
     */
    private void showPackageListView() {
        mSlNetError.setVisibility(View.GONE);
        mTxtNetError.setVisibility(View.GONE);
        mLlServiceInfoLayout.setVisibility(View.GONE);
        mSvServiceInfoLayout.setVisibility(View.GONE);
        mClServiceListLayout.setVisibility(View.VISIBLE);
        mBtnPurchasePackage.setVisibility(View.VISIBLE);
        mRvPackageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        // addItemDecoration adds another divider on every call, so the divider is added only the
        // first time the list is shown.
        if (mRvPackageListView.getItemDecorationCount() == 0) {
            mRvPackageListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        // The adapter wraps mServiceList. After the first call, notifyDataSetChanged is enough to
        // show the refilled list.
        if (mAdapter == null) {
            LogUtil.i("showList", "run:adapter == null");
            mAdapter = new CloudServiceUserPackageListAdapter(this, mServiceList);
            mRvPackageListView.setAdapter(mAdapter);
        } else {
            LogUtil.i("showList", "run:adapter != null");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the mall screen for this device so the user can buy a package.
     */
    public void gotoMallActivity() {
        CloudServiceMallActivity.actionStart(this, mDeviceInfo);
    }

    @Override
    public void onBackPressed() {
        // If a tracked download is still running, back first asks whether to cancel it, and only
        // for a row that is downloading (0) or connecting (-2).
        if (mRecFileDownloader != null && (mRecFileDownloader.isDownloading() && mDLFileListPosition != -1)) {
            int status = (int) mCloudRecDownLoadDatalist.get(mDLFileListPosition).get("FileDownloadState");
            if (status == FILE_DOWNLOAD_STATE_DOWNLOADING || status == FILE_DOWNLOAD_STATE_CONNECTING) {
                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_rec_file_cancel), true
                        , new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Confirming stops the download and deletes the partial file, but
                                // the user stays on this screen.
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {
                                dismissLoadingDialog();
                            }
                        });
                return;
            }
        }

        // Panes unwind one step per press: recording list back to the search form, search form
        // back to package info, and then the activity closes.
        if (mRvCloudRecList.getVisibility() == View.VISIBLE) {
            mRvCloudRecList.setVisibility(View.GONE);
            mLlRecInfoLayout.setVisibility(View.VISIBLE);
        } else {
            // The back key is ignored while a bind started from onNewIntent is running.
            if (mIsBinding) {
                return;
            }

            if (mLlSearchRecLayout.getVisibility() == View.VISIBLE) {
                mTvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
                mLlSearchRecLayout.setVisibility(View.GONE);
                mLlServiceInfoLayout.setVisibility(View.VISIBLE);
                mSvServiceInfoLayout.setVisibility(View.VISIBLE);
            } else {
                // Closing also drops pending list replies and asks CloudServiceHelper to cancel
                // its running operation.
                back();
                stopGetUserServiceListThread();
                CloudServiceHelper.cancelOperation();
            }
        }
    }

    private void back() {
        finish();
    }

    /**
     * The device travels inside a nested bundle under "package_data", which is the shape
     * doInOnCreateMethod reads.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, DeviceCloudActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("deviceinfo_data", deviceInfo);
        intent.putExtra("package_data",bundle);
        context.startActivity(intent);
    }

    /**
     * One handler for every clickable view bound here, dispatched on the view ID.
     */
    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_cloud_service_renew_the_package, R.id.btn_cloud_service_purchase_pachage, R.id.rl_cloud_service_rec_date_layout, R.id.rl_cloud_service_rec_starttime_layout, R.id.rl_cloud_service_rec_endtime_layout, R.id.rl_cloud_service_search_record, R.id.btn_cloud_service_search_rec, R.id.btn_cloud_service_purchase_new_package})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // The same pane unwinding as the back key, but without the download and binding
                // checks.
                if (mRvCloudRecList.getVisibility() == View.VISIBLE) {
                    mRvCloudRecList.setVisibility(View.GONE);
                    mLlRecInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    if (mLlSearchRecLayout.getVisibility() == View.VISIBLE) {
                        mTvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
                        mLlSearchRecLayout.setVisibility(View.GONE);
                        mLlServiceInfoLayout.setVisibility(View.VISIBLE);
                        mSvServiceInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        back();
                    }
                }
                break;
            // Both purchase buttons open the mall for this device.
            case R.id.btn_cloud_service_purchase_pachage:
            case R.id.btn_cloud_service_purchase_new_package:
                gotoMallActivity();
                break;
            case R.id.btn_cloud_service_renew_the_package:
                LogUtil.i("sServiceIDT","serviceId:" + sServiceID);
                LogUtil.i("sServiceIDT","productID=" + mProductID);
                // Renewal uses the static sServiceID when it is set, otherwise this screen's
                // mServiceID. Both paths pass mProductID from the last 807 reply or the chosen
                // row.
                if(sServiceID != 0){
                    LogUtil.i("sServiceIDT","run:sServiceId=" + sServiceID);
                    LogUtil.i("sServiceIDT","run:productID=" + mProductID);
                    CloudStorageOrderActivity.actionStart(this,sServiceID, mProductID,mDeviceInfo, true);
                }
                else {
                    LogUtil.i("sServiceIDT","run:else serviceId=" + mServiceID);
                    LogUtil.i("sServiceIDT","run:else productID=" + mProductID);
                    CloudStorageOrderActivity.actionStart(this, mServiceID, mProductID,mDeviceInfo, true);
                }
                break;
            case R.id.rl_cloud_service_rec_date_layout:
                showDatePickDialog();
                break;
            case R.id.rl_cloud_service_rec_starttime_layout:
                // The argument 1 opens the start-time picker, and 0 opens the end-time picker.
                showTimePickDialog(1);
                break;
            case R.id.rl_cloud_service_rec_endtime_layout:
                showTimePickDialog(0);
                break;
            case R.id.btn_cloud_service_search_rec:
                // The loading dialog has no cancel listener. The next handled message closes it,
                // normally the arg1 262 result.
                showLoadingDialog(false, "", null);
                // The search uses the date and times stored in the fields at the moment the thread
                // runs.
                startSearchCloudRecThread(mDeviceInfo.getnDevID(), mAccessToken);
                break;
            case R.id.rl_cloud_service_search_record:
                // Shows the search form and the rec info pane and retitles the bar. Both back
                // paths restore the title.
                mTvTextCommonTopBar.setText(getString(R.string.str_search_cloud_rec_txt_title));
                mLlSearchRecLayout.setVisibility(View.VISIBLE);
                mLlRecInfoLayout.setVisibility(View.VISIBLE);
                mLlServiceInfoLayout.setVisibility(View.GONE);
                mSvServiceInfoLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives every result posted by the request threads and by the SDK calls that are given
     * mBaseActivityHandler.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is closed for every message, so each branch that starts the next step
        // shows a new one.
        dismissLoadingDialog();
        if (msg.what == 808) {
            // Result of the user's service list request
            if (mSlNetError != null && mSlNetError.isRefreshing()) {
                mSlNetError.setRefreshing(false);
            }
            Bundle data = msg.getData();
            String strGetUserServiceList = data.getString("msgData");
            // "-1" is the marker the request thread sends when the HTTP call itself fails.
            if (strGetUserServiceList.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            LogUtil.i(TAG, "GET_USER_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE_data" + strGetUserServiceList);
            Gson gson = new Gson();
            CloudStorageUserListJsonParse jsonParse = null;
            try {
                // Malformed JSON is reported as a network error, and no state changes.
                jsonParse = gson.fromJson(strGetUserServiceList, CloudStorageUserListJsonParse.class);
            } catch (JsonSyntaxException exception) {
                LogUtil.i("Test_xhm", "JsonSyntaxException = " + exception.toString());
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            if (jsonParse != null) {
                LogUtil.e(TAG,"jsonParse:"+jsonParse);
                LogUtil.e("Cloud_Test","jsonParse:"+jsonParse);
                LogUtil.e("Cloud_Test","jsonParse.getResult:"+jsonParse.getResult());
                LogUtil.e("Cloud_Test","jsonParse.getError_code():"+jsonParse.getError_code());
                // A result of 0 replaces the list contents in place and shows the list. The other
                // codes only show a toast, except 401, which goes to handleToken401.
                if (jsonParse.getResult() == 0) {
                    LogUtil.i(TAG, " jsonParse.getData() = " + jsonParse.getData());
                    LogUtil.i("showList","1.mServiceList.Size=" + mServiceList.size());
                    mServiceList.clear();
                    LogUtil.i("showList","2.mServiceList.Size=" + mServiceList.size());
                    mServiceList.addAll(jsonParse.getData());
                    LogUtil.i("showList","3.mServiceList.Size=" + mServiceList.size());
                    showPackageListView();
                    LogUtil.i("showPageInfo","showPackageListView on handle");
                } else if (jsonParse.getResult() == -1) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 401) {
                    handleToken401();
                } else if (jsonParse.getResult() == 500) {
                    showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 10005 && jsonParse.getError_code() == 23001) {
                    showToast(getString(R.string.str_get_device_service_list_size_0), Toast.LENGTH_SHORT);
                } else {
                    showToast(getString(R.string.str_get_service_list_fail), Toast.LENGTH_SHORT);
                }
            }
        }
        else if (msg.what == 807) {
            // Result of the package info request
            LogUtil.i("showPageInfo","msg.what == Defines.GET_USER_CLOUD_SERVICE_INFO_THREAD_RESULT_CODE");
            if (mSlNetError != null && mSlNetError.isRefreshing()) {
                mSlNetError.setRefreshing(false);
            }
            Bundle data = msg.getData();
            String strGetUserServicePackageInfo = data.getString("msgData");
            LogUtil.i("showPageInfo","data:" + strGetUserServicePackageInfo);
            // Same failure marker as the list reply.
            if (strGetUserServicePackageInfo.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            LogUtil.i(TAG, "GET_USER_CLOUD_SERVICE_INFO_THREAD_data" + strGetUserServicePackageInfo);
            Gson gson = new Gson();
            CloudServicePageageInfoJsonParse jsonParse = null;
            try {
                jsonParse = gson.fromJson(strGetUserServicePackageInfo, CloudServicePageageInfoJsonParse.class);
            } catch (JsonSyntaxException exception) {
                LogUtil.i("Test_xhm", "JsonSyntaxException = " + exception.toString());
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            if (jsonParse != null) {
                LogUtil.i("showPageInfo","jsonParse.getResult():"+jsonParse.getResult());
                // BeginTime is used only for the log line. The remaining time shown below counts
                // from now until the end time, not from the package start.
                if (jsonParse.getResult() == 0) {
                    long BeginTime = DatetimeUtils.date2Timestamp(
                            jsonParse.getData().getBegin_time(), "yyyy-MM-dd HH:mm:ss");
                    if (System.currentTimeMillis() < BeginTime) {
                        LogUtil.i(TAG, "\u65f6\u95f4\u83b7\u53d6\u5f02\u5e38");
                    }
                    // Kept for the renew button and for the order screen.
                    mProductID = jsonParse.getData().getProduct_id();
                    String TimeNow = DatetimeUtils.timeStampToDate(System.currentTimeMillis());
                    LogUtil.i("showPageInfo","run:1");
                    // brain and notice carry the 20/10 codes that select the feature line and
                    // decide whether to query the SMS state. The start time is shown as given.
                    showPageageInfoLayout(jsonParse.getData().getBrain(), jsonParse.getData().getNotice(), jsonParse.getData().getIntroduction(), TimeNow,
                            jsonParse.getData().getEnd_time(), mServiceID, jsonParse.getData().getBegin_time());
                    LogUtil.i("showPageInfo","run:2");
                } else if (jsonParse.getResult() == -1) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 401) {
                    handleToken401();
                } else if (jsonParse.getResult() == 500) {
                    showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                } else if(jsonParse.getResult() == 10005 && jsonParse.getError_code() == 23001){
                    startGetUserServiceListThread();
                } else {
                    showToast(getString(R.string.str_get_service_list_fail), Toast.LENGTH_SHORT);
                }
            }
        } else if (msg.what == 263) {
            // Logging in to the device failed
            mBindNow = false;
            mIsBinding = false;
            sBind = false;
            if (mSlNetError != null && mSlNetError.isRefreshing()) {
                mSlNetError.setRefreshing(false);
            }
            // arg1 holds the device login result and picks a toast: -261 and 4102 the password
            // notice, -260 and 4101 unknown user, 4097 to 4099 the connect tip, 4100 verification
            // failed, 4103 old version, and any other value the generic network notice.
            switch (msg.arg1) {
                case -261:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case -260:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4098:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
        else if (msg.what == 77) {
            // Result of fetching the device token
            dismissLoadingDialog();
            LogUtil.i("Pay_Test","\u6fc0\u6d3b\u4e91\u5b58\u50a8\uff0cgetToken\u6b65\u9aa4 msg.arg1 = " + msg.arg1 + "msg.arg2 = " + msg.arg2);
            // arg1 1001 means the token arrived in arg2. It is turned into a string and sent with
            // the server bind request.
            switch (msg.arg1) {
                case 1001:
                    String str = String.valueOf(msg.arg2);
                    showLoadingDialog(false, getString(R.string.str_connecting_service), null);
                    // The service to bind comes from sServiceID, then from mServiceID when
                    // mBindNow is set, and otherwise from the row at mPackagePosition. The 809 and
                    // 78 branches make the same choice, so all three steps act on one service.
                    if(sServiceID != 0){
                        startBindServiceForDeviceThread(str, sServiceID, mDeviceInfo.getnDevID(), mAccessToken);
                    }
                    else {
                        startBindServiceForDeviceThread(str, mBindNow ? mServiceID : mServiceList.get(mPackagePosition).getService_id(),
                                mDeviceInfo.getnDevID(), mAccessToken);
                    }
                    break;
                case 2001:
                    // 2001 with arg2 1011 or 1012 shows the user name or password toast. Other
                    // 2001 codes show the network error. Both clear the binding flags.
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    if (msg.arg2 != 1011 && msg.arg2 != 1012) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    }
                    LogUtil.i("getToken","\u7528\u6237\u540d\u548c\u5bc6\u7801\u9519\u8bef");
                    showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    break;
                // Codes 2002 and 2003 clear the flags, show the already-bound notice and close the
                // screen.
                case 2002:
                case 2003:
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    String strNoSupportCode = String.valueOf(msg.arg2);
                    showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                    back();
                    break;
                // Any other arg1 clears the flags and picks a toast from arg2: 1011 or 1012
                // credentials, 0 another user is binding, -100 not supported, and anything else a
                // generic bind failure.
                default:
                    mIsBinding = false;
                    mBindNow = false;
                    sBind = false;
                    switch (msg.arg2){
                        case 1011:
                        case 1012:
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case 0:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        case -100:
                            showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
            }
        }
        else if (msg.what == 809) {
            // Result of binding the service to the device
            Bundle data = msg.getData();
            String strBindService = data.getString("msgData");
            // A failed bind request shows the network error without clearing the binding flags.
            // The other bind failures below do clear them.
            if (strBindService.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            Gson gson = new Gson();
            CloudServiceBindForDeviceJsonParse jsonParse = null;
            try {
                jsonParse = gson.fromJson(strBindService, CloudServiceBindForDeviceJsonParse.class);
            } catch (JsonSyntaxException exception) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            if (jsonParse != null) {
                // The server accepted the bind, so the service is activated on the device next,
                // behind a new loading dialog.
                if (jsonParse.getResult() == 0) {
                    showLoadingDialog(false, getString(R.string.str_binding_device), null);
                    if(sServiceID != 0){
                        startActivateServiceForDeviceThread(sServiceID, mDeviceInfo.getnDevID(), mAccessToken);
                    }
                    else {
                        startActivateServiceForDeviceThread(mBindNow ? mServiceID : mServiceList.get(mPackagePosition).getService_id(),
                                mDeviceInfo.getnDevID(), mAccessToken);
                    }
                } else if (jsonParse.getResult() == -1) {
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 10006 && jsonParse.getError_code() == 23003) {
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    showToast(getString(R.string.str_service_had_bound_other_device), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 10006 && jsonParse.getError_code() == 23004) {
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    showToast(getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 500) {
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                } else if (jsonParse.getResult() == 401) {
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    handleToken401();
                } else {
                    mBindNow = false;
                    mIsBinding = false;
                    sBind = false;
                    showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                }
            }
        }
        else if (msg.what == 78) {
            // Result of activating the package on the device
            sBind = false;
            mIsBinding = false;
            dismissLoadingDialog();
            LogUtil.i("Pay_Test","\u8bbe\u5907\u9884\u6fc0\u6d3b\u5957\u9910 msg.arg1 = " + msg.arg1 + "msg.arg2 = " + msg.arg2);
            // 1001 means activation succeeded. The info pane is shown and the switch is ticked
            // while mIsShowUnBindDialog is false. Ticking never prompts, and showPageageInfoLayout
            // re-arms the gate later.
            if (msg.arg1 == 1001) {
                showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
                mLlServiceInfoLayout.setVisibility(View.VISIBLE);
                mSvServiceInfoLayout.setVisibility(View.VISIBLE);
                mClServiceListLayout.setVisibility(View.GONE);
                mIsShowUnBindDialog = false;
                mCbBindSwitch.setChecked(true);

                // With sServiceID set, the page is filled from a new info request for that
                // service.
                if(sServiceID != 0){
                    // startBindServiceForDeviceThread already set mServiceID to this ID, so the
                    // info reload that follows asks for the service just bound.
                    mDeviceInfo.setProductID(sServiceID);
                    startGetUserServicePackageInfoThread();
                }
                else {
                    LogUtil.i("showPageInfo","mServcieID:" + mServiceID);
                    int serviceID;
                    if (mBindNow) {
                        serviceID = mServiceID;
                    } else {
                        serviceID = mServiceList.get(mPackagePosition).getService_id();
                        mProductID = mServiceList.get(mPackagePosition).getProduct_id();
                    }
                    // From now on mDeviceInfo reports the new service as its product ID, so
                    // onNewIntent and later screens see a bound device.
                    mDeviceInfo.setProductID(serviceID);
                    startGetUserServicePackageInfoThread();
                }
                mBindNow = false;
                // Raises the same global flag as the unbind success path.
                GlobalDefines.sIsGetDeviceListFromService = true;
            } else {
                // On failure, the gate is closed before unticking, so the listener returns
                // silently instead of offering an unbind.
                mBindNow = false;
                mIsShowUnBindDialog = false;
                mCbBindSwitch.setChecked(false);
                showToast(getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                // Only a bind that started from sServiceID falls back to the package list here.
                if(sServiceID != 0) {
                    LogUtil.i("showPageInfo", "run:this");
                    startGetUserServiceListThread();
                }
            }
        } else if (msg.what == 812) {
            // Verification code sent: start the resend countdown
            mTimeCountDown = new VCodeTimeCountDown(mVCodeCountDownTime, 1000, mBtnGetVCode);
            // The countdown runs on the button of the latest unbind dialog. It starts on every 812
            // message, whatever msgData holds.
            mTimeCountDown.start();
            isCuntDowning = true;
        } else if (msg.what == 813) {
            // Result of unbinding the service
            Bundle data = msg.getData();
            String result = data.getString("msgData");
            LogUtil.i("unbindT", "run handleMessage**result:" + result);
            // "-1" means the request failed. The switch is ticked again because the user unticked
            // it to start the unbind.
            if (result.equals("-1")) {
                mCbBindSwitch.setChecked(true);
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            if (result != null) {
                // If the reply is not JSON or has no error_code, the JSONException is swallowed
                // and -1 takes the failure path.
                int error_code = -1;
                try {
                    JSONObject object = new JSONObject(result);
                    error_code = Integer.parseInt(object.getString("error_code"));
                } catch (JSONException ignored) {
                }
                LogUtil.i("HttpUtil", "unbind handler result = " + result);
                // An error_code of 0 means unbound. Every service and product ID is reset to 0,
                // the device's product becomes 0, and the package list loads.
                if (error_code == 0) {
                    isCuntDowning = false;
                    mServiceID = 0;
                    sServiceID = 0;
                    mProductID = 0;
                    mDeviceInfo.setProductID(0);
                    startGetUserServiceListThread();
                    showToast(getString(R.string.str_unbind_successfully), Toast.LENGTH_SHORT);
                    mBtnPurchasePackage.setVisibility(View.VISIBLE);
                    GlobalDefines.sIsGetDeviceListFromService = true;
                } else {
                    // On failure, for both kinds of unbind, the switch is ticked again and the
                    // code dialog reopens.
                    mCbBindSwitch.setChecked(true);
                    showUnBindDialog();
                    showToast(getString(R.string.str_unbind_unsuccessfully), Toast.LENGTH_SHORT);
                }
            }
        } else if (msg.arg1 == 262) {
            // Cloud record file list received
            LogUtil.i("CloudRec", "HANDLE_MSG_CODE_RECORD_FILES_RECV msg.arg2 = " + msg.arg2);
            // This branch keys on arg1 262, not on what. An arg2 of 0 means no files, -257 (also
            // posted by SearchCloudRecThread) a network error, and anything else a list in the
            // bundle.
            if (mCloudRecfileList != null) {
                mCloudRecfileList.clear();
            }
            dismissLoadingDialog();
            if (msg.arg2 == 0) {
                showToast(getString(R.string.str_notice_no_recfile), Toast.LENGTH_SHORT);
            } else if (msg.arg2 == -257) {
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            } else {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The bundle's file list and login handle replace the current ones. The
                    // handle's cam type later chooses the player, and its pano values feed
                    // downloads.
                    mCloudRecfileList = bundle.getParcelableArrayList("device_param");
                    mRecLoginHandle = bundle.getParcelable("login_handle");
                    if (mCloudRecfileList != null) {
                        LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                        // Shown only if the bundle actually holds a list. A bundle without
                        // "device_param" leaves the pane unchanged.
                        showAndRefreshCloudRecList();
                    }
                } else {
                    LogUtil.i("CloudRec", " Bundle = null");
                    showToast(getString(R.string.str_notice_no_recfile), Toast.LENGTH_SHORT);
                }
            }

        } else if (msg.what == 811) {
            // Result of checking the SMS notification state
            Bundle data = msg.getData();
            String result = data.getString("msgData");
            if (result.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            Gson gson = new Gson();
            CloudServiceSMSJsonParse jsonParse = null;
            try {
                jsonParse = gson.fromJson(result, CloudServiceSMSJsonParse.class);
            } catch (JsonSyntaxException exception) {
                LogUtil.i("Test_xhm", "JsonSyntaxException = " + exception.toString());
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
            LogUtil.i(TAG, "CHECK_PHONE_SERVICE_MSG_THREAD_RESULT_CODE jsonParse = " + jsonParse);
            if (jsonParse != null) {
                // error_code 0 with status 20 ticks the SMS switch, and status 10 unticks it.
                // These setChecked calls do not prompt because the switch is not pressed. The SMS
                // row is then made visible.
                switch (jsonParse.getError_code()) {
                    case 0:
                        LogUtil.i("smschoose", "1error_code:" + jsonParse.getError_code() + "status:" + jsonParse.getData().getStatus());
                        if (jsonParse.getData().getStatus() == SERVICE_HAS_THE_SERVICE) {
                            mIsOpenSmsService = true;
                            mCbSmsServiceSwitch.setChecked(true);
                            LogUtil.i("btn_test","onConfirm 2-1-handle:" + mIsOpenSmsService);
                        } else if (jsonParse.getData().getStatus() == SERVICE_HAS_NOT_THE_SERVICE) {
                            mIsOpenSmsService = false;
                            mCbSmsServiceSwitch.setChecked(false);
                            LogUtil.i("btn_test","onConfirm 2-2-handle:" + mIsOpenSmsService);
                        }
                        mRlSmsServiceLayout.setVisibility(View.VISIBLE);
                        mLine1.setVisibility(View.VISIBLE);
                        break;
                    case 500:
                        LogUtil.i("smschoose", "2error_code:" + jsonParse.getError_code() + "status:" + jsonParse.getData().getStatus());
                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                        break;
                    case 401:
                        LogUtil.i("smschoose", "3error_code:" + jsonParse.getError_code() + "status:" + jsonParse.getData().getStatus());
                        handleToken401();
                        break;
                    default:
                        LogUtil.i("smschoose", "4error_code:" + jsonParse.getError_code() + "status:");
                }
            }
        } else if (msg.what == 822) {
            // Result of switching the SMS notification service
            Bundle data = msg.getData();
            String result = data.getString("msgData");
            // Only the failure marker is acted on. A normal reply changes nothing beyond the
            // loading dialog already closed, and mIsOpenSmsService is not updated here.
            if (result.equals("-1")) {
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                return;
            }
        }
    }

    /**
     * Bumping first makes any older list request still in flight drop its reply. The request
     * carries the current mServiceID.
     */
    private void startGetUserServiceListThread() {
        mGetUserServiceListThreadID++;
        GetUserServiceListThread getUserServiceListThread = new GetUserServiceListThread(mAccessToken, mServiceID, mGetUserServiceListThreadID, this);
        getUserServiceListThread.start();
    }

    /**
     * Same as startGetUserServiceListThread, but with an explicit service ID instead of
     * mServiceID.
     */
    private void startGetUserServiceListThread1(int asService) {
        mGetUserServiceListThreadID++;
        GetUserServiceListThread getUserServiceListThread = new GetUserServiceListThread(mAccessToken, asService, mGetUserServiceListThreadID, this);
        getUserServiceListThread.start();
    }

    /**
     * Invalidates without starting anything: the pending thread or callback sees a different ID
     * and returns.
     */
    private void stopGetUserServiceListThread() {
        ++mGetUserServiceListThreadID;
    }

    /**
     * Uses mServiceID as it is at the call. The thread makes a negative value positive before
     * signing.
     */
    private void startGetUserServicePackageInfoThread() {
        mGetUserServiceInfoThreadID++;
        GetUserServicePackageInfoThread getUserServicePackageInfoThread = new GetUserServicePackageInfoThread(mAccessToken, mServiceID,
                mGetUserServiceInfoThreadID, this);
        getUserServicePackageInfoThread.start();
    }

    private void stopGetUserServicePackageInfoThread() {
        ++mGetUserServiceInfoThreadID;
    }

    /**
     * Starts the SMS state query for serviceId. Its reply is handled by the 811 branch.
     */
    private void startCheckPhoneServiceThread(int serviceId) {
        mCheckPhoneServiceThreadID = mCheckPhoneServiceThreadID + 1;
        CheckPhoneServiceThread checkPhoneServiceThread = new CheckPhoneServiceThread(mAccessToken, serviceId, mCheckPhoneServiceThreadID, this);
        checkPhoneServiceThread.start();
    }

    private void stopCheckPhoneServiceThread() {
        mCheckPhoneServiceThreadID = mCheckPhoneServiceThreadID + 1;
    }

    /**
     * Fills the package info pane: device ID, start text, end time, package text, remaining time,
     * and the feature line chosen by the two 20/10 codes. timeNow and endTime must be in
     * yyyy-MM-dd HH:mm:ss form for date2Timestamp.
     */
    private void showPageageInfoLayout(int smartServiceCode, int smsServiceCode, String ServiceIntr, String timeNow,
                                       String endTime, int serviceId, String showTime) {

        LogUtil.i("showPageInfo","showPageageInfoLayout");

        mSlNetError.setVisibility(View.GONE);
        mTxtNetError.setVisibility(View.GONE);

        mBtnPurchasePackage.setVisibility(View.GONE);
        mLlServiceInfoLayout.setVisibility(View.VISIBLE);
        mSvServiceInfoLayout.setVisibility(View.VISIBLE);
        mClServiceListLayout.setVisibility(View.GONE);

        mTxtDeviceID.setText("" + mDeviceInfo.getnDevID());

        // Re-arms the unbind prompt, because a bound package is now on screen.
        mIsShowUnBindDialog = true;
        mTxtPackageStartTime.setText(getString(R.string.str_cloud_package_effective_start_time, showTime));
        mTxtPackageEndTime.setText(endTime);
        mTxtPackageName.setText(ServiceIntr);

        // Remaining time is counted from now until the package ends
        String strBeginTime = timeNow;
        String strEndTime = endTime;


        // Both timestamps are divided by 1000, so timeLength is in seconds.
        long BeginTime = (DatetimeUtils.date2Timestamp(strBeginTime, "yyyy-MM-dd HH:mm:ss") / 1000);
        long EndTime = (DatetimeUtils.date2Timestamp(strEndTime, "yyyy-MM-dd HH:mm:ss") / 1000);

        LogUtil.i("showPageInfo","BeginTime:" + strBeginTime + "EndTime:" + strEndTime);

        // Example: 93780 s gives minute = 1563 % 60 = 3, hour = 26 % 24 = 2 and day = 1, shown as
        // 01, 02 and 03 with the unit strings. A negative value, for a package that has ended,
        // shows 0 for each unit.
        long timeLength = EndTime - BeginTime;

        StringBuilder remainTimeDay = new StringBuilder();
        StringBuilder remainTimeHour = new StringBuilder();
        StringBuilder remainTimeMinute = new StringBuilder();

        long minute = timeLength/60%60;
        LogUtil.i("myTimes","minuteCount:" + minute);
        // Values from 1 to 9 get a leading 0, a negative value shows 0, and 0 or 10 and above are
        // shown unpadded.
        if (minute < 10 && minute > 0) {
            remainTimeMinute.append("0").append(minute).append(getString(R.string.str_minute));
        } else if(minute < 0){
            LogUtil.i("myTimes","minute < 0 \u80fd\u8fdb\u6765\u5417\uff1f");
            remainTimeMinute.append("0").append(getString(R.string.str_minute));
        } else {
            LogUtil.i("myTimes","else minute < 0 \u80fd\u8fdb\u6765\u5417\uff1f");
            remainTimeMinute.append(minute).append(getString(R.string.str_minute));
        }

        long hour = timeLength/3600%24;
        LogUtil.i("myTimes","hourCount:" + hour);
        if (hour < 10 && hour > 0) {
            remainTimeHour.append("0").append(hour).append(getString(R.string.str_hour));
        } else if(hour < 0){
            LogUtil.i("myTimes","else hourCount < 0 \u80fd\u8fdb\u6765\u5417\uff1f");
            remainTimeHour.append("0").append(getString(R.string.str_hour));
        } else {
            LogUtil.i("myTimes","else hourCount < 0 \u80fd\u8fdb\u6765\u5417\uff1f");
            remainTimeHour.append(hour).append(getString(R.string.str_hour));
        }

        long day = timeLength / 3600 / 24;
        LogUtil.i("myTimes","day:" + day);
        if (day < 10 && day > 0) {
            remainTimeDay.append("0").append(day).append(getString(R.string.str_day));
        } else if(day < 0) {
            LogUtil.i("myTimes","day < 0 \u80fd\u8fdb\u6765\u5417\uff1f");
            remainTimeDay.append("0").append(getString(R.string.str_day));
        } else {
            LogUtil.i("myTimes","else day < 0 \u80fd\u8fdb\u6765\u5417\uff1f");
            remainTimeDay.append(day).append(getString(R.string.str_day));
        }

        // The final text is days, hours and minutes, appended in that order after the remainder
        // label.
        mTxtPackageDayCount.setText(getString(R.string.str_cloud_package_remainder_time) + remainTimeDay.toString() + remainTimeHour.toString() + remainTimeMinute.toString());

        LogUtil.i(TAG, "showPageageInfoLayout BeginTIme = " + BeginTime + " EndTime = " + EndTime + " timeLenth = " + timeLength + " smsServiceCode = " + smsServiceCode);

        mLine1.setVisibility(View.VISIBLE);

        // When the SMS notice is part of the package (code 20), its current on/off state is
        // fetched (811) behind a loading dialog whose cancel drops the reply.
        if((smartServiceCode == SERVICE_HAS_THE_SERVICE) && (smsServiceCode == SERVICE_HAS_THE_SERVICE)) {
            LogUtil.i("smstest", "\u5e26\u4eba\u5de5\u667a\u80fd\u548c\u6d88\u606f");
            mTxtPackageFunction.setText(getString(R.string.str_has_ai_and_has_sms));
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPhoneServiceThread();
                }
            });
            startCheckPhoneServiceThread(serviceId);
        }
        else if((smartServiceCode == SERVICE_HAS_THE_SERVICE) && (smsServiceCode == SERVICE_HAS_NOT_THE_SERVICE)) {
            // No SMS query is made here, so the SMS row keeps whatever visibility it already had.
            mTxtPackageFunction.setText(getString(R.string.str_has_ai_and_has_not_sms));
        }
        else if((smartServiceCode == SERVICE_HAS_NOT_THE_SERVICE) && (smsServiceCode == SERVICE_HAS_THE_SERVICE)) {
            mTxtPackageFunction.setText(getString(R.string.str_has_not_ai_and_has_sms));
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPhoneServiceThread();
                }
            });
            startCheckPhoneServiceThread(serviceId);
        }
        else if((smartServiceCode == SERVICE_HAS_NOT_THE_SERVICE) && (smartServiceCode == SERVICE_HAS_NOT_THE_SERVICE)) {
            mTxtPackageFunction.setText(getString(R.string.str_has_not_ai_and_has_not_sms));
        }
    }

    /**
     * Starts binding the list row at packagePosition. The position is kept in mPackagePosition for
     * the 77, 809 and 78 steps that follow.
     */
    public void startGetDevcieTokenThread(int packagePosition) {
        mGetDeviceTokenThreadID++;
        mPackagePosition = packagePosition;
        LogUtil.i("Pay_Test","(\u624b\u52a8\u6fc0\u6d3b)mServiceList.get(packagePosition).getService_id() = " + mServiceList.get(packagePosition).getService_id());
        GetDeviceTokenThread getDevcieTokenThread = new GetDeviceTokenThread(mGetDeviceTokenThreadID, mServiceList.get(packagePosition).getService_id(), this);
        getDevcieTokenThread.start();
    }

    /**
     * Starts the bind chain for a known service ID behind a loading dialog. Cancelling it drops
     * both the token reply and the list reply.
     */
    public void startGetDevcieTokenByServiceIDThread(int serviceID) {
        showLoadingDialog(false, getString(R.string.str_connecting_service), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetDevcieTokenThread();
                stopGetUserServiceListThread();
            }
        });
        mGetDeviceTokenThreadID = mGetDeviceTokenThreadID + 1;
        GetDeviceTokenThread getDevcieTokenThread = new GetDeviceTokenThread(mGetDeviceTokenThreadID, serviceID, this);
        getDevcieTokenThread.start();
        // After a successful payment, the package list is also reloaded alongside the token
        // request.
        if(mIsPaySuccessful){
            startGetUserServiceListThread();
        }
    }

    private void stopGetDevcieTokenThread() {
        mGetDeviceTokenThreadID++;
    }

    /**
     * Stores serviceID in mServiceID before sending, so the later info reload shows the service
     * being bound.
     */
    private void startBindServiceForDeviceThread(String dToken, int serviceID, int deviceId, final String accessToken) {
        LogUtil.i(TAG, "(startBindServiceForDeviceThread) mServiceID = " + mServiceID);
        mServiceID = serviceID;
        mBindServiceForDeviceThreadID = mBindServiceForDeviceThreadID + 1;
        LogUtil.d("Pay_Test","serviceID:"+mServiceID+"(run:startBindServiceForDeviceThread)");
        BindServiceForDeviceThread bindServiceForDeviceThread = new BindServiceForDeviceThread(mBindServiceForDeviceThreadID, dToken, serviceID, deviceId, accessToken, this);
        bindServiceForDeviceThread.start();
    }

    /**
     * Drops a pending bind reply, so the 809 step never runs.
     */
    private void stopBindServiceForDeviceThread() {
        mBindServiceForDeviceThreadID = mBindServiceForDeviceThreadID + 1;
    }

    /**
     * The activation result comes back as message 78.
     */
    private void startActivateServiceForDeviceThread(int serviceID, int deviceId, final String accessToken) {
        mActivateServiceForDeviceThreadID = mActivateServiceForDeviceThreadID + 1;
        ActivateServiceForDeviceThread activateServiceForDeviceThread = new ActivateServiceForDeviceThread(mActivateServiceForDeviceThreadID,
                serviceID, deviceId, accessToken, this);
        activateServiceForDeviceThread.start();
    }

    private void stopActivateServiceForDeviceThread() {
        mActivateServiceForDeviceThreadID = mActivateServiceForDeviceThreadID + 1;
    }

    private void startGetValidCodeThread(String dToken, int serviceID, int deviceId, final String accessToken) {
        mGetValidCodeThreadID = mGetValidCodeThreadID + 1;
        BindServiceForDeviceThread bindServiceForDeviceThread = new BindServiceForDeviceThread(mGetValidCodeThreadID, dToken, serviceID, deviceId, accessToken, this);
        bindServiceForDeviceThread.start();
    }

    private void stopGetValidCodeThread() {
        mGetValidCodeThreadID = mGetValidCodeThreadID + 1;
    }

    /**
     * Only the device and the token are passed in. The date and time are read from the fields when
     * the thread runs.
     */
    private void startSearchCloudRecThread(int deviceId, final String accessToken) {
        mSearchCloudRecThreadID = mSearchCloudRecThreadID + 1;
        SearchCloudRecThread searchCloudRecThread = new SearchCloudRecThread(mSearchCloudRecThreadID, deviceId, accessToken, this);
        searchCloudRecThread.start();
    }

    private void stopSearchCloudRecThread() {
        mSearchCloudRecThreadID = mSearchCloudRecThreadID + 1;
    }

    /**
     * Rebuilds the rows from mCloudRecfileList, shows the list pane and wires row taps to the
     * players. A new adapter is created each time, so its click listener is set again here.
     */
    private void showAndRefreshCloudRecList() {

        // One map with state NOT_DOWNLOAD and progress 0 is inserted at each index, so all those
        // entries are the same object.
        mStatusMap.put("download_statu", NOT_DOWNLOAD);
        mStatusMap.put("download_progress", 0);
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            mRecDownStatusList.add(i, mStatusMap);
        }

        if (mCloudRecDownLoadDatalist != null && mCloudRecDownLoadDatalist.size() > 0) {
            mCloudRecDownLoadDatalist.clear();
        }
        // Each row map copies the file's name, size, length, start time, and the state and
        // progress reported by RecordFileInfo.
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            RecordFileInfo info = mCloudRecfileList.get(i);
            HashMap<String, Object> map = new HashMap<>();

            String FileName = info.getStrFileName();
            int FileSize = info.getnFileSize();
            int FileTimeLen = info.getuFileTimeLen();
            int FileStartMin = info.getuStartMin();
            int FileStartHour = info.getuStartHour();
            int FileStartSec = info.getuStartSec();

            map.put("FileName", FileName);
            map.put("FileSize", FileSize);
            map.put("FileTimeLen", FileTimeLen);
            map.put("FileStartMin", FileStartMin);
            map.put("FileStartHour", FileStartHour);
            map.put("FileStartSec", FileStartSec);
            map.put("FileDownloadState", info.getnFileState());
            map.put("FileDownloadProgress", info.getnFileDownloadProgress());

            mCloudRecDownLoadDatalist.add(map);
        }

        mRvCloudRecList.setVisibility(View.VISIBLE);
        mLlRecInfoLayout.setVisibility(View.GONE);

        mCloudRecListAdapter = new CloudServiceRecListAdapter(mCloudRecDownLoadDatalist, this);
        mRvCloudRecList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        mRvCloudRecList.setAdapter(mCloudRecListAdapter);
        mCloudRecListAdapter.setCloudRecOnClickListenter(new CloudServiceRecListAdapter.CloudRecCallBack() {
            @Override
            public void onClick(int position) {
                // Cam type 0 opens the normal player, and any other value opens the panoramic one.
                // While a download runs, a row that is downloading or connecting cannot be opened.
                if (mRecLoginHandle.getCamType() == 0) {
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        int status = (int) mCloudRecDownLoadDatalist.get(position).get("FileDownloadState");
                        if (status == FILE_DOWNLOAD_STATE_DOWNLOADING || status == FILE_DOWNLOAD_STATE_CONNECTING) {
                            showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    CloudRecNormalPlayerActivity.actionStart(DeviceCloudActivity.this, mCloudRecfileList, mDeviceInfo.getnDevID(),
                            position, mRecLoginHandle, mCloudUserID, mAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, GlobalDefines.sEcsIP2, GlobalDefines.sEcsPort2);
                } else {
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        int status = (int) mCloudRecDownLoadDatalist.get(position).get("FileDownloadState");
                        if (status == FILE_DOWNLOAD_STATE_DOWNLOADING || status == FILE_DOWNLOAD_STATE_CONNECTING) {
                            showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    CloudRecPanoPlayerActivity.actionStart(DeviceCloudActivity.this, mCloudRecfileList, mDeviceInfo.getnDevID(),
                            position, mRecLoginHandle, mCloudUserID, mAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, GlobalDefines.sEcsIP2, GlobalDefines.sEcsPort2);
                }
            }
        });
    }

    public void showDatePickDialog() {
        // Each call builds a new picker dialog that starts at the stored date.
        mTimePickDialog = new TimePickerDialog(this, R.layout.dialog_timesetting_datepicker_layout).showTimePickerDialog();
        mTimePickDialog.show();

        mDatePicker = (DatePicker) mTimePickDialog.findViewById(R.id.date_picker);
        mDatePicker.updateDate(mYear, mMonth, mDay);

        Button btn_cancel = (Button) mTimePickDialog.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) mTimePickDialog.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimePickDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming stores the zero-based month and writes yyyy-MM-dd with padding. For
                // example, month index 2 and day 5 become "-03-05". Cancel keeps the old values.
                mTimePickDialog.dismiss();
                LogUtil.i("TimeDialog", "year " + mDatePicker.getYear() + " month " + mDatePicker.getMonth() + " day " + mDatePicker.getDayOfMonth());
                mYear = mDatePicker.getYear();
                mMonth = mDatePicker.getMonth();
                mDay = mDatePicker.getDayOfMonth();
                if (mDatePicker.getMonth() + 1 < 10 && mDatePicker.getDayOfMonth() < 10) {
                    mTxtRecDate.setText(mDatePicker.getYear() + "-" + "0" + (mDatePicker.getMonth() + 1) + "-" + "0" + mDatePicker.getDayOfMonth());
                } else if (mDatePicker.getMonth() + 1 >= 10 && mDatePicker.getDayOfMonth() < 10) {
                    mTxtRecDate.setText(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + "0" + mDatePicker.getDayOfMonth());
                } else if (mDatePicker.getMonth() + 1 < 10 && mDatePicker.getDayOfMonth() >= 10) {
                    mTxtRecDate.setText(mDatePicker.getYear() + "-" + "0" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
                } else {
                    mTxtRecDate.setText(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
                }

            }
        });
    }

    /**
     * @param index 1 picks the start time, anything else the end time
     */
    public void showTimePickDialog(int index) {
        // Each picker starts at the stored time. Confirming stores hour and minute and writes
        // HH:mm with padding, so 9 and 5 become "09:05".
        if (index == 1) {
            mTimePickDialog = new TimePickerDialog(this, R.layout.dialog_start_timepicker_layout).showTimePickerDialog();
            mTimePickDialog.show();
            mStartTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.start_time_picker);
            mStartTimePicker.setCurrentHour(mStartHour);
            mStartTimePicker.setCurrentMinute(mStartMin);
            Button btn_cancel = (Button) mTimePickDialog.findViewById(R.id.btn_cancel);
            Button btn_confirm = (Button) mTimePickDialog.findViewById(R.id.btn_confirm);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTimePickDialog.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTimePickDialog.dismiss();
                    LogUtil.i("TimeDialog", "mStartHour and mStartMinute" + mStartTimePicker.getCurrentHour() + " " + mStartTimePicker.getCurrentMinute());
                    mStartHour = mStartTimePicker.getCurrentHour();
                    mStartMin = mStartTimePicker.getCurrentMinute();

                    if (mStartTimePicker.getCurrentHour() < 10 && mStartTimePicker.getCurrentMinute() < 10) {
                        mTxtRecStartTime.setText("0" + mStartTimePicker.getCurrentHour() + ":" + "0" + mStartTimePicker.getCurrentMinute());
                    } else if (mStartTimePicker.getCurrentHour() >= 10 && mStartTimePicker.getCurrentMinute() < 10) {
                        mTxtRecStartTime.setText(mStartTimePicker.getCurrentHour() + ":" + "0" + mStartTimePicker.getCurrentMinute());
                    } else if (mStartTimePicker.getCurrentHour() < 10 && mStartTimePicker.getCurrentMinute() >= 10) {
                        mTxtRecStartTime.setText("0" + mStartTimePicker.getCurrentHour() + ":" + mStartTimePicker.getCurrentMinute());
                    } else {
                        mTxtRecStartTime.setText(mStartTimePicker.getCurrentHour() + ":" + mStartTimePicker.getCurrentMinute());
                    }
                }
            });
        } else {
            mTimePickDialog = new TimePickerDialog(this, R.layout.dialog_end_timepicker_layout).showTimePickerDialog();
            mTimePickDialog.show();
            mEndTimePicker = (TimePicker) mTimePickDialog.findViewById(R.id.end_time_picker);
            mEndTimePicker.setCurrentHour(mEndHour);
            mEndTimePicker.setCurrentMinute(mEndMin);
            Button btn_cancel = (Button) mTimePickDialog.findViewById(R.id.btn_cancel);
            Button btn_confirm = (Button) mTimePickDialog.findViewById(R.id.btn_confirm);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTimePickDialog.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTimePickDialog.dismiss();
                    LogUtil.i("TimeDialog", "mEndHour and mEndMinute" + mEndTimePicker.getCurrentHour() + " " + mEndTimePicker.getCurrentMinute());

                    mEndHour = mEndTimePicker.getCurrentHour();
                    mEndMin = mEndTimePicker.getCurrentMinute();

                    if (mEndTimePicker.getCurrentHour() < 10 && mEndTimePicker.getCurrentMinute() < 10) {
                        mTxtRecEndTime.setText("0" + mEndTimePicker.getCurrentHour() + ":" + "0" + mEndTimePicker.getCurrentMinute());
                    } else if (mEndTimePicker.getCurrentHour() >= 10 && mEndTimePicker.getCurrentMinute() < 10) {
                        mTxtRecEndTime.setText(mEndTimePicker.getCurrentHour() + ":" + "0" + mEndTimePicker.getCurrentMinute());
                    } else if (mEndTimePicker.getCurrentHour() < 10 && mEndTimePicker.getCurrentMinute() >= 10) {
                        mTxtRecEndTime.setText("0" + mEndTimePicker.getCurrentHour() + ":" + mEndTimePicker.getCurrentMinute());
                    } else {
                        mTxtRecEndTime.setText(mEndTimePicker.getCurrentHour() + ":" + mEndTimePicker.getCurrentMinute());
                    }
                }
            });
        }
    }

    /**
     * Downloads the recording at position into the video folder, tracking its state in that row's
     * map. StatFs.getAvailableBytes needs API 18, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void downloadFile(final int position) {
        // Without the storage permission, the request is made and nothing is downloaded on this
        // call.
        if (checkPermissionStorage()) {
            LogUtil.i("DownLoad", "start download file position = " + position);
            String strsdcardPath = Functions.GetSDPath();
            if (strsdcardPath == null) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
                return;
            }
            StatFs statFs = new StatFs(strsdcardPath);

            RecordFileInfo info = mCloudRecfileList.get(position);
            // Requires free space strictly larger than the file size.
            boolean isStorageEnough = statFs.getAvailableBytes() - info.getnFileSize() > 0;
            if (!isStorageEnough) {
                showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
                return;
            }

            String strVideoFilePath = GlobalDefines.getVideoFilePath();
            File videoFile = new File(strVideoFilePath);
            // Creates the video folder on the first download.
            if (!videoFile.exists()) {
                videoFile.mkdirs();
            }
            String fileName = info.getStrFileName();
            LogUtil.i("DownLoad", "fileName = " + fileName);
            // The substring keeps the whole name. For example, file "rec1" on device 1234 is saved
            // as ".../1234_rec1.mp4".
            String strFilePath = strVideoFilePath + File.separator
                    + mDeviceInfo.getnDevID()
                    + "_" + fileName.substring(0, fileName.length()) + ".mp4";
            LogUtil.i("DownLoad", "FilePath = " + strFilePath);
            // An existing small file is treated as a broken leftover and replaced
            File file = new File(strFilePath);
            LogUtil.i("DownLoad", "file.exists() = " + file.exists());
            if (file.exists()) {
                // A file larger than 100 bytes counts as already downloaded, and the download
                // stops here.
                if (file.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    file.delete();
                    LogUtil.i("LOG_DOWNLOAD", "file delete");
                }
            }

            // Only one download at a time: cancel the running one and drop its partial file
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
                // The old row returns to state 2 with 0%. Its partial file is deleted on a
                // background thread so the click handler does not wait on disk I/O.
                mRecFileDownloader.StopDownloadRecFile();
                mCloudRecDownLoadDatalist.get(mDLFileListPosition).put("FileDownloadState", FILE_DOWNLOAD_STATE_NORMAL);
                mCloudRecDownLoadDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
                final File oldFile = new File(mDLFilePath);
                if (oldFile.exists()) {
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
            RecFileDownloader recFileDownloader = new RecFileDownloader();

            // Writes each reported status and progress into the row's map, then refreshes the
            // adapter through runOnUiThread so that the list is only touched on the UI thread.
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object data, int status, int progress) {
                    LogUtil.i("DownLoad", "\u4e0b\u8f7d\u72b6\u6001  " + status + " \u8fdb\u5ea6 " + progress);
                    mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", status);
                    mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", progress);
                    // Success, or reaching 100%, stops the downloader, marks the row 1 and
                    // registers the file with the media store. An error marks the row -1 and
                    // deletes the partial file in the background.
                    if (status == FILE_DOWNLOAD_STATE_SUCCESS || progress == 100) {
                        recFileDownloader.StopDownloadRecFile();
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_SUCCESS);
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
                        GlobalDefines.updateMediaStore(DeviceCloudActivity.this, new String[]{strFilePath});
                    } else if (status == FILE_DOWNLOAD_STATE_ERROR) {
                        recFileDownloader.StopDownloadRecFile();
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_ERROR);
                        mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
                        if (file.exists()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    file.delete();
                                }
                            }).start();
                        }
                    }
                    DeviceCloudActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCloudRecListAdapter != null) {
                                LogUtil.i("DownLoad", "\u4e0b\u8f7d\u8fc7\u7a0b\u4e2d\u7684\u754c\u9762\u5237\u65b0 ");
                                mCloudRecListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            };

            // Arguments for the SDK downloader: account, device, ECS server, and the pano geometry
            // from the login handle of the last search.
            int loginId = GlobalDefines.sLoginUserId;
            int deviceId = mDeviceInfo.getnDevID();
            String password = "123";
            String accessToken = mAccessToken;
            String ecsIP = GlobalDefines.sEcsIP;
            int ecsPort = GlobalDefines.sEcsPort;
            int camType = mRecLoginHandle.getCamType();
            int panoX = mRecLoginHandle.getPanoX();
            int panoY = mRecLoginHandle.getPanoY();
            int panoRad = mRecLoginHandle.getPanoRad();
            RecFileDownloader fileDownloader = recFileDownloader;
            final String path = strFilePath;
            boolean result = recFileDownloader.StartDownloadCloudRecFile(downloadCallback, path, loginId, deviceId, password, accessToken, ecsIP, ecsPort, info,
                    camType, panoX, panoY, panoRad);
            LogUtil.i("DownLoad", "\u4e0b\u8f7d\u7ed3\u679c " + result);
            // Only a download that started becomes the tracked one. Its row is set to connecting
            // (-2), and its path, downloader and position are saved for stopDownLoadRec and
            // onBackPressed.
            if (result) {
                mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_CONNECTING);
                mDLFilePath = path;
                mRecFileDownloader = fileDownloader;
                mDLFileListPosition = position;
                if (mCloudRecListAdapter != null) {
                    mCloudRecListAdapter.notifyDataSetChanged();
                }
            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Stops the tracked downloader and resets the given row to state 2 with 0%. It deletes the
     * file at mDLFilePath, not a path derived from position, so callers pass the tracked position.
     */
    public void stopDownLoadRec(int position) {
        if (mRecFileDownloader != null) {
            mRecFileDownloader.StopDownloadRecFile();
            mCloudRecDownLoadDatalist.get(position).put("FileDownloadState", FILE_DOWNLOAD_STATE_NORMAL);
            mCloudRecDownLoadDatalist.get(position).put("FileDownloadProgress", 0);
            if (mCloudRecListAdapter != null) {
                mCloudRecListAdapter.notifyDataSetChanged();
            }
            final File file = new File(mDLFilePath);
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
     * Its reply arrives as message 812, which starts the resend countdown.
     */
    private void startGetVerifyCodeThread() {
        mGetVerifyCodeThreadID = mGetVerifyCodeThreadID + 1;
        GetVerifyCodeThread getVerifyCodeThread = new GetVerifyCodeThread(mAccessToken, mGetVerifyCodeThreadID, this);
        getVerifyCodeThread.start();
    }

    private void stopGetVerifyCodeThread() {
        ++mGetVerifyCodeThreadID;
    }

    /**
     * Always sends validtype "mobile". Cancelling the loading dialog bumps the counter, so a late
     * 813 reply is ignored.
     */
    private void startUnBindServiceThread(String verifyCode) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mUnBindServiceThreadID++;
            }
        });
        mUnBindServiceThreadID++;
        UnBindServiceThread unBindServiceThread = new UnBindServiceThread(mAccessToken, "mobile", verifyCode, mUnBindServiceThreadID, this);
        unBindServiceThread.start();
    }

    /**
     * Cancelling bumps mThirdUnBindServiceThreadID, which drops the third-party unbind reply.
     */
    private void startThirdUnBindServiceThread(int deviceID) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mThirdUnBindServiceThreadID++;
                LogUtil.i("unbindT", "c1.mThirdUnBindServiceThreadID:" + mThirdUnBindServiceThreadID);
            }
        });
        mThirdUnBindServiceThreadID++;
        LogUtil.i("unbindT", "2.mThirdUnBindServiceThreadID:" + mThirdUnBindServiceThreadID);
        ThirdUnBindServiceThread thirdunBindServiceThread = new ThirdUnBindServiceThread(mAccessToken, mThirdUnBindServiceThreadID, deviceID, this);
        thirdunBindServiceThread.start();
    }

    private void stopUnBindServiceThread() {
        ++mUnBindServiceThreadID;
    }

    private void stopThirdUnBindServiceThread() {
        ++mThirdUnBindServiceThreadID;
    }

    /**
     * Sends the code-based unbind for mDeviceInfo's device and reports through message 813: the
     * raw reply on success, or "-1" when the call fails. The "mobile" and "email" branches differ
     * in URL and in whether validtype is signed and sent.
     */
    private class UnBindServiceThread extends Thread {
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mValidType = "mobile";
        private String mAccessToken;
        private String mVerifyCode;
        private int mThreadID;

        public UnBindServiceThread(String accessToken, String validType, String verifyCode, int threadID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mValidType = validType;
            mVerifyCode = verifyCode;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            // The ID is checked again in each callback, because a stop or a restart may change it
            // while the call is in flight.
            if (mThreadID != mUnBindServiceThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();

            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                if (mValidType.equals("mobile")) {
                    // The signature is the MD5 of accesstoken, deviceid, timestamp in seconds,
                    // validcode and validtype, joined as key=value& in alphabetical key order,
                    // followed by SIGN_KEY. The JSON sends the same seconds as a string.
                    String sign = "accesstoken=" + mAccessToken + "&deviceid=" + mDeviceInfo.getnDevID() + "&timestamp=" +
                            (timestamp / 1000) + "&validcode=" + mVerifyCode +
                            "&validtype=" + mValidType + SIGN_KEY;
                    sign = GlobalDefines.md5(sign);
                    jsonObject.put("sign", sign);
                    jsonObject.put("timestamp", "" + (timestamp / 1000));
                    jsonObject.put("deviceid", mDeviceInfo.getnDevID());
                    jsonObject.put("accesstoken", mAccessToken);
                    jsonObject.put("validcode", mVerifyCode);
                    jsonObject.put("validtype", mValidType);
                    content = jsonObject.toString();
                    url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/mobile-unbind";
                } else if (mValidType.equals("email")) {
                    // The email form leaves validtype out of both the signature and the body, but
                    // keeps the same alphabetical order.
                    String sign = "accesstoken=" + mAccessToken + "&deviceid=" + mDeviceInfo.getnDevID() + "&timestamp=" +
                            (timestamp / 1000) + "&validcode=" + mVerifyCode +
                            SIGN_KEY;
                    sign = GlobalDefines.md5(sign);
                    jsonObject.put("sign", sign);
                    jsonObject.put("timestamp", "" + (timestamp / 1000));
                    jsonObject.put("deviceid", mDeviceInfo.getnDevID());
                    jsonObject.put("accesstoken", mAccessToken);
                    jsonObject.put("validcode", mVerifyCode);
                    content = jsonObject.toString();
                    url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/email-unbind";
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                // enqueue returns at once. OkHttp runs these callbacks on its own threads, so
                // results reach the activity only through mBaseActivityHandler.
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (mThreadID != mUnBindServiceThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 813;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status only closes the response, and an empty body is
                        // dropped as well. No 813 message is sent in either case.
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.d(TAG, "loadShareNews strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mUnBindServiceThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 813;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unbind for third-party logins. It signs only accesstoken, deviceid and timestamp, posts to
     * service/third-unbind, and reports through the same 813 message as the code-based unbind.
     */
    private class ThirdUnBindServiceThread extends Thread {
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private int mThreadID;
        private int mDeviceID;

        public ThirdUnBindServiceThread(String accessToken, int threadID, int deviceID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mDeviceID = deviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
            LogUtil.i("unbindT", "3.threadID:" + mThirdUnBindServiceThreadID);
            LogUtil.i("unbindT", "3.mThirdUnBindServiceThreadID:" + mThirdUnBindServiceThreadID);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            // A stale request is never sent, because a newer start or a cancel has bumped the
            // counter.
            if (mThreadID != mThirdUnBindServiceThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();

            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                String sign = "accesstoken=" + mAccessToken + "&deviceid=" + mDeviceInfo.getnDevID() + "&timestamp=" +
                        (timestamp / 1000) + SIGN_KEY;
                sign = GlobalDefines.md5(sign);
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("deviceid", mDeviceInfo.getnDevID());
                jsonObject.put("accesstoken", mAccessToken);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/third-unbind";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (mThreadID != mThirdUnBindServiceThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 813;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.d("unbindT", "loadShareNews strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                LogUtil.i("unbindT", "strResponse != null && strResponse.length() > 0 && !call.isCanceled()");
                                LogUtil.i("unbindT", "4.threadID:" + mThirdUnBindServiceThreadID);
                                LogUtil.i("unbindT", "4.mThirdUnBindServiceThreadID:" + mThirdUnBindServiceThreadID);
                                // Checked after the body is read, so a cancel during the request
                                // still drops the result.
                                if (mThreadID != mThirdUnBindServiceThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 813;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                                LogUtil.i("unbindT", "sendMessage");
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Requests a verification code for unbinding the service.
     */
    private class GetVerifyCodeThread extends Thread {
        /**
         * The counter it compares against is bumped by startGetVerifyCodeThread and
         * stopGetVerifyCodeThread.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private int mThreadID;

        public GetVerifyCodeThread(String accessToken, int threadID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            if (mThreadID != mGetVerifyCodeThreadID) {
                return;
            }
            String languageType = GlobalDefines.getSystemLanguage(deviceCloudActivity);
            LogUtil.d("languageType", "systemLanguage:" + languageType);
            // A system language that contains zh_CN is sent as "cn". Any other value is passed
            // unchanged and is also part of the signature.
            if (languageType.contains("zh_CN")) {
                languageType = "cn";
            }
            LogUtil.d("languageType", "languageType:" + languageType);

            long timestamp = System.currentTimeMillis();
            String language = languageType;

            // Signed keys are accesstoken, codetype, language and timestamp, in alphabetical
            // order, with the fixed code type "unbindservice".
            String sign = "accesstoken=" + mAccessToken + "&codetype=" + "unbindservice" + "&language=" + language + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;
            sign = GlobalDefines.md5(sign);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("codetype", "unbindservice");
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("language", language);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "tool/send-user-valid-code";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mThreadID != mGetVerifyCodeThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 812;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.d(TAG, "loadShareNews strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mGetVerifyCodeThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 812;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Asks the server whether the SMS notification service is switched on.
     */
    private class CheckPhoneServiceThread extends Thread {

        /**
         * Posts serviceid to notice/exist and hands the reply to the 811 branch, which sets the
         * SMS switch and shows the SMS row.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private int mThreadID;
        private int mServiceID;
        private String mAccessToken;

        public CheckPhoneServiceThread(String accessToken, int serviceId, int threadID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            if (mThreadID != mCheckPhoneServiceThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            // Signed keys are accesstoken, serviceid and timestamp, in alphabetical order,
            // followed by SIGN_KEY.
            String sign = "accesstoken=" + mAccessToken + "&serviceid=" + mServiceID + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;
            sign = GlobalDefines.md5(sign);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid", mServiceID);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "notice/exist";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mThreadID != mCheckPhoneServiceThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 811;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mCheckPhoneServiceThreadID) {
                                    return;
                                }
                                LogUtil.i(TAG, "Check SMS service request result = " + strResponse);
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 811;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    private void stopSmsServiceThread() {
        mSmsServiceThreadID++;
    }

    /**
     * Switches the SMS notification service of the package.
     */
    private class SmsServiceThread extends Thread {

        /**
         * Posts serviceid to notice/negate. The reply goes to the 822 branch.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private int mThreadID;
        private int mServiceID;
        private String mAccessToken;

        public SmsServiceThread(String accessToken, int serviceId, int threadID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            // Compared with mSmsServiceThreadID, which only stopSmsServiceThread bumps.
            if (mThreadID != mSmsServiceThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            String sign = "accesstoken=" + mAccessToken + "&serviceid=" + mServiceID + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;
            sign = GlobalDefines.md5(sign);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid", mServiceID);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "notice/negate";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (mThreadID != mSmsServiceThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 822;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.d(TAG, "SmsServiceThread strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mSmsServiceThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 822;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Loads the list of the user's cloud service packages.
     */
    private class GetUserServiceListThread extends Thread {
        /**
         * Posts to service/list with the service ID and the system language. The 808 branch parses
         * the reply into mServiceList.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private int mServiceID;
        private int mThreadID;

        public GetUserServiceListThread(String accessToken, int serviceID, int threadID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
            LogUtil.d("Pay_Test","mServiceID:"+mServiceID+"(run:GetUserServiceListThread)");
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            if (mThreadID != mGetUserServiceListThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            String language = GlobalDefines.getSystemLanguage(deviceCloudActivity);
            // Signed keys are accesstoken, language, serviceid and timestamp, in alphabetical
            // order, followed by SIGN_KEY.
            String source =  "accesstoken=" + mAccessToken + "&language=" + language + "&serviceid=" + mServiceID + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;
            String sign = GlobalDefines.md5(source);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid", mServiceID);
                jsonObject.put("language", language);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/list";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (mThreadID != mGetUserServiceListThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 808;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.i("showList","(GetUserServiceListThread)getPackageList strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mGetUserServiceListThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 808;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Loads the details of the package bound to the device.
     */
    private class GetUserServicePackageInfoThread extends Thread {
        /**
         * Posts to service/info. The 807 branch turns the reply into the info pane.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private int mServiceID;
        private int mThreadID;

        public GetUserServicePackageInfoThread(String accessToken, int serviceID, int threadID, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
            LogUtil.i("showPageInfo", "serviceID:"+ mServiceID);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            if (mThreadID != mGetUserServiceInfoThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            // A negative ID is made positive before signing, the same rule doInOnCreateMethod
            // applies.
            if(mServiceID < 0) {
                mServiceID = Math.abs(mServiceID);
            }
            String language = GlobalDefines.getSystemLanguage(deviceCloudActivity);
            LogUtil.i("language=","(DeviceCloudActivity)service/info\u63d0\u4ea4\u7684language\uff1a"+language);
            String sign = "accesstoken=" + mAccessToken + "&language=" + language + "&serviceid=" + mServiceID + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;
            sign = GlobalDefines.md5(sign);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid", mServiceID);
                jsonObject.put("language", language);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/info";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (mThreadID != mGetUserServiceInfoThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 807;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.i("Pay_Test", "(GetUserServicePackageInfoThread)getPackageInfo strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mGetUserServiceInfoThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 807;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Binds a service package to the device on the server.
     */
    public class BindServiceForDeviceThread extends Thread {
        /**
         * Posts to service/bind. The 809 branch handles the reply.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private String mDeviceToken;
        private int mDeviceID;
        private int mThreadID;
        private int mServiceID;

        public BindServiceForDeviceThread(int threadID, String dToken, int serviceid, int deviceId, String accessToken, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mDeviceToken = dToken;
            mServiceID = serviceid;
            LogUtil.d("Pay_test","serviceID:"+mServiceID+"(run:BindServiceForDeviceThread)");
            mDeviceID = deviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            if (mThreadID != mBindServiceForDeviceThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            // Signed keys are accesstoken, deviceid, devicetoken, serviceid and timestamp, in
            // alphabetical order, followed by SIGN_KEY.
            String sign = "accesstoken=" + mAccessToken + "&deviceid=" + mDeviceID + "&devicetoken=" + mDeviceToken + "&serviceid=" + mServiceID + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;
            sign = GlobalDefines.md5(sign);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("accesstoken", mAccessToken);
                jsonObject.put("serviceid", mServiceID);
                jsonObject.put("deviceid", mDeviceID);
                jsonObject.put("devicetoken", mDeviceToken);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "service/bind";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (mThreadID != mBindServiceForDeviceThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 809;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mBindServiceForDeviceThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 809;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Searches the cloud records of the device for the chosen date and time range.
     */
    public class SearchCloudRecThread extends Thread {
        /**
         * Calls the SDK search directly on this thread and passes it the handler. The list of
         * files is handled in the arg1 262 branch.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private int mDeviceID;
        private int mThreadID;

        public SearchCloudRecThread(int threadID, int deviceId, String accessToken, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mDeviceID = deviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i("CloudRec", "run ");
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            // -257 also stands for "not run". A stale thread keeps that value, but the second
            // check then skips the post.
            int nResult = -257;
            if (deviceCloudActivity != null && mThreadID == mSearchCloudRecThreadID) {
                LogUtil.i("CloudRec", "test 2");

                LogUtil.i("CloudRec", "test 3");
                LogUtil.i("CloudRec", " CloudRec search data Year = " + mYear + " Month = " + mMonth + " Day = " + mDay + " mStartHour = " + mStartHour + " mStartMin = " + mStartMin);
                LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                // Searches the stored day from mStartHour:mStartMin:00 to mEndHour:mEndMin:59,
                // with the date and times narrowed to short.
                nResult = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken, GlobalDefines.sLoginUserId,
                        deviceCloudActivity.mBaseActivityHandler, mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort,
                        0, 0, (short) mYear, (short) mMonth, (short) mDay, (short) mStartHour, (short) mStartMin, (short) 0, (short) mEndHour, (short) mEndMin, (short) 59);
                LogUtil.i("CloudRec", " CloudRec search result " + nResult);
            }
            if (deviceCloudActivity != null && mThreadID == mSearchCloudRecThreadID) {
                // Results -257 and 259 are reported as the 262 network-error case (arg2 -257).
                // Other results post nothing from here.
                if (nResult == -257 || nResult == 259) {
                    Message msg = deviceCloudActivity.mBaseActivityHandler.obtainMessage();
                    msg.arg1 = 262;
                    msg.arg2 = -257;
                    deviceCloudActivity.mBaseActivityHandler.sendMessage(msg);
                }
                return;
            }
        }
    }

    /**
     * Requests a verification code for unbinding the service.
     */
    public class GetValidCodeThread extends Thread {
        /**
         * Same code request as GetVerifyCodeThread, but without a language field. It is counted by
         * mGetValidCodeThreadID and reports through 812.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private String mDeviceToken;
        private int mDeviceID;
        private int mThreadID;
        private int mServiceID;

        public GetValidCodeThread(int threadID, String deviceToken, int serviceid, int deviceId, String accessToken, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mDeviceToken = deviceToken;
            mServiceID = serviceid;
            mDeviceID = deviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            if (deviceCloudActivity == null) {
                return;
            }
            if (mThreadID != mGetValidCodeThreadID) {
                return;
            }
            long timestamp = System.currentTimeMillis();
            // Signed keys are accesstoken, codetype and timestamp, in alphabetical order, followed
            // by SIGN_KEY.
            String sign = "accesstoken=" + mAccessToken + "&codetype=" + "unbindservice" + "&timestamp=" +
                    (timestamp / 1000) + SIGN_KEY;

            sign = GlobalDefines.md5(sign);
            String url = "";
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", sign);
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("timestamp", "" + (timestamp / 1000));
                jsonObject.put("codetype", "unbindservice");
                jsonObject.put("accesstoken", mAccessToken);
                content = jsonObject.toString();
                url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "tool/send-user-valid-code";

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                Request request = new Request.Builder().url(url).post(body).build();
                HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mThreadID != mGetValidCodeThreadID) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = 812;
                        bundle.putString("msgData", "-1");
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.d(TAG, "loadShareNews strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                if (mThreadID != mGetValidCodeThreadID) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 812;
                                bundle.putString("msgData", strResponse);
                                message.setData(bundle);
                                mBaseActivityHandler.sendMessage(message);
                            }
                        } else {
                            response.close();
                        }
                    }
                });

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Logs in to the device and activates the bound package on it.
     */
    public class ActivateServiceForDeviceThread extends Thread {
        /**
         * The device login blocks this thread. Activation is attempted only after it returns.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private String mAccessToken;
        private int mDeviceID;
        private int mThreadID;
        private int mServiceID;

        public ActivateServiceForDeviceThread(int threadID, int serviceid, int deviceId, String accessToken, DeviceCloudActivity cloudActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceid;
            mDeviceID = deviceId;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i("Pay_Test", "Activate serviceID " + mServiceID+"(run:ActivateServiceForDeviceThread)");
            LoginHandle loginHandle = GlobalDefines.loginForSetting(DeviceCloudActivity.this, mDeviceInfo);
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            Bundle bundle;
            if (deviceCloudActivity != null && mThreadID == mActivateServiceForDeviceThreadID) {
                LogUtil.i("Pay_Test", "test 2");
                // A login result of 256 lets activateService run with the handler. Any other
                // non-null result is posted as message 263 with the code in arg1, and a null
                // handle posts nothing.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    LogUtil.i("Pay_Test", "test 3");
                    int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(), mAccessToken, mCloudUserID, mServiceID, mBaseActivityHandler, mDeviceInfo, loginHandle);
                    LogUtil.i("Pay_Test", " result " + result);
                } else if (loginHandle != null) {
                    Message msg = deviceCloudActivity.mBaseActivityHandler.obtainMessage();
                    msg.what = 263;
                    msg.arg1 = loginHandle.getnResult();
                    bundle = new Bundle();
                    deviceCloudActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Logs in to the device and fetches its device token for binding.
     */
    public class GetDeviceTokenThread extends Thread {
        /**
         * The 77 branch handles the token outcome.
         */
        private WeakReference<DeviceCloudActivity> mWeakReference;
        private int mServiceID;
        private int mThreadID;
        private int mPosition;

        public GetDeviceTokenThread(int threadID, int serviceid, DeviceCloudActivity cloudActivity) {
            mServiceID = serviceid;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudActivity);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(DeviceCloudActivity.this, mDeviceInfo);
            DeviceCloudActivity deviceCloudActivity = mWeakReference.get();
            Bundle bundle;
            if (deviceCloudActivity != null && mThreadID == mGetDeviceTokenThreadID) {
                // A login result of 256 fetches the token for mServiceID through the SDK, which is
                // given the handler and the billing URL prefix. Any other result goes to the 263
                // branch.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(),
                            mAccessToken, mCloudUserID, mServiceID, mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
                } else if (loginHandle != null) {
                    Message msg = deviceCloudActivity.mBaseActivityHandler.obtainMessage();
                    msg.what = 263;
                    msg.arg1 = loginHandle.getnResult();
                    bundle = new Bundle();
                    deviceCloudActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Returns true if the permission is already granted. Otherwise it asks and returns false.
     * EasyPermissions calls this annotated method again after a grant, and that call only returns
     * true without starting a download.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_STORAGE)
    private boolean checkPermissionStorage() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_screenshot_rationale),
                    REQUEST_CODE_PERMISSION_STORAGE, perms);
            return false;
        }
    }

    /**
     * Countdown shown on the button before another verification code may be requested.
     */
    class VCodeTimeCountDown extends CountDownTimer {
        /**
         * The button of the dialog this countdown was created for. The activity-wide
         * mVCodeCountDownTime is updated on each tick so that a new countdown can resume from it.
         */
        private Button bindButton;

        public VCodeTimeCountDown(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.bindButton = button;
        }

        @Override
        public void onFinish() {
            // Restores the blue, clickable button, resets the shared time to 60 s and clears the
            // running flag.
            bindButton.setText(R.string.str_verify_code);
            mVCodeCountDownTime = 60 * 1000;
            bindButton.setClickable(true);
            isCuntDowning = false;
            bindButton.setBackgroundResource(R.drawable.shape_right_rounded_corner_blue_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and greys the button and shows the whole seconds left. For
            // example, 45000 ms left shows "45s".
            bindButton.setClickable(false);
            bindButton.setBackgroundResource(R.drawable.shape_right_rounded_corner_grey_bg);
            bindButton.setText((millisUntilFinished / 1000) + "s");
            mVCodeCountDownTime -= 1000;
            LogUtil.i("countTime", "mVCodeCountDownTime:" + mVCodeCountDownTime);
        }
    }
}
