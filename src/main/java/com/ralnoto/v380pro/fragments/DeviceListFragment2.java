/*
 * Shows the user's devices as a horizontally paged list, one device per page, and runs the network
 * work behind it. That work covers LAN discovery, periodic IP and online-state refresh, and the
 * three latest alarm messages of the page in view. It also covers device login leading to the
 * player or settings screens, one-key arming, password setup, and keeping the local device table
 * in step with an account server. onResume starts the loaders and polling threads and onStop stops
 * them; DeviceManager's singleton list is the shared state, read by index by the adapter, the
 * handlers and the threads. Background threads and OkHttp callbacks do not touch views; they post
 * Messages to mBaseFragmentHandler, and handleMessage dispatches them on msg.arg1 or msg.what.
 * Each task is guarded by an int generation counter: start increments it and hands the value to
 * the thread, stop increments it again, and a thread posts only while its copy still matches.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.OnlineResult;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DeviceAlarmAndPromptSettingEX;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigureManager;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AdWebActivity;
import com.ralnoto.v380pro.activities.DeviceAddActivity;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.DeviceCloudActivity;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.activities.DeviceShareActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.NormalPlayerActivity;
import com.ralnoto.v380pro.activities.PanoPlayerActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.AlarmMsgLatestRequest;
import com.ralnoto.v380pro.entities.network.AlarmMsgLatestResponse;
import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.json.UserDeivceListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.MenuPopupWindow;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on two members of BaseFragment: mAttachActivity, the host activity, and
 * mBaseFragmentHandler, the handler that every worker thread and network callback in this class
 * posts to. The results come back through the handleMessage override.
 */
public class DeviceListFragment2 extends BaseFragment {
    private static final String TAG = "DeviceListFragment2";
    //region message handler of device list fragment
    private static final int HANDLE_LOGIN = 1;
    /**
     * HANDLE_LOGIN and HANDLE_LAN_SEARCH travel in msg.arg1 with the outcome in msg.arg2: a login
     * result code, or HANDLE_LAN_SEARCH_SUCCESS or HANDLE_LAN_SEARCH_FAILED. handleMessage tests
     * arg1 for these two before it looks at msg.what at all.
     */
    private static final int HANDLE_LAN_SEARCH = 2;
    private static final int HANDLE_LAN_SEARCH_SUCCESS = 3;
    private static final int HANDLE_LAN_SEARCH_FAILED = 4;
    /**
     * From here on the HANDLE_ codes travel in msg.what. For HANDLE_DEVICE_ONLINE_STATE, arg1
     * holds a device ID and arg2 a list index. HANDLE_GET_LATEST_ALARM_MESSAGE uses the same two
     * fields and puts the message array in msg.obj. For HANDLE_ADD_OR_REFUSE, arg1 is the _SUCCESS
     * or _FAILED code and arg2 the device ID.
     */
    private static final int HANDLE_DEVICE_IP_UPDATE = 10;
    private static final int HANDLE_DEVICE_ONLINE_STATE = 11;
    private static final int HANDLE_GET_LATEST_ALARM_MESSAGE = 12;
    private static final int HANDLE_ADD_OR_REFUSE = 14;
    private static final int HANDLE_ADD_OR_REFUSE_SUCCESS = 15;
    private static final int HANDLE_ADD_OR_REFUSE_FAILED = 16;
    /**
     * HANDLE_ONE_KEY_ALARM_SETTING goes in msg.what. arg1 then carries
     * HANDLE_ONE_KEY_ALARM_SETTING_SUCCESS when the device call produced a result, with that
     * result code in the bundle. It carries HANDLE_ONE_KEY_ALARM_SETTING_FAILED when login failed
     * or no result came back, with a login result code in arg2.
     */
    private static final int HANDLE_ONE_KEY_ALARM_SETTING = 7;
    /**
     * PLAY_LOGIN and SETTING_LOGIN are values for mLoginType, not handler codes. They are compared
     * only with mLoginType, never with message fields, to choose between the player and the
     * settings screen after a successful login.
     */
    private static final int PLAY_LOGIN = 1;
    private static final int SETTING_LOGIN = 2;
    private static final int HANDLE_ONE_KEY_ALARM_SETTING_SUCCESS = 8;
    private static final int HANDLE_ONE_KEY_ALARM_SETTING_FAILED = 9;
    /**
     * Bundle keys. KEY_IP_UPDATE_LIST carries IPUpdateThread's scan list. The KEY_ONE_KEY_ALARM_
     * keys carry the device result, the list position, whether the device was being armed, and
     * whether the single-call path for states 1 or 2 was used.
     */
    public static final String KEY_IP_UPDATE_LIST = "KEY_IP_UPDATE_LIST";
    public static final String KEY_ONE_KEY_ALARM_RESULT = "KEY_ONE_KEY_ALARM_RESULT";
    public static final String KEY_ONE_KEY_ALARM_POS = "KEY_ONE_KEY_ALARM_POS";
    public static final String KEY_ONE_KEY_ALARM_BCF = "KEY_ONE_KEY_ALARM_BCF";
    public static final String KEY_ONE_KEY_ALARM_TYPE_NEW = "KEY_ONE_KEY_ALARM_TYPE_NEW";

