/*
 * Shows one step of the add-device flow: a status page whose title, icon and two bottom buttons
 * depend on mShowType, plus a separate waiting layout for 4G devices that counts up while it polls
 * whether the device has come online. Clicks on the two buttons branch on mShowType, the platform
 * and the configuration bits into re-configuration, bind-token requests, device login, 4G data
 * queries or a jump to the home page. Network replies arrive on OkHttp threads and are posted to
 * mBaseFragmentHandler, where a request id captured at send time is compared with mGetBindTokenId
 * or mQueryDeviceOnlineId so that cancelled or superseded replies are dropped. Results of login,
 * activation, 4G flow and device-status work started on the host AddDeviceActivity come back
 * through handleMessage, which often changes mShowType and calls initPage to redraw. For 4G
 * devices the fragment fills fields of a shared event-report record and sends it on destroy if
 * dbres is still -1.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.DeviceKnowledgeAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceExistBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.ConfigNetResetDevTipDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.libpag.PAGFile;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Fragment that is both the status page and the 4G waiting page; which one is visible is tracked
 * by mCurrentLayout, and most async work re-enters through handleMessage or runnables posted to
 * mBaseFragmentHandler.
 */
public class AddDeviceStateFragment extends BaseFragment<FragmentAddDeviceExistBinding> {
    private static final String TAG = "AddDeviceStateFragment";
    /**
     * Delay in milliseconds before the first carousel step and between every later step; both
     * startKnowledgeCarousel and its runnable use it.
     */
    private static final int KNOWLEDGE_SWITCH_INTERVAL = 12000; // 12秒
    /**
     * Values for mCurrentLayout; while it holds LAYOUT_4G_WAITING, several paths skip their
     * loading dialog so the waiting animation and timer stay uncovered.
     */
    private static final int LAYOUT_ADD_DEVICE_STATE = 0;
    private static final int LAYOUT_4G_WAITING = 1;
    private AddDeviceActivity mActivity;
    /**
     * Numeric device id; it is sent as a string to the activity's query and login helpers, a value
     * of 0 leaves the device-name row untouched in showAddDeviceStateLayout, and click4gRecharge
     * ignores values of 0 or less.
     */
    private int mDeviceID;


    /**
     * Preferred configuration mode; the value 8 is treated as a 4G device everywhere in this
     * class, any other positive value is handed to configAgain after the reset dialog, and 0 or
     * less on an old-platform online device opens the mode-selection page instead.
     */
    private int mSelected;

    /**
     * Selects both the layout drawn by showAddDeviceStateLayout and the action of each bottom
     * button; it changes at runtime to 10 when a status query finds the device online and to 11
     * when a type-2 query finds it offline or fails.
     */
    public int mShowType;
    /**
     * Compared against Defines.DEVICE_PLATFORM_TYPE_NEW; most branches treat a device as
     * new-platform only when it is at least that value and
     * GlobalConfiguration.sIsSupportNewPlatform is also set.
     */
    public int mPlatform;
    /**
     * Replaced by a successful getBindToken reply and then handed on to AddDeviceOnlineFragment,
     * the repeater offline page, the APN page and the troubleshooting page.
     */
    private String mBindToken;
    private String mFastPin;
    /**
     * Model string from the scanned QR code; when non-null it is written into the stored device
     * record, into the activated device info and into the bundle passed by nextPage.
     */
    private String qrModel;


    //支持的配网方式（按位标志）
    public int mSupportConfig;

    /**
     * Switches icons and texts for show types 9 and 17 and, on show type 9, routes both buttons to
     * repeater-specific pages.
     */
    private boolean mIsRepeaterStation = false;
    /**
     * Generation counter for bind-token requests: each request takes ++mGetBindTokenId and
     * cancelling the loading dialog bumps it again, so a reply whose captured id no longer matches
     * does nothing.
     */
    private int mGetBindTokenId;
    /**
     * Generation counter for online-status queries; it is bumped in onStop, in
     * stopNetworkConnectionTimer, by dialog cancel listeners and before each new query, and every
     * posted reply compares its captured id with it before acting.
     */
    private int mQueryDeviceOnlineId;
    /**
     * Server passed to the status query that returned code 7406; it is null for query types 1 and
     * 2 and the live server for type 3, and is forwarded to AddDeviceOnlineFragment.
     */
    private String mOnlineBindServer;
    /**
     * Written only by showAddDeviceStateLayout and show4GWaitingLayout; is4gWaitingQueryActive and
     * the dialog checks read it.
     */
    private int mCurrentLayout = LAYOUT_ADD_DEVICE_STATE;
    /**
     * Makes initPage show the waiting layout only the first time a show-type-11 4G device arrives;
     * after that the same state draws the normal "not ready" page.
     */
    boolean mHaveShown4gWaitingLayout = false;
    /**
     * Outcome of the last status check, 0 for a usable reply and 1 for a failed one; it is written
     * by the query callbacks and by handleMessage.
     */
    private int mDeviceStatusResult = 0;
    /**
     * Set by the NetworkConnectionTimer constructor to the wall-clock start of the current wait.
     */
    private long mWaitingStartTime = 0L;
    private NetworkConnectionTimer mNetworkConnectionTimer = null;
    /**
     * True from startNetworkConnectionTimer until onFinish or stopNetworkConnectionTimer; it
     * prevents a second timer in show4GWaitingLayout and gates is4gWaitingQueryActive.
     */
    private boolean isNetworkConnectionTimerRunning = false;
    /**
     * Keeps the waiting-layout poll to one request at a time; it is set when a poll starts and
     * cleared when the poll chain ends, fails or is invalidated.
     */
    private boolean m4gWaitingQueryInFlight = false;
    /**
     * Guards startKnowledgeCarousel so repeated calls do not queue more than one copy of the
     * carousel runnable.
     */
    private boolean isKnowledgeCarouselRunning = false;
    /**
     * Lets the waiting animation file be loaded and started only once per fragment instance, even
     * if the waiting layout is shown again.
     */
    private boolean isNeedLoad4gWaitingPag = true;
    private DeviceKnowledgeAdapter mKnowledgeAdapter;
    private Runnable mKnowledgeRunnable;
    /**
     * Position the carousel advances from; scrolling, item clicks and the carousel runnable all
     * update it.
     */
    private int mCurrentKnowledgeIndex = 0;

    /**
     * Needed so the framework can rebuild the fragment; the fields are then filled from the
     * arguments in onCreate.
     */
    public AddDeviceStateFragment() {
    }

    /**
     * The arguments are kept in fields and in fragment arguments. A fragment rebuilt through the
     * empty constructor reads them back in onCreate.
     */
    private AddDeviceStateFragment(int deviceID, int platform, int selected, int showType, String bindToken, String fastPin, String qrModel, int mSupportConfig, boolean mIsRepeaterStation) {
        mDeviceID = deviceID;
        mPlatform = platform;
        mSelected = selected;
        mShowType = showType;
        mBindToken = bindToken;
        mFastPin = fastPin;
        this.qrModel = qrModel;
        this.mSupportConfig = mSupportConfig;
        this.mIsRepeaterStation = mIsRepeaterStation;
        // The key strings here must match those read in onCreate; if one side is renamed, a
        // rebuilt fragment falls back to the zero, null or false field defaults.
        Bundle args = new Bundle();
        args.putInt("KEY_DEVICE_ID", deviceID);
        args.putInt("KEY_PLATFORM", platform);
        args.putInt("KEY_SELECTED", selected);
        args.putInt("KEY_SHOW_TYPE", showType);
        args.putString("KEY_BIND_TOKEN", bindToken);
        args.putString("KEY_FAST_PIN", fastPin);
        args.putString("KEY_QR_MODEL", qrModel);
        args.putInt("KEY_SUPPORT_CONFIG", mSupportConfig);
        args.putBoolean("KEY_IS_REPEATER_STATION", mIsRepeaterStation);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be AddDeviceActivity; any other host fails with ClassCastException here,
        // and the rest of the class calls activity-specific methods through this field.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each getter uses the current field value as its default, so a fragment created by
        // newInstance keeps its values and a rebuilt one gets 0, null or false for any missing
        // key.
        Bundle args = getArguments();
        if (args != null) {
            mDeviceID = args.getInt("KEY_DEVICE_ID", mDeviceID);
            mPlatform = args.getInt("KEY_PLATFORM", mPlatform);
            mSelected = args.getInt("KEY_SELECTED", mSelected);
            mShowType = args.getInt("KEY_SHOW_TYPE", mShowType);
            mBindToken = args.getString("KEY_BIND_TOKEN", mBindToken);
            mFastPin = args.getString("KEY_FAST_PIN", mFastPin);
            qrModel = args.getString("KEY_QR_MODEL", qrModel);
            mSupportConfig = args.getInt("KEY_SUPPORT_CONFIG", mSupportConfig);
            mIsRepeaterStation = args.getBoolean("KEY_IS_REPEATER_STATION", mIsRepeaterStation);
        }
    }

    @Override
    public void initViews(View rootView) {
        // All drawing goes through initPage, which async callbacks call again after they change
        // mShowType.
        initPage();
    }

    /**
     * Builds through the private constructor so that every argument is also stored in the fragment
     * arguments.
     */
    public static AddDeviceStateFragment newInstance(int deviceID, int platform, int selected, int showType, String bindToken, String fastPin, String qrModel, int supportConfig, boolean mIsRepeaterStation) {
        return new AddDeviceStateFragment(deviceID, platform, selected, showType, bindToken, fastPin, qrModel, supportConfig, mIsRepeaterStation);
    }

