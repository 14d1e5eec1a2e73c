package com.ralnoto.v380pro.activities;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.phoneCommonInfo.UserInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.AccountRegionInfo;
import com.ralnoto.v380pro.fragments.AssistFragment;
import com.ralnoto.v380pro.fragments.CloudServiceFragment;
import com.ralnoto.v380pro.fragments.CloudStorageFragment;
import com.ralnoto.v380pro.fragments.NewCloudStorageFragment;
import com.ralnoto.v380pro.fragments.NonsupportCloudServiceFragment;
import com.ralnoto.v380pro.fragments.SmartMiniatureFragment;
import com.ralnoto.v380pro.fragments.UCloudFragment;
import com.ralnoto.v380pro.fragments.VideoSquareFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.AreaSelectionDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.SetUserAreaJsonParse;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.PhoneBaseInfoCollectUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    private AreaSelectionDialog mAreaSelectionDialog;
    private String mArea;
    public boolean isShowUserPositionDialog;

    private SharedPreferences mSP;

    private CloudServiceFragment mCloudServiceFragment;
    private UCloudFragment mUCloudFragment;
    private CloudStorageFragment mCloudStorageFragment;
    private NewCloudStorageFragment mNewCloudStorageFragment;
    private SmartMiniatureFragment mSmartMiniatureFragment;
    private NonsupportCloudServiceFragment mNonsupportCloudServiceFragment;
    private VideoSquareFragment mVideoSquareFragment;
    private AssistFragment mAssistFragment;
    private IWXAPI mWXApi;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private boolean isDarkMode;
    // 是否正在显示广告
    private boolean isShowingAd;

    /**
     * Shows the fragment in fl_container that matches the service type and timeType, and commits
     * the transaction itself, so the caller must not commit it again. Fragments are cached in
     * fields and reused with show(). CloudServiceFragment is rebuilt instead when its server type
     * differs.
     */
    private void showCloudServiceFragment(FragmentTransaction transaction, int serverType, int timeType, boolean isNetFailed) {
        // When only UCloud is supported, the arguments are ignored and UCloudFragment is always
        // shown. This path returns before updateJPushTag, so no push tag is updated.
        if (GlobalConfiguration.sIsOnlySupportUCloud) {
            if (mUCloudFragment == null) {
                mUCloudFragment = UCloudFragment.newInstance(true);
                transaction.add(R.id.fl_container, mUCloudFragment);
            } else {
                transaction.show(mUCloudFragment);
            }

            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // change may be lost on restore.
            transaction.commitAllowingStateLoss();
            if (isDarkMode) {
                initDarkStatusBar();
            } else {
                initLightStatusBar();
            }
            return;
        }

        LogUtil.d("HomePageActivity", "showCloudServiceFragment() called with: transaction = [" + transaction + "], showType = [" + serverType + "], timeType = [" + timeType + "], isNetFailed = [" + isNetFailed + "]");
        int currentServiceType;
        // An empty device list overrides serverType. App mode 0 resolves to 40, which falls into
        // the default branch. Otherwise the result is 50 when new cloud storage is supported, else
        // 30.
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            LogUtil.e("HomePageActivity", "showCloudServiceFragment -> empty");
            if (GlobalDefines.sAPPMode == 0) {
                currentServiceType = 40;
            } else {
                if (GlobalDefines.isSupportNewCloudStorage()) {
                    currentServiceType = 50;
                } else {
                    currentServiceType = 30;

                }
            }
        } else {
            currentServiceType = serverType;
        }
        LogUtil.d("HomePageActivity", "showCloudServiceFragment() called with: showType = [" + currentServiceType + "], timeType = [" + timeType + "], isNetFailed = [" + isNetFailed + "]");
        // 40 and any value not listed here are handled by the default branch.
        switch (currentServiceType) {
            case 10:
                if (timeType == 20) {
                    if (mSmartMiniatureFragment == null) {
                        mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(true);
                        mSmartMiniatureFragment.onHiddenChanged(false);
                        transaction.add(R.id.fl_container, mSmartMiniatureFragment);
                    } else {
                        transaction.show(mSmartMiniatureFragment);
                    }
                    break;
                }
                if (mNonsupportCloudServiceFragment == null) {
                    LogUtil.i("HomePageActivity", "run: 1-0 -> fragment == null");
                    mNonsupportCloudServiceFragment = NonsupportCloudServiceFragment.newInstance(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击重试的回调
                            LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 03");
                            // The retry reads the global service type when clicked, not the value
                            // in use when the fragment was created.
                            getUserCloudServiceType(GlobalDefines.sUserCloudServiceType);
                        }
                    });
                    // The net-failed flag is set only when the fragment is first created. Later
                    // calls that just show it keep the earlier flag.
                    mNonsupportCloudServiceFragment.setNetFailed(isNetFailed);
                    transaction.add(R.id.fl_container, mNonsupportCloudServiceFragment);
                } else {
                    LogUtil.i("HomePageActivity", "run: 1-0 -> show fragment");
                    transaction.show(mNonsupportCloudServiceFragment);
                }
                break;
            case 30:
                if (timeType == 20) {
                    if (mCloudServiceFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> fragment == null");
                        mCloudServiceFragment = CloudServiceFragment.newInstance(2);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> show fragment");
                        // One CloudServiceFragment field is shared by several branches with
                        // different server types (2, 3, 5, 1 or 4). The type is fixed at
                        // newInstance, so a cached instance of another type is removed and
                        // replaced rather than shown.
                        if (mCloudServiceFragment.getCurrentServerType() != 2) {
                            transaction.remove(mCloudServiceFragment);
                            mCloudServiceFragment = CloudServiceFragment.newInstance(2);
                            transaction.add(R.id.fl_container, mCloudServiceFragment);
                        } else {
                            transaction.show(mCloudServiceFragment);
                        }
                    }
                } else {
                    if (mUCloudFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> fragment == null");
                        mUCloudFragment = UCloudFragment.newInstance(true);
                        transaction.add(R.id.fl_container, mUCloudFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> show fragment");
                        transaction.show(mUCloudFragment);
                    }
                }
                break;
            case 50:
                if (timeType == 20) {
                    if (mCloudServiceFragment == null) {
                        mCloudServiceFragment = CloudServiceFragment.newInstance(5);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else if (mCloudServiceFragment.getCurrentServerType() != 5) {
                        transaction.remove(mCloudServiceFragment);
                        mCloudServiceFragment = CloudServiceFragment.newInstance(5);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        transaction.show(mCloudServiceFragment);
                    }
                } else {
                    if (mNewCloudStorageFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-3 -> fragment == null");
                        mNewCloudStorageFragment = NewCloudStorageFragment.newInstance(true);
                        transaction.add(R.id.fl_container, mNewCloudStorageFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-3 -> show fragment");
                        transaction.show(mNewCloudStorageFragment);
                    }
                }
                break;
            case 20:
                if (timeType == 20) {
                    if (mCloudServiceFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> fragment == null");
                        mCloudServiceFragment = CloudServiceFragment.newInstance(3);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> show fragment");
                        if (mCloudServiceFragment.getCurrentServerType() != 3) {
                            transaction.remove(mCloudServiceFragment);
                            mCloudServiceFragment = CloudServiceFragment.newInstance(3);
                            transaction.add(R.id.fl_container, mCloudServiceFragment);
                        } else {
                            transaction.show(mCloudServiceFragment);
                        }
                    }
                    // This runs on whichever instance the field now holds, including one only just
                    // added in this uncommitted transaction.
                    mCloudServiceFragment.setHaveCent();
                } else {
                    if (mCloudStorageFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-1 -> fragment == null");
                        mCloudStorageFragment = CloudStorageFragment.newInstance(true);
                        transaction.add(R.id.fl_container, mCloudStorageFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-1 -> show fragment");
                        transaction.show(mCloudStorageFragment);
                    }
                    mCloudStorageFragment.setHaveCent();
                }
                break;
            default:
                LogUtil.e("HomePageActivity", "run: Homepage -> showCloudServiceFragment \u4e24\u79cd\u4e91\u670d\u52a1");
                // timeType 20 gives server type 4, and any other timeType gives 1.
                int serviceType = 1;
                if (timeType == 20) {
                    serviceType = 4;
                }
                if (mCloudServiceFragment == null) {
                    LogUtil.i("HomePageActivity", "run: 1-3 -> fragment == null");
                    mCloudServiceFragment = CloudServiceFragment.newInstance(serviceType);
                    transaction.add(R.id.fl_container, mCloudServiceFragment);
                } else {
                    LogUtil.i("HomePageActivity", "run: 1-3 -> show fragment");
                    if (mCloudServiceFragment.getCurrentServerType() != serviceType) {
                        transaction.remove(mCloudServiceFragment);
                        mCloudServiceFragment = CloudServiceFragment.newInstance(serviceType);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        transaction.show(mCloudServiceFragment);
                    }
                }
                mCloudServiceFragment.setHaveCent();
                break;
        }
        transaction.commitAllowingStateLoss();
        // The tag uses the resolved type, not serverType. For example, with an empty device list
        // in app mode 0, the tag is set with 40 whatever was passed.
        updateJPushTag(currentServiceType, timeType);
    }

    private void initManagers() {
        // 初始化DB
        DatabaseManager.InitDataBase(getApplicationContext());
        // 初始化设备信息及列表
        DeviceManager.initialize();
    }

    /**
     * 初始化推送
     */
    private void initPushClient() {
        // 检查通知打开状态
        boolean isNotificationEnable = GlobalDefines.isNotificationEnable(HomePageActivity.this);
        LogUtil.i("Push_init_c", "HomePageActivity initPushClient isNotificationEnable = " + isNotificationEnable);
        if (!isNotificationEnable) {
            // The alarm push settings are saved only when the switch actually changes from on to
            // off.
            if (PushManager.isRecvMsg) {
                PushManager.isRecvMsg = false;
                // 保存报警推送设置
                PushManager.getInstance().saveAlarmPushSettings(getApplication());
            }
            SPUtil.setRewardPushON(HomePageActivity.this, false);
        } else {
            if (!PushManager.isRecvMsg) {
                PushManager.sIsShowPushMsgTips = true;
                if (SPUtil.isPushSwitchNotificationON(HomePageActivity.this)) {
                    // Posting to the tab bar defers the red dot until the view has handled its
                    // queued work.
                    binding.bottomTabBar.post(new Runnable() {
                        @Override
                        public void run() {
                            showNewsRedPot(getRedPotShowStatus());
                        }
                    });
                }
            }
        }
        // Receives the isRecvMsg value possibly just changed above.
        PushManager.getInstance().initPush(HomePageActivity.this, PushManager.isRecvMsg);
    }

    /**
     * Restores the session and switches from SharedPreferences into GlobalDefines.
     * initSharePreferences must run first because every read below uses mSP.
     */
    private void loadDataForUserEnterApp() {
        initSharePreferences();
        // Defaults to mode 0 when nothing was stored, so the login fields below are skipped.
        GlobalDefines.sAPPMode = (mSP.getInt("app_mode", 0));
        if (GlobalDefines.sAPPMode == 1) {
            // Each login field falls back to its current global value when its key is absent.
            GlobalDefines.sAccessToken = (mSP.getString("login_user_accesstoken", GlobalDefines.sAccessToken));
            GlobalDefines.sLoginUserId = (mSP.getInt("login_user_id", GlobalDefines.sLoginUserId));
            GlobalDefines.sIsOpenService = (mSP.getInt("login_user_is_open_service", GlobalDefines.sIsOpenService));
            GlobalDefines.sEcsIP = (mSP.getString("login_user_ecsip", GlobalDefines.sEcsIP));
            GlobalDefines.sEcsPort = (mSP.getInt("login_user_ecsport", GlobalDefines.sEcsPort));
            GlobalDefines.sEcsIP2 = (mSP.getString("login_user_ecsip2", GlobalDefines.sEcsIP2));
            GlobalDefines.sEcsPort2 = (mSP.getInt("login_user_ecsport2", GlobalDefines.sEcsPort2));
            GlobalDefines.sUsername = (mSP.getString("login_user_name", GlobalDefines.sUsername));
            GlobalDefines.sArea = (mSP.getString("login_user_area", GlobalDefines.sArea));
            UserInfo userInfo = PhoneBaseInfoCollectUtil.getInstance().getUserInfo(HomePageActivity.this);
            userInfo.setUserName(GlobalDefines.sUsername);
            userInfo.setAppMode(1);
            PhoneBaseInfoCollectUtil.getInstance().setUserInfo(userInfo);
            FeedbackLogManager.getInstance().updateUserInfo(userInfo);
            LogUtil.d("userPosition", "sp.getString():User_postion:" + GlobalDefines.sArea);

            LogUtil.i("test_login", "用户登录数据 mEcsPort2 = " + GlobalDefines.sUsername);
        }
        GlobalDefines.s4GDeviceIsSupportCloud = (mSP.getInt("KEY_4G_IS_SUPPORT_CLOUD", 1));
        GlobalDefines.sUserCloudVersion = mSP.getInt("KEY_CLOUD_SERVICE_VERSION", 1);
        GlobalDefines.sIsOpenIntegralSwitch = mSP.getBoolean("KEY_INTEGRAL_SWITCH", false);
        InstructionManager.getInstance().setServeSwitch(mSP.getBoolean("KEY_INSTRUCTION_SWITCH", false));
        // The access token is passed only in mode 1; every other mode gets an empty token.
        SDKHelper.initAppToken(GlobalDefines.sAPPMode, GlobalDefines.sAPPMode == 1 ?
                GlobalDefines.sAccessToken : "");

        GlobalDefines.getServerList();
    }

    private void initWeChat() {
        // mWXApi stays null unless the app is in mode 1 and is a non-customized V380Pro build.
        if (GlobalDefines.sAPPMode == 1
                && GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            mWXApi = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, true);
            // 将应用的appId注册到微信
            mWXApi.registerApp(GlobalDefines.WECHAT_APP_ID);
        }
    }


    private void initUserService() {
        // Both values are -1 when they were never stored.
        GlobalDefines.sUserCloudServiceType =
                SPUtil.getAppSharePreferences(HomePageActivity.this).getInt("KEY_GET_USER_CLOUD_SERVICE", -1);
        GlobalDefines.sUserCloudServiceTimeType =
                SPUtil.getAppSharePreferences(HomePageActivity.this).getInt("KEY_GET_USER_CLOUD_SERVICE_TIME", -1);
    }




    /**
     * Runs only in mode 1 and only when no area is stored, so an existing area is never replaced
     * here.
     */
    private void initUserPosition() {
        if (GlobalDefines.sAPPMode == 1) {
            LogUtil.i("HomePageActivity", "run: initUserPosition -> userPosition: " + GlobalDefines.sArea);
            //如果本地地址为空则对区域进行设置，不为空则不进行设置
            if (GlobalDefines.sArea == null || GlobalDefines.sArea.equals("")) {
                String currentLanguage = GlobalDefines.getLanguageType(HomePageActivity.this);
                LogUtil.i("HomePageActivity", "run: initUserPosition -> currentLanguage: " + currentLanguage);
                //如果是中文系统则默认设置为国内
                if (!GlobalConfiguration.sIsOversea && currentLanguage.equals("cn")) {
                    LogUtil.i("HomePageActivity", "run: initUserPosition -> 默认设置cn");
                    mArea = "cn";
                    startSetUserPosition("cn");
                } else {
                    isShowUserPositionDialog = true;
                    showAreaSelectionDialog();
                }
            }
        }
    }

    /**
     * Each call registers a new receiver and overwrites the field.
     */
    private void initNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Sends the area to the server and reports through message 10139: 10000 with the returned area
     * on success, 10001 with an error code otherwise. With no network, only a toast is shown and
     * no message is sent.
     */
    private void startSetUserPosition(String area) {
        LogUtil.d("WIFI_TAG", "40");
        if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the request. Every callback path
                    // checks isCanceled, so a cancelled request sends no message.
                    OkHttpUtil.cancelSetUserPosition();
                }
            });

            OkHttpUtil.setUserPosition(area, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("HomePageActivity", "run: setUserPosition -> onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        // -1 stands for a transport failure, an unsuccessful HTTP status, an empty
                        // body or an unparsable reply. Server errors pass their own error_code.
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is read here a single time.
                            strResponse = response.body().string();
                        }
                        if (strResponse != null && !call.isCanceled()) {
                            LogUtil.i("HomePageActivity", "setUserPosition responseData: " + strResponse);
                            try {
                                Gson gson = new Gson();
                                SetUserAreaJsonParse setUserAreaJsonParse =
                                        gson.fromJson(strResponse, SetUserAreaJsonParse.class);
                                if (setUserAreaJsonParse != null) {
                                    int result = setUserAreaJsonParse.getResult();
                                    int errorCode = setUserAreaJsonParse.getError_code();
                                    // Only when both result and error_code are 0 does the call
                                    // count as success.
                                    if (result == 0 && errorCode == 0) {
                                        String user_position = setUserAreaJsonParse.getData().getUser_position();
                                        sendMsg(10139, 10000, errorCode, user_position);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e("HomePageActivity", "setUserPosition exception: " + e.toString());
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10139, 10001, errorCode);

                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void showAreaSelectionDialog() {
        mAreaSelectionDialog = new AreaSelectionDialog(HomePageActivity.this);
        mAreaSelectionDialog.setOnConfirmClickListener(new AreaSelectionDialog.OnConfirmClickListener() {
            @Override
            public void onClickConfirm(int position, AccountRegionInfo region) {
                // mArea is set before the request so the chosen area is still held when the result
                // arrives.
                mArea = region.getUserPosition();
                startSetUserPosition(mArea);
            }
        });
        // Not cancelable, so the dialog can be closed only by confirming an area.
        mAreaSelectionDialog.setCancelable(false);
        mAreaSelectionDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The tab bar is checked first. When it is null, the fragment currently in fl_container
        // decides what back does.
        if (binding.bottomTabBar != null) {
            // On tab 2, sPlaza 10 routes back to AssistFragment. Otherwise VideoSquareFragment
            // returns to its main view while that view is hidden, and the app exits if not.
            if (binding.bottomTabBar.getSelectedTabPosition() == 2) {
                if (GlobalDefines.sPlaza == 10) {
                    if (mAssistFragment != null) {
                        mAssistFragment.backMethod();
                    } else {
                        exitApp(true);
                    }
                } else {
                    if (mVideoSquareFragment != null) {
                        if (mVideoSquareFragment.getVideoSquareMain() != null
                                && mVideoSquareFragment.getVideoSquareMain().getVisibility() == View.GONE) {
                            mVideoSquareFragment.showMain();
                        } else {
                            exitApp(true);
                        }
                    } else {
                        exitApp(true);
                    }
                }
            } else {
                // Open overlays close first in this order: guide, profile guide, more menu. Only
                // after that does back reach the fragments or exit.
                if (binding.llGuideLayout.getVisibility() == View.VISIBLE) {
                    closeIntegralGuide();
                } else if (binding.clGuideLayoutProfile.getVisibility() == View.VISIBLE) {
                    closeIntegralGuideProfile();
                } else if (binding.clMoreMenuLayout.getVisibility() == View.VISIBLE) {
                    hideMoreMenu();
                } else {
                    // While mNewCloudStorageFragment exists, back goes to its web view and never
                    // exits the app from this branch.
                    if (mNewCloudStorageFragment != null) {
                        mNewCloudStorageFragment.webBackToMain();
                    } else {
                        exitApp(true);
                    }
                }
            }
        } else {
            Fragment assistFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (assistFragment != null) {
                if (assistFragment instanceof AssistFragment) {
                    ((AssistFragment) assistFragment).backMethod();
                } else if (assistFragment instanceof VideoSquareFragment) {
                    VideoSquareFragment videoSquareFragment = (VideoSquareFragment) assistFragment;
                    if (videoSquareFragment.getVideoSquareMain() != null
                            && videoSquareFragment.getVideoSquareMain().getVisibility() == View.GONE) {
                        videoSquareFragment.showMain();
                    } else {
                        exitApp(true);
                    }
                } else {
                    exitApp(true);
                }
            } else {
                exitApp(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an ad is showing, back and home key presses are consumed so the ad cannot be left.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && isShowingAd) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