    /**
     * Tag set on the share-deletion request so the loading dialog's cancel can abort it through
     * OkHttpUtil.cancel; the callback then sees isCanceled and posts nothing.
     */
    private static final String TAG_SHARE_ADD_OR_REFUSE = "TAG_SHARE_ADD_OR_REFUSE";
    /**
     * Tag on every latest-alarm request. loadLatestMessage cancels everything with this tag before
     * sending a new one and onStop cancels it too, so only the request for the most recently
     * chosen page can post its result.
     */
    private static final String OKHTTP3_TAG_LATEST_ALARM_MESSAGES = "OKHTTP3_TAG_LATEST";
    /**
     * Host activity, cast in onCreate, so the fragment only works inside HomePageActivity. It uses
     * that activity's dialogs, toasts, multicast control, area flag and saved page position
     * throughout.
     */
    private HomePageActivity mHomePageActivity;
    //endregion
    //region UI components of device list fragment
    @BindView(R.id.recycler_empty_support_recycler_view)
    RecyclerViewEmptySupport mRecyclerView;
    @BindView(R.id.recyclerview_pager_indicator)
    IndefinitePagerIndicator mPagerIndicator;
    /**
     * Pull-to-refresh container; its listener runs refresh(). The spinner is cleared by
     * stopLanSearch, either when the LAN search result arrives or when startLanSearch gives up for
     * lack of a network.
     */
    @BindView(R.id.swipe_to_load_layout_device_list)
    SwipeToLoadLayoutRecyclerEmptyViewSupport mSwipeToLoadLayoutMyMessage;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.btn_right_common_top_bar)
    Button mBtnRightCommonTopBar;
    @BindView(R.id.rl_common_top_bar)
    RelativeLayout mRlCommonTopBar;
    /**
     * flEmptyView and mFlAdContainer are toggled as a pair by showBottomAd and closeAd: when the
     * ad is shown the empty view is hidden, and the other way round.
     */
    @BindView(R.id.fl_empty_view)
    FrameLayout flEmptyView;
    @BindView(R.id.fl_device_list_ad_container)
    FrameLayout mFlAdContainer;
    @BindView(R.id.iv_device_list_ad_close)
    ImageView mIvAdClose;
    @BindView(R.id.iv_device_list_ad_content)
    ImageView mIvAdContent;
    //endregion
    private MenuPopupWindow mMenuPopupWindow;
    //region flag and thread id for device list fragment
    private int mLoginID;
    /**
     * Chooses the screen a successful login leads to. PLAY_LOGIN opens a player; anything else
     * goes to settings, possibly after fetching the device configuration first.
     */
    private int mLoginType;
    /**
     * mLoginID, mLanSearchID, mIpUpdateId, mOnlineStateCheckId, mOneKeyAlarmId and the ThreadID
     * fields below are generation counters. A start method increments one and gives the new value
     * to its thread, and a stop method increments it again. The thread compares its copy with the
     * field before posting, so results of a cancelled or superseded run are dropped.
     */
    private int mLanSearchID;
    private int mIpUpdateId;
    private int mOnlineStateCheckId;
    /**
     * True between startLanSearch and stopLanSearch. While it is set, IPUpdateThread only sleeps
     * and OnlineStateCheckThread skips polling and posting. startLogin stops the search before
     * logging in.
     */
    private boolean mIsLanSearching = false;
    private DeviceListRecyclerAdapter mRecyclerAdapter;
    private OnlineStateCheckThread mOnlineStateCheckThread;
    private IPUpdateThread mIPUpdateThread;
    /**
     * mPosition and mDeviceinfo remember the device and list index of the last startLogin.
     * handleMessage uses them for the empty-password retry, the credential dialog, the
     * set-password result and the settings screen, all of which arrive after the login thread has
     * returned.
     */
    private int mPosition;
    private DeviceInfo mDeviceinfo;
    private int mOneKeyAlarmId;
    /**
     * Set when the user typed credentials into SettingFailToLoginDialog. On the next successful
     * login, handleLoginSuccess saves those credentials, marks the device for a server update and
     * clears the flag.
     */
    private boolean mIsShowFailToLoginDlg = false;
    /**
     * Passed as the user index to setAccountConfig; nothing in this class assigns it, so that call
     * always receives 0.
     */
    private int nUserID = 0;
    private int mGetUserConfigThreadID = 0;
    private int mSetUserConfigThreadID = 0;
    private int mVersionThreadID = 0;
    private int mCheckBindThreadID = 0;
    private UserConfigThread mUserConfigThread;
    public String mUserArea;
    /**
     * Whether the first visible page had at least half its width on screen when onScrolled last
     * computed it; only a change in this value updates the title bar.
     */
    private boolean mShowLeftView = false;
    private boolean mRun = false;
    /**
     * Latest DeviceConfigureManagerThread, kept so stopDeviceConfigureManagerThread can interrupt
     * it.
     */
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private int mGetDeviceConfigureManagerThreadID = 0;
    /**
     * Set by updateListDataAndUIWhenAddDevice. While it is true, showAppropriateView scrolls to
     * index getShareBeanListSize(), for example index 2 when two shared devices are listed.
     * startLoadCurrentDeviceAlarmList loads that index's alarms and clears the flag once a page is
     * fully visible.
     */
    private boolean mIsAddDevice = false;

    //首次登录失败时先尝试空密码
    private boolean mIsFirstLogin = true;
    //跳转云服务时使用的设备
    private DeviceInfo mPositionDeviceInfo = null;

    /**
     * Generation counters for the account-server requests; the stop methods bump them.
     * SynchronizeDeviceFormLocalData hands the current mBindDeviceToServiceThreadID and
     * mUpdateDeviceThreadID to new threads without incrementing. Those threads therefore pass
     * their guard unless a later start or stop bumps the counter.
     */
    private int mGetUserDeviceListThreadID = 0;
    private int mBindDeviceToServiceThreadID = 0;
    private int mBindDeviceListToServiceThreadID = 0;
    private int mUnBindDeviceToServiceThreadID = 0;

    private int mUpdateDeviceThreadID = 0;
    //endregion
    public PopupWindow mSetPwdPopupWindow;
    /**
     * LoginHandle of the last successful login, saved by handleLoginSuccess.
     * DeviceConfigureManagerThread reads it and replaces it when it logs in again, and the
     * settings screen opened from the 8192 result receives the current value.
     */
    private LoginHandle mLoginHandle;

    public DeviceListFragment2() {
        // Required empty public constructor
    }

    public static DeviceListFragment2 newInstance() {
        DeviceListFragment2 fragment = new DeviceListFragment2();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast and area copy happen once per creation; mUserArea is not refreshed afterwards even
        // if the activity's area changes.
        mHomePageActivity = (HomePageActivity) mAttachActivity;
        mUserArea = mHomePageActivity.mArea;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_device_list2, container, false);
        return view;
    }

    /**
     * Hides the ad and shows the empty view as a neutral start; showAppropriateView, first run
     * from onViewCreated, then decides what stays visible. mRecyclerAdapter is created in
     * initRecyclerView, and both showAppropriateView and loadListData dereference it.
     */
    @Override
    public void initViews(View view) {
        Log.d(TAG, "initViews: invoke");
        initTopBarView();
        mFlAdContainer.setVisibility(View.GONE);
        flEmptyView.setVisibility(View.VISIBLE);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initTopBarView() {
        // The menu button starts hidden. showAppropriateView and the scroll listener show it only
        // when the list is non-empty and the page in view is not a shared device.
        mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        mBtnLeftCommonTopBar.setBackgroundResource(R.drawable.ic_menu);
        mBtnRightCommonTopBar.setBackgroundResource(R.drawable.ic_add_device);
        mTvTextCommonTopBar.setText(R.string.str_device_list);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First layout pass: with refreshAllListData true this notifies the whole adapter, sets
        // the title from the page in view and loads that device's latest alarms.
        showAppropriateView(true, 0);
        Log.d(TAG, "onViewCreated");
        // sAPPMode 1 is the mode in which this class talks to the account server;
        // gotoDeviceShareActivity refuses when it is 0. Pending local changes are pushed here only
        // if the server list is still to be fetched and local devices exist.
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsGetDeviceListFromService && !DeviceManager.getInstance().isDeviceListEmpty()) {
            SynchronizeDeviceFormLocalData();
        }
    }

    private void initRefreshLayout() {
        mSwipeToLoadLayoutMyMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Pull-to-refresh action. In account mode it first pushes unsynchronized local devices, then
     * starts a LAN search whose result adds any devices found and ends the spinner.
     */
    private void refresh() {
        if (GlobalDefines.sAPPMode == 1 && !DeviceManager.getInstance().isDeviceListEmpty()) {
            SynchronizeDeviceFormLocalData();
        }
        startLanSearch();
    }

    /**
     * Reloads the device table into DeviceManager and redraws. The adapter reads the list
     * DeviceManager returned in initRecyclerView, then the title and alarms are refreshed for the
     * page in view.
     */
    private void loadListData() {
        Log.d(TAG, "loadListData: invoke");
        DeviceManager.getInstance().loadAllDevicesFromDB();
        mRecyclerAdapter.notifyDataSetChanged();
        showAppropriateView(true, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //加载数据
    @Override
    public void onResume() {
        super.onResume();
        // While sIsGetDeviceListFromService is set, the server list is fetched and re-fetched
        // every minute. This continues until the 814 handler clears the flag on result 0 or 10005,
        // or until onStop stops the thread.
        if (GlobalDefines.sAPPMode == 1
                && GlobalDefines.sIsGetDeviceListFromService) {
            LogUtil.i("test_xhm", "GetDeviceListFromService");
            startGetUserDeviceListThread();
        }
        // The local table is loaded regardless, so stored devices appear before any server reply.
        // A server result later rewrites the table and reloads again.
        loadListData();
        // IP refresh and online polling run only between onResume and onStop. Each start creates a
        // new thread, and the matching stop in onStop bumps the counter and interrupts it.
        startIpUpdate();
        startOnlineStateCheck();
        // Loads alarms for the page in view. If the preference flag is set, it shows the stored
        // message dialog again on every resume until the dialog is confirmed.
        startLoadCurrentDeviceAlarmList();
        showMessageAd();
    }
    /**
     * 获取当前可见item位置，并刷新对应item里的警报信息
     */
    private void startLoadCurrentDeviceAlarmList() {
        // Fetches the latest alarms for the page in view, using the first completely visible
        // position. That position is -1 when no page is fully on screen, for example before
        // layout. The list is known to be non-empty here, so index 0 exists.
        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //获取第一个完全显示的item位置
            int lastCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
            LogUtil.d(TAG, "startLoadCurrentDeviceAlarmList = " + lastCompletelyVisibleItemPosition);
            if (lastCompletelyVisibleItemPosition == -1) {
                //此时无完全可见item,默认为刷新第一个
                loadLatestMessage(DeviceManager.getInstance().getDeviceFromListAtPosition(0), 0);
            } else if (lastCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition < DeviceManager.getInstance().getDeviceListSize()) {
                // After an add, the page to load is replaced by index getShareBeanListSize(); with
                // two shared devices that is index 2. Clearing the flag here ends the add-device
                // mode that showAppropriateView also reads.
                if (mIsAddDevice) {
                    //添加设备后，刷新共享设备之后的第一个设备
                    lastCompletelyVisibleItemPosition = DeviceManager.getInstance().getShareBeanListSize();
                    mIsAddDevice = false;
                }
                loadLatestMessage(DeviceManager.getInstance().getDeviceFromListAtPosition(lastCompletelyVisibleItemPosition), lastCompletelyVisibleItemPosition);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the fully visible page on the activity, or -1 when none is fully visible.
        // showAppropriateView scrolls back to this position when the list is rebuilt and no page
        // is fully visible.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        //记录第一个完全可见view的位置
        mHomePageActivity.sCurrentDevicePosition = lm.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onStop() {
        // Stops what onResume started, plus any running LAN search and the server-list loop. It
        // also cancels pending latest-alarm requests so their callbacks post nothing. The bind,
        // unbind, update and check threads are not stopped here.
        if (mIsLanSearching) {
            stopLanSearch();
        }
        stopIpUpdate();
        stopOnlineStateCheck();
        stopGetUserServiceListThread();
        OkHttpUtil.cancel(OKHTTP3_TAG_LATEST_ALARM_MESSAGES);
        super.onStop();
    }


    /**
     * 初始化recyclerView 添加滚动监听距离顶部是否小于整体宽度的1/2以及关于该位置的一系列判断
     */
    private void initRecyclerView() {
        // Horizontal layout with a PagerSnapHelper, so each device fills one page and scrolling
        // settles on a single page; the indicator tracks the same RecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mHomePageActivity, LinearLayoutManager.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mPagerIndicator.attachToRecyclerView(mRecyclerView);
        // The adapter gets this fragment and DeviceManager's list, the same list every handler
        // here indexes by position. Indices carried in messages therefore match adapter positions
        // as long as the list is not reloaded in between.
        mRecyclerAdapter = new DeviceListRecyclerAdapter(this, DeviceManager.getInstance().getDeviceList());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // onScrolled updates the title and menu button while dragging; onScrollStateChanged does
        // the same once scrolling stops and also loads that page's alarms.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View view = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    // A page counts as mostly visible when its right edge is at least half its
                    // width. Example: with width 1080, a right edge of 600 gives true and the
                    // first visible page is used. A right edge of 500 gives false and the last
                    // visible page is used.
                    boolean isNowShowLeftView = view.getRight() >= view.getWidth() / 2;
                    //判断视图位置变化
                    if (mShowLeftView ^ isNowShowLeftView) {
                        mShowLeftView = isNowShowLeftView;
                        int position;
                        //获取当前显示最完整的视图position
                        if (mShowLeftView) {
                            position = linearLayoutManager.findFirstVisibleItemPosition();
                        } else {
                            position = linearLayoutManager.findLastVisibleItemPosition();
                        }
                        // Positions can lie outside the list while it is being reloaded; such
                        // events are ignored.
                        if (position  < 0 || position >= DeviceManager.getInstance().getDeviceListSize()) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(position);

                        // Falls back to the numeric device ID when the device has no name, as
                        // every title update in this class does.
                        if (mTvTextCommonTopBar != null)
                            mTvTextCommonTopBar.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
                        // Shared devices hide the left menu button; every other device shows it.
                        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && mBtnLeftCommonTopBar != null) {
                            mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
                        } else if (mBtnLeftCommonTopBar != null) {
                            mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Alarms are requested only once the pager has settled, not during the drag.
                    // loadLatestMessage cancels any earlier request, so quick swipes leave only
                    // the last page's request running.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取第一个完全可见item的位置
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    //0 ~ RecyclerView.size()-1
                    if (firstCompletelyVisibleItemPosition < 0 || firstCompletelyVisibleItemPosition >= DeviceManager.getInstance().getDeviceListSize()) {
                        return;
                    }
                    DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(firstCompletelyVisibleItemPosition);
                    if (mTvTextCommonTopBar != null) {
                        mTvTextCommonTopBar.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
                    }
                    if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                            && mBtnLeftCommonTopBar != null) {
                        mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
                    } else if (mBtnLeftCommonTopBar != null) {
                        mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
                    }
                    //刷新当前设备的alarm message
                    loadLatestMessage(deviceInfo, firstCompletelyVisibleItemPosition);
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these five views here; the no-device image and the right
     * top-bar button both open the add-device screen.
     */
    @OnClick({R.id.btn_left_common_top_bar,
            R.id.btn_right_common_top_bar,
            R.id.iv_device_list_no_device,
            R.id.iv_device_list_ad_close,
            R.id.iv_device_list_ad_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                showDropMenu();
                break;
            case R.id.btn_right_common_top_bar:
                gotoActivity(DeviceAddActivity.class);
                break;
            case R.id.iv_device_list_no_device:
                gotoActivity(DeviceAddActivity.class);
                break;
            case R.id.iv_device_list_ad_close:
                closeAd();
                break;
            case R.id.iv_device_list_ad_content:
                showAdContent();
                break;
        }
    }

    public void gotoActivity(Class<? extends Activity> cls) {
        // Classes are compared by simple name. DeviceAddActivity is started through its
        // actionStart with true; every other class is started with a plain Intent.
        if (cls.getSimpleName().equals(DeviceAddActivity.class.getSimpleName())) {
            DeviceAddActivity.actionStart(mHomePageActivity, true);
        } else {
            this.startActivity(new Intent(mHomePageActivity, cls));
        }
    }

    public void gotoDeviceCloudActivity(DeviceInfo deviceInfo) {
        // The cloud service is reachable only in account mode; in local mode a not-logged-in toast
        // is shown instead.
        if (GlobalDefines.sAPPMode == 1) {
            LogUtil.d("payTest", "账号区域：" + GlobalDefines.sArea);
            // The device is kept in mPositionDeviceInfo because the 629 and 77 branches of
            // handleMessage, which finish this flow later, read it from there.
            mPositionDeviceInfo = null;
            mPositionDeviceInfo = deviceInfo;
            LogUtil.i("getToken", "mPositionDeviceInfo.getProductID():" + mPositionDeviceInfo.getProductID());
            // With product ID 0 the device's binding is checked on the server first. That check
            // needs online state 101, set by the IP-update handler for devices seen on the LAN, or
            // 102, set by the online check when the status query reports 1. Any other product ID
            // goes straight to the cloud screen.
            if (mPositionDeviceInfo.getProductID() == 0) {
                if (mPositionDeviceInfo.getnOnLineStat() == 101
                        || mPositionDeviceInfo.getnOnLineStat() == 102) {

                    startCheckBind(mPositionDeviceInfo);

                } else {
                    mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment_connect_fail), Toast.LENGTH_SHORT);
                }
            } else {
                DeviceCloudActivity.actionStart(mHomePageActivity, mPositionDeviceInfo);
            }
        } else {
            mHomePageActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Asks the account server about the device's binding and posts the raw JSON reply as msg.what
     * 629 under the key msgdata. handleMessage then starts DeviceVersionJudgmentThread, reports
     * the device as bound elsewhere, or reports a connection failure.
     */
    private class CheckBindThread extends Thread{
        private int threadID;
        private WeakReference<DeviceListFragment2> mWeakReference;
        private DeviceInfo mDeviceInfo;
        public CheckBindThread(int id,DeviceListFragment2 fragment,DeviceInfo deviceInfo){
            this.threadID = id;
            mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
            this.mDeviceInfo = deviceInfo;
        }
        @Override
        public void run() {
            super.run();
            DeviceListFragment2 mTest = mWeakReference.get();
            // The generation is compared only here, before the request; once the request is under
            // way its reply is posted even if stopCheckBind runs meanwhile.
            if (mTest == null || threadID != mTest.mCheckBindThreadID){

                return;
            }
            long timeStamp = System.currentTimeMillis();
            String content = null;
            // The signature input is deviceid and the timestamp in seconds followed by a fixed
            // suffix, hashed with GlobalDefines.md5. The body carries the same seconds value that
            // was signed.
            String strMD5 = "deviceid="+mDeviceInfo.getnDevID()+
                    "&timestamp="+timeStamp/1000+  "SIGN_SECRET_PLACEHOLDER";
            strMD5 = GlobalDefines.md5(strMD5);
            try{
                JSONObject obj = new JSONObject();
                obj.put("sign",strMD5);
                obj.put("timestamp",""+timeStamp/1000);
                obj.put("deviceid",mDeviceInfo.getnDevID());
                content = obj.toString();
                LogUtil.i("checkDB","content="+content);
                String url1 = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX+"url/belong";
                // Blocking HTTPS POST on this worker thread; the reply text is passed on unparsed.
                String resultData = HttpUtils.sendPostHttps(url1,content);

                Bundle bundle = new Bundle();
                bundle.putString("msgdata",resultData.toString());
                Message msg = new Message();
                msg.what = 629;
                msg.setData(bundle);
                mTest.mBaseFragmentHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startCheckBind(DeviceInfo mPositionDeviceInfo) {
        // Bumps the generation, shows a loading dialog whose cancel bumps it again, then starts
        // the check; the 629 handler closes the dialog.
        mCheckBindThreadID++;
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopCheckBind();
            }
        });
        CheckBindThread thread = new CheckBindThread(mCheckBindThreadID, this, mPositionDeviceInfo);
        thread.start();
    }

    private void stopCheckBind(){
        // Invalidates any running check and closes its loading dialog.
        mCheckBindThreadID++;
        mHomePageActivity.dismissLoadingDialog();
    }

    /**
     * Logs in to the device for settings, then calls CloudServiceHelper.getDeviceToken_V60. The
     * call receives the device credentials, the account token and user ID, this fragment's handler
     * and the login handle; its return value is only logged here.
     */
    private class DeviceVersionJudgmentThread extends Thread {
        private int threadID;
        private WeakReference<DeviceListFragment2> mWeakReference;
        private DeviceInfo mDeviceInfo;

        public DeviceVersionJudgmentThread(int id, DeviceListFragment2 fragment, DeviceInfo deviceInfo) {
            this.threadID = id;
            mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment2 mTest = mWeakReference.get();
            // Does nothing if the fragment is gone, or if the judgment was cancelled or restarted
            // before the thread ran.
            if (mTest == null || threadID != mTest.mVersionThreadID) {
                return;
            }
            // The handle may be null or carry a failed result; it is passed on unchecked.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mTest.getActivity(), mDeviceInfo);

            LogUtil.i("getToken", "（Thread）reult1:" + CloudServiceHelper.getDeviceToken_V60(
                    0,
                    mDeviceInfo.getnDevID(),
                    mDeviceInfo.getStrUsername(),
                    mDeviceInfo.getStrPassword(),
                    GlobalDefines.sAccessToken,
                    GlobalDefines.sLoginUserId,
                    99999,
                    mTest.mBaseFragmentHandler,
                    mDeviceInfo,
                    loginHandle,
                    HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX));

        }
    }

    private void stopDeviceVersionJudgment() {
        // Invalidates any running judgment and closes its loading dialog.
        mVersionThreadID++;
        mHomePageActivity.dismissLoadingDialog();
    }

    private void startDeviceVersionJudgment(DeviceInfo deviceInfo) {
        // Started from the 629 branch when the server answers result 10005 with code 25003; the
        // dialog's cancel calls stopDeviceVersionJudgment.
        mVersionThreadID++;
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopDeviceVersionJudgment();
            }
        });
        DeviceVersionJudgmentThread thread = new DeviceVersionJudgmentThread(mVersionThreadID, this, deviceInfo);
        thread.start();
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int position, LoginHandle loginHandle) {
        DeviceSettingActivity.actionStart(mHomePageActivity, deviceInfo, position, loginHandle);
    }

    public void deleteDevice(final int position) {
        LogUtil.d(TAG, "deleteDevice position = " + position);
        // Asks for confirmation first. Nothing is read from the list until the user confirms, so
        // the device is looked up by the position as it stands at that moment.
        mHomePageActivity.showConfirmAndCancelDialog(false, true, true,
                null, getString(R.string.str_device_list_delete_device), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceList().get(position);
                        // Shared devices are removed through the server's share handling, and the
                        // list reloads only after the server confirms. Other devices are deleted
                        // locally at once.
                        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            //删除共享设备
                            deleteShareDevice(deviceInfo.getnDevID());
                        } else {
                            //否则删除手动添加的或者搜索添加的设备
                            int delete = DeviceManager.getInstance().deleteDeviceFromManually(deviceInfo);
                            // A return of 0 is treated as success: the list is reloaded, push
                            // registration is redone with the new device set, and in account mode
                            // the device is also unbound on the server. Any other value leaves
                            // everything unchanged and shows a failure toast.
                            if (delete == 0) {
                                updateListDataAndUI();
                                updateDeviceListToPushService();
                                if (GlobalDefines.sAPPMode == 1) {
                                    startUnBindDeviceFromServiceThread(deviceInfo.getnDevID() + "");
                                }
                            } else {
                                mHomePageActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public void updateDeviceListToPushService() {
        LogUtil.i("PushManager", "registerDeviceToPushService");
        // Clearing the list-set flags forces each push registration to resend the device list. In
        // account mode both registrations run; in local mode only the second one does.
        if (GlobalDefines.sAPPMode == 1) {
            PushManager.isJPushDeviceListSet = false;
            PushManager.getInstance().JPushRegistClientWithDeviceArrayToServer(mAttachActivity.getApplicationContext());
            PushManager.isDeviceListSet = false;
            PushManager.getInstance().XinGeRegistClientWithDeviceArrayToServer(mAttachActivity.getApplicationContext());
        } else {
            PushManager.isDeviceListSet = false;
            PushManager.getInstance().XinGeRegistClientWithDeviceArrayToServer(mAttachActivity.getApplicationContext());
        }
    }

    private void deleteShareDevice(int deviceID) {
        // Needs network access. The share record is looked up by device ID; if none is found,
        // nothing happens and no message is shown.
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            ShareNewsResponse.ShareNewBean shareNewBean = DeviceManager.getInstance().queryShareNewBeanFromShareList(deviceID);
            if (null != shareNewBean) {
                handleDeleteShareDevice(shareNewBean);
            }
        } else {
            mHomePageActivity.showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
        }
    }

    public void setOneKeyAlarmStatus(int position) {
        LogUtil.d(TAG, "setOneKeyAlarmStatus POS = " + position);
        startOneKeyAlarmSetting(position);
    }

    public void startOneKeyAlarmSetting(int position) {
        // Bumps mOneKeyAlarmId and shows a cancellable loading dialog. The worker reports back
        // through HANDLE_ONE_KEY_ALARM_SETTING, whose handler closes the dialog.
        mOneKeyAlarmId++;
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopOneKeyAlarmSetting();
            }
        });
        // The device and its position are fixed now; the handler later updates the entry at the
        // same position.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceList().get(position);
        OneKeyAlarmSettingThread oneKeyAlarmSettingThread = new OneKeyAlarmSettingThread(mOneKeyAlarmId, this, deviceInfo, position);
        oneKeyAlarmSettingThread.start();
    }

    private void stopOneKeyAlarmSetting() {
        // Invalidates the running toggle so its result is dropped, and closes the dialog.
        // handleMessage also calls this first when a result arrives.
        mOneKeyAlarmId++;
        mHomePageActivity.dismissLoadingDialog();
    }

    /**
     * Toggles a device between armed and disarmed. It logs in for settings, then either uses the
     * one-key call or writes a whole alarm configuration. When the device answers -276 it logs in
     * again and retries once, then reports through handleOneKeyAlarmFinish or handleLoginFailed.
     */
    private static class OneKeyAlarmSettingThread extends Thread {
        private int mOneKeyAlarmThreadId;
        private WeakReference<DeviceListFragment2> mWeakReference;
        private DeviceInfo mDeviceInfo;
        private int mPos;

        public OneKeyAlarmSettingThread(int onkeyThreadId, DeviceListFragment2 fragment, DeviceInfo deviceInfo, int pos) {
            this.mOneKeyAlarmThreadId = onkeyThreadId;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
            this.mDeviceInfo = deviceInfo;
            this.mPos = pos;
        }

        @Override
        public void run() {
            // Nothing at all is posted if the fragment has been collected; the generation is
            // compared only inside the two report methods.
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment != null) {
                LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.getActivity(), mDeviceInfo);
                // Only a login result of 256 continues; a null handle or any other result is
                // reported as a login failure carrying that code.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // bf is true, meaning arm, unless the state is 2 or 20, the values the handler
                    // stores after a successful arm. After a disarm it stores 1 or 10. Example:
                    // state 10 gives bf true, state 20 gives bf false.
                    int alarmState = mDeviceInfo.getIsAlarmOn();
                    LogUtil.i(TAG, "thread -> isAlarmOn = " + alarmState);
                    //当前未布防时布防，否则撤防
                    boolean bf = alarmState != 2 && alarmState != 20;
                    // States 1 and 2 use the single one-key call and report typeNew true. Every
                    // other state, including 0, 10 and 20, writes a full alarm configuration and
                    // reports typeNew false.
                    if (alarmState == 1 || alarmState == 2) {
                        int nResult = DeviceAlarmAndPromptSettingEX.setOneKeyAlarmSetting(mDeviceInfo, bf, loginHandle);
                        // -276 triggers one fresh login and one retry; the retry's result is
                        // reported whatever it is, and a failed re-login is reported with the new
                        // handle's code.
                        if (nResult == -276) {
                            LoginHandle retryLoginHandle = GlobalDefines.loginForSetting(fragment.getActivity(), mDeviceInfo);
                            if (retryLoginHandle != null && retryLoginHandle.getnResult() == 256) {
                                nResult = DeviceAlarmAndPromptSettingEX.setOneKeyAlarmSetting(mDeviceInfo, bf, retryLoginHandle);
                                handleOneKeyAlarmFinish(fragment, bf, nResult, mPos, true);
                            } else {
                                handleLoginFailed(fragment, retryLoginHandle);
                            }
                        } else {
                            handleOneKeyAlarmFinish(fragment, bf, nResult, mPos, true);
                        }
                    } else {
                        AlarmConfigInfo info = new AlarmConfigInfo();
                        info.setHasAlarmConfig(true);
                        List<Integer> alarmSwitchList = new ArrayList<>();
                        // All 64 alarm switches are set to 1 when arming and to 0 when disarming.
                        if (bf) {
                            for (int i = 0; i < 64; i++) {
                                alarmSwitchList.add(i, 1);
                            }
                        } else {
                            for (int i = 0; i < 64; i++) {
                                alarmSwitchList.add(i, 0);
                            }
                        }

                        //全天时间段
                        ArrayList<HashMap<String, Integer>> alarmScheduleArr = new ArrayList<HashMap<String, Integer>>();
                        // One schedule entry covering the whole day, 00:00 to 23:59; the keys are
                        // passed exactly as written here, alarmStratHour and alarmStratMin
                        // included.
                        HashMap<String, Integer> mapAlarmSchedule = new HashMap<String, Integer>();
                        mapAlarmSchedule.put("alarmStratHour", 0);
                        mapAlarmSchedule.put("alarmStratMin", 0);
                        mapAlarmSchedule.put("alarmEndHour", 23);
                        mapAlarmSchedule.put("alarmEndMin", 59);
                        alarmScheduleArr.add(mapAlarmSchedule);

                        // Besides bf for both the alarm flag and the IO flag, this passes true for
                        // has-config and false for the other switches. It also passes the language
                        // and IO mode of a freshly built AlarmConfigInfo and zeros for the numeric
                        // settings. The handle is the one whose login result was 256.
                        AlarmConfigInfo alarmAndPromptInfo = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(
                                mDeviceInfo,
                                info.isHasAlarmConfig(),
                                bf,
                                false,
                                false,
                                false,
                                info.getnLanguage(),
                                false,
                                info.getnIOMode(),
                                bf,//设置IO侦察状态与设备警报状态相同
                                0,
                                0,
                                0,
                                0,
                                0,
                                alarmScheduleArr,
                                alarmSwitchList,
                                loginHandle);

                        // On -276 the configuration is written again after a new login. A null
                        // result from that retry is reported as a login failure using the new
                        // handle, whose result is 256. The handler then falls through to the
                        // generic failure toast.
                        if (alarmAndPromptInfo != null && alarmAndPromptInfo.getnResult() == -276) {
                            LoginHandle newLoginHandle = GlobalDefines.loginForSetting(fragment.getActivity(), mDeviceInfo);
                            if (newLoginHandle != null && newLoginHandle.getnResult() == 256) {
                                AlarmConfigInfo alarmInfo = DeviceAlarmAndPromptSettingEX.setAlarmAndPropmt(
                                        mDeviceInfo,
                                        info.isHasAlarmConfig(),
                                        bf,
                                        false,
                                        false,
                                        false,
                                        info.getnLanguage(),
                                        false,
                                        info.getnIOMode(),
                                        bf,//设置IO侦察状态与设备警报状态相同
                                        0,
                                        0,
                                        0,
                                        0,
                                        0,
                                        alarmScheduleArr,
                                        alarmSwitchList,
                                        newLoginHandle);
                                if (alarmInfo != null) {
                                    handleOneKeyAlarmFinish(fragment, bf, alarmInfo.getnResult(), mPos, false);
                                } else {
                                    handleLoginFailed(fragment, newLoginHandle);
                                }
                            } else {
                                handleLoginFailed(fragment, newLoginHandle);
                            }
                        } else if (alarmAndPromptInfo != null) {
                            handleOneKeyAlarmFinish(fragment, bf, alarmAndPromptInfo.getnResult(), mPos, false);
                        } else {
                            // A null result on the first attempt is also reported as a login
                            // failure, carrying the original handle's result code.
                            handleLoginFailed(fragment, loginHandle);
                        }
                    }
                } else {
                    handleLoginFailed(fragment, loginHandle);
                }
            }
        }


        /**
         * Posts the device result only while mOneKeyAlarmId still equals this thread's ID, so a
         * run cancelled from the loading dialog stays silent.
         */
        private void handleOneKeyAlarmFinish(DeviceListFragment2 fragment, boolean bcf, int result, int pos, boolean typeNew) {
            if (fragment.mOneKeyAlarmId == mOneKeyAlarmThreadId) {
                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.what = HANDLE_ONE_KEY_ALARM_SETTING;
                msg.arg1 = HANDLE_ONE_KEY_ALARM_SETTING_SUCCESS;
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_ONE_KEY_ALARM_RESULT, result);
                bundle.putInt(KEY_ONE_KEY_ALARM_POS, pos);
                bundle.putBoolean(KEY_ONE_KEY_ALARM_BCF, bcf);
                // typeNew tells the handler which state values to store, 2/1 or 20/10, and which
                // database update to apply.
                bundle.putBoolean(KEY_ONE_KEY_ALARM_TYPE_NEW, typeNew);
                msg.setData(bundle);
                fragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }

        /**
         * Reports a failed login or missing result. arg2 holds the handle's result code, or -257
         * when there is no handle; the handler turns -260 and -261 into a credentials toast.
         */
        private void handleLoginFailed(DeviceListFragment2 fragment, LoginHandle loginHandle) {
            if (fragment.mOneKeyAlarmId == mOneKeyAlarmThreadId) {
                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.what = HANDLE_ONE_KEY_ALARM_SETTING;
                msg.arg1 = HANDLE_ONE_KEY_ALARM_SETTING_FAILED;
                if (loginHandle != null) {
                    msg.arg2 = loginHandle.getnResult();
                } else {
                    msg.arg2 = -257;
                }
                fragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }

    }

    private void startIpUpdate() {
        // The activity's multicast is closed and reopened before each new IP-update thread starts.
        mIpUpdateId++;
        mHomePageActivity.closeMulticast();
        mHomePageActivity.openMulticast();
        mIPUpdateThread = new IPUpdateThread(mIpUpdateId, this);
        mIPUpdateThread.start();
    }


    private void stopIpUpdate() {
        mIpUpdateId++;
        // Bumping the ID ends the loop at its next check. The interrupt wakes the thread from its
        // 2 s or 10 s sleep, after which it returns. startIpUpdate must have run first, since
        // mIPUpdateThread is used without a null check.
        mIPUpdateThread.interrupt();
    }

    private void startOnlineStateCheck() {
        mOnlineStateCheckId++;
        mOnlineStateCheckThread = new OnlineStateCheckThread(mIpUpdateId, this);
        mOnlineStateCheckThread.start();
    }


    private void stopOnlineStateCheck() {
        mOnlineStateCheckId++;
        // The interrupt wakes the thread from its 5 s sleep, after which it returns.
        // mOnlineStateCheckThread must already exist, which onResume ensures before onStop.
        mOnlineStateCheckThread.interrupt();
    }

    public void gotoDeviceAlarmMessageActivity(int deviceID, String deviceUsername, String devicePassword, int saveType) {
        LogUtil.d(TAG, "gotoDeviceAlarmMessageActivity deviceID = " + deviceID + " username = " + deviceUsername);
        DeviceAlarmMessageActivity.actionStart(mHomePageActivity, deviceID, deviceUsername, devicePassword, saveType);
    }

    public void gotoDeviceShareActivity(int deviceID, String deviceUsername, String devicePassword, String deviceNickname) {
        LogUtil.d(TAG, "gotoDeviceAlarmMessageActivity deviceID = " + deviceID);
        // Sharing requires account mode; in mode 0 only the not-logged-in toast is shown.
        if (GlobalDefines.sAPPMode == 0) {
            mHomePageActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
            return;
        }
        DeviceShareActivity.actionStart(mHomePageActivity, deviceID, deviceUsername, devicePassword, deviceNickname);
    }

    /**
     * 展示适配的视图，并刷新list中含有下标postion中的alarm message;
     *
     * @param refreshAllListData 是否刷新整个列表数据
     * @param position           刷新位置下标
     */
    public void showAppropriateView(boolean refreshAllListData, int position) {
        //对应显示当前顶部title以及对应当前item的设备名字
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            // Empty list: the list and indicator are hidden and the empty view is shown. The title
            // becomes the generic list title, and the menu button and the ad are hidden.
            Log.d(TAG, "showAppropriateView: empty");
            mPagerIndicator.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setEmptyViewVisible();
            mTvTextCommonTopBar.setText(R.string.str_device_list);
            mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);

            showBottomAd(false);
        } else {
            Log.d(TAG, "showAppropriateView: show list");
            // Non-empty list: the bottom ad may replace the empty view. The menu button is shown
            // here and then re-set according to the page chosen below.
            showBottomAd(true);
            mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mPagerIndicator.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.VISIBLE);
            //刷新全列表
            if (refreshAllListData) {
                mRecyclerAdapter.notifyDataSetChanged();
            } else {//刷新单个item
                mRecyclerAdapter.notifyItemChanged(position);
            }

            // Picks the page whose name goes into the title and whose alarms are loaded, starting
            // from the first completely visible position.
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //获取第一个完全显示的item位置
            int lastCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
            LogUtil.i("LYQ", "showTitleText = " + lastCompletelyVisibleItemPosition);
            // When no page is fully visible, as right after a reload, the method scrolls back to
            // the position saved in onPause if it is still in range, otherwise it uses 0. Example:
            // a saved 3 with five devices scrolls to 3; a saved 7 with five devices uses 0.
            if (lastCompletelyVisibleItemPosition == -1) {//此时无完全可见item
                int loadLastPosition;
                if (mHomePageActivity.sCurrentDevicePosition != -1 && mHomePageActivity.sCurrentDevicePosition < DeviceManager.getInstance().getDeviceListSize()) {
                    loadLastPosition = mHomePageActivity.sCurrentDevicePosition;
                    mRecyclerView.scrollToPosition(loadLastPosition);
                } else {
                    loadLastPosition = 0;
                }
                DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(loadLastPosition);
                mTvTextCommonTopBar.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
                if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && mBtnLeftCommonTopBar != null) {
                    mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
                } else if (mBtnLeftCommonTopBar != null) {
                    mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
                }
                loadLatestMessage(deviceInfo, loadLastPosition);
            } else if (lastCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition < DeviceManager.getInstance().getDeviceListSize()) {
                // After an add, the method scrolls to index getShareBeanListSize(). The flag stays
                // set until startLoadCurrentDeviceAlarmList clears it, so calls made in between
                // scroll there again.
                if (mIsAddDevice) {
                    lastCompletelyVisibleItemPosition = DeviceManager.getInstance().getShareBeanListSize();
                    mRecyclerView.scrollToPosition(lastCompletelyVisibleItemPosition);
                }
                DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(lastCompletelyVisibleItemPosition);
                mTvTextCommonTopBar.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
                if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && mBtnLeftCommonTopBar != null) {
                    mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
                } else if (mBtnLeftCommonTopBar != null) {
                    mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
                }
                loadLatestMessage(deviceInfo, lastCompletelyVisibleItemPosition);
            } else if (!DeviceManager.getInstance().getDeviceList().isEmpty() && lastCompletelyVisibleItemPosition == DeviceManager.getInstance().getDeviceListSize()) {
                // A position equal to the list size, one past the end after entries were removed,
                // falls back to the last device and scrolls to it.
                DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(DeviceManager.getInstance().getDeviceListSize() - 1);
                mTvTextCommonTopBar.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
                mRecyclerView.scrollToPosition(DeviceManager.getInstance().getDeviceListSize() - 1);
                if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && mBtnLeftCommonTopBar != null) {
                    mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
                } else if (mBtnLeftCommonTopBar != null) {
                    mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
                }
                loadLatestMessage(deviceInfo, DeviceManager.getInstance().getDeviceListSize() - 1);
            }
        }
    }

    /**
     * 从数据库重新加载设备列表并刷新界面
     */
    public void updateListDataAndUI() {
        // Used after every change that rewrites the device table: deletion, LAN search, the server
        // list merge, share removal and password change.
        DeviceManager.getInstance().loadAllDevicesFromDB();
        showAppropriateView(true, 0);
    }

    /**
     * 添加设备后更新设备列表ui
     */
    public void updateListDataAndUIWhenAddDevice() {
        // The flag must be set before showAppropriateView runs, so that it scrolls to index
        // getShareBeanListSize() for the freshly loaded list.
        mIsAddDevice = true;
        DeviceManager.getInstance().loadAllDevicesFromDB();
        showAppropriateView(true, 0);
    }

    /**
     * 更新下标为position的设备图片并刷新
     *
     * @param position 下标
     */
    public void updateListDataAndUIAtPosition(int position) {
        // Only the face image is refreshed from the database, and only when the stored device and
        // its image exist; the in-memory entry keeps all its other fields.
        DeviceInfo info = DeviceManager.getInstance().getDeviceFromListAtPosition(position);
        DeviceInfo newInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(info.getnDevID());
        if (null != newInfo && newInfo.getFaceImage() != null) {
            info.setFaceImage(newInfo.getFaceImage());
        }
        mRecyclerAdapter.notifyItemChanged(position);
        // Notifies the same item again and reloads that page's title and alarms.
        showAppropriateView(false, position);
    }

    /**
     * 更新下标为position的设备用户名、密码和名字
     *
     * @param position
     */
    public void updateListDataAtPosition(int position) {
        // Unlike updateListDataAndUIAtPosition, the database copy is used without a null check, so
        // the device must still be stored under that ID.
        DeviceInfo info = DeviceManager.getInstance().getDeviceFromListAtPosition(position);
        DeviceInfo newInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(info.getnDevID());

        info.setStrPassword(newInfo.getStrPassword());
        info.setStrUsername(newInfo.getStrUsername());
        info.setStrName(newInfo.getStrName());

        mRecyclerAdapter.notifyItemChanged(position);
        showAppropriateView(false, position);
    }

    /**
     * Entry point for opening a device. It records the login type, device and position, checks the
     * network, and starts LoginThread under a new mLoginID; the outcome arrives as HANDLE_LOGIN in
     * handleMessage.
     */
    public void startLogin(DeviceInfo deviceInfo, int position, int playerType) {
        LogUtil.d(TAG, "startLogin deviceInfo id = " + deviceInfo.getnDevID());
        LogUtil.d(TAG, "startLogin deviceInfo getStrUsername = " + deviceInfo.getStrUsername());
        LogUtil.d(TAG, "startLogin deviceInfo password empty = " + TextUtils.isEmpty(deviceInfo.getStrPassword()));
        mLoginType = playerType;
        mDeviceinfo = deviceInfo;
        this.mPosition = position;
        // A running LAN search is stopped first. This bumps its generation so its result is
        // dropped, and it clears the refresh spinner.
        if (mIsLanSearching) {
            stopLanSearch();
        }
        if (!Functions.isNetworkAvailable(mHomePageActivity)) {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        mLoginID++;
        // Cancelling the dialog invalidates the login and, if a configuration fetch was already
        // started for it, that fetch too.
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLogin();
                if (mGetDeviceConfigureManager != null) {
                    stopDeviceConfigureManagerThread();
                }
            }
        });
        // Reset for each user-initiated login, so the empty-password retry in handleMessage
        // happens at most once per attempt.
        mIsFirstLogin = true;
        LoginThread loginThread = new LoginThread(mLoginID, deviceInfo, this, position);
        loginThread.start();
    }

    private void stopLogin() {
        // Invalidates the running login; LoginThread posts nothing once its ID no longer matches.
        mLoginID++;
    }

    /**
     * Logs in to one device and posts HANDLE_LOGIN with the result code in arg2. On 256 the bundle
     * also carries the handle and the device details that handleLoginSuccess reads back.
     */
    private static class LoginThread extends Thread {
        private int mLoginThreadID;
        private DeviceInfo mDeviceInfo;
        private WeakReference<DeviceListFragment2> mWeakReference;
        private int mItemPosition;

        public LoginThread(int loginID, DeviceInfo deviceInfo, DeviceListFragment2 fragment, int position) {
            this.mLoginThreadID = loginID;
            this.mDeviceInfo = deviceInfo;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
            this.mItemPosition = position;
        }

        @Override
        public void run() {
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null || fragment.mLoginID != mLoginThreadID) {
                return;
            }
            // Blocking login. The fragment is held weakly, but the local reference obtained above
            // keeps it reachable for the rest of run.
            LoginHandle loginHandle = LoginHelperEX.login(fragment.mHomePageActivity, mDeviceInfo, 0);
            // mLoginID is checked again after the blocking call, so a login cancelled meanwhile
            // posts nothing.
            if (loginHandle != null && fragment.mLoginID == mLoginThreadID && loginHandle.getnResult() == 256) {
                LogUtil.d(TAG, "LoginThread 登录成功");
                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = HANDLE_LOGIN;
                msg.arg2 = 256;
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                msg.setData(bundle);
                fragment.mBaseFragmentHandler.sendMessage(msg);
            } else if (loginHandle != null && fragment.mLoginID == mLoginThreadID) {
                LogUtil.d(TAG, "LoginThread 登录失败 result = " + loginHandle.getnResult());
                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = HANDLE_LOGIN;
                msg.arg2 = loginHandle.getnResult();
                fragment.mBaseFragmentHandler.sendMessage(msg);
            } else if (fragment.mLoginID == mLoginThreadID) {
                LogUtil.d(TAG, "LoginThread 登录失败 loginHandle == null");
                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = HANDLE_LOGIN;
                // A null handle is reported as -257, which handleMessage treats like its default
                // case with the generic failure text.
                msg.arg2 = -257;
                fragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    private void startLanSearch() {
        LogUtil.d(TAG, "startLanSearch");
        // Without a network the search is not started and the spinner is stopped at once.
        if (!Functions.isNetworkAvailable(mHomePageActivity)) {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            mSwipeToLoadLayoutMyMessage.setRefreshing(false);
            return;
        }

        // The scanner is reset before each search. mIsLanSearching pauses the IP and online
        // polling threads until stopLanSearch runs.
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = true;
        LanSearchThread lanSearchThread = new LanSearchThread(mLanSearchID, this);
        lanSearchThread.start();
    }

    /**
     * Scans the LAN up to twice. The first non-null list, even an empty one, is posted as success;
     * if both scans return null, failure is posted. Results of a search stopped in the meantime
     * are dropped by the generation check.
     */
    private static class LanSearchThread extends Thread {
        private int mLanSearchThreadID;
        private WeakReference<DeviceListFragment2> mWeakReference;

        public LanSearchThread(int lanSearchThreadID, DeviceListFragment2 fragment) {
            this.mLanSearchThreadID = lanSearchThreadID;
            mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            for (int i = 0; i < 2; i++) {
                ArrayList<DeviceInfo> searchList = DeviceScanner.getDeviceListFromLan();
                if (searchList != null && fragment.mLanSearchID == mLanSearchThreadID) {
                    Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                    msg.arg1 = HANDLE_LAN_SEARCH;
                    msg.arg2 = HANDLE_LAN_SEARCH_SUCCESS;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("KEY_LAN_SEARCH_LIST", searchList);
                    msg.setData(bundle);
                    fragment.mBaseFragmentHandler.sendMessage(msg);
                    return;
                }
            }
            if (fragment.mLanSearchID == mLanSearchThreadID) {
                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = HANDLE_LAN_SEARCH;
                msg.arg2 = HANDLE_LAN_SEARCH_FAILED;
                fragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    private void stopLanSearch() {
        LogUtil.d(TAG, "stopLanSearch");
        // Resets the scanner, invalidates any running search, lets the polling threads resume and
        // stops the spinner. handleMessage also calls this as soon as a search result arrives.
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = false;
        mSwipeToLoadLayoutMyMessage.setRefreshing(false);
    }

    /**
     * Every worker result comes through here. msg.arg1 is tested first for HANDLE_LOGIN and
     * HANDLE_LAN_SEARCH. After that, msg.what is tested for 814 server list, 815 bind, 817 update,
     * one-key alarm, IP update, online state, latest alarms and share deletion. It is also tested
     * for 256 set-password, 8192 device configuration, 77 cloud judgment and 629 bind check.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.arg1 == HANDLE_LOGIN) {
            // Every failed login closes the loading dialog here. On 256 the dialog stays open
            // until handleLoginSuccess decides which screen to open.
            if (msg.arg2 != 256) {
                mHomePageActivity.dismissLoadingDialog();
            }
            switch (msg.arg2) {
                case 256:
                    handleLoginSuccess(msg.getData());
                    break;
                case -261:
                case -260:
                    // Shared devices get only an error dialog; the empty-password retry and the
                    // credential prompt below apply to all other devices.
                    if (mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        handleLoginFailed(mHomePageActivity.getString(R.string.str_username_or_pwd_error));
                    } else {
                        //首次失败时先用空密码重新登录，再次失败才让用户输入
                        if (mIsFirstLogin) {
                            LogUtil.i(TAG, "尝试使用空密码校验");
                            mIsFirstLogin = false;
                            // The password is blanked on mDeviceinfo itself, the object the retry
                            // will log in with, and a copy with the same fields is written to the
                            // database.
                            mDeviceinfo.setStrPassword("");
                            DeviceInfo newInfo = new DeviceInfo(mDeviceinfo.getnID(), mDeviceinfo.getnDevID(),
                                    mDeviceinfo.getStrName(), mDeviceinfo.getStrIP(),
                                    mDeviceinfo.getnPort(), mDeviceinfo.getStrUsername(),
                                    mDeviceinfo.getStrPassword(),
                                    mDeviceinfo.getStrDomain(), mDeviceinfo.getnSaveType(),
                                    "", 0);
                            if (DeviceManager.getInstance().modifyDeviceFromManually(newInfo) == 0) {
                                // Sync code 2 marks a device whose details must be sent to the
                                // server. SynchronizeDeviceFormLocalData later sends an update for
                                // code 2 and a bind for code 1.
                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                if (GlobalDefines.sAPPMode == 1) {
                                    startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID() + "", mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName());
                                }
                            }
                            // The retry reuses the current mLoginID without incrementing it, so a
                            // later startLogin still supersedes it. The loading dialog was already
                            // closed above, so this retry runs without one.
                            LoginThread thread = new LoginThread(mLoginID, mDeviceinfo, this, mPosition);
                            thread.start();
                        } else {
                            LogUtil.i(TAG, "弹出密码输入框");
                            // Second failure: the user is asked for a username and password. The
                            // flag makes handleLoginSuccess save them once they have worked.
                            mIsShowFailToLoginDlg = true;
                            SettingFailToLoginDialog settingFailToLoginDialog = SettingFailToLoginDialog.newInstance();
                            settingFailToLoginDialog.show(mHomePageActivity.getSupportFragmentManager(), SettingFailToLoginDialog.class.getSimpleName());
                            settingFailToLoginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick(String strName, String strPwd) {
                                    // Confirm writes the typed credentials to the device and the
                                    // database, marks the device for a server update, then retries
                                    // the login; cancel leaves everything as it is.
                                    mDeviceinfo.setStrUsername(strName);
                                    mDeviceinfo.setStrPassword(strPwd);
                                    DeviceInfo newInfo = new DeviceInfo(mDeviceinfo.getnID(), mDeviceinfo.getnDevID(),
                                            mDeviceinfo.getStrName(), mDeviceinfo.getStrIP(),
                                            mDeviceinfo.getnPort(), mDeviceinfo.getStrUsername(),
                                            mDeviceinfo.getStrPassword(),
                                            mDeviceinfo.getStrDomain(), mDeviceinfo.getnSaveType(),
                                            "", 0);
                                    if (DeviceManager.getInstance().modifyDeviceFromManually(newInfo) == 0) {
                                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                        if (GlobalDefines.sAPPMode == 1) {
                                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID() + "", mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName());
                                        }
                                    }
                                    LoginThread thread = new LoginThread(mLoginID, mDeviceinfo, DeviceListFragment2.this, mPosition);
                                    thread.start();
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                        }
                    }
                    break;
                // -259 and -263 get their own messages; -257 and every other code get the generic
                // login-failure text.
                case -259:
                    handleLoginFailed(mHomePageActivity.getString(R.string.str_result_login_verify_error));
                    break;
                case -263:
                    handleLoginFailed(mHomePageActivity.getString(R.string.str_result_login_device_id_error));
                    break;
                case -257:
                default:
                    handleLoginFailed(mHomePageActivity.getString(R.string.str_result_login_failed_content_suggest));
                    break;
            }
        } else if (msg.arg1 == HANDLE_LAN_SEARCH) {//搜索设备
            // The search is ended before its result is processed, whatever the outcome.
            stopLanSearch();
            switch (msg.arg2) {
                case HANDLE_LAN_SEARCH_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<DeviceInfo> searchList = bundle.getParcelableArrayList("KEY_LAN_SEARCH_LIST");
                        LogUtil.d(TAG, "HANDLE_LAN_SEARCH_SUCCESS -> searchList = " + searchList.toString());
                        if (searchList != null && searchList.size() > 0) {
                            // DeviceManager adds the found devices and returns only those not
                            // listed before. Their IDs are joined with a full-width comma in the
                            // toast, so IDs 101 and 205 give '…101，205'.
                            List<DeviceInfo> newDevices = DeviceManager.getInstance().addDeviceListFromLanSearchAndReturnNewDevice(searchList);//加入搜索到的设备返回新设备集合
                            mHomePageActivity.registerDeviceToPushService();//向推送服务注册设备列表
                            updateListDataAndUI();//更新UI
                            if (GlobalDefines.sAPPMode == 1 && searchList.size() > 0) {//更新服务器的设备数据，以便与服务器端自动同步
                                LogUtil.d(TAG, "startBindDeviceListToServiceThread");
                                // All found devices are passed for binding, not just the new ones;
                                // the batch thread skips shared devices.
                                startBindDeviceListToServiceThread(searchList);
                            }
                            // Alarms for the page in view are loaded again after the reload.
                            startLoadCurrentDeviceAlarmList();
                            if (newDevices != null && newDevices.size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < newDevices.size(); i++) {
                                    if (i == 0) {
                                        buffer.append(newDevices.get(i).getnDevID());
                                    } else {
                                        buffer.append("，" + newDevices.get(i).getnDevID());
                                    }
                                }
                                mHomePageActivity.showToast(getString(R.string.str_new_add_device) + buffer.toString(), Toast.LENGTH_SHORT);
                            } else {
                                mHomePageActivity.showToast(getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                            }
                        } else {
                            mHomePageActivity.showToast(getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                // A failed search only logs; the spinner was already stopped above.
                case HANDLE_LAN_SEARCH_FAILED:
                    LogUtil.d(TAG, "HANDLE_LAN_SEARCH_FAILED");
                    break;
            }
        } else if (msg.what == 814) {
            // Server device list. The loading dialog from startGetUserDeviceListThread is closed;
            // '-1' is the value the request's failure callback puts in msgData.
            mHomePageActivity.dismissLoadingDialog();
            Bundle bundle = msg.getData();
            String str_data;
            if (bundle != null) {
                str_data = bundle.getString("msgData");
                LogUtil.i("test_xhm", "GET_DEVICE_LIST_FROM_SERVICE_CODE_THREAD_RESULT_CODE received");
                if (str_data.equals("-1")) {
                    mHomePageActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                Gson gson = new Gson();
                UserDeivceListJsonParse userDeivceListJsonParse;
                try {
                    userDeivceListJsonParse = gson.fromJson(str_data, UserDeivceListJsonParse.class);
                } catch (JsonSyntaxException e) {
                    LogUtil.i("Test_xhm", "JsonSyntaxException = " + e.toString());
                    mHomePageActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (userDeivceListJsonParse == null) {
                    return;
                }
                // Result 0 stops further fetching and replaces the local table with the merged
                // list. 10005 also stops fetching but changes nothing, and 401 goes to the
                // activity's token handling. 500, 10007 and other codes only show a toast, so the
                // minute loop keeps fetching.
                switch (userDeivceListJsonParse.getResult()) {
                    case 0:
                        GlobalDefines.sIsGetDeviceListFromService = false;
                        List<UserDeivceListJsonParse.DataBean> serviceDeviceList = new ArrayList<>();
                        serviceDeviceList = userDeivceListJsonParse.getData();
                        // With an empty server list the flag is still cleared, but the local table
                        // is left untouched.
                        if (serviceDeviceList != null && serviceDeviceList.size() > 0) {
                            int id_temp[] = new int[serviceDeviceList.size()];
                            int product_id_temp[] = new int[serviceDeviceList.size()];
                            String name_temp[] = new String[serviceDeviceList.size()];
                            String password_temp[] = new String[serviceDeviceList.size()];
                            String nickname_temp[] = new String[serviceDeviceList.size()];
                            for (int i = 0; i < serviceDeviceList.size(); i++) {
                                id_temp[i] = serviceDeviceList.get(i).getDevice_id();
                                name_temp[i] = serviceDeviceList.get(i).getDevice_account();
                                product_id_temp[i] = serviceDeviceList.get(i).getService_id();
                                // Passwords arrive Base64-encoded, the inverse of what the bind
                                // and update threads send, and are decoded with the platform
                                // default charset.
                                byte[] decodeArray = Base64.decode(serviceDeviceList.get(i).getDevice_password().getBytes(), Base64.DEFAULT);
                                password_temp[i] = new String(decodeArray);
                                nickname_temp[i] = serviceDeviceList.get(i).getNickname();
                            }
                            refreshUserDeviceFormService(id_temp, name_temp, password_temp, nickname_temp, product_id_temp);
                            updateListDataAndUI();
                        }

                        break;
                    case 401:
                        mHomePageActivity.handleToken401();
                        break;
                    case 500:
                        mHomePageActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                        break;
                    case 10007:
                        mHomePageActivity.showToast(getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                        break;
                    case 10005:
                        GlobalDefines.sIsGetDeviceListFromService = false;
                        break;
                    default:
                        mHomePageActivity.showToast(getString(R.string.str_get_device_list_error), Toast.LENGTH_SHORT);

                        break;

                }
            }
        } else if (msg.what == 815) {
            // Bind result for one device. Codes 0 and 10004 both clear its sync code to 0. Any
            // other code, a 401 or 500 included, or unparsable JSON, leaves the code set, so the
            // next SynchronizeDeviceFormLocalData tries again.
            LogUtil.i("test_xhm", "Handler BIND_DEVICE_TO_SERVICE_CODE_THREAD_RESULT_CODE");
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String str_data = bundle.getString("msgData");
                if (str_data != null && str_data.equals("-1")) {
                    mHomePageActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                String deviceID = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICEID");
                if (str_data == null || deviceID == null) {
                    return;
                }
                JSONObject obj;
                try {
                    obj = new JSONObject(str_data);
                    int code = Integer.parseInt(obj.getString("error_code"));
                    switch (code) {
                        case 0:
                            DeviceManager.getInstance().updateSynchronizedCode(Integer.parseInt(deviceID), 0);
                            break;
                        case 500:
                            mHomePageActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            break;
                        case 401:
                            mHomePageActivity.handleToken401();
                            break;
                        case 10004:
                            DeviceManager.getInstance().updateSynchronizedCode(Integer.parseInt(deviceID), 0);
                            break;
                    }


                } catch (JSONException e) {
                }
            }
        } else if (msg.what == 817) {
            // Update result. On 0 the sync code is cleared and the credentials and nickname are
            // also sent to share/authorized. The password in this bundle is the plain one, not the
            // Base64 form that was sent to update-info.
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String str_data = bundle.getString("msgData");
                if (str_data == null) {
                    return;
                }
                if (str_data.equals("-1")) {
                    mHomePageActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                JSONObject obj;
                try {
                    obj = new JSONObject(str_data);
                    int code = Integer.parseInt(obj.getString("error_code"));
                    switch (code) {
                        case 0:
                            String deviceID = bundle.getString("KEY_LOGIN_DEVICE_ID");
                            String strUsername = bundle.getString("username");
                            String strPassword = bundle.getString("password");
                            String strName = bundle.getString("nickname");
                            DeviceManager.getInstance().updateSynchronizedCode(Integer.parseInt(deviceID), 0);
                            authorizedShareUpdateInfo(deviceID, strUsername, strPassword, strName);
                            break;
                        case 401:
                            mHomePageActivity.handleToken401();
                            break;
                    }


                } catch (JSONException e) {
                }
            }


        } else if (msg.what == HANDLE_ONE_KEY_ALARM_SETTING) {
            // Ends the toggle first: bumps mOneKeyAlarmId and closes the dialog before the result
            // is examined.
            stopOneKeyAlarmSetting();
            if (msg.arg1 == HANDLE_ONE_KEY_ALARM_SETTING_SUCCESS) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int result = bundle.getInt(KEY_ONE_KEY_ALARM_RESULT);
                    int nPos = bundle.getInt(KEY_ONE_KEY_ALARM_POS);
                    boolean isOpen = bundle.getBoolean(KEY_ONE_KEY_ALARM_BCF);
                    boolean typeNew = bundle.getBoolean(KEY_ONE_KEY_ALARM_TYPE_NEW);
                    // 256 is the only device result treated as success; any other value shows the
                    // arm or disarm failure toast.
                    if (result == 256) {
                        if (isOpen) {
                            mHomePageActivity.showToast(getString(R.string.str_device_list_bf_success), Toast.LENGTH_SHORT);
                        } else {
                            mHomePageActivity.showToast(getString(R.string.str_device_list_cf_success), Toast.LENGTH_SHORT);
                        }
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceList().get(nPos);
                        LogUtil.d(TAG, "typeNew = " + typeNew);
                        LogUtil.d(TAG, "bf = " + isOpen);
                        // The stored state follows the path used: 2 or 1 for the one-key call, 20
                        // or 10 for the full configuration. These are exactly the values the next
                        // toggle reads to choose between arming and disarming and between the two
                        // paths.
                        if (typeNew) {
                            if (isOpen) {
                                deviceInfo.setIsAlarmOn(2);
                            } else {
                                deviceInfo.setIsAlarmOn(1);
                            }
                            DatabaseManager.updateServerInfoOneKeyAlarmSetting(deviceInfo.getnDevID(), isOpen);
                        } else {
                            if (isOpen) {
                                deviceInfo.setIsAlarmOn(20);
                            } else {
                                deviceInfo.setIsAlarmOn(10);
                            }
                            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(deviceInfo.getnDevID(), isOpen);
                        }
                        mRecyclerAdapter.notifyItemChanged(nPos);
                    } else {
                        if (isOpen) {
                            mHomePageActivity.showToast(getString(R.string.str_device_list_bf_fail), Toast.LENGTH_SHORT);
                        } else {
                            mHomePageActivity.showToast(getString(R.string.str_device_list_cf_fail), Toast.LENGTH_SHORT);
                        }
                    }
                }
            } else {
                // Failed login: -260 and -261 show the credentials message; any other code shows a
                // generic failure.
                if (msg.arg2 == -260
                        || msg.arg2 == -261) {
                    mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                } else {
                    mHomePageActivity.showToast(getString(R.string.str_device_list_bcf_fail), Toast.LENGTH_SHORT);
                }
            }
        } else if (msg.what == HANDLE_DEVICE_IP_UPDATE) {
            // Matches scanned devices to listed ones by device ID. Each match gets the scanned IP,
            // the current time, online state 101 and, unless shared, the search save type. A
            // non-zero scanned alarm state is copied as well, and the row is written to the
            // database.
            Bundle bundle = msg.getData();
            DeviceScanner.reset();
            if (bundle != null) {
                ArrayList<DeviceInfo> searchList = bundle.getParcelableArrayList("KEY_IP_UPDATE_LIST");
                LogUtil.w(TAG, "HANDLE_DEVICE_IP_UPDATE -> searchList = " + searchList);

                if (searchList != null && searchList.size() > 0) {
                    boolean hasSame = false;
                    long thisTime = new Date().getTime();
                    for (int i = searchList.size() - 1; i >= 0; i--) {//遍历该IP设备列表
                        DeviceInfo searchedDevice = searchList.get(i);
                        if (searchedDevice != null) {
                            // The list size is re-read on every step, so the inner loop stays
                            // within the list; only the first match for each scanned device is
                            // updated.
                            for (int j = DeviceManager.getInstance().getDeviceListSize() - 1; j >= 0 && j < DeviceManager.getInstance().getDeviceListSize(); j--) {//遍历本地列表
                                DeviceInfo localDevice = DeviceManager.getInstance().getDeviceList().get(j);
                                if (searchedDevice.getnDevID() == localDevice.getnDevID()) {//对应下标赋值
                                    localDevice.setStrIP(searchedDevice.getStrIP());
                                    localDevice.setlOnLineStatChaneTime(thisTime);
                                    localDevice.setnOnLineStat(101);
                                    hasSame = true;
                                    if (localDevice.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                        localDevice.setnSaveType(Defines.SERVER_SAVE_TYPE_SEARCH);
                                    }
                                    LogUtil.i("LYQ", "HANDLE_DEVICE_IP_UPDATE  ID = " + searchedDevice.getnDevID() + " getIsAlarmOn = " + searchedDevice.getIsAlarmOn());
                                    if (searchedDevice.getIsAlarmOn() != 0) {
                                        localDevice.setIsAlarmOn(searchedDevice.getIsAlarmOn());
                                        DatabaseManager.UpdateServerInfoStateWithAlarmState(localDevice);
                                    } else {
                                        DatabaseManager.UpdateServerInfoState(localDevice);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // The whole list is redrawn only if at least one scanned device matched.
                    if (mRecyclerAdapter != null && hasSame) {
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (msg.what == HANDLE_DEVICE_ONLINE_STATE) {
            // arg1 is the device ID and arg2 its index at posting time. The message is dropped
            // when that index is now out of range or holds another device. Example: device 500 was
            // posted at index 3, and after a reload index 3 holds device 612.
            int pos = msg.arg2;
            int currentID = msg.arg1;
            if (pos < 0 || pos >= DeviceManager.getInstance().getDeviceListSize()) {
                return;
            }
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceList().get(pos);
            LogUtil.w(TAG, "HANDLE_DEVICE_ONLINE_STATE 1 " + deviceInfo.getnDevID());
            if (deviceInfo == null || currentID != deviceInfo.getnDevID()) {
                return;
            }
            LogUtil.w(TAG, "HANDLE_DEVICE_ONLINE_STATE 2 " + deviceInfo.getnDevID());
            LogUtil.i("LYQ", "HANDLE_DEVICE_ONLINE_STATE  ID = " + deviceInfo.getnDevID() + " getIsAlarmOn = " + deviceInfo.getIsAlarmOn());
            // The database update variant depends on whether a non-zero alarm state is known for
            // the device.
            if (deviceInfo.getIsAlarmOn() == 0) {
                DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(deviceInfo);
            } else {
                DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(deviceInfo);
            }
            if (mRecyclerAdapter != null) {
                // Only the view holder at that position is updated. It is null when that page is
                // not laid out, and it is handed to the adapter as is.
                DeviceListRecyclerAdapter.DeviceViewHolder vh = (DeviceListRecyclerAdapter.DeviceViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
                LogUtil.w(TAG, "HANDLE_DEVICE_ONLINE_STATE 3 " + deviceInfo.getnOnLineStat());

                mRecyclerAdapter.updateOnLineState(vh, deviceInfo.getnOnLineStat());
                if (deviceInfo.getIsAlarmOn() != 0) {
                    mRecyclerAdapter.updateAlarmState(vh, deviceInfo.getIsAlarmOn());
                }
            }
        } else if (msg.what == HANDLE_GET_LATEST_ALARM_MESSAGE) {
            // arg1 is the device ID, arg2 the position at request time, and obj an array that is
            // never null because handleResult substitutes an empty one. The messages are sorted
            // newest first before use.
            int devID = msg.arg1;
            int pos = msg.arg2;
            ObjectAlarmMessage[] objectAlarmMessages = (ObjectAlarmMessage[]) msg.obj;
            List<ObjectAlarmMessage> convertDataList = new ArrayList<>(Arrays.asList(objectAlarmMessages));
            sortList(convertDataList);
            LogUtil.i(TAG, " HANDLE_GET_LATEST_ALARM_MESSAGE \n" + "deviceId = " + devID + "\n" + "pos = " + pos + "\n" + "convertDataList = " + convertDataList.toString());

            DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(pos);
            // If the position still holds the same device, its message list is replaced in place
            // and only that page is refreshed; otherwise the device is found by ID and the whole
            // list redrawn. clear followed by addAll keeps the list object the entry already
            // holds.
            if (deviceInfo != null && deviceInfo.getnDevID() == devID) {
                List<ObjectAlarmMessage> alarmMessageList = deviceInfo.getAlarmMessageList();
                if (alarmMessageList == null) {
                    alarmMessageList = new ArrayList<>();
                    deviceInfo.setAlarmMessageList(alarmMessageList);
                }
                alarmMessageList.clear();
                alarmMessageList.addAll(convertDataList);
                DeviceListRecyclerAdapter.DeviceViewHolder vh = (DeviceListRecyclerAdapter.DeviceViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
                mRecyclerAdapter.updateAlarmMessageList(vh, deviceInfo);
            } else {
                deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(devID);
                List<ObjectAlarmMessage> alarmMessageList = null;
                if (deviceInfo != null) {
                    alarmMessageList = deviceInfo.getAlarmMessageList();
                }
                if (alarmMessageList == null) {
                    alarmMessageList = new ArrayList<>();
                    if (deviceInfo != null) {
                        deviceInfo.setAlarmMessageList(alarmMessageList);
                    }
                }
                alarmMessageList.clear();
                alarmMessageList.addAll(convertDataList);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == HANDLE_ADD_OR_REFUSE) {
            // Share deletion result. Result 0 removes the share record for the device ID in arg2
            // and reloads the list, and 10019 with code 28005 shows the not-found toast. Other
            // 10019 codes show nothing, and 401 goes to token handling. Any other result, a parse
            // error or a failed request shows the generic failure toast.
            mHomePageActivity.dismissLoadingDialog();
            LogUtil.e(TAG, "msg.what == HANDLE_ADD_OR_REFUSE");
            if (msg.arg1 == HANDLE_ADD_OR_REFUSE_SUCCESS) {
                String shareResult = (String) msg.obj;
                try {
                    JSONObject jsonResult = new JSONObject(shareResult);
                    int result = jsonResult.getInt("result");
                    int error_code = jsonResult.getInt("error_code");
                    switch (result) {
                        case 10019:
                            if (error_code == 28005) {
                                //未找到删除的共享服务器数据
                                mHomePageActivity.showToast(getString(R.string.str_device_list_delete_share_device_record_not_found), Toast.LENGTH_SHORT);
                            }
                            break;
                        case 0:
                            mHomePageActivity.showToast(getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                            DeviceManager.getInstance().deleteShareNewBeanFromShareList(msg.arg2);
                            updateListDataAndUI();
                            break;
                        case 401:
                            mHomePageActivity.handleToken401();
                            break;
                        default:
                            mHomePageActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHomePageActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                }
            } else {
                mHomePageActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == 256) {
            // Set-password result, with the device result in arg1. Only arg1 256 with both new
            // values present updates mDeviceinfo and the database. On that path it closes the
            // popup, reloads the list, and marks the device for a server update.
            LogUtil.i("SET_PWD", "HANDLE_MSG_CODE_SET_USER_RESULT " + msg.arg1);
            mHomePageActivity.dismissLoadingDialog();
            switch (msg.arg1) {
                case 256: {
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    LogUtil.i("SET_PWD", "HANDLE_MSG_CODE_SET_USER_RESULT return");
                    String strName = bundle.getString("new_user_name", null);
                    String strPwd = bundle.getString("new_password", null);
                    if (strName == null || strPwd == null) {
                        return;
                    }
                    String newUserName = bundle.getString("new_user_name", "admin");
                    String newPassword = bundle.getString("new_password", null);
                    LogUtil.i("SET_PWD", "HANDLE_MSG_CODE_SET_USER_RESULT PWD != null");
                    mDeviceinfo.setStrUsername(newUserName);
                    mDeviceinfo.setStrPassword(newPassword);
                    DeviceInfo newInfo = new DeviceInfo(mDeviceinfo.getnID(), mDeviceinfo.getnDevID(),
                            mDeviceinfo.getStrName(), mDeviceinfo.getStrIP(),
                            mDeviceinfo.getnPort(), mDeviceinfo.getStrUsername(), mDeviceinfo.getStrPassword(),
                            mDeviceinfo.getStrDomain(), mDeviceinfo.getnSaveType(),
                            "", 0);
                    int result = DeviceManager.getInstance().modifyDeviceFromManually(newInfo);
                    LogUtil.i("SET_PWD", "HANDLE_MSG_CODE_SET_USER_RESULT PWD result = " + result);
                    if (result == 0) {
                        if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                            mSetPwdPopupWindow.dismiss();
                        }
                        updateListDataAndUI();
                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                        if (GlobalDefines.sAPPMode == 1) {
                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID() + "", mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName());
                        }
                    }
                    return;
                }
                // -276 only starts a new settings login on a background thread; the password
                // change itself is not sent again.
                case -276:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Functions.SettingLogin(mDeviceinfo, mAttachActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                // The remaining codes map to fixed toasts; -257 shares the default network-error
                // toast.
                case -262: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                }
                break;
                case -261: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                }
                break;
                case -260: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                }
                break;
                case -259: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                }
                break;
                case -257:
                default: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                }
                break;

            }
        } else if (msg.what == 8192) {
            // Device configuration result. 256 stores the configuration in
            // GlobalDefines.sDeviceConfigure and opens settings for mDeviceinfo with the current
            // mLoginHandle. 8193, posted when the login version is below 3, shows the
            // version-too-low toast. 2001 and any other code show failure toasts.
            LogUtil.i("DeviceConfig", "HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT " + msg.arg1);
            mHomePageActivity.dismissLoadingDialog();
            switch (msg.arg1) {
                case 256: {
                    GlobalDefines.sIsGetDeviceConfigureManager = false;
                    GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }

                    GlobalDefines.sDeviceConfigure = (DeviceConfigInfo) bundle.get("device_param");
                    if (GlobalDefines.sDeviceConfigure != null) {
                        gotoDeviceSettingActivity(mDeviceinfo, mPosition, mLoginHandle);
                    }
                    return;
                }
                case 8193: {
                    Toast.makeText(mAttachActivity, getString(R.string.str_version_too_low), Toast.LENGTH_SHORT).show();
                }
                break;
                case 2001: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT).show();
                }
                break;
                case -257:
                default: {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        } else if (msg.what == 77) {
            // Cloud judgment result with codes in arg1 and arg2. 1001 opens the cloud screen for
            // mPositionDeviceInfo only when GlobalDefines.sArea is 'cn', otherwise a toast is
            // shown. 2001 separates credential errors (arg2 1011 or 1012) from network errors, and
            // 2002 and 2003 report the device as bound elsewhere. Other arg1 values are decided by
            // arg2.
            mHomePageActivity.dismissLoadingDialog();
            LogUtil.i("getToken", "版本判断，getToken步骤 msg.arg1 = " + msg.arg1 + "msg.arg2 = " + msg.arg2);
            switch (msg.arg1) {
                case 1001: {
                    LogUtil.i("getToken", "CloudServiceHelper._nIsSupportInternationPay =  " + CloudServiceHelper._nIsSupportInternationPay + " 账号区域 = " + GlobalDefines.sArea);
                    if (GlobalDefines.sArea.equals("cn")) {
                        DeviceCloudActivity.actionStart(mHomePageActivity, mPositionDeviceInfo);
                    } else {
                        mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                    }
                }
                break;
                case 2001:
                    if (msg.arg2 == 1011 || msg.arg2 == 1012){
                        LogUtil.i("getToken", "用户名和密码错误");
                        mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    }else{
                        LogUtil.i("getToken", "用户名和密码正确");
                        mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                    break;
                case 2002:
                case 2003: {
                    mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                }
                break;
                case 1012:
                    mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    break;

                default: {
                    switch (msg.arg2) {
                        case 1011:
                        case 1012:
                            mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case 0://其他人绑定了
                            mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        case -100://该设备不支持云服务
                            mHomePageActivity.showToast(getString(R.string.str_cloud_service_device_no_support), Toast.LENGTH_SHORT);
                            break;
                        default:
                            mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }

                }
                break;
            }
        }else if (msg.what == 629) {
            // Bind-check reply, with result and error_code arriving as strings. 10005 with 25003
            // starts DeviceVersionJudgmentThread for mPositionDeviceInfo; 0 with 0 shows the
            // bound-elsewhere toast. Other results show the connection-failure toast, while 10005
            // or 0 with other codes show nothing.
            mHomePageActivity.dismissLoadingDialog();
            Bundle bundle = msg.getData();
            String msgdata = bundle.getString("msgdata");
            if (msgdata != null) {
                try {
                    JSONObject JsonResult = new JSONObject(msgdata);
                    String result = JsonResult.getString("result");
                    String error_code = JsonResult.getString("error_code");
                    LogUtil.i("checkDB","result = "+result+"error_code = "+error_code);
                    int re = Integer.valueOf(result);
                    int code = Integer.valueOf(error_code);
                    if (re == 10005) {
                        if (code == 25003) {
                            startDeviceVersionJudgment(mPositionDeviceInfo);
                        }
                    } else if (re == 0) {
                        if (code == 0) {//设备已被其他人绑定
                            mHomePageActivity.showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment_connect_fail), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Runs for login result 256. It reads back what LoginThread packed, saves the handle in
     * mLoginHandle, then opens a player or the settings screen, or starts the configuration fetch
     * that leads to settings.
     */
    private void handleLoginSuccess(Bundle bundle) {
        if (bundle != null) {
            String deviceUsername = bundle.getString("KEY_LOGIN_USERNAME");
            String devicePassword = bundle.getString("KEY_LOGIN_PASSWORD");
            int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
            int itemPosition = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            String deviceNickname = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");
            DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            mLoginHandle = loginHandle;
            // A non-shared device logged in for playing with username admin and an empty password
            // closes the loading dialog and shows a set-password prompt instead of the player;
            // nothing else in this method runs.
            if ("admin".equals(deviceUsername)
                    && "".equals(devicePassword)
                    && mDeviceinfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE && mLoginType == PLAY_LOGIN) {//密码为空、非共享设备且为播放登录时，提示设置密码
                mHomePageActivity.dismissLoadingDialog();
                mHomePageActivity.showConfirmAndCancelDialog(
                        true,
                        true,
                        false,
                        getString(R.string.str_empty_pwd_tips_title),
                        getString(R.string.str_empty_pwd_tips_content),
                        false,
                        getString(R.string.str_empty_pwd_tips_confirm),
                        null,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                showSetPasswordPopupWindow();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                return;
            }
            if (loginHandle != null) {
                // Credentials typed into the failure dialog are saved only now that they have
                // worked; push registration and the server update follow.
                if (mIsShowFailToLoginDlg) {
                    if (DeviceManager.getInstance().modifyDeviceFromManually(mDeviceinfo) == 0) {
                        mHomePageActivity.registerDeviceToPushService();
                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                        if (GlobalDefines.sAPPMode == 1) {
                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID() + "", mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName());
                        }
                    }
                    mIsShowFailToLoginDlg = false;
                }
                if (mLoginType == PLAY_LOGIN) {//播放登录
                    mHomePageActivity.dismissLoadingDialog();
                    // The camera type reported by the handle picks the player: 0 leads to the
                    // normal player, any other value to the panoramic player.
                    int camType = loginHandle.getCamType();
                    LogUtil.e(TAG, "登录成功 deviceID = " + deviceID + " deviceNickName = " + deviceNickname);
                    LogUtil.e(TAG, "登录成功 deviceUsername = " + deviceUsername);
                    LogUtil.e(TAG, "登录成功 camType = " + camType);
                    if (camType == 0) {
                        if (loginHandle.getDeviceType() == 3) {
                            LogUtil.e(TAG, "登录成功 NVR");
                        } else {
                            LogUtil.e(TAG, "登录成功 普通镜头");
                            NormalPlayerActivity.actionStart(mHomePageActivity, deviceID, deviceNickname, loginHandle, itemPosition, deviceInfo);
                        }
                    } else {
                        LogUtil.e(TAG, "登录成功 全景镜头");
                        PanoPlayerActivity.actionStart(mHomePageActivity, deviceID, deviceNickname, loginHandle, itemPosition, deviceInfo);
                    }
                } else {//设置登录
                    LogUtil.i(TAG, "LoginHandle version = " + mLoginHandle.getVersion());
                    // Login version 3 or higher fetches the device configuration first and keeps
                    // the loading dialog open until the 8192 result; lower versions go straight to
                    // settings.
                    if (mLoginHandle.getVersion() >= 3) {//version大于等于3时先获取设备配置
                        DeviceListFragment2.this.startDeviceConfigureManagerThread();
                    } else {
                        mHomePageActivity.dismissLoadingDialog();
                        gotoDeviceSettingActivity(deviceInfo, itemPosition, loginHandle);
                    }

                }
            }
        }
    }

    private void handleLoginFailed(String content) {
        // Shows the login-failure dialog with the given text; both buttons only close it.
        mHomePageActivity.showConfirmAndCancelDialog(true, true, false, mHomePageActivity.getString(R.string.str_result_login_failed_title), content, false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Polls the status of listed devices while its generation matches and no LAN search runs,
     * sleeping 5 s between passes. A device is queried when its state changed at least 5 s ago or
     * its state is -1 or 0. Changes are written into the shared DeviceInfo and posted per device
     * as HANDLE_DEVICE_ONLINE_STATE with the ID and index.
     */
    private static class OnlineStateCheckThread extends Thread {
        private WeakReference<DeviceListFragment2> mWeakReference;
        private int mOnlineStateCheckThreadId = 0;

        public OnlineStateCheckThread(int onlineStateCheckThreadId, DeviceListFragment2 fragment) {
            this.mOnlineStateCheckThreadId = onlineStateCheckThreadId;
            mWeakReference = new WeakReference<DeviceListFragment2>(fragment);

        }

        @Override
        public void run() {
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            while (fragment.mOnlineStateCheckId == mOnlineStateCheckThreadId) {
                if (fragment.mIsLanSearching || DeviceManager.getInstance().getDeviceListSize() == 0) {
                    continue;
                }
                // Walks from the last index down, re-checking generation, LAN search and list size
                // on every step, so a stop, a search or a shrinking list ends the pass early.
                for (int i = DeviceManager.getInstance().getDeviceListSize() - 1; i >= 0 && fragment.mOnlineStateCheckId == mOnlineStateCheckThreadId && !fragment.mIsLanSearching && i < DeviceManager.getInstance().getDeviceListSize(); i--) {
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceList().get(i);
                    LogUtil.i("updateDevice", "ID = " + deviceInfo.getnDevID() + " time = " + (System.currentTimeMillis() - deviceInfo.getlOnLineStatChaneTime()) + " stat = " + deviceInfo.getnOnLineStat());
                    if (deviceInfo == null) {
                        continue;
                    }
                    if (System.currentTimeMillis() - deviceInfo.getlOnLineStatChaneTime() >= 5 * 1000
                            || deviceInfo.getnOnLineStat() == -1
                            || deviceInfo.getnOnLineStat() == 0) {

                        // Blocking status query for one device.
                        OnlineResult onlineResult = LoginHelperEX.getStatFromMR(deviceInfo);

                        int onLineState = onlineResult.getnOnlineStat();
                        // A non-zero alarm state from the query is copied even when the online
                        // state is left alone.
                        if (onlineResult.getnAlarmStat() != 0) {
                            deviceInfo.setIsAlarmOn(onlineResult.getnAlarmStat());
                        }
                        // The online state is rewritten only once 5 s have passed, so a device
                        // with state 0 that changed 3 s ago is queried but keeps its state. Query
                        // value 1 becomes 102 and 0 becomes 100, and other values except 10 keep
                        // the state. In all these cases the time is reset and the change posted.
                        if (System.currentTimeMillis() - deviceInfo.getlOnLineStatChaneTime() >= 5 * 1000) {
                            if (onLineState != 10) {
                                if (onLineState == 1) {
                                    deviceInfo.setnOnLineStat(102);
                                } else if (onLineState == 0) {
                                    deviceInfo.setnOnLineStat(100);
                                }
                                deviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                                if (fragment.mOnlineStateCheckId == mOnlineStateCheckThreadId && !fragment.mIsLanSearching) {
                                    Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                    msg.what = HANDLE_DEVICE_ONLINE_STATE;
                                    msg.arg1 = deviceInfo.getnDevID();
                                    msg.arg2 = i;
                                    fragment.mBaseFragmentHandler.sendMessage(msg);
                                }
                            } else {
                                // Query value 10 sets the state to 0, which makes later passes
                                // query the device again.
                                deviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                                deviceInfo.setnOnLineStat(0);
                                if (fragment.mOnlineStateCheckId == mOnlineStateCheckThreadId && !fragment.mIsLanSearching) {
                                    Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                    msg.what = HANDLE_DEVICE_ONLINE_STATE;
                                    msg.arg1 = deviceInfo.getnDevID();
                                    msg.arg2 = i;
                                    fragment.mBaseFragmentHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }
                if (fragment.mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                    return;
                }
                try {
                    // 5 s between passes; the interrupt from stopOnlineStateCheck ends the thread
                    // here.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }

        }
    }

    /**
     * Rescans the LAN every 10 s while its generation matches and mAttachActivity is set, so
     * listed devices pick up changed IPs. Off Wi-Fi, when the Wi-Fi check throws, or while a LAN
     * search runs, it sleeps 2 s and checks again. A non-empty scan is posted as
     * HANDLE_DEVICE_IP_UPDATE unless a search started or the generation changed meanwhile, and an
     * interrupt during any sleep ends the thread.
     */
    private static class IPUpdateThread extends Thread {
        private WeakReference<DeviceListFragment2> mWeakReference;
        private int mIpUpdateThreadId = 0;

        public IPUpdateThread(int ipUpdateId, DeviceListFragment2 fragment) {
            this.mIpUpdateThreadId = ipUpdateId;
            mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            DeviceListFragment2 fragment = mWeakReference.get();

            if (fragment == null) {
                return;
            }
            while (fragment.mIpUpdateId == mIpUpdateThreadId && fragment.mAttachActivity != null) {
                try {
                    if (!Functions.isNetworkWifi(fragment.mAttachActivity.getApplicationContext())) {
                        try {
                            Thread.sleep(2 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        continue;
                    }
                } catch (Exception e) {
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    continue;
                }
                if (fragment.mIsLanSearching) {
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    ArrayList<DeviceInfo> searchList = DeviceScanner.getDeviceListFromLan();
                    if (searchList != null && searchList.size() > 0) {
                        if (!fragment.mIsLanSearching && fragment.mIpUpdateId == mIpUpdateThreadId) {
                            Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                            msg.what = HANDLE_DEVICE_IP_UPDATE;
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList(KEY_IP_UPDATE_LIST, searchList);
                            msg.setData(bundle);
                            fragment.mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                    if (fragment.mIpUpdateId != mIpUpdateThreadId) {
                        return;
                    }
                    try {
                        Thread.sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    private void startGetUserDeviceListThread() {
        LogUtil.i("test_xhm", "startGetUserDeviceListThread");
        // No request is made without network access as judged by
        // GlobalDefines.canRequestDataFromNetwork, and the generation is not bumped then.
        if (!GlobalDefines.canRequestDataFromNetwork(mAttachActivity)) {
            return;
        }
        mGetUserDeviceListThreadID++;
        // The loading dialog is skipped while the activity's mIsShowAraeDialog is set. The dialog
        // has no cancel listener and is closed by the 814 handler.
        if (!mHomePageActivity.mIsShowAraeDialog) {
            mHomePageActivity.showLoadingDialog(false, "", null);
        }
        GetUserDeviceListThread getUserDeviceListThread = new GetUserDeviceListThread(GlobalDefines.sAccessToken, mGetUserDeviceListThreadID, this);
        getUserDeviceListThread.start();
    }

    /**
     * Fetches the account's device list, then fetches it again every 60 s until
     * mGetUserDeviceListThreadID changes. The request body, timestamp and signature included, is
     * built once and resent unchanged each time. Each reply or failure is posted as msg.what 814,
     * with msgData holding the body or '-1'.
     */
    private static class GetUserDeviceListThread extends Thread {
        private String mAccessToken;
        private int mThreadID;
        private WeakReference<DeviceListFragment2> mWeakReference;

        public GetUserDeviceListThread(String accessToken, int threadID, DeviceListFragment2 fragment) {
            this.mAccessToken = accessToken;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null || mThreadID != fragment.mGetUserDeviceListThreadID) {
                return;
            }
            LogUtil.i("test_xhm", "mGetUserDeviceListThreadID run ");
            long timeStamp = System.currentTimeMillis();
            // Signature input: accesstoken and the timestamp in seconds, in that order, followed
            // by a fixed suffix and hashed with md5; the same seconds value is put in the body.
            String strMD5 = "accesstoken=" + mAccessToken + "&timestamp=" +
                    (timeStamp / 1000) + "SIGN_SECRET_PLACEHOLDER";
            strMD5 = GlobalDefines.md5(strMD5);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("sign", strMD5);
                jsonObj.put("timestamp", "" + timeStamp / 1000);
                jsonObj.put("accesstoken", mAccessToken);
                String httpPostContent = jsonObj.toString();

                String url1 = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "device/list";
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpPostContent);
                Request request = new Request.Builder()
                        .url(url1)
                        .post(formBody)
                        .build();
                //每分钟请求一次设备列表，直到线程ID变化
                while (mThreadID == fragment.mGetUserDeviceListThreadID) {
                    // enqueue returns at once and the callbacks run on OkHttp's threads, handing
                    // results to the handler; the loop itself only paces the requests.
                    Call mCall = HttpUtils.getInstance().newCall(request);
                    mCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (mThreadID == fragment.mGetUserDeviceListThreadID) {
                                Bundle bundle = new Bundle();
                                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                msg.what = 814;
                                bundle.putString("msgData", "-1");
                                msg.setData(bundle);
                                fragment.mBaseFragmentHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // Unsuccessful HTTP responses are closed and post nothing, so the 814
                            // handler never sees them.
                            if (response.isSuccessful()) {
                                String strResponse = response.body().string();
                                if (strResponse != null && strResponse.length() > 0 && !call.isCanceled() && mThreadID == fragment.mGetUserDeviceListThreadID) {
                                    LogUtil.i("DeviceListFragment2", "GET_DEVICE_LIST_Response received");
                                    Bundle bundle = new Bundle();
                                    Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                    msg.what = 814;
                                    bundle.putString("msgData", strResponse);
                                    msg.setData(bundle);
                                    fragment.mBaseFragmentHandler.sendMessage(msg);
                                }
                            } else {
                                response.close();
                            }
                        }
                    });
                    // Checked before sleeping, so a stop during the previous round ends the loop
                    // without another minute's wait.
                    if (mThreadID != fragment.mGetUserDeviceListThreadID) {
                        return;
                    }
                    try {
                        Thread.sleep(1000 * 60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void stopGetUserServiceListThread() {
        // Ends the minute loop at its next check; the thread is not interrupted, so it may finish
        // its current sleep first.
        mGetUserDeviceListThreadID++;
    }

    public void startBindDeviceToServiceThread(String deviceID, String deviceUsername, String devicePassword) {
        // Bumps the bind generation. This also invalidates the replies of bind threads started by
        // SynchronizeDeviceFormLocalData with the previous value.
        mBindDeviceToServiceThreadID++;
        BindDeviceToServiceThread bindDeviceToServiceThread = new BindDeviceToServiceThread(GlobalDefines.sAccessToken, deviceID, deviceUsername, devicePassword, mBindDeviceToServiceThreadID, this);
        bindDeviceToServiceThread.start();
    }

    /**
     * Binds one device to the account. The password is Base64-encoded and a signed JSON body is
     * POSTed to device/bind. The reply is posted as 815 with the device ID, so the handler can
     * clear that device's sync code.
     */
    private static class BindDeviceToServiceThread extends Thread {
        private String mAccessToken;
        private String mDeviceID;
        private String mDeviceUsername;
        private String mDevicePwd;
        private int mThreadID;
        private WeakReference<DeviceListFragment2> mWeakReference;

        public BindDeviceToServiceThread(String accessToken, String deviceID, String devcieUsername, String devicePwd, int threadID, DeviceListFragment2 fragment) {
            this.mAccessToken = accessToken;
            this.mDeviceID = deviceID;
            this.mDeviceUsername = devcieUsername;
            this.mDevicePwd = devicePwd;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null || mThreadID != fragment.mBindDeviceToServiceThreadID) {
                return;
            }
            long timeStamp = System.currentTimeMillis();
            // Base64.DEFAULT ends the encoded value with a line break, and that exact value is
            // used in both the signature and the body.
            mDevicePwd = Base64.encodeToString(mDevicePwd.getBytes(), Base64.DEFAULT);
            // Parameters appear in alphabetical key order — accesstoken, deviceaccount, deviceid,
            // devicepassword, timestamp — followed by a fixed suffix, and the whole string is
            // md5-hashed.
            String strMD5 = "accesstoken=" + mAccessToken + "&deviceaccount=" + mDeviceUsername +
                    "&deviceid=" + mDeviceID + "&devicepassword=" + mDevicePwd + "&timestamp=" +
                    (timeStamp / 1000) + "SIGN_SECRET_PLACEHOLDER";
            strMD5 = GlobalDefines.md5(strMD5);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("sign", strMD5);
                jsonObj.put("timestamp", "" + timeStamp / 1000);
                jsonObj.put("accesstoken", mAccessToken);
                jsonObj.put("deviceid", mDeviceID);
                jsonObj.put("deviceaccount", mDeviceUsername);
                jsonObj.put("devicepassword", mDevicePwd);
                String httpPostContent = jsonObj.toString();
                String url1 = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "device/bind";
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpPostContent);
                Request request = new Request.Builder()
                        .url(url1)
                        .post(formBody)
                        .build();
                Call mCall = HttpUtils.getInstance().newCall(request);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure posts '-1', which the 815 handler turns into a network-error
                        // toast.
                        if (mThreadID == fragment.mBindDeviceToServiceThreadID) {
                            Bundle bundle = new Bundle();
                            Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                            msg.what = 815;
                            bundle.putString("msgData", "-1");
                            msg.setData(bundle);
                            fragment.mBaseFragmentHandler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            if (strResponse != null && strResponse.length() > 0 && !call.isCanceled() && mThreadID == fragment.mBindDeviceToServiceThreadID) {

                                Bundle bundle = new Bundle();
                                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                msg.what = 815;
                                bundle.putString("msgData", strResponse);
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
                                msg.setData(bundle);
                                fragment.mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            response.close();
                        }

                    }

                });
            } catch (Exception e) {

            }
        }
    }

    private void stopBindDeviceToServiceThread() {
        mBindDeviceToServiceThreadID++;
    }

    /**
     * 批量绑定设备到服务器
     *
     * @param deviceList
     */
    public void startBindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceList) {
        // Batch bind, started after a LAN search with every device that search found.
        mBindDeviceListToServiceThreadID++;
        BindDeviceListToServiceThread bindDeviceListToServiceThread = new BindDeviceListToServiceThread(GlobalDefines.sAccessToken, deviceList, mBindDeviceListToServiceThreadID, this);
        bindDeviceListToServiceThread.start();

    }

    /**
     * Sends one device/bind request per non-shared device in the list. It clears the sync code of
     * each device the server accepts with code 0. Failures and other codes are ignored, so those
     * devices stay pending.
     */
    private static class BindDeviceListToServiceThread extends Thread {
        private String mAccessToken;
        private int mThreadID;

        private ArrayList<DeviceInfo> mDeviceList;
        private String mDeviceID;
        private String mDeviceUsername;
        private String mDevicePwd;
        private WeakReference<DeviceListFragment2> mWeakReference;

        public BindDeviceListToServiceThread(String accessToken, ArrayList<DeviceInfo> deviceList, int threadID, DeviceListFragment2 fragment) {
            this.mAccessToken = accessToken;
            this.mDeviceList = deviceList;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null || mThreadID != fragment.mBindDeviceListToServiceThreadID || mDeviceList == null || mDeviceList.size() <= 0) {
                return;
            }
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfo deviceInfo = mDeviceList.get(i);
                if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    continue;
                }
                // These fields are overwritten for every device in turn, so they describe only the
                // device being sent right now.
                mDeviceID = Integer.toString(deviceInfo.getnDevID());
                mDeviceUsername = deviceInfo.getStrUsername();
                mDevicePwd = deviceInfo.getStrPassword();
                mDevicePwd = Base64.encodeToString(mDevicePwd.getBytes(), Base64.DEFAULT);
                long timeStamp = System.currentTimeMillis();

                String strMD5 = "accesstoken=" + mAccessToken + "&deviceaccount=" + mDeviceUsername +
                        "&deviceid=" + mDeviceID + "&devicepassword=" + mDevicePwd + "&timestamp=" +
                        (timeStamp / 1000) + "SIGN_SECRET_PLACEHOLDER";
                strMD5 = GlobalDefines.md5(strMD5);
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("sign", strMD5);
                    jsonObj.put("timestamp", "" + timeStamp / 1000);
                    jsonObj.put("accesstoken", mAccessToken);
                    jsonObj.put("deviceid", mDeviceID);
                    jsonObj.put("deviceaccount", mDeviceUsername);
                    jsonObj.put("devicepassword", mDevicePwd);
                    String httpPostContent = jsonObj.toString();
                    String url1 = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "device/bind";
                    RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpPostContent);
                    Request request = new Request.Builder()
                            .url(url1)
                            .post(formBody)
                            .build();
                    Call mCall = HttpUtils.getInstance().newCall(request);
                    // The ID is copied to a final local because the mDeviceID field will already
                    // hold a later device by the time this response arrives.
                    final String boundDeviceID = mDeviceID;
                    mCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String strResponse = response.body().string();
                                if (strResponse != null && strResponse.length() > 0 && !call.isCanceled() && mThreadID == fragment.mBindDeviceListToServiceThreadID) {
                                    JSONObject obj;
                                    try {
                                        obj = new JSONObject(strResponse);
                                        int code = Integer.parseInt(obj.getString("error_code"));
                                        switch (code) {
                                            case 0:
                                                DeviceManager.getInstance().updateSynchronizedCode(Integer.parseInt(boundDeviceID), 0);
                                                break;
                                        }


                                    } catch (JSONException e) {
                                    }
                                }
                            } else {
                                response.close();
                            }
                        }


                    });
                } catch (Exception e) {
                    // A failure while building one request skips only that device.
                    continue;
                }


            }
        }
    }

    private void stopBindDeviceListToServiceThread() {
        mBindDeviceListToServiceThreadID++;
    }

    public void startUnBindDeviceFromServiceThread(String deviceID) {
        // Unbinds one device ID from the account; called after a local delete and for server
        // devices missing from the local table.
        mUnBindDeviceToServiceThreadID++;
        UnBindDeviceFromServiceThread unBindDeviceFromServiceThread = new UnBindDeviceFromServiceThread(GlobalDefines.sAccessToken,
                deviceID, mUnBindDeviceToServiceThreadID, this);
        unBindDeviceFromServiceThread.start();
    }

    private static class UnBindDeviceFromServiceThread extends Thread {
        private String mAccessToken;
        private String mDeviceID;

        private int mThreadID;
        private WeakReference<DeviceListFragment2> mWeakReference;

        public UnBindDeviceFromServiceThread(String accessToken, String deviceID, int threadID, DeviceListFragment2 fragment) {
            this.mAccessToken = accessToken;
            this.mDeviceID = deviceID;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null || mThreadID != fragment.mUnBindDeviceToServiceThreadID) {
                return;
            }
            long timeStamp = System.currentTimeMillis();

            // Same signing scheme as the other calls: accesstoken, deviceid and the timestamp in
            // seconds, then a fixed suffix, hashed with md5.
            String strMD5 = "accesstoken=" + mAccessToken + "&deviceid=" + mDeviceID +
                    "&timestamp=" + (timeStamp / 1000) + "SIGN_SECRET_PLACEHOLDER";
            strMD5 = GlobalDefines.md5(strMD5);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("sign", strMD5);
                jsonObj.put("timestamp", "" + timeStamp / 1000);
                jsonObj.put("accesstoken", mAccessToken);
                jsonObj.put("deviceid", mDeviceID);
                String httpPostContent = jsonObj.toString();

                String url1 = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "device/unbind";
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpPostContent);
                Request request = new Request.Builder()
                        .url(url1)
                        .post(formBody)
                        .build();
                Call mCall = HttpUtils.getInstance().newCall(request);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d("unBindme", " fail ");
                        if (mThreadID == fragment.mUnBindDeviceToServiceThreadID) {
                            Bundle bundle = new Bundle();
                            Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                            msg.what = 816;
                            bundle.putString("msgData", "-1");
                            msg.setData(bundle);
                            fragment.mBaseFragmentHandler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            LogUtil.d(TAG, "unBind strResponse = " + strResponse);
                            LogUtil.d("unBindme", "unBind strResponse = " + strResponse);
                            if (strResponse != null && strResponse.length() > 0 && !call.isCanceled() && mThreadID == fragment.mUnBindDeviceToServiceThreadID) {

                                Bundle bundle = new Bundle();
                                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                msg.what = 816;
                                bundle.putString("msgData", strResponse);
                                msg.setData(bundle);
                                fragment.mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            response.close();
                        }

                    }

                });
            } catch (Exception e) {

            }
        }
    }

    public void stopUnBindDeviceFromServiceThread() {
        mUnBindDeviceToServiceThreadID++;
    }

    /**
     * 将本地设备的未同步状态同步到服务器端
     */
    private void SynchronizeDeviceFormLocalData() {
        // Pushes pending local changes. For each non-shared device, sync code 1 starts a bind and
        // code 2 starts an update, and other codes are left alone. The threads receive the current
        // generation values without bumping them.
        for (DeviceInfo mInfo : DeviceManager.getInstance().getDeviceList()) {
            if (mInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                continue;
            }

            String strDeviceID = Integer.toString(mInfo.getnDevID());
            String strUsername = mInfo.getStrUsername();
            String strPassword = mInfo.getStrPassword();
            String strDeviceName = mInfo.getStrName();
            int deviceInfoSychronizedCode = DeviceManager.getInstance().getSynchronizedCode(Integer.parseInt(strDeviceID));
            LogUtil.i("test_xhm", "SynchronizeDeviceFormLocalData deviceID = " + strDeviceID + "synchronziedCode = " + deviceInfoSychronizedCode);
            if (deviceInfoSychronizedCode == 1) {
                new BindDeviceToServiceThread(GlobalDefines.sAccessToken, strDeviceID, strUsername, strPassword, mBindDeviceToServiceThreadID, this).start();
            } else if (deviceInfoSychronizedCode == 2) {
                new UpdateDeviceThread(GlobalDefines.sAccessToken, strUsername, strDeviceID, strPassword, strDeviceName, mUpdateDeviceThreadID, this).start();
            }
        }

    }

    /**
     * Merges the server list into the device table. The arrays are parallel, one index per server
     * device, and an empty nickname is replaced by the device ID. With no local table, every
     * server device is added with a fixed default address and port, save type ADD and sync code 0.
     */
    public void refreshUserDeviceFormService(int[] id, String[] username, String[] password, String[] nickname, int[] product_id) {

        if (id != null) {
            DeviceInfo[] localDeviceInfo = DatabaseManager.GetAllServerInfo();
            List<DeviceInfo> tempDeviceList = new ArrayList<>();
            if (localDeviceInfo == null) {
                for (int i = 0; i < id.length; i++) {
                    if (nickname[i].equals("")) {
                        nickname[i] = id[i] + "";
                    }
                    DeviceInfo mInfo = new DeviceInfo(-1, id[i], nickname[i], "192.168.1.1", 8800, username[i], password[i],
                            "", id[i] + ".ddns.example", Defines.SERVER_SAVE_TYPE_ADD);
                    mInfo.setProductID(product_id[i]);
                    mInfo.setisSynchronized(0);
                    DatabaseManager.AddServerInfo(mInfo);
                }
            } else {
                // With a local table, a server device is kept only if it is also stored locally.
                // It is rebuilt with the server's credentials, nickname and product ID together
                // with the local address, state, image and MAC. Server devices missing locally are
                // unbound on the server.
                for (int i = 0; i < id.length; i++) {
                    if (nickname[i].equals("")) {
                        nickname[i] = id[i] + "";
                    }
                    boolean isInLocalDevice = false;
                    for (DeviceInfo info : localDeviceInfo) {
                        if (id[i] == info.getnDevID()) {//本地设备列表存在，并添加到新的列表
                            DeviceInfo newInfo = new DeviceInfo(info.getnID(), info.getnDevID(), nickname[i],
                                    info.getStrIP(), info.getnPort(), username[i], password[i],
                                    id[i] + ".ddns.example", info.getIsAlarmOn(), info.getnSaveType(),
                                    info.getlLastMsgFreshTime(), info.getlLastMsgGetTime(),
                                    info.getnNewMsgCount(), info.getnOnLineStat(), info.getlOnLineStatChaneTime(),
                                    info.getFaceImage(), product_id[i]);
                            newInfo.setisSynchronized(0);
                            newInfo.setStrMac(info.getStrMac());
                            tempDeviceList.add(newInfo);
                            isInLocalDevice = true;
                            break;
                        }
                    }
                    if (!isInLocalDevice) {//网络服务器设备信息不在本地数据库中，解绑
                        startUnBindDeviceFromServiceThread(id[i] + "");
                    }
                }
                for (DeviceInfo info : localDeviceInfo) {//本地已添加但尚未绑定到服务器的设备保留
                    boolean isInTempList = false;
                    for (DeviceInfo tempInfo : tempDeviceList) {
                        if (tempInfo.getnDevID() == info.getnDevID()) {
                            isInTempList = true;
                            break;
                        }
                    }
                    // Of the local devices absent from the server list, only those with sync code
                    // 1 survive. Example: local 1, 2, 3 and server 2, 4, with device 3 at code 1
                    // and device 1 at code 0, leave devices 2 and 3, and device 4 is unbound.
                    if (!isInTempList && DeviceManager.getInstance().getSynchronizedCode(info.getnDevID()) == 1) {
                        tempDeviceList.add(info);
                    }
                }
                // The whole table is cleared and rewritten from the merged list; the caller then
                // reloads DeviceManager from it.
                DatabaseManager.ClearServerInfo();
                for (int i = 0; i < tempDeviceList.size(); i++) {
                    DatabaseManager.AddServerInfo(tempDeviceList.get(i));
                }
            }

        }
    }

    public void startUpdateDeviceThread(String deviceAccount, String deviceID, String devicePwd, String deviceNickname) {
        // Sends one device's changed credentials and nickname to device/update-info; the 817
        // handler clears its sync code on success.
        mUpdateDeviceThreadID++;
        UpdateDeviceThread updateDeviceThread = new UpdateDeviceThread(GlobalDefines.sAccessToken, deviceAccount,
                deviceID, devicePwd, deviceNickname, mUpdateDeviceThreadID, this);
        updateDeviceThread.start();
    }

    private static class UpdateDeviceThread extends Thread {
        private String mAccessToken;
        private String mDeviceAccount;
        private String mDeviceID;
        private String mDevicePwd;
        private String mDeviceNickname;
        private int mThreadID;
        private WeakReference<DeviceListFragment2> mWeakReference;

        public UpdateDeviceThread(String accessToken, String deviceAccount, String deviceID, String devicePwd, String deviceNickname,
                                  int threadID, DeviceListFragment2 fragment) {
            this.mAccessToken = accessToken;
            this.mDeviceAccount = deviceAccount;
            this.mDeviceID = deviceID;
            this.mDevicePwd = devicePwd;
            this.mDeviceNickname = deviceNickname;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<DeviceListFragment2>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment2 fragment = mWeakReference.get();
            if (fragment == null || mThreadID != fragment.mUpdateDeviceThreadID) {
                return;
            }
            LogUtil.i("test_xhm", "mGetUserDeviceListThreadID run ");
            long timeStamp = System.currentTimeMillis();

            // Only the Base64 form goes into the signature and body; the plain password stays in
            // mDevicePwd for the 817 bundle.
            final String finalDevicePwd = Base64.encodeToString(mDevicePwd.getBytes(), Base64.DEFAULT);
            // Key order: accesstoken, deviceaccount, deviceid, devicepassword, nickname,
            // timestamp, followed by the fixed suffix.
            String strMD5 = "accesstoken=" + mAccessToken + "&deviceaccount=" + mDeviceAccount +
                    "&deviceid=" + mDeviceID + "&devicepassword=" + finalDevicePwd + "&nickname=" +
                    mDeviceNickname + "&timestamp=" + (timeStamp / 1000) + "SIGN_SECRET_PLACEHOLDER";
            strMD5 = GlobalDefines.md5(strMD5);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("sign", strMD5);
                jsonObj.put("timestamp", "" + timeStamp / 1000);
                jsonObj.put("accesstoken", mAccessToken);
                jsonObj.put("deviceaccount", mDeviceAccount);
                jsonObj.put("deviceid", mDeviceID);
                jsonObj.put("devicepassword", finalDevicePwd);
                jsonObj.put("nickname", mDeviceNickname);

                String httpPostContent = jsonObj.toString();

                String url1 = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "device/update-info";
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpPostContent);
                Request request = new Request.Builder()
                        .url(url1)
                        .post(formBody)
                        .build();
                Call mCall = HttpUtils.getInstance().newCall(request);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            Bundle bundle = new Bundle();
                            Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                            msg.what = 817;
                            bundle.putString("msgData", "-1");
                            msg.setData(bundle);
                            fragment.mBaseFragmentHandler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strResponse = response.body().string();
                            if (strResponse != null && strResponse.length() > 0 && !call.isCanceled() && mThreadID == fragment.mUpdateDeviceThreadID) {

                                Bundle bundle = new Bundle();
                                Message msg = fragment.mBaseFragmentHandler.obtainMessage();
                                msg.what = 817;
                                bundle.putString("msgData", strResponse);
                                bundle.putString("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                bundle.putString("username", mDeviceAccount);
                                bundle.putString("password", mDevicePwd);
                                bundle.putString("nickname", mDeviceNickname);
                                msg.setData(bundle);
                                fragment.mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            response.close();
                        }

                    }

                });
            } catch (Exception e) {

            }
        }
    }

    private void stopUpdateDeviceThread() {
        mUpdateDeviceThreadID++;
    }



    /**
     * Deletes a share record on the server with a body signed over accesstoken, share_id,
     * timestamp and type=del. The loading dialog's cancel aborts the call by tag, and every
     * callback path checks isCanceled, so a cancelled call posts nothing. Success posts the reply
     * text with the device ID in arg2; anything else posts HANDLE_ADD_OR_REFUSE_FAILED.
     */
    public void handleDeleteShareDevice(ShareNewsResponse.ShareNewBean shareNewBean) {
        LogUtil.d(TAG, "handleDeleteShareDevice shareId = " + shareNewBean.getShare_id());
        LogUtil.d(TAG, "handleDeleteShareDevice deviceId = " + shareNewBean.getDevice_id());
        JSONObject obj = new JSONObject();
        try {
            // The timestamp is taken in seconds here and used as is in both the signature and the
            // body.
            long timeStamp = System.currentTimeMillis() / 1000;
            String strMD5 = "accesstoken=" + GlobalDefines.sAccessToken + "&share_id="
                    + shareNewBean.getShare_id() + "&timestamp=" + timeStamp + "&type=del" + "SIGN_SECRET_PLACEHOLDER";
            obj.put("accesstoken", GlobalDefines.sAccessToken);
            obj.put("share_id", shareNewBean.getShare_id());
            obj.put("type", "del");
            obj.put("timestamp", timeStamp);
            obj.put("sign", GlobalDefines.md5(strMD5));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancel(TAG_SHARE_ADD_OR_REFUSE);
            }
        });

        final int deviceId = shareNewBean.getDevice_id();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        Request request = new Request.Builder()
                .url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "share/handle")
                .post(body)
                .tag(TAG_SHARE_ADD_OR_REFUSE)
                .build();
        Call call = OkHttpUtil.getInstance().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "handleDeleteShareDevice onFailure");
                if (call.isCanceled()) {
                    return;
                }
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "handleDeleteShareDevice onResponse -> code" + response.code());
                if (response.isSuccessful()) {
                    String strResponse = response.body().string();
                    LogUtil.d(TAG, "handleDeleteShareDevice strResponse = " + strResponse
                            + " call.isCanceled() = " + call.isCanceled());
                    if (strResponse != null && strResponse.length() > 0) {
                        if (call.isCanceled()) {
                            return;
                        }
                        LogUtil.d(TAG, "handleDeleteShareDevice sendMessage = " + strResponse);
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = HANDLE_ADD_OR_REFUSE;
                        msg.arg1 = HANDLE_ADD_OR_REFUSE_SUCCESS;
                        msg.arg2 = deviceId;
                        msg.obj = strResponse;
                        mBaseFragmentHandler.sendMessage(msg);
                    } else {
                        if (call.isCanceled()) {
                            return;
                        }
                        failed();
                    }
                } else {
                    response.close();
                    if (call.isCanceled()) {
                        return;
                    }
                    failed();
                }
            }

            private void failed() {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = HANDLE_ADD_OR_REFUSE;
                msg.arg1 = HANDLE_ADD_OR_REFUSE_FAILED;
                mBaseFragmentHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Refreshes one device's latest alarm messages. It cancels any earlier request, then asks for
     * at most 3 of today's messages, from local midnight, with encrypted parameters. New save IDs
     * from a valid reply are added to the database. After a valid reply or a network failure,
     * today's messages are read back from the database and posted, so the database is what gets
     * shown.
     */
    private void loadLatestMessage(DeviceInfoWithAlarmMessage deviceInfo, int position) {
        LogUtil.e(TAG, "loadLatestMessage");
        // No request is sent and nothing is posted without network access; the page keeps the
        // messages it already had.
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }
        URL url;
        try {
            //params:protocol -> 协议, host -> 主机名, port -> 端口号, file -> 请求的资源的路径
            url = new URL("http", "alarm.example", 8888, "/GetAlarmMsg/NVGetAlarmNewMessageList");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }

        OkHttpUtil.cancel(OKHTTP3_TAG_LATEST_ALARM_MESSAGES);
        Date date = new Date();
        String format = GlobalDefines.getOSDSimpleDateFormat().format(date);//OSD 对应显示时间格式
        // Keeps the date part up to the first space and appends midnight, so 'D 14:05:09' becomes
        // 'D 00:00:00'. The formatted string must contain a space, otherwise substring throws.
        String start = format.substring(0, format.indexOf(" ")) + " 00:00:00"; //获取当前日期 00:00:00
        long ftime;
        try {
            ftime = GlobalDefines.getOSDSimpleDateFormat().parse(start).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails the start is 0, so every stored message up to now qualifies.
            ftime = 0;
        }

        final int count_limit = 3;
        AlarmMsgLatestRequest mAlarmMessageRequest = new AlarmMsgLatestRequest();
        mAlarmMessageRequest.setFtime(ftime);
        mAlarmMessageRequest.setDid(deviceInfo.getnDevID());
        mAlarmMessageRequest.setCount(count_limit);
        mAlarmMessageRequest.setType(0);
        mAlarmMessageRequest.setKey("");
        // Username and password are Base64-encoded with commons-codec, which adds no line breaks;
        // empty values are sent as empty strings.
        if (!TextUtils.isEmpty(deviceInfo.getStrUsername())) {
            mAlarmMessageRequest.setUsr(new String(org.apache.commons.codec.binary.Base64.encodeBase64(deviceInfo.getStrUsername()
                    .getBytes())));
        } else {
            mAlarmMessageRequest.setUsr("");
        }
        if (!TextUtils.isEmpty(deviceInfo.getStrPassword())) {
            mAlarmMessageRequest.setPwd(new String(org.apache.commons.codec.binary.Base64.encodeBase64(deviceInfo
                    .getStrPassword().getBytes())));
        } else {
            mAlarmMessageRequest.setPwd("");
        }

        Gson gson = new Gson();
        String param = gson.toJson(mAlarmMessageRequest);
        // The JSON is passed through NVCryptor.Encode and sent as form field param with type 1;
        // the reply is passed through NVCryptor.Decode before parsing.
        param = NVCryptor.Encode(param);//加密请求参数
        RequestBody body = new FormBody.Builder()
                .add("param", param)
                .add("type", "1")
                .build();
        Request okHttp3Request = new Request.Builder()
                .url(url)
                .post(body)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .tag(OKHTTP3_TAG_LATEST_ALARM_MESSAGES)
                .build();

        int deviceId = deviceInfo.getnDevID();
        long finalFtime = ftime;
        OkHttpUtil.getInstance().newCall(okHttp3Request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleResult(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A cancelled call or an unsuccessful status posts nothing. An empty body or
                    // an unparsable reply also returns without posting.
                    if (!call.isCanceled() && response.isSuccessful()) {
                        String responseResult = null;
                        try {
                            responseResult = response.body().string();
                        } catch (IOException e) {
                            responseResult = null;
                            LogUtil.w(TAG, "================ responseResult == null ================= " + e.getCause());
                        }
                        //responseResult没有值
                        if (TextUtils.isEmpty(responseResult)) {
                            return;
                        }
                        //请求成功后，解析返回的数据
                        responseResult = NVCryptor.Decode(responseResult);
                        LogUtil.d(TAG, "loadLatestMessage onResponse Decode->" + responseResult);
                        AlarmMsgLatestResponse alarmMsgLatestResponse = null;
                        try {
                            alarmMsgLatestResponse = gson.fromJson(responseResult, AlarmMsgLatestResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.w(TAG, "JsonSyntaxException === " + e.getCause());
                        }
                        //序列化失败
                        if (alarmMsgLatestResponse == null) {
                            LogUtil.w(TAG, "================ alarmMsgLatestResponse == null =================");
                            return;
                        }
                        int result = alarmMsgLatestResponse.getResult();//响应是否成功
                        int desc = alarmMsgLatestResponse.getDesc();//代表响应是否成功的信息
                        List<AlarmMsgLatestResponse.DataBean> dataBeanList = alarmMsgLatestResponse.getValue();//获取响应数据列表
                        // Only result > 0, desc 100 and a non-empty list are stored. Any other
                        // parsed reply still posts whatever the database already holds.
                        if (result > 0 && desc == 100 && dataBeanList != null && dataBeanList.size() > 0) {
                            List<ObjectAlarmMessage> objectAlarmMessageList = AlarmMsgLatestResponse
                                    .convertDataBeanToObjectAlarmMessage(dataBeanList);
                            //add the alarm message in db if not exist
                            for (int i = 0; i < objectAlarmMessageList.size(); i++) {
                                ObjectAlarmMessage item = objectAlarmMessageList.get(i);
                                // Duplicates are detected by save ID and device ID, so repeated
                                // refreshes do not add the same message twice.
                                if (DatabaseManager.isAlarmMessageExistQueryBySaveId(item.getnSaveID(), item.getnDevID())) {
                                    LogUtil.w(TAG, "数据库已存在 saveID = " + item.getnSaveID() + " time = " + item.getLSaveTime());
                                } else {
                                    LogUtil.w(TAG, "添加到数据库 saveID = " + item.getnSaveID() + " time = " + item.getLSaveTime());
                                    DatabaseManager.AddAlarmMessage(item);
                                }
                            }
                            handleResult(call);
                        } else {
                            handleResult(call);
                        }
                    } else {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reads at most count_limit messages for the device from finalFtime to now, then posts
            // them unless the call was cancelled meanwhile; a null read becomes an empty array.
            private void handleResult(Call call) {
                ObjectAlarmMessage[] objectAlarmMessages = null;
                long end = new Date().getTime();
                objectAlarmMessages = DatabaseManager.GetAlarmMessage(deviceId, count_limit, finalFtime, end);
                if (call.isCanceled()) {
                    return;
                }
                Message message = mBaseFragmentHandler.obtainMessage();
                message.what = HANDLE_GET_LATEST_ALARM_MESSAGE;
                message.arg1 = deviceId;
                message.arg2 = position;
                message.obj = objectAlarmMessages != null ? objectAlarmMessages : new ObjectAlarmMessage[0];
                mBaseFragmentHandler.sendMessage(message);

            }
        });
    }


    /**
     * Sorts newest first by save time; a null element compares equal to anything.
     */
    private void sortList(List<ObjectAlarmMessage> convertDataList) {
        LogUtil.d(TAG, "sortList");
        if (convertDataList != null && convertDataList.size() > 0) {
            Collections.sort(convertDataList, new Comparator<ObjectAlarmMessage>() {
                @Override
                public int compare(ObjectAlarmMessage o1, ObjectAlarmMessage o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    if (o1.getLSaveTime() > o2.getLSaveTime()) {
                        return -1;
                    } else if (o1.getLSaveTime() < o2.getLSaveTime()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * 显示消息广告提示
     */
    private void showMessageAd() {
        // Shows the stored message dialog when AD_MESSAGE_SHOW is set. Only confirm clears the
        // flag, so after cancel it appears again on the next resume.
        SharedPreferences preferences = SPUtil.getAppSharePreferences(mHomePageActivity);
        boolean isShow = preferences.getBoolean("AD_MESSAGE_SHOW", false);
        if (isShow) {
            String title = preferences.getString("AD_MESSAGE_TITLE", "");
            String content = preferences.getString("AD_MESSAGE_CONTENT", "");
            mHomePageActivity.showConfirmAndCancelDialog(
                    true,
                    true,
                    false,
                    title,
                    content,
                    false,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("AD_MESSAGE_SHOW", false).apply();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }

    /**
     * The bottom ad needs a non-empty list, the AD_LIST_SHOW flag and an existing image file at
     * AD_LIST_FILE_PATH. If the flag is off, visibility is left exactly as it was.
     */
    private void showBottomAd(boolean show) {
        if (show) {
            SharedPreferences preferences = SPUtil.getAppSharePreferences(mHomePageActivity);
            boolean isOpen = preferences.getBoolean("AD_LIST_SHOW", false);
            if (isOpen) {
                String filePath = preferences.getString("AD_LIST_FILE_PATH", "");
                File file = new File(filePath);
                if (file.exists()) {
                    flEmptyView.setVisibility(View.GONE);
                    mFlAdContainer.setVisibility(View.VISIBLE);
                    Glide.with(this).load(file).into(mIvAdContent);
                } else {
                    mFlAdContainer.setVisibility(View.GONE);
                    flEmptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mFlAdContainer.setVisibility(View.GONE);
            flEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showAdContent() {
        SharedPreferences preferences = SPUtil.getAppSharePreferences(mHomePageActivity);
        String link = preferences.getString("AD_LIST_LINK", "");
        // An empty or missing link opens nothing.
        if (link.length() > 0) {
            AdWebActivity.actionStart(mHomePageActivity, link);
        }
    }

    private void closeAd() {
        SharedPreferences preferences = SPUtil.getAppSharePreferences(mHomePageActivity);
        // Hiding is persisted, so showBottomAd keeps the ad hidden until the AD_LIST_SHOW flag is
        // set again.
        preferences.edit().putBoolean("AD_LIST_SHOW", false).apply();
        mFlAdContainer.setVisibility(View.GONE);
        flEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the set-password popup offered after an empty-password login, closing any previous
     * popup first. Confirm validates the input and starts UserConfigThread with the username and
     * the new password; the result returns as msg.what 256.
     */
    private void showSetPasswordPopupWindow() {
        if (mSetPwdPopupWindow != null) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }

        final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        //初始化弹窗控件
        View view = LayoutInflater.from(mAttachActivity).inflate(R.layout.popupwindow_device_set_pwd, null);
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_device_setting_layout);
        Button mBtnLeft = (Button) view.findViewById(R.id.btn_left_common_top_bar);
        TextView mTextViewTitle = (TextView) view.findViewById(R.id.tv_text_common_top_bar);
        Button mBtnRight = (Button) view.findViewById(R.id.btn_confirm);//设置

        final EditText setPwdOldPwd = (EditText) view.findViewById(R.id.et_old_pwd);//旧密码
        final EditText setPwdNewPwd = (EditText) view.findViewById(R.id.et_new_pwd);//新密码
        final EditText setPwdConfirmPwd = (EditText) view.findViewById(R.id.et_confirm_pwd);//确认密码
        final ImageView iv_clean_old_pwd = (ImageView) view.findViewById(R.id.iv_clean_old_pwd);//清除旧密码
        final ImageView iv_clean_new_pwd = (ImageView) view.findViewById(R.id.iv_clean_new_pwd);//清除新密码
        final ImageView iv_clean_commit_pwd = (ImageView) view.findViewById(R.id.iv_clean_confirm_pwd);//清除确认密码
        final CheckBox popup_cb_old_psw_visibility = (CheckBox) view.findViewById(R.id.cb_old_psw_visibility);//控制旧密码遮掩和凸显
        final CheckBox popup_cb_new_psw_visibility = (CheckBox) view.findViewById(R.id.cb_new_psw_visibility);//控制新密码遮掩和凸显
        final CheckBox popup_cb_commit_psw_visibility = (CheckBox) view.findViewById(R.id.cb_commit_psw_visibility);//控制确认密码遮掩和凸显
        final LinearLayout ll_input_pwd_err = (LinearLayout) view.findViewById(R.id.ll_input_pwd_err);//密码不正确提示状态框
        final TextView txt_input_pwd_err = (TextView) view.findViewById(R.id.txt_input_pwd_err);//密码错误提示文字
        final EditText setPwdUsername = (EditText) view.findViewById(R.id.txt_device_setting_modify_username_text);//用户名
        // Prefilled with the device's current username, with the cursor placed at the end.
        setPwdUsername.setText(mDeviceinfo.getStrUsername());
        setPwdUsername.setSelection(setPwdUsername.getText().toString().length());


        mTextViewTitle.setText(getString(R.string.str_set_device_pwd));

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Test_5", "onClick");
                hintKbTwo(v);
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();
                }
            }
        });
        //旧密码是否显示隐藏
        popup_cb_old_psw_visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPwdOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setPwdOldPwd.setSelection(setPwdOldPwd.getText().toString().length());
                } else {
                    setPwdOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setPwdOldPwd.setSelection(setPwdOldPwd.getText().toString().length());
                }
            }
        });
        //新密码是否显示隐藏
        popup_cb_new_psw_visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPwdNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setPwdNewPwd.setSelection(setPwdNewPwd.getText().toString().length());
                } else {
                    setPwdNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setPwdNewPwd.setSelection(setPwdNewPwd.getText().toString().length());
                }
            }
        });
        //控制确认密码是否显示和隐藏
        popup_cb_commit_psw_visibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPwdConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setPwdConfirmPwd.setSelection(setPwdConfirmPwd.getText().toString().length());
                } else {
                    setPwdConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setPwdConfirmPwd.setSelection(setPwdConfirmPwd.getText().toString().length());
                }
            }
        });
        //输入框有内容时显示清除按钮，否则隐藏
        setPwdOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && (!s.toString().equals(""))) {
                    iv_clean_old_pwd.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_old_pwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setPwdNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && (!s.toString().equals(""))) {
                    iv_clean_new_pwd.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_new_pwd.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setPwdConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && (!s.toString().equals(""))) {
                    iv_clean_commit_pwd.setVisibility(View.VISIBLE);
                } else {
                    iv_clean_commit_pwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //旧密码输入框清除密码
        iv_clean_old_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdOldPwd.setText("");
                iv_clean_old_pwd.setVisibility(View.GONE);

            }
        });
        //新密码输入框清除密码
        iv_clean_new_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdNewPwd.setText("");
                iv_clean_new_pwd.setVisibility(View.GONE);

            }
        });
        //确认密码输入框清除密码
        iv_clean_commit_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdConfirmPwd.setText("");
                iv_clean_commit_pwd.setVisibility(View.GONE);

            }
        });
        //点击对应按钮，判断输入密码是否符合要求
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: new and confirmation must
                // match, both must be at least 6 characters, and the username must not be empty.
                if (!setPwdNewPwd.getText().toString().equals(setPwdConfirmPwd.getText().toString())) {
                    ll_input_pwd_err.setVisibility(View.VISIBLE);
                    txt_input_pwd_err.setText(getResources().getString(R.string.str_password_do_not_match));
                } else if (setPwdNewPwd.getText().toString().length() < 6 || setPwdConfirmPwd.getText().toString().length() < 6) {
                    ll_input_pwd_err.setVisibility(View.VISIBLE);
                    txt_input_pwd_err.setText(getResources().getString(R.string.str_password_format_error));
                } else if (setPwdUsername.getText().toString().isEmpty()) {
                    ll_input_pwd_err.setVisibility(View.VISIBLE);
                    txt_input_pwd_err.setText(getResources().getString(R.string.str_username_unable_empty));
                } else {
                    boolean numeral = false, letter = false, Symbol = false;
                    // 0x30 to 0x39 are the ASCII digits 0 to 9.
                    for (int i = 0x30; i <= 0x39; i++) {//判断是否包含数字
                        if (setPwdNewPwd.getText().toString().contains((char) i + "")) {
                            numeral = true;
                            break;
                        }
                    }
                    // 0x41 to 0x7a with 0x5b to 0x60 skipped leaves exactly A to Z and a to z.
                    for (int i = 0x41; i <= 0x7a; i++) {//判断是否包含字母
                        if ((i > 0x5a) && (i < 0x61)) {
                            continue;
                        }
                        if (setPwdNewPwd.getText().toString().contains((char) i + "")) {
                            letter = true;
                            break;
                        }
                    }
                    // Each single character of the str_special_character resource counts as a
                    // special character.
                    String mSpecialCharactere = getResources().getString(R.string.str_special_character);
                    String[] specialCharactere = new String[mSpecialCharactere.length()];//判断是否包含密码特殊字符
                    for (int i = 0; i < mSpecialCharactere.length(); i++) {
                        specialCharactere[i] = mSpecialCharactere.substring(i, i + 1);
                        if (setPwdNewPwd.getText().toString().contains(specialCharactere[i])) {
                            Symbol = true;
                            break;
                        }
                    }
                    //数字、字母、特殊字符中至少包含两种
                    int number = 0;
                    if (numeral) number++;
                    if (letter) number++;
                    if (Symbol) number++;
                    // Example: 'abc123' passes with letters and digits, while 'abcdefgh' has
                    // letters only and gets the format error.
                    if (number < 2) {
                        ll_input_pwd_err.setVisibility(View.VISIBLE);
                        txt_input_pwd_err.setText(getResources().getString(R.string.str_password_format_error));
                        return;
                    }
                    // The dialog's cancel stops the thread; the 256 handler closes the dialog and,
                    // on success, the popup.
                    mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopSetUserConfigThread();
                        }
                    });
                    startSetUserConfigThread(setPwdUsername.getText().toString(),
                            setPwdNewPwd.getText().toString(),
                            mDeviceinfo);
                }
            }
        });
        //根据手机的分辨率从 dp 的单位 转成为 px(像素)
        if (-1 < GlobalDefines.dp2px(mAttachActivity, 200)) {
            // When dp2px returns more than -1 the popup is sized to the display and placed at 0,0;
            // otherwise it uses MATCH_PARENT and is shown as a drop-down below its own view.
            mSetPwdPopupWindow = new PopupWindow(view, width, height);//宽为屏幕宽,高为屏幕高
            mSetPwdPopupWindow.setFocusable(true);
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mSetPwdPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mSetPwdPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSetPwdPopupWindow.setFocusable(true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(view);

        }
        //消失时停止设置线程
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one after a successful change, bumps the set
                // generation and interrupts UserConfigThread.
                stopSetUserConfigThread();
            }
        });
    }

    public void startSetUserConfigThread(String newUserName, String newPassword, DeviceInfo info) {
        // Bumps the set generation before starting, so results of an older set thread are dropped.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(newUserName, newPassword, info, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    public void stopSetUserConfigThread() {
        // Bumps the generation and interrupts; the thread checks both before each post.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * Changes the account of one device. It logs in for settings, then calls setAccountConfig up
     * to runCount times while the device answers -276, logging in again in between. It posts
     * msg.what 256 with the result and the new credentials. A failed login is posted with its
     * code, or with -257 when there is no handle.
     */
    private class UserConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        private int mGetThread;
        private int mSetThread;
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";
        DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;
        private int runCount = 2;

        public UserConfigThread(String newUserName, String newPassword, DeviceInfo deviceInfo, int id) {
            nOPType = OP_TYPE_SET;
            m_newUsername = newUserName;
            m_newPassword = newPassword;
            this.info = deviceInfo;
            this.mSetThread = id;
        }

        @Override
        public void run() {
            // Login happens before any generation check, so even a thread cancelled before it ran
            // performs it.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, info);
            if (nOPType == OP_TYPE_GET) {
                if (mGetThread != mGetUserConfigThreadID || interrupted()) {
                    return;
                }

                if (loginHandle == null || loginHandle.getnResult() != 256) {
                    if (loginHandle == null || mGetThread != mGetUserConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 263;
                    msg.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                    return;
                }

                AccountConfigInfo info = null;
                for (int i = 0; i < runCount; i++) {
                    info = DeviceAccountSetting.getAccountConfig(this.info, loginHandle);

                    if (info == null || info.getnResult() != -276) {
                        break;
                    } else {
                        try {
                            loginHandle = Functions.SettingLogin(this.info, mAttachActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (info == null || mGetThread != mGetUserConfigThreadID || interrupted()) {
                    return;
                }


                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 144;
                msg.arg1 = info.getnResult();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device_param", info);
                msg.setData(bundle);
                mBaseFragmentHandler.sendMessage(msg);

            } else if (nOPType == OP_TYPE_SET) {
                if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                    return;
                }

                if (loginHandle == null || loginHandle.getnResult() != 256) {
                    if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 256;
                    msg.arg1 = loginHandle == null ? -257 : loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                    return;
                }


                AccountConfigInfo info = null;
                // Example with runCount 2: the first call returns -276, a new login follows, and
                // the second call's 256 is posted. If the second call also gives -276 the loop
                // ends and -276 is posted.
                for (int i = 0; i < runCount; i++) {
                    info = DeviceAccountSetting.setAccountConfig(this.info, m_newUsername, m_newPassword, nUserID, loginHandle);
                    if (info == null || info.getnResult() != -276) {
                        break;
                    } else {
                        try {
                            loginHandle = Functions.SettingLogin(this.info, mAttachActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (info == null || mSetThread != mSetUserConfigThreadID || interrupted()) {
                    return;
                }
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 256;
                msg.arg1 = info.getnResult();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device_param", info);
                bundle.putString("new_user_name", m_newUsername);
                bundle.putString("new_password", m_newPassword);
                msg.setData(bundle);
                mBaseFragmentHandler.sendMessage(msg);

            }

        }
    }

    /**
     * Sends the username, password and nickname to share/authorized as a Base64 JSON blob under
     * str, with share_id 0 and type update. This runs only in account mode with network, and the
     * reply is only logged.
     */
    private void authorizedShareUpdateInfo(String deviceId, String username, String password, String nickname) {
        if (GlobalDefines.sAPPMode == 0) {
            return;
        }
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }

        JSONObject obj = new JSONObject();
        JSONObject deviceSelfInfo = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            deviceSelfInfo.put("username", username);
            deviceSelfInfo.put("password", password);
            deviceSelfInfo.put("nickname", nickname);
            String deviceInfo = Base64.encodeToString(deviceSelfInfo.toString().getBytes(), Base64.DEFAULT);
            // Signature keys in alphabetical order: accesstoken, device_id, share_id, str,
            // timestamp, type, then the fixed suffix.
            String strMD5 = "accesstoken=" + GlobalDefines.sAccessToken + "&device_id="
                    + deviceId + "&share_id=0&str=" + deviceInfo + "&timestamp=" + timeStamp + "&type=update" + "SIGN_SECRET_PLACEHOLDER";
            obj.put("accesstoken", GlobalDefines.sAccessToken);
            obj.put("device_id", deviceId);
            obj.put("share_id", 0);
            obj.put("str", deviceInfo);
            obj.put("timestamp", timeStamp);
            obj.put("type", "update");
            obj.put("sign", GlobalDefines.md5(strMD5));

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        Request request = new Request.Builder()
                .url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "share/authorized")
                .post(body)
                .build();
        Call call = OkHttpUtil.getInstance().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "authorizedShare onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "authorizedShare onResponse -> code" + response.code());
                if (response.isSuccessful()) {
                    String strResponse = response.body().string();
                    LogUtil.d(TAG, "authorizedShare strResponse = " + strResponse);
                } else {
                    response.close();
                }
            }
        });
    }

    public void startDeviceConfigureManagerThread() {
        // Needs mDeviceinfo from the current login; without it nothing starts and the generation
        // is left unchanged.
        if (mDeviceinfo != null) {
            mGetDeviceConfigureManagerThreadID++;
            mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceinfo, mGetDeviceConfigureManagerThreadID);
            mGetDeviceConfigureManager.start();
        }
    }

    public void stopDeviceConfigureManagerThread() {
        mGetDeviceConfigureManagerThreadID++;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    /**
     * Reads the device configuration with the saved mLoginHandle. For version 3 or higher it
     * retries once after a new login when the device answers -276 and posts msg.what 8192 with the
     * result and the DeviceConfigInfo. For lower versions it posts 8193 straight away. A failed
     * login posts msg.what 263 with its code.
     */
    private class DeviceConfigureManagerThread extends Thread {
        static final int OP_TYPE_GET = 10;
        private int mThreadID;
        private int runCount = 2;
        private DeviceInfo info = null;

        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int id) {
            this.mThreadID = id;
            this.info = deviceInfo;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "loginHandle.getResult and loginHandle.getVersion = " +
                    mLoginHandle.getnResult() + " " + mLoginHandle.getVersion());

            if (mLoginHandle == null || mLoginHandle.getVersion() >= 3) {
                LogUtil.i(TAG, "enter configure run");
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                    return;
                }

                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    if (mLoginHandle == null || mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 263;
                    msg.arg1 = mLoginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                    return;
                }

                DeviceConfigInfo configure = null;
                // A new login replaces mLoginHandle itself, so the settings screen opened from the
                // 8192 result receives the refreshed handle.
                for (int i = 0; i < runCount; i++) {
                    configure = DeviceConfigureManager.getDeviceConfigure(info, mLoginHandle);

                    if (configure == null || configure.getnResult() != -276) {
                        break;
                    } else {
                        try {
                            mLoginHandle = Functions.SettingLogin(this.info, mAttachActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (configure == null || mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                    return;
                }

                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 8192;
                msg.arg1 = configure.getnResult();
                Bundle bundle = new Bundle();
                // Stored as Serializable; the 8192 handler reads it back with bundle.get and casts
                // it to DeviceConfigInfo.
                bundle.putSerializable("device_param", configure);
                msg.setData(bundle);
                mBaseFragmentHandler.sendMessage(msg);

            } else {
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                    return;
                }
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 8192;
                msg.arg1 = 8193;
                mBaseFragmentHandler.sendMessage(msg);
                return;
            }
        }
    }

    private void showDropMenu() {
        // The menu is offered only for a fully visible page. The popup is created once and
        // re-initialised with the current device and position on each open.
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = lm.findFirstCompletelyVisibleItemPosition();//0 ~ RecyclerView.size()-1
        if (position >= 0 && position < DeviceManager.getInstance().getDeviceListSize()) {
            DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(position);
            if (mMenuPopupWindow == null) {
                mMenuPopupWindow = new MenuPopupWindow(this, mTvTextCommonTopBar);
            }
            mMenuPopupWindow.initWidget(deviceInfo, position);
            mMenuPopupWindow.show();
        }
    }

    private void hintKbTwo(View v) {
        // Hides the soft keyboard for the window of the touched view; the popup background calls
        // this when tapped.
        InputMethodManager imm = (InputMethodManager) mHomePageActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
    }
}