    @Override
    protected int[] bindClickId() {
        // Views whose clicks are routed to onClicked.
        return new int[] {
                R.id.btn_left_common_top_bar,
                R.id.tv_bottom_btn1,
                R.id.tv_bottom_btn2,
        };
    }

    @Override
    protected void onClicked(View view) {
        // Clicks closer than 500 ms apart are dropped, so a double tap cannot start the same
        // request twice.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        // Acts only while the fragment currently in the add-device container is an
        // AddDeviceStateFragment, so clicks arriving while another page occupies the container are
        // logged and ignored.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (!(fragment instanceof AddDeviceStateFragment)) {
            LogUtil.w(TAG, "不是AddDeviceStateFragment点的");
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.tv_bottom_btn1) {// 主按钮
            if (mShowType == 9 || mShowType == 18) { // 点击【查看设备】
                viewDevice(mIsRepeaterStation);
            } else if (mShowType == 13) { // 点击【添加设备并视频预览】
                addDeviceAndOpenPlayer();
            } else if (mShowType == 15) { // 重新配网,（未连接wifi配网）
                mActivity.configAgain(16);
            } else if(mShowType==10 && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform) { // 点击【添加设备】
                if(GlobalConfiguration.sIsOversea) {
                    checkPermissionLocation4G();
                }else{
                    getBindToken(++mGetBindTokenId);
                }
            } else if (mShowType == 11) { // 设备未上线,点击【刷新状态】
                // The flow query result comes back as MSG_WHAT_GET_4G_FLOW, which continues to a
                // card-type query and then a status query; no loading dialog is shown on the
                // waiting layout.
                if(mCurrentLayout != LAYOUT_4G_WAITING) {
                    mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GFlow());
                }
                mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceID));
            } else if (mShowType == 41) { // 查询4G流量
                mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GFlow());
                mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceID), 2);
            } else if (mShowType == 17) { // 设备已被绑定，点击主按钮关闭添加流程
                // Closes this activity and the scan activity so the add flow ends completely.
                mActivity.finish();
                ActivityManager.getActivityManager().finishActivity(CaptureActivity.class.getName());
            } else if (mShowType == 37) { // 设备未激活
                // Show type 37 offers re-configuration through the reset dialog.
                showResetTipDialog();
            } else {
                // Fallback for all other show types: a default device record with user "admin" and
                // an empty password. With the authorize guide enabled the login result returns as
                // MSG_WHAT_DEVICE_LOGIN; otherwise the activity adds the device directly.
                DeviceInfo deviceInfo = new DeviceInfo(-1, mDeviceID, "", "192.168.1.1", 8800, "admin", "", "", mDeviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide) {
                    if(mCurrentLayout != LAYOUT_4G_WAITING) {
                        mActivity.showLoadingDialog(false, "", () -> mActivity.stopLoginThread());
                    }
                    mActivity.startLoginThread(mBaseFragmentHandler, deviceInfo);
                } else {
                    mActivity.addDeviceDirect(deviceInfo);
                }
            }
        } else if (id == R.id.tv_bottom_btn2) {// 次按钮
            LogUtil.d(TAG, "click tv_config_net_again "+" mShowType= "+mShowType);
            // Secondary button; like the primary one it branches first on mShowType.
            if (mShowType == 9) { // 点击【重新配网】/【重新激活】
                // A repeater goes to its own offline page with the scanned QR data and current
                // bind token; other devices must confirm the reset dialog before re-configuring.
                if (mIsRepeaterStation) {
                    AddDeviceRepeaterStationOfflineFragment.Param param = new AddDeviceRepeaterStationOfflineFragment.Param();
                    param.deviceQR = mActivity.mDeviceQR;
                    param.bindToken = mBindToken;
                    mActivity.addFragmentToBackStack(AddDeviceRepeaterStationOfflineFragment.newInstance(param));
                } else {
                    showResetTipDialog();
                }
            } else if (mShowType == 13 || mShowType == 15) { // 点击【添加设备】
                // Adds the device with the same default record and login path as the primary
                // button's fallback, but the loading dialog is always shown here.
                DeviceInfo deviceInfo = new DeviceInfo(-1, mDeviceID, "", "192.168.1.1", 8800, "admin", "", "", mDeviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide) {
                    mActivity.showLoadingDialog(false, "", () -> mActivity.stopLoginThread());
                    mActivity.startLoginThread(mBaseFragmentHandler, deviceInfo);
                } else {
                    mActivity.addDeviceDirect(deviceInfo);
                }
            } else if ( mShowType == 17) { // 联系在线客服
                LogUtil.feedback().d(TAG, "跳转联系客服");
                // Opens the feedback page in the in-app web activity.
                H5PayActivity.actionStart(mActivity, OkHttpUtil.getFeedbackUrl(mActivity, 2), 6);
            } else if (mShowType == 11 || mShowType == 41) {
                // On a supported new platform, bit 8 of mSupportConfig makes this the APN button
                // and its absence makes it "add other device"; old-platform devices always get the
                // APN page. Without APN support the click does nothing for 4G devices.
                if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform) {
                    if ((mSupportConfig & 8) == 8) { // 4G设备，次按钮为【APN设置】
                        if (GlobalConfiguration.sIsSupportAPNConfig) {
                            LogUtil.feedback().d(TAG, "4g设备-APN设置");
                            mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(mDeviceID, mPlatform, mSelected, mBindToken, mFastPin, qrModel,mSupportConfig));
                        }
                    } else { // 非4G设备，次按钮为【添加其他设备】
                        addOtherDevice();
                    }
                } else { // 旧平台设备
                    if (GlobalConfiguration.sIsSupportAPNConfig) {
                        LogUtil.feedback().d(TAG, "4g设备-APN设置");
                        mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(mDeviceID, mPlatform, mSelected, mBindToken, mFastPin, qrModel,mSupportConfig));
                    }
                }
            } else if (mShowType == 10 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW) {// 旧平台设备已上线
                LogUtil.feedback().d(TAG, "旧平台设备，状态在线\n首选配网方式= " + mSelected + "\n支持配网方式= " + mSupportConfig + "\n二维码信息= " + qrModel);
                if (mSelected == 8) {// 4G设备
                    LogUtil.d(TAG,"配网方式为4g设备");
                    addOtherDevice();
                } else if (mSelected > 0) {// 有首选配网方式，显示复位dialog，确认后跳转对应方式
                    LogUtil.d(TAG,"有首选配网方式，显示复位dialog，确认后跳转对应方式");
                    showResetTipDialog();
                } else { // 没有首选配网方式
                    LogUtil.d(TAG,"没有首选配网方式，跳转配网方式选择页面");
                    mActivity.addFragmentToBackStack(AddDeviceSingleDeviceFragment.newInstance(""));
                }
            } else {// 点击【添加其他设备】
                addOtherDevice();}
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "AddDeviceStateFragment onStop");
        // Bumping the id turns any pending status reply into a stale one, and clearing the flag
        // lets polling start fresh; the timer keeps ticking, but is4gWaitingQueryActive requires a
        // resumed fragment, so no polls run until it is resumed.
        mQueryDeviceOnlineId++;
        m4gWaitingQueryInFlight = false;

    }
    /**
     * 添加设备结果：0：添加成功 1: 设备编号无效 2: 用户名无效 3: 设备已添加 --》添加成功后直接打开播放器
     */
    private void addDeviceAndOpenPlayer() {
        LogUtil.d(TAG, "run: addDeviceAndOpenPlayer");
        // Adds the device by id with user "admin" and an empty password; the return codes handled
        // below follow the list in the method comment.
        int nRet = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(mDeviceID), "admin", "");
        // Any synchronized code other than 1 is overwritten with 2 after every add attempt,
        // whatever the add result.
        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceID) != 1) {
            DeviceManager.getInstance().updateSynchronizedCode(mDeviceID, 2);
        }
        LogUtil.feedback().d(TAG, "addDeviceFromManually result=" + nRet);
        switch (nRet) {
            case 0:
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", "");
                intent.putExtra("KEY_IS_OPEN_PLAYER", true);
                // The QR content goes to the home page only when a QR object exists and was not
                // created by splicing; otherwise the extra is left out.
                if (null != mActivity.mDeviceQR && null != mActivity.mDeviceQR && !mActivity.mDeviceQR.isSplicingCreate()) {
                    LogUtil.i("xdt_test_20211209", "mActivity.mDeviceQR.getContent() = " + mActivity.mDeviceQR.getContent());
                    intent.putExtra("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                } else {
                    LogUtil.i("xdt_test_20211209", "mActivity.mDeviceQR.getContent() = " + null);
                }
                intent.putExtra("KEY_DEVICE_ID", mDeviceID);
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            case 1:
                mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2:
                mActivity.showToast(getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case 3:
                // An already-added device is opened in the device list instead of being treated as
                // an error.
                viewDevice(false);
                break;
            default:
                mActivity.showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 添加设备结果：0：添加成功 1: 设备编号无效 2: 用户名无效 3: 设备已添加
     */
    private void addDevice(boolean confirmDevicePwd, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtil.i(TAG, "run: addDeviceAndFinish deviceInfo=" + deviceInfo + ",loginHandle=" + loginHandle);
        // Stores the device record, then, when a QR model is known, overwrites the stored model if
        // it is null, empty, the literal text "null", or different from the QR model.
        int nRet = DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
        if (qrModel != null) {
            DeviceInfo storedDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
            if (storedDeviceInfo != null) {
                if (storedDeviceInfo.getModel() == null || storedDeviceInfo.getModel().isEmpty() || "null".equals(storedDeviceInfo.getModel()) || !storedDeviceInfo.getModel().equals(qrModel)) {
                    DeviceManager.getInstance().updateDeviceStrModel(deviceInfo.getnDevID(), qrModel);
                }
            }
        }
        // Same synchronized-code rule as addDeviceAndOpenPlayer: anything but 1 becomes 2.
        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceID) != 1) {
            DeviceManager.getInstance().updateSynchronizedCode(mDeviceID, 2);
        }
        LogUtil.feedback().d(TAG, "addDevice result=" + nRet);
        switch (nRet) {
            case 0:
                // With confirmDevicePwd true, checkPwd decides between setting a password,
                // auto-activation and the nickname page; the false path, used when a 4G device is
                // online but login failed, goes straight to naming.
                if (!confirmDevicePwd) {
                    nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, loginHandle);
                } else {
                    checkPwd(deviceInfo, loginHandle);
                }
                break;
            case 1:
                // Toast提示设备编号无效
                mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2:
                // Toast提示设备用户名无效
                mActivity.showToast(getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case 3:
                // 设备已添加，直接查看设备
                viewDevice(false);
                break;
            default:
                // For 4G devices the add result code is stored in the report's dberr field before
                // the generic failure toast.
                if (mSelected == 8 || (mSupportConfig & 8) == 8) { // 4G设备
                    EventReportManager.getInstance().getDevice4GReportInfo().dberr = nRet;
                }
                mActivity.showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    public void backMethod() {
        mActivity.finish();
    }
    private void initPage() {
        // Callbacks can arrive after the view is destroyed, when binding is null; drawing then
        // stops here.
        if (binding == null) return;
        LogUtil.feedback().d(TAG, "initPage() mSelected = " + mSelected + ", mHaveShown4gWaitingLayout = " + mHaveShown4gWaitingLayout + ", mCurrentLayout = " + mCurrentLayout + ", mShowType = " + mShowType);
        // Only the first show-type-11 arrival of a device with preferred mode 8 shows the waiting
        // layout; later calls, including after the timer ends, draw the state layout, which also
        // stops the timer and carousel.
        if (mShowType == 11 && mSelected == 8 && !mHaveShown4gWaitingLayout) {
            // 4G设备首次显示等待页面
            show4GWaitingLayout();
        } else { // 显示正常状态页面
            showAddDeviceStateLayout();
        }
        LogUtil.feedback().i(TAG, "initPage mShowType=" + mShowType);
        // Show types 9 and 18 dismiss the messaging indicator; every other type refreshes it for
        // this device id.
        if (!(mShowType == 9 | mShowType == 18)) {
            mActivity.refreshIm(String.valueOf(mDeviceID));
        } else {
            mActivity.dismissIm();
        }
    }

    private void viewDevice(boolean isRepeaterStation) {
        // Returns to the home page with a list refresh, the device id and whether to open repeater
        // management, then closes the add flow.
        Intent intent = new Intent(mActivity, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_DEVICE_ID", mDeviceID);
        intent.putExtra("KEY_GO_REPEATER_MANAGE", isRepeaterStation);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    //分享设备
    private void shareDevice() {
        LogUtil.i(TAG, "run：shareDevice");
        // Sharing needs a stored device with a password; an empty password shows a toast and a
        // missing record is only logged.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
        if (deviceInfo != null) {
            if (TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                mActivity.showToast(getString(R.string.str_not_set_password), Toast.LENGTH_SHORT);
            } else {
                getShareLink();
            }
        } else {
            LogUtil.i(TAG, "run：shareDevice -> deviceInfo == null");
        }
    }

    //获取分享链接
    private void getShareLink() {
        LogUtil.i(TAG, "run: getShareLink");
        LogUtil.d("WIFI_TAG", "95");

        // When the network cannot be used, only the error toast is shown and no request is made.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // The cancel listener does nothing, so cancelling the dialog does not stop the link
            // request.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            OkHttpUtil.getH5Link(mActivity, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "run: getShareLink -> onFailure -> exception: " + e.toString());
                    // Cancelled calls end silently; every other failure shows the network-error
                    // toast on the handler thread.
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseData);
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    // The link is used only when both result and error_code are 0;
                                    // the device id is appended as a device_id query parameter and
                                    // the jump is posted to the fragment handler instead of
                                    // running on the OkHttp callback thread.
                                    if (result == 0 && errorCode == 0) {
                                        final String link = jsonObject.getString("share_link");
                                        if (mBaseFragmentHandler != null) {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    H5PayActivity.actionStart(mActivity, link + "&device_id=" + mDeviceID, 0);
                                                    mActivity.finish();
                                                }
                                            });
                                        }
                                    } else {
                                        handleFailure();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "run: getH5Link -> exception: " + e.toString());
                                    handleFailure();
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                handleFailure();
                            }
                        }
                    } else {
                        // An unsuccessful response is closed here because its body is never read.
                        response.close();
                        if (!call.isCanceled()) {
                            handleFailure();
                        }
                    }
                }

                // Posts the error toast to the fragment handler; if the handler is already null
                // the failure is dropped.
                private void handleFailure() {
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(AddDeviceStateFragment.this.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void queryIotDevWanBindChnOnlineStatus(int queryType, int queryDeviceOnlineId, int did) {
        // Same query with no server argument; query types 1 and 2 use this form.
        queryIotDevWanBindChnOnlineStatus(queryType, queryDeviceOnlineId, did, null);
    }

    /**
     * Checks whether the device is online. Query type 1 leaves the page alone when the device is
     * offline, type 2 switches to show type 11 on offline or failure, and type 3, the
     * waiting-layout poll, also clears the in-flight flag and drops the result once waiting is no
     * longer active.
     */
    private void queryIotDevWanBindChnOnlineStatus(int queryType, int queryDeviceOnlineId, int did, String server) {
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus() called with: queryType = [" + queryType + "], queryDeviceOnlineId = [" + queryDeviceOnlineId + "], did = [" + did + "]");
        // No dialog on the waiting layout; cancelling the dialog elsewhere bumps
        // mQueryDeviceOnlineId, so the reply is ignored when it arrives.
        if(mCurrentLayout != LAYOUT_4G_WAITING) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mQueryDeviceOnlineId++;
                }
            });
        }
        OkHttpUtils.queryIotDevWanBindChnOnlineStatus(did, server, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                String strBody = null;
                // The try-with-resources closes the response on every exit, including the early
                // returns for HTTP failure and cancellation.
                try (response) {
                    if (!response.isSuccessful()) {// 请求失败
                        doSomeOnFail(-2);
                        return;
                    }
                    // A cancelled type-3 poll still goes through the failure path so its in-flight
                    // flag is cleared; other cancelled queries end silently.
                    if(call.isCanceled()){
                        if (queryType == 3) doSomeOnFail(-1);
                        return;
                    }
                    strBody = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus read error: " + e);
                    doSomeOnFail(-1);
                    return;
                }
                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    // A null body makes Gson return null, and malformed JSON is caught and logged;
                    // both end as failure code -3 below.
                    jsonParse = gson.fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception e) {
                    LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: exception: " + e.toString());
                }
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler thread and acts only if no newer query or
                        // cancellation has bumped the id since this query began.
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            if (queryType == 3) {
                                m4gWaitingQueryInFlight = false;
                                if (!is4gWaitingQueryActive()) return;
                            }
                            mActivity.dismissLoadingDialog();
                            mDeviceStatusResult = 0;
                            // Code 7406 is logged as the device's binding channel being online:
                            // the server and show type 10 are recorded, the 4G report gets an
                            // online result, and initPage redraws the "add device" page, which
                            // also stops the waiting timer.
                            if (finalJsonParse.getCode() == 7406) {
                                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: 设备互联网绑定通道在线，更改页面为已上线待绑定页面");
                                mOnlineBindServer = server; // 设备上线后的服务器地址
                                mShowType = 10;
                                if (mSelected == 8 || (mSupportConfig & 8) == 8) {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                                    EventReportManager.getInstance().markDevice4GWaitingEnd();
                                }
                                initPage();
                            } else if (finalJsonParse.getCode() == 7403) {
                                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: 设备互联网绑定通道离线");
                                if (mSelected == 8 || (mSupportConfig & 8) == 8) {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                }
                                if (queryType == 2) {
                                    mShowType = 11;
                                    initPage();
                                }
                            } else {
                                // Any other server code goes through the failure path, which
                                // reports that code as-is in dserr.
                                int errorCode = finalJsonParse.getCode();
                                doSomeOnFail(errorCode);
                            }
                        }
                    }
                });
            }

            // Shared failure handler: -1 is a network, read or cancel failure, -2 an unsuccessful
            // HTTP status and -3 a parse failure. For 4G devices these three are reported as dserr
            // 405, while server codes pass through, so -2 gives 405 and 5001 gives 5001.
            private void doSomeOnFail(int errorCode) {
                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            if (queryType == 3) {
                                m4gWaitingQueryInFlight = false;
                                if (!is4gWaitingQueryActive()) return;
                            }
                            mActivity.dismissLoadingDialog();
                            mDeviceStatusResult = 1;
                            if (mSelected == 8 || (mSupportConfig & 8) == 8) {
                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                // 本地请求失败、接口失败、解析失败统一上报405
                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = (errorCode == -1 || errorCode == -2 || errorCode == -3) ? 405 : errorCode;
                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                            }
                            if (queryType == 2) {
                                mShowType = 11;
                                initPage();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 点击【添加设备】
     * @param getBindTokenId
     */
    private void getBindToken(int getBindTokenId) {
        LogUtil.feedback().d(TAG, "getBindToken() called with: getBindTokenId = [" + getBindTokenId + "]");
        LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_START_", "" + System.currentTimeMillis());
        // The request is built inside the runnable handed to showCountrySelectDialog, so it uses
        // mActivity.mIntCountryCode as it stands when that runnable runs.
        mActivity.showCountrySelectDialog(new Runnable() {
            @Override
            public void run() {
                if(mCurrentLayout != LAYOUT_4G_WAITING) {
                    // Cancelling the dialog bumps mGetBindTokenId, so a reply that arrives later
                    // no longer matches and is ignored.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mGetBindTokenId++;
                        }
                    });
                }
                OkHttpUtil.getAuthorizeToken(0, mActivity.mIntCountryCode, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.feedback().e(TAG, "getAuthorizeToken-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stale replies are dropped; a current one fills the 4G report
                                // with error 404, closes the dialog and shows the network-error
                                // toast.
                                if (getBindTokenId == mGetBindTokenId) {
                                    LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_FAIL_", System.currentTimeMillis() + " " + e.toString());
                                    if (mSelected == 8 || (mSupportConfig & 8) == 8) { // 4G设备
                                        EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                        EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.feedback().d(TAG, "getAuthorizeToken-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        // The defaults are -1, so a failed HTTP status, empty body or unparsable
                        // JSON falls into the final else with error code -1.
                        int result = -1;
                        int errorCode = -1;
                        String bindToken = null;
                        if (response.isSuccessful()) {
                            String responseData = response.body() != null ? response.body().string() : null;
                            // 响应中含bind_token，不记录响应内容
                            LogUtil.feedback().d(TAG, "getAuthorizeToken-onResponse: " + (responseData != null ? "length=" + responseData.length() : null));
                            if (responseData != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    result = jsonObject.optInt("result", -1);
                                    errorCode = jsonObject.optInt("error_code", -1);
                                    // optString with a null fallback leaves bindToken null when
                                    // the key is missing, which blocks the success branch.
                                    bindToken = jsonObject.optString("bind_token", null);
                                } catch (Exception e) {
                                    LogUtil.feedback().e(TAG, "getAuthorizeToken parse e=" + e);
                                }
                            }
                        } else {
                            response.close();
                        }
                        // Success needs result 0, error_code 0 and a token; mBindToken is written
                        // on the callback thread, while the id check guards only the navigation to
                        // AddDeviceOnlineFragment.
                        if (result == 0 && errorCode == 0 && bindToken != null) {
                            //用户信息正确，绑定设备获取bind_token
                            mBindToken = bindToken;
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getBindTokenId == mGetBindTokenId && mActivity != null) {
                                        LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_END_", System.currentTimeMillis() + "");
                                        mActivity.addFragmentToBackStack(AddDeviceOnlineFragment
                                                .newInstance(mDeviceID, mPlatform, mSelected, mShowType, mBindToken, mFastPin, qrModel, mSupportConfig,mOnlineBindServer));
                                    }// getBindTokenId == mGetBindTokenId,防止过期请求重复操作
                                }
                            });
                        } else if (errorCode == 37001) {
                            LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_START_", System.currentTimeMillis() + " " + errorCode);
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getBindTokenId == mGetBindTokenId) {
                                        if (mSelected == 8 || (mSupportConfig & 8) == 8) { // 4G设备
                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                        }
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else if (errorCode == 37004) { //设备已被绑定
                            LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_START_", System.currentTimeMillis() + " " + errorCode);
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getBindTokenId == mGetBindTokenId) {
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(getString(R.string.device_bound), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else if (errorCode == 37005) {//设备已被其他账号绑定
                            LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_START_", System.currentTimeMillis() + " " + errorCode);
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getBindTokenId == mGetBindTokenId) {
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else {
                            // All other outcomes report the raw error code for 4G devices and show
                            // the network-error toast.
                            LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_GET_TOKEN_START_", System.currentTimeMillis() + " " + errorCode);
                            int finalErrorCode = errorCode;
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getBindTokenId == mGetBindTokenId) {
                                        if (mSelected == 8 || (mSupportConfig & 8) == 8) { // 4G设备
                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = finalErrorCode;
                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                        }
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                    }

                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示复位dialog
     */
    private void showResetTipDialog() {
        LogUtil.feedback().i(TAG, "showResetTipDialog");
        // On confirm, a new-platform 4G device first fetches its network timeout, which leads to a
        // type-2 status query; all other devices go straight to configAgain with the preferred
        // mode.
        ConfigNetResetDevTipDialog tipDialog = new ConfigNetResetDevTipDialog(mActivity);
        tipDialog.setOnClickListener(new ConfigNetResetDevTipDialog.OnClickListener() {
            @Override
            public void onClickConfirm(DialogInterface dialog) {
                dialog.dismiss();
                if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform) { // 新平台
                    if (mSelected == 8) { // 4G设备
                        get4gGridTimeout();
                    } else {
                        mActivity.configAgain(mSelected);
                    }
                } else { // 旧平台
                    mActivity.configAgain(mSelected);
                }
            }
        });
        tipDialog.show();
    }



    @Override
    protected void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().d(TAG, "handleMessage() called with: msg = [" + msg.toString() + "]");
        switch (msg.what) {
            // Login result. An Integer obj of 2 takes a short path: on success the page only
            // redraws as show type 10 and nothing is added. The login started from the
            // device-status branch passes an extra 2.
            case Constants.MSG_WHAT_DEVICE_LOGIN: // 登录设备结果
                mActivity.dismissLoadingDialog();
                if (msg.obj instanceof Integer && (int) msg.obj == 2) { // 登录成功，直接进入添加设备
                    if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                        mShowType = 10;
                        initPage();
                    }
                    break;
                }
                DeviceInfo deviceInfo = null;
                LoginHandle loginHandle = null;
                Bundle bundleLogin = msg.getData();
                if (bundleLogin != null) {
                    deviceInfo = bundleLogin.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    loginHandle = bundleLogin.getParcelable("KEY_LOGIN_HANDLE");
                }
                // A successful login with a device record adds the device and then checks its
                // password.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL && deviceInfo != null) {
                    addDevice(true, deviceInfo, loginHandle);
                } else {
                    // A failed login for an online 4G device of show type 10 still adds the
                    // device, skipping the password check.
                    if (mShowType == 10 && mSelected == 8) { // 4G设备已上线，登录失败时直接添加
                        addDevice(false, deviceInfo, loginHandle);
                    } else {
                        // Error codes -260 and -261 with a known device open the authorize screen,
                        // whose result returns through onActivityResult; other failures show the
                        // add-failed toast.
                        if (deviceInfo != null && (msg.arg2 == -260 || msg.arg2 == -261)) {
                            AuthorizeActivity.actionStartForResult(mActivity, 1, deviceInfo.getnDevID());
                        } else {
                            showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            // Activation result. On failure the activation thread stops and the activity handles
            // the auto-password failure. On success the device and login handle are stored on the
            // activity, and old-platform devices also start server binding.
            case Constants.MSG_WHAT_ACTIVATE_DEVICE: // 激活设备结果
                Bundle bundleActivate = msg.getData();
                DeviceInfo activatedDeviceInfo = bundleActivate.getParcelable("KEY_LOGIN_DEVICE_INFO");
                LoginHandle activatedLoginHandle = bundleActivate.getParcelable("KEY_LOGIN_HANDLE");

                // 更新二维码中的 model
                if (qrModel != null) {
                    activatedDeviceInfo.setModel(qrModel);
                }
                if (msg.arg1 != Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                    mActivity.autoPwdFail(msg.arg2, activatedDeviceInfo);
                } else {
                    mActivity.mDeviceInfo = activatedDeviceInfo;
                    mActivity.mLoginHandle = activatedLoginHandle;
                    if (activatedDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        mActivity.startBindDevice(activatedDeviceInfo);
                    }
                    // The background thread polls the activity's bind-finished flag every 200 ms,
                    // then starts the pre-record query and polls its finished flag the same way;
                    // the page switch is posted back to the handler, choosing the pre-record page
                    // when preRecordService is above 0.
                    Thread getSupportCloudThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (!mActivity.mIsBindDeviceToServerFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    LogUtil.e(TAG, "run: InterruptedException");
                                }
                            }
                            LogUtil.feedback().d(TAG, "MSG_WHAT_ACTIVATE_DEVICE queryIsSupportPreRecordService called");
                            mActivity.queryIsSupportPreRecordService(activatedDeviceInfo.getnDevID());
                            while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    LogUtil.e(TAG, "run: InterruptedException");
                                }
                            }
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                                    LogUtil.feedback().d(TAG, "MSG_WHAT_ACTIVATE_DEVICE mActivity.preRecordService = " + mActivity.preRecordService);
                                    if (mActivity.preRecordService > 0) {
                                        mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                    } else { // 不支持预录
                                        mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                    }
                                }
                            });
                        }
                    });
                    getSupportCloudThread.start();
                }
                break;

            // 4G flow result. When msg.arg2 is 1 it goes straight to recharge; otherwise the card
            // type is queried next with the same arg2. A missing bundle or bean, or a failed
            // query, reaches the retry toast, because the break sits only inside the success path.
            case Constants.MSG_WHAT_GET_4G_FLOW: // 查询4G流量结果
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    Bundle bundleNFC = msg.getData();
                    if (bundleNFC != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) bundleNFC.getSerializable("KEY_4G_FLOW");
                        if (dataBean != null) {
                            LogUtil.feedback().i(TAG, "handleMessage: 4GFlow dataBean=" + dataBean);
                            if (msg.arg2 == 1) {
                                LogUtil.feedback().d(TAG, "handleMessage: MSG_WHAT_GET_4G_FLOW goTo4GRecharge called");
                                mActivity.goTo4GRecharge(dataBean);
                            } else {
                                if(mCurrentLayout != LAYOUT_4G_WAITING) {
                                    mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GType());
                                }
                                LogUtil.feedback().d(TAG, "handleMessage: MSG_WHAT_GET_4G_FLOW query4GType called");
                                mActivity.query4GType(mBaseFragmentHandler, dataBean, msg.arg2);
                            }
                            break;
                        }
                    }
                }
                showToast(R.string.str_query_fail_pls_retry);
                break;
            case Constants.MSG_WHAT_GET_4G_TYPE: // 查询4G卡类型结果
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_TYPE");
                        if (dataBean != null) {
                            LogUtil.feedback().i(TAG, "handleMessage: 4GType dataBean=" + dataBean);
                            // The device counts as usable when the provider is "unsupport", the
                            // card is locked, flow data is missing, or both remaining flow and
                            // expiry time are above 0. Example: remaining 0 with expiry 100 fails
                            // the test and leads to recharge.
                            if(dataBean.getProvider().equals("unsupport") || dataBean.isLockCard() || dataBean.getFlow() == null || (dataBean.getFlow().getRemainingFlow() > 0 && dataBean.getFlow().getExpireTime() > 0)) {
                                // On a usable card, new-platform devices run a type-1 online query
                                // that leaves the page unchanged if the device is offline;
                                // old-platform devices start the old status thread, whose result
                                // arrives as MSG_WHAT_GET_DEVICE_STATUS.
                                if(mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform) { // 新平台，查询是否上线
                                    queryIotDevWanBindChnOnlineStatus(1, ++mQueryDeviceOnlineId, mDeviceID);
                                } else { // 旧平台，查询设备状态
                                    if(mCurrentLayout != LAYOUT_4G_WAITING) {
                                        mActivity.showLoadingDialog(false, "", () -> mActivity.stopQueryOldDeviceStateThread());
                                    }
                                    mActivity.startQueryOldDeviceStateThread(mBaseFragmentHandler, String.valueOf(mDeviceID), msg.arg2);
                                }
                            }else{
                                // 流量用尽或已过期，引导充值
                                if(dataBean.getPackageType() == 1 || dataBean.getFlow().getTotalFlow() == 999999) {
                                    new Recharge4GDataPlanTipsDialog(mActivity, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                        @Override
                                        public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                            mActivity.goTo4GRecharge(dataBean);
                                            dialog.dismiss();
                                        }
                                        @Override
                                        public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }else{
                                    mActivity.goTo4GRecharge(dataBean);
                                }
                            }
                            break;
                        }else{
                            LogUtil.feedback().i(TAG, "handleMessage: 4GType dataBean=null");
                        }
                    }
                }
                showToast(R.string.str_query_fail_pls_retry);
                break;
            // Device status result. For 4G devices the report is filled first: online gives donres
            // 0 and ends the waiting mark, offline gives donres 1, and a failed request stores
            // msg.arg2 as dserr.
            case Constants.MSG_WHAT_GET_DEVICE_STATUS: // 查询设备状态结果
                mActivity.dismissLoadingDialog();
                LogUtil.d(TAG, "handleMessage: " + "bundle=" + msg.getData());
                Bundle deviceStateBundle = msg.getData();
                if (deviceStateBundle != null) {
                    String did = deviceStateBundle.getString("KEY_DEVICE_ID");
                    LogUtil.d(TAG, "handleMessage: did=" + did);
                    if (mSelected == 8 || (mSupportConfig & 8) == 8) { // 4G设备
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) { // 获取设备状态请求成功
                            if (msg.arg2 == 1) { // 设备已上线
                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;

                                EventReportManager.getInstance().markDevice4GWaitingEnd();
                            } else {
                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;                            }
                        } else {
                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = msg.arg2;
                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                        }
                    }
                    // On the waiting layout only the outcome is recorded; the page changes only
                    // when the device is reported online, so offline or failed polls keep the
                    // timer running.
                    if (mCurrentLayout == LAYOUT_4G_WAITING) { // 等待上线页面只记录结果，上线后切换页面
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            mDeviceStatusResult = 0;
                            if (msg.arg2 == 1) {
                                mShowType = 10;
                                initPage();
                            }
                        } else {
                            mDeviceStatusResult = 1;
                        }
                        break;
                    }
                    if (did != null) {
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            if (msg.arg2 == 1) {
                                // An Integer obj of 2 means the device must be logged in first;
                                // that login runs with the extra 2 and comes back through the
                                // short MSG_WHAT_DEVICE_LOGIN path.
                                if(msg.obj instanceof Integer && (int)msg.obj == 2) { // 需先登录设备，再进入添加设备页面
                                    DeviceInfo dInfo = new DeviceInfo(-1, mDeviceID, "", "192.168.1.1", 8800, "admin", "", "", mDeviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                                    mActivity.showLoadingDialog(false, "", () -> mActivity.stopLoginThread());
                                    mActivity.startLoginThread(mBaseFragmentHandler, dInfo, 2);
                                }else {
                                    mShowType = 10;
                                    initPage();
                                }
                            } else {
                                showToast(R.string.str_device_offline);
                            }
                            break;
                        }
                        // A failed query with arg2 -257 falls through to the network-error toast,
                        // other failures show the retry toast, and a missing bundle or device id
                        // also ends at the network-error toast.
                        if (msg.arg2 != -257) {
                            showToast(R.string.str_query_fail_pls_retry);
                            break;
                        }
                    }
                }
                showToast(R.string.str_network_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.feedback().i(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // After authorization succeeds, the returned id and credentials form a new device record
        // that goes through the normal add-then-check-password path; a missing id extra becomes 0.
        if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int deviceID = data.getIntExtra("KEY_DEVICE_ID", 0);
                String user = data.getStringExtra("KEY_LOGIN_USERNAME");
                String password = data.getStringExtra("KEY_LOGIN_PASSWORD");
                DeviceInfo deviceInfo = new DeviceInfo(-1, deviceID, "", "192.168.1.1", 8800, user, password, "", deviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                addDevice(true, deviceInfo, null);
            }
        }

    }

    @Override
    public void onPause() {
        // Keeps the messaging indicator on this device when another page covers this one, but not
        // while the activity is finishing.
        if(!mActivity.isFinishing()) mActivity.refreshIm(String.valueOf(mDeviceID));
        super.onPause();
    }

    /**
     * The default "admin" user with an empty password needs a password: without auto-password the
     * set-password page opens, otherwise activation starts and returns as
     * MSG_WHAT_ACTIVATE_DEVICE. Any other credentials go straight to naming.
     */
    private void checkPwd(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        if (deviceInfo != null) LogUtil.feedback().i(TAG, "checkPwd deviceInfo=" + deviceInfo.toString());
        if (loginHandle != null) LogUtil.feedback().i(TAG, "checkPwd loginHandle=" + loginHandle.toString());
        if ("admin".equals(deviceInfo.getStrUsername()) && "".equals(deviceInfo.getStrPassword())) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, loginHandle);
            } else {
                mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, loginHandle);
            }
        } else {
            nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, loginHandle);
        }

    }
    /**
     * Passes the new-device flags, the refresh target and credentials, the device record, the
     * login handle (possibly null) and the QR model to the next page, replacing any arguments it
     * already had.
     */
    private void nextPage(Fragment fragment, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtil.feedback().d(TAG, "nextPage fragment="+ fragment.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
        bundle.putBoolean("KEY_REFRESH_LIST", true);
        if (deviceInfo != null) {
            LogUtil.feedback().d(TAG, "nextPage deviceInfo=" + deviceInfo.toString());
            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        }
        bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);

        if (qrModel != null) {
            bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }
        fragment.setArguments(bundle);
        mActivity.addFragmentToBackStack(fragment);
    }
    private void showAddDeviceStateLayout() {
        LogUtil.feedback().d(TAG, "showAddDeviceStateLayout mShowType = " + mShowType);

        // The same views serve every show type, so the waiting layout, timer, carousel, top-bar
        // text, troubleshooting link and extra tips are reset before the branch for the current
        // type fills them.
        mCurrentLayout = LAYOUT_ADD_DEVICE_STATE;
        binding.cl4gWaitingLayout.setVisibility(View.GONE);
        stopNetworkConnectionTimer();
        stopKnowledgeCarousel();
        binding.rlCommonTopBar.tvTextCommonTopBar.setText("");
        binding.llTroubleshootingAssistant.setVisibility(View.GONE);
        binding.tvTopSubTips1.setVisibility(View.GONE);
        binding.tvTopSubTips2.setVisibility(View.GONE);
        binding.tvTopSubTips3.setVisibility(View.GONE);
        binding.tvTopSubTips4.setVisibility(View.GONE);

        // With id 0 the device-name row keeps whatever visibility it had, so if the waiting layout
        // hid it, it stays hidden.
        if(mDeviceID != 0) {
            binding.tvDeviceName.setText(getResources().getString(R.string.str_save_qrcode_device_id, String.valueOf(mDeviceID)));
            binding.clAddDeviceExistLayout.setVisibility(View.VISIBLE);
        }


        if (mShowType == 11 || mShowType == 41) { // 设备未上线
            // A new-platform device without bit 8 gets the plain offline page with refresh and
            // "add other device" buttons.
            if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform && (mSupportConfig & 8) != 8) { // 新平台非4G设备
                binding.tvTopTitle.setText(R.string.device_disconnected);
                binding.tvTopTips.setText(getString(R.string.device_online_can_add));
                binding.tvTopSubTips.setText(R.string.device_offline_tips_eth);
                binding.tvTopSubTips.setTextColor(getResources().getColor(R.color.ColorSecondary));
                binding.tvTopSubTips.setVisibility(View.VISIBLE);
                binding.ivIconContent.setImageResource(R.drawable.img_connected_failed_nor_96);
                binding.tvBottomBtn1.setText(R.string.refresh_device_status);
                binding.tvBottomBtn2.setText(R.string.add_other_device);
                binding.tvBottomBtn2.setVisibility(View.VISIBLE);
            } else {
                // 4G and old-platform devices get the "not ready" page with a troubleshooting link
                // and numbered steps.
                binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.add_device_4g_device);
                CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvTroubleshootingAssistant, getString(R.string.device_not_ready_troubleshooting_assistant), getString(R.string.device_not_ready_troubleshooting_assistant_span), R.color.color_invariant_FFFF8A48, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                        AddDeviceTroubleshootingAssistantFragment fragment = AddDeviceTroubleshootingAssistantFragment.newInstance(new AddDeviceTroubleshootingAssistantFragment.Param(mDeviceID, mPlatform, mSelected, mBindToken, mFastPin, qrModel, mSupportConfig, mIsRepeaterStation));
                        mActivity.addFragmentToBackStack(fragment);
                    }
                });
                binding.llTroubleshootingAssistant.setVisibility(View.VISIBLE);
                binding.tvTopTitle.setText(R.string.device_not_ready);
                binding.tvTopTips.setText(R.string.device_not_ready_desc);
                binding.tvTopSubTips.setVisibility(View.GONE);
                // nextStepNumber is incremented only for steps that are shown, so the numbering
                // stays consecutive. Example: without APN support on a non-domestic account the
                // steps read 1, 2 and 3, with the last tip taking 3.
                int nextStepNumber = 1;
                binding.tvTopSubTips1.setText(getString(R.string.device_not_ready_desc1_new, nextStepNumber++));
                binding.tvTopSubTips1.setVisibility(View.VISIBLE);
                CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvTopSubTips2, getString(R.string.device_not_ready_desc2, nextStepNumber++), getString(R.string.device_not_ready_desc2_span), R.color.color_invariant_FFF94956, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        click4gRecharge();
                    }
                });
                binding.tvTopSubTips2.setVisibility(View.VISIBLE);
                if (GlobalConfiguration.sIsSupportAPNConfig) {
                    CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvTopSubTips3, getString(R.string.device_not_ready_desc3, nextStepNumber++), getString(R.string.device_not_ready_desc3_span), R.color.ColorBlue, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(mDeviceID, mPlatform, mSelected, mBindToken, mFastPin, qrModel,mSupportConfig));
                        }
                    });
                    binding.tvTopSubTips3.setVisibility(View.VISIBLE);
                } else {
                    binding.tvTopSubTips3.setVisibility(View.GONE);
                }
                // Only non-domestic accounts see the fourth tip.
                if (!GlobalDefines.isDomesticAccount()) {
                    binding.tvTopSubTips4.setText(getString(R.string.device_not_ready_desc4, nextStepNumber++));
                    binding.tvTopSubTips4.setVisibility(View.VISIBLE);
                }
                binding.ivIconContent.setImageResource(R.drawable.img_connected_failed_nor_96);
                binding.tvBottomBtn1.setText(R.string.refresh_device_status);
                if (GlobalConfiguration.sIsSupportAPNConfig) {
                    binding.tvBottomBtn2.setText(R.string.str_apn_setting);
                    binding.tvBottomBtn2.setVisibility(View.VISIBLE);
                } else {
                    binding.tvBottomBtn2.setVisibility(View.GONE);
                }
            }
        } else if (mShowType == 9 || mShowType == 18) { // 设备已添加
            if (mIsRepeaterStation) {
                binding.ivIconContent.setImageResource(R.drawable.icon_repeatersadd_nor_83);
            } else {
                binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_added);
            }
            binding.tvTopTips.setText(R.string.go_to_device_list_view_device);
            binding.tvTopTitle.setText(R.string.device_added);
            binding.tvBottomBtn1.setText(R.string.view_device);
            // Old-platform non-repeater devices get "configure network again"; all others get
            // "reactivate". The button is hidden for old-platform 4G devices and for show type 18.
            if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && !mIsRepeaterStation) {
                binding.tvBottomBtn2.setText(R.string.config_net_again);
            } else {
                binding.tvBottomBtn2.setText(R.string.reactivate);
            }
            if ((mSelected == 8 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW) || mShowType == 18) {
                binding.tvBottomBtn2.setVisibility(View.GONE);
            } else {
                binding.tvBottomBtn2.setVisibility(View.VISIBLE);
            }
        } else if (mShowType == 10) { // 上线待绑定
            // The online-to-bind page; new and old platforms differ only in the title and, on the
            // old platform, a 4G device's secondary button text.
            if (mSelected == 8) {
                binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.add_device_4g_device);
            }
            if(mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform) {
                binding.tvTopTitle.setText(R.string.device_connected);
            }else{
                binding.tvTopTitle.setText(R.string.device_is_online);
            }
            binding.tvTopTips.setText(R.string.add_device_to_device_list);
            binding.tvTopSubTips.setVisibility(View.GONE);
            binding.ivIconContent.setImageResource(R.drawable.img_unbound_nor_96);
            binding.tvBottomBtn1.setText(R.string.str_Add_device);
            if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                binding.tvBottomBtn2.setText(R.string.add_other_device);
            } else {
                binding.tvBottomBtn2.setText(mSelected == 8 ? R.string.add_other_device : R.string.config_net_again);
            }
            binding.tvBottomBtn2.setVisibility(View.VISIBLE);
        } else if (mShowType == 13) {// 已连接设备热点
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_hotspot);
            binding.tvTopTips.setText(R.string.qr_code_scan_connect_device_ap_content);
            binding.tvTopTitle.setText(R.string.qr_code_scan_connect_device_ap_title);
            binding.tvBottomBtn1.setText(R.string.qr_code_scan_connect_device_ap_view_live_preview);
            binding.tvBottomBtn2.setText(R.string.qr_code_scan_connect_device_ap_add_device);
        } else if (mShowType == 15) { // wifi设备未连接
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_notconnected);
            binding.tvTopTips.setText(R.string.selece_connect_network_tips);
            binding.tvTopTitle.setText(R.string.device_not_connected);
            binding.tvBottomBtn1.setText(R.string.selece_connect_network_tips_1);
            binding.tvBottomBtn2.setText(R.string.selece_connect_network_tips_2);
        } else if (mShowType == 17) { // 设备已被绑定
            // A bound repeater offers a confirm button and online support; any other device offers
            // only the "back to device list" button.
            if (mIsRepeaterStation) {
                binding.ivIconContent.setImageResource(R.drawable.icon_repeaterslock_nor_83);
                binding.tvTopTitle.setText(R.string.device_bound);
                binding.tvTopTips.setText(getString(R.string.device_bound_need_owner_unbind));
                CustomViewUtil.setPortionTextColor(mAttachActivity, binding.tvTopSubTips, getString(R.string.str_contact_online_customer_service), getString(R.string.str_contact_online_customer_service_span), R.color.ColorBlue);
                binding.tvTopSubTips.setVisibility(View.VISIBLE);
                binding.tvBottomBtn1.setText(R.string.str_confirm);
                binding.tvBottomBtn2.setText(R.string.online_service);
                binding.tvBottomBtn2.setVisibility(View.VISIBLE);
            } else {
                binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_bind);
                binding.tvTopTitle.setText(R.string.device_bound_by_other);
                binding.tvTopTips.setText(R.string.pls_contact_owner_or_share);
                binding.tvBottomBtn1.setText(R.string.back_device_list);
                binding.tvBottomBtn2.setText(R.string.online_service);
                binding.tvBottomBtn2.setVisibility(View.GONE);
            }
        } else if (mShowType == 37) { // 设备未激活
            binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_bind);
            binding.tvTopTitle.setText(R.string.device_not_activation);
            binding.tvTopTips.setText(R.string.device_not_activation_desc);
            binding.tvBottomBtn1.setText(R.string.str_activate_device);
            binding.tvBottomBtn2.setVisibility(View.GONE);
        }
    }

    // 查询4G流量后进入充值流程
    private void click4gRecharge() {
        LogUtil.feedback().d(TAG, "click4gRecharge mDeviceID = " + mDeviceID);
        // Ids of 0 or less do nothing. The flow result is then handled in handleMessage, which
        // goes straight to goTo4GRecharge when msg.arg2 is 1.
        if (mDeviceID <= 0) {
            return;
        }
        mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GFlow());
        mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceID), 1);
    }

    private void add4gDeviceAgain() {
        // Shows the waiting page again; the timer is not restarted if one is still running.
        show4GWaitingLayout();
    }

    private void addOtherDevice() {
        // Resets the add-device type, asks the activity to check camera permission, then asks
        // ActivityManager to finish activities, passing AddDeviceActivity's class name.
        LogUtil.feedback().d("addDevice", "addOtherDevice");
        mActivity.addDeviceType = 0;
        mActivity.checkPermissionCamera();
        ActivityManager.getActivityManager().finishAllActivity(AddDeviceActivity.class.getName());
    }

    // 设备等待上线UI显示
    private void show4GWaitingLayout() {
        LogUtil.feedback().d("addDevice", "show4GWaitingLayout");

        // Marking the layout as shown stops initPage from choosing it again for this fragment
        // instance.
        mHaveShown4gWaitingLayout = true;
        mCurrentLayout = LAYOUT_4G_WAITING;
        binding.clAddDeviceExistLayout.setVisibility(View.GONE);
        binding.cl4gWaitingLayout.setVisibility(View.VISIBLE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_ble_response_connecting);

        binding.pag4gWaitingLoad.setVisibility(View.VISIBLE);
        if(isNeedLoad4gWaitingPag) {
            // Loads the waiting animation from the app assets and starts it in a loop; this runs
            // once, guarded by isNeedLoad4gWaitingPag.
            PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), "vid_watiingload_nor_800.pag");
            binding.pag4gWaitingLoad.setComposition(pagFile);
            binding.pag4gWaitingLoad.setRepeatCount(-1);
            binding.pag4gWaitingLoad.play();
            isNeedLoad4gWaitingPag = false;
        }

        initDeviceKnowledgeModule();
        startKnowledgeCarousel();

        if(!isNetworkConnectionTimerRunning){
            // The duration comes from the server timeout in seconds, with 180 used when it is 0 or
            // less, and ticks come every second. Example: a timeout of 90 gives a 90000 ms timer.
            startNetworkConnectionTimer((mActivity.m4gGridNetworkTimeout <= 0 ? 180 : mActivity.m4gGridNetworkTimeout) * 1000L, 1000);
        }
    }

    private boolean is4gWaitingQueryActive() {
        // Polling runs only with a live view, a resumed fragment, the waiting layout shown and the
        // timer running; replies to type-3 queries check this again before acting.
        return binding != null && isResumed() && mCurrentLayout == LAYOUT_4G_WAITING && isNetworkConnectionTimerRunning;
    }

    /**
     * Two-step poll: fetch the device's live server, then run a type-3 online query against it.
     * The id taken here ties both steps together, so a bump in between drops the chain.
     */
    private void query4gWaitingOnlineStatus() {
        if (!is4gWaitingQueryActive() || m4gWaitingQueryInFlight) {
            return;
        }
        m4gWaitingQueryInFlight = true;
        final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
        OkHttpUtil.get4gLiveServer(mDeviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "get4gLiveServer onFailure: " + e);
                on4gLiveServerResult(queryDeviceOnlineId, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String liveServer = null;
                try (response) {
                    if (!call.isCanceled() && response.isSuccessful() && response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        LogUtil.feedback().d(TAG, "get4gLiveServer response: " + jsonObject.toString());
                        // A live server is accepted only when result is 0, tmp_mqsl is present and
                        // not null, and the trimmed value parses as an HTTP URL; anything else
                        // leaves it null.
                        if (jsonObject.optInt("result", -1) == 0 && !jsonObject.isNull("tmp_mqsl")) {
                            String server = jsonObject.optString("tmp_mqsl", "").trim();
                            if (HttpUrl.parse(server) != null) {
                                liveServer = server;
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    LogUtil.feedback().e(TAG, "get4gLiveServer response error: " + e);
                }
                on4gLiveServerResult(queryDeviceOnlineId, liveServer);
            }
        });
    }

    /**
     * Posts to the handler thread; if the handler is already gone the result is dropped.
     */
    private void on4gLiveServerResult(int queryDeviceOnlineId, String liveServer) {
        if (mBaseFragmentHandler == null) {
            return;
        }
        mBaseFragmentHandler.post(() -> {
            if (queryDeviceOnlineId != mQueryDeviceOnlineId) {
                return;
            }
            // With no live server, or once waiting has ended, the in-flight flag is cleared so a
            // later tick can try again.
            if (!is4gWaitingQueryActive() || TextUtils.isEmpty(liveServer)) {
                m4gWaitingQueryInFlight = false;
                return;
            }
            queryIotDevWanBindChnOnlineStatus(3, queryDeviceOnlineId, mDeviceID, liveServer);
        });
    }

    /**
     * 等待上线计时器逻辑
     * @param millisInFuture
     * @param countDownInterval
     */
    private void startNetworkConnectionTimer(long millisInFuture, long countDownInterval) {
        LogUtil.feedback().d(TAG, "startNetworkConnectionTimer millisInFuture=" + millisInFuture + ", countDownInterval=" + countDownInterval);
        isNetworkConnectionTimerRunning = true;
        mNetworkConnectionTimer = new NetworkConnectionTimer(this, millisInFuture, countDownInterval);
        mNetworkConnectionTimer.start();
        if (binding.tvTimer != null) {
            binding.tvTimer.setText("0s");
        }
    }

    private void stopNetworkConnectionTimer() {
        LogUtil.feedback().d(TAG, "stopNetworkConnectionTimer");
        isNetworkConnectionTimerRunning = false;
        // Bumping the id makes any reply to a poll already in flight stale.
        mQueryDeviceOnlineId++;
        m4gWaitingQueryInFlight = false;
        if (mNetworkConnectionTimer != null) {
            mNetworkConnectionTimer.cancel();
            mNetworkConnectionTimer = null;
        }
    }

    /**
     * Count-up display built on CountDownTimer: elapsed seconds come from the wall clock since
     * construction, and creating the timer also marks the start of the 4G wait in the event
     * report.
     */
    private class NetworkConnectionTimer extends CountDownTimer {
        WeakReference<AddDeviceStateFragment> mWeakReference;
        private long mStartTime;
        private long mInterval;
        public NetworkConnectionTimer(AddDeviceStateFragment container, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(container);
            mStartTime = System.currentTimeMillis();
            mWaitingStartTime = mStartTime;
            EventReportManager.getInstance().markDevice4GWaitingStart();
            mInterval = countDownInterval;
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d(TAG, "onFinish");
            // The flag is cleared before the view checks, so a late finish still stops polling
            // even if the view is gone.
            isNetworkConnectionTimerRunning = false;
            final AddDeviceStateFragment container = mWeakReference.get();
            if (container == null || binding == null) return;

            long timeUse = (System.currentTimeMillis() - mStartTime) / 1000;
            if (binding.tvTimer != null) {
                binding.tvTimer.setText(timeUse + "s");
            }

            // When time runs out the wait is marked ended and the state page is drawn with
            // mShowType unchanged, which for a 4G device of show type 11 is the "not ready" page.
            EventReportManager.getInstance().markDevice4GWaitingEnd();
            showAddDeviceStateLayout();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            final AddDeviceStateFragment container = mWeakReference.get();
            if (container == null || binding == null || binding.tvTimer == null) {
                return;
            }

            // Elapsed seconds are truncated, and the poll schedule keys on them: every even second
            // up to 60, every multiple of 5 up to 120, then every multiple of 10. Example: 64 s
            // does not poll, 65 s does, 130 s does.
            long timeUse = (System.currentTimeMillis() - mStartTime) / 1000;
            binding.tvTimer.setText(timeUse + "s");

            boolean refreshFlag = false;
            if (timeUse <= 60) { // 前1分钟，每2秒刷新一次
                if(timeUse % 2 == 0) {
                    refreshFlag = true;
                }
            } else if (timeUse <= 120){ // 1~2分钟内，每5秒刷新一次
                if(timeUse % 5 == 0) {
                    refreshFlag = true;
                }
            } else {  // 之后每10秒刷新一次
                if(timeUse % 10 == 0) {
                    refreshFlag = true;
                }
            }

            if(refreshFlag) {
                // New-platform polls go through the single-flight query4gWaitingOnlineStatus;
                // old-platform polls start the status thread on every matching tick, and its
                // result is only recorded while waiting.
                if (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalConfiguration.sIsSupportNewPlatform) { // 新平台，查询是否上线
                    query4gWaitingOnlineStatus();
                } else { // 旧平台，查询设备状态
                    mActivity.startQueryOldDeviceStateThread(mBaseFragmentHandler, String.valueOf(mDeviceID));
                }
            }

        }
    }

    /**
     * 初始化小知识轮播模块
     */
    private void initDeviceKnowledgeModule() {
        // A layout manager that is already set means the list was built on an earlier showing, so
        // it is not built again.
        if(binding.rv4gWaitingTips.getLayoutManager() != null) {
            return;
        }
        // 使用LinearLayoutManager（水平排列）
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        binding.rv4gWaitingTips.setLayoutManager(layoutManager);
        
        // 添加SnapHelper实现一次滑动一个的效果
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // The snap helper settles the list on one card after each swipe.
        linearSnapHelper.attachToRecyclerView(binding.rv4gWaitingTips);

        // 添加滚动监听，确保在切换或滚动后始终更新索引
        binding.rv4gWaitingTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动时更新索引
                    updateCurrentKnowledgeIndex(layoutManager);
                }
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 水平滚动时持续更新索引
                if (Math.abs(dx) > 0) { // 只在水平方向有实际滚动时更新
                    updateCurrentKnowledgeIndex(layoutManager);
                }
            }
        });
        
        // 创建Adapter并设置每个item的点击事件
        mKnowledgeAdapter = new DeviceKnowledgeAdapter(getKnowledgeList(), new DeviceKnowledgeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DeviceKnowledgeAdapter.KnowledgeItem item) {
                mCurrentKnowledgeIndex = position;
            }
        });
        binding.rv4gWaitingTips.setAdapter(mKnowledgeAdapter);
    }
    
    /**
     * 更新当前显示的知识点索引
     */
    private void updateCurrentKnowledgeIndex(LinearLayoutManager layoutManager) {
        // Uses the middle of the visible range. Example: items 3 and 4 visible gives (3+4)/2 = 3;
        // with no visible item the index is left unchanged.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        
        // 如果列表未初始化或未有可见项，直接返回
        if (firstVisiblePosition == RecyclerView.NO_POSITION || 
            lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }
        
        // 计算当前中心位置
        int centerPosition = (firstVisiblePosition + lastVisiblePosition) / 2;
        
        // 确保索引在有效范围内
        if (centerPosition >= 0 && centerPosition < mKnowledgeAdapter.getItemCount()) {
            mCurrentKnowledgeIndex = centerPosition;
        }
    }
    
    /**
     * 获取小知识列表
     * @return 小知识列表
     */
    private List<DeviceKnowledgeAdapter.KnowledgeItem> getKnowledgeList() {
        // Builds 13 cards that share one title, except the eighth, which has its own title and the
        // bold flag.
        List<DeviceKnowledgeAdapter.KnowledgeItem> knowledgeList = new ArrayList<>();
        
        String title = getString(R.string.knowledge_content_title);
        // 1-7 标题无需加粗
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_1)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_2)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_3)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_4)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_5)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_6)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_7)));
        // 8 标题加粗
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(getString(R.string.knowledge_content_8_title), getString(R.string.knowledge_content_8_content), true));
        // 9-13 标题无需加粗
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_9)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_10)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_11)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_12)));
        knowledgeList.add(new DeviceKnowledgeAdapter.KnowledgeItem(title, getString(R.string.knowledge_content_13)));
        return knowledgeList;
    }
    
    /**
     * 开始小知识轮播
     */
    private void startKnowledgeCarousel() {
        // A second start while the carousel is running would otherwise queue another runnable and
        // double the step rate.
        if (isKnowledgeCarouselRunning) {
            return;
        }
        isKnowledgeCarouselRunning = true;
        LogUtil.d(TAG, "startKnowledgeCarousel");
        if (mKnowledgeRunnable == null) {
            mKnowledgeRunnable = new Runnable() {
                @Override
                public void run() {
                    // 更新索引并调用下一个
                    if (mKnowledgeAdapter != null && mKnowledgeAdapter.getItemCount() > 0) {
                        // Wraps around the list. Example: with 13 items, index 12 becomes 0. The
                        // runnable reschedules itself only when the adapter exists and is not
                        // empty.
                        mCurrentKnowledgeIndex = (mCurrentKnowledgeIndex + 1) % mKnowledgeAdapter.getItemCount();
                        LogUtil.d(TAG, "KnowledgeCarousel 小知识轮播 run: mCurrentKnowledgeIndex = " + mCurrentKnowledgeIndex);
                        // 直接滚动到下一个位置
                        binding.rv4gWaitingTips.smoothScrollToPosition(mCurrentKnowledgeIndex);
                        // 12秒后启动下一个
                        mBaseFragmentHandler.postDelayed(this, KNOWLEDGE_SWITCH_INTERVAL);
                    }
                }
            };
        }
        // 12秒后开始第一个轮播
        mBaseFragmentHandler.postDelayed(mKnowledgeRunnable, KNOWLEDGE_SWITCH_INTERVAL);
    }
    
    /**
     * 停止小知识轮播
     */
    private void stopKnowledgeCarousel() {
        // The runnable is removed and dropped, so the next start creates a fresh one.
        if (mBaseFragmentHandler != null && mKnowledgeRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mKnowledgeRunnable);
            mKnowledgeRunnable = null;
        }
        isKnowledgeCarouselRunning = false;
    }

    /**
     * 向服务器请求4G组网的连接时间
     */
    private void get4gGridTimeout() {
        // Fetches the 4G network timeout, then runs a type-2 status query. Every outcome except a
        // cancelled call, including failure, a non-zero code, an empty body or bad JSON, reaches
        // get4gGridTimeoutFinish; only code 0 updates the activity's timeout and LTE flag.
        LogUtil.feedback().d(TAG, "get4gGridTimeout");
        // 展示加载等待框
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                LogUtil.feedback().d(TAG, "get4gGridTimeout onCancel");
                OkHttpUtil.cancelGet4gGridTimeout();
                mQueryDeviceOnlineId++;
            }
        });
        OkHttpUtil.get4gGridTimeout(mDeviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "run: get4gGridTimeout onFailure -> exception: " + e.toString());
                // 请求未被取消时，直接启动后续流程
                if(call.isCanceled()) {
                    LogUtil.feedback().d(TAG, "get4gGridTimeout Request was canceled");
                } else {
                    get4gGridTimeoutFinish();
                }
            }
    
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().i(TAG, "get4gGridTimeout onResponse");
    
                // 取消请求
                if (call.isCanceled()) {
                    LogUtil.feedback().d(TAG, "get4gGridTimeout Request was canceled");
                    response.close();
                } else {// 请求正常进行
                    String strResponse = response.body() != null ? response.body().string() : null;
                    if (strResponse != null) {
                        LogUtil.feedback().d(TAG, "get4gGridTimeout onResponse: onResponse = " + strResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            // 180 is kept only when code is 0 but data is missing; a data object
                            // without the field gives optInt's 0, which show4GWaitingLayout later
                            // turns into 180 seconds.
                            int gridNetworkTimeout = 180; // 默认值 180秒
                            int isLTE = 0;
                            if (code == 0) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if(dataObj !=null) {
                                    gridNetworkTimeout = dataObj.optInt("grid_network_timeout");
                                    isLTE = dataObj.optInt("is_lte");
                                }
                                mActivity.m4gGridNetworkTimeout = gridNetworkTimeout;
                                mActivity.mIsLTE = isLTE == 1;
                                get4gGridTimeoutFinish();
                            } else {// code != 0时启动流程
                                LogUtil.e(TAG, "get4gGridTimeout onResponse: code = "+code+" msg = "+msg);
                                get4gGridTimeoutFinish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse JSONException: " + e.toString());
                            // 解析失败，直接启动后续流程
                            get4gGridTimeoutFinish();
                        }
                    } else { // 返回为空，直接启动后续流程
                        get4gGridTimeoutFinish();
                        LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse: strResponse is null");
                    }
                }
            }
            // The new id is taken just before the query, so any earlier status reply becomes
            // stale; the type-2 result then switches the page to show type 11 or 10.
            private void get4gGridTimeoutFinish() {
                LogUtil.feedback().d(TAG, "get4gGridTimeout onResponse: get4gGridTimeoutFinish");
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mQueryDeviceOnlineId++; // 取消之前的查询
                            queryIotDevWanBindChnOnlineStatus(2, mQueryDeviceOnlineId, mDeviceID);
                        }
                    });
                }
            }
        });
    }
    
    @Override
    public void onDestroyView() {
        // The timer and carousel callbacks touch binding, so both are stopped before the view is
        // destroyed.
        stopNetworkConnectionTimer();
        stopKnowledgeCarousel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // For 4G devices whose dbres is still -1 when the fragment is destroyed, the result is set
        // to 2, the wait is marked ended and the accumulated report is sent.
        if(mSelected == 8 || (mSupportConfig & 8) == 8) {
            if (EventReportManager.getInstance().getDevice4GReportInfo().dbres == -1) {
                EventReportManager.getInstance().getDevice4GReportInfo().dbres = 2;
                EventReportManager.getInstance().markDevice4GWaitingEnd();
                LogUtil.d(TAG, "onDestroy 19 report4GDeviceAddition Device4GReportInfo = " + EventReportManager.getInstance().getDevice4GReportInfo());
                EventReportManager.getInstance().report4GDeviceAddition(mActivity);
            }
        }
        super.onDestroy();
        stopNetworkConnectionTimer();
        stopKnowledgeCarousel();
    }

    /**
     * When checkPermissionForCountryCode returns false nothing happens here; EasyPermissions calls
     * this method again once the permission for this request code is granted, and the bind-token
     * request then starts with a new id.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_LOCATION_4G) // 海外定位权限
    public void checkPermissionLocation4G() {
        LogUtil.d(TAG, "checkPermissionLocation4G() called");
        if (checkPermissionForCountryCode(mActivity)) {
            LogUtil.d(TAG, "location permission granted");
            getBindToken(++mGetBindTokenId);
        }
    }

}
