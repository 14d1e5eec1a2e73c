/*
 * Runs the launch screen and decides where the user goes next. On creation it shows a
 * language-specific background, then either asks the user to accept the terms or goes straight to
 * appVerification, whose optional root and signature checks lead to checkNecessaryPermissions;
 * that method calls initLaunch once storage permission is granted, refused or skipped. initLaunch
 * copies cached ad and feature settings from shared preferences into GlobalDefines, starts an
 * update check on a background thread, and then shows one of three things: the guide pages after a
 * version increase, a locally stored ad image, or a third-party splash ad. These paths end in
 * finishActivity, which opens the login or home screen and finishes this activity. The flags
 * mIsBackgroupFinished, mIsAdFinished, canJumpImmediately and isOvertime, together with the timer
 * and the posted runnables, coordinate the delayed steps with the asynchronous ad callbacks.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.SplashAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.SignatureVerification;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.GuidePageAdapter;
import com.ralnoto.v380pro.ad.adhub.domestic.UiUtil;
import com.ralnoto.v380pro.ad.adhub.domestic.adHubReport.EventReportUtils;
import com.ralnoto.v380pro.databinding.ActivityLaunchBinding;
import com.ralnoto.v380pro.entities.DownloadInfo;
import com.ralnoto.v380pro.entities.JsonData;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.service.AdsInfoService;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.UserAgreementDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.utils.informationCollection.LogDatabaseManager;
import com.ralnoto.v380pro.utils.updata.ApplicationUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 该类为开机启动页，入口Activity
 * 1.开机启动页有两种模式：开机默认背景 和 开机指定广告页。
 * 2.图片的缓存策略为内存和硬盘都不缓存
 */
public class LaunchActivityAdHubDomestic extends BaseActivity<ActivityLaunchBinding> {
    private static final String TAG = "LaunchActivityAdHubDomestic";
    private boolean mIsBackgroupFinished = false;                     //判断背景是否加载完毕
    private boolean mIsAdFinished = false;                            //判断广告是否展示完毕
    /**
     * showAdPage replaces this with the stored ad duration in seconds times 1000, so a stored 5
     * gives 5000 ms; initLaunch also uses it to delay mShowAdTask.
     */
    private int mDuration = 3000;                                     //默认加载时间
    private SharedPreferences mSp = null;                             //缓存数据读取
    private SharedPreferences.Editor mEditor = null;                  //缓存数据存储
    /**
     * Set to 73 by versionCodeHandle and compared with the stored VERSION_CODE to decide on guide
     * pages and new-user handling.
     */
    private int mVersionCode = 0;                                     //当前版本
    private String mCurrentLanguage = "cn";                           //当前语言
    /**
     * Taken when the activity object is built. It is stored as INSTALL_TIME when the guide is
     * completed, or at once for languages without a guide, and is also passed to the update log.
     */
    private long mInstallTime = System.currentTimeMillis();
    private GuidePageAdapter mGuidePageAdapter;                       //引导页适配器
    private List<View> mBootPageList;                                 //引导页集合
    /**
     * Created by showStartPage only when no third-party ad is requested; it marks the background
     * as done and moves on to showAppropriatePage.
     */
    private Runnable mLaunchTask;                                     //背景runnable
    /**
     * Created in showStartPage. Once mDuration has passed it marks the ad as finished and leaves
     * the screen; doInOnDestory removes it if it is still pending.
     */
    private Runnable mShowAdTask;                                     //广告背景runnable


    /**
     * A new splash ad is created for each request in showAdHub; doInOnDestory cancels it when ad
     * type 10 is active and the terms are accepted.
     */
    private SplashAd mSplashAd;
    /**
     * Built by initAdListener and reused for each SplashAd; its callbacks start the timeout timer
     * and trigger the jump to the next screen.
     */
    private AdListener mAdHubListener = null;
    /**
     * Scheduled 10 seconds after an ad loads, so the screen is left even if no close callback
     * arrives; cancelTimer drops both the task and the timer, and initTimer recreates them.
     */
    private TimerTask mTask;                                           // 定时任务
    private Timer mTimer;
    private boolean isOvertime = false;                                //是否超时的标志，用来判断是否超时自动关闭广告
    private boolean canJumpImmediately = false;                        //是否可以跳转Activity，用来区分三方SDK异步回调接口的顺序
    /**
     * Stored VERSION_CODE read in versionCodeHandle. A value of 0 means no version has been saved
     * yet, and values below 50 or below GlobalDefines.OLD_VERSION_CODE trigger the data migration
     * and file move in initLaunch.
     */
    private int oldVersionCode = 0;
    private UserAgreementDialog mUserAgreementDialog = null;
    /**
     * Built on first use in showRootTips and shown again on later calls; the permission and
     * signature dialogs below follow the same create-once pattern.
     */
    private CommonBottomDialog mCommonBottomDialog = null;
    private CommonBottomDialog mPermissionDialog = null;
    private CommonBottomDialog mSignatureVerificationDialog = null;



    /**
     * Sets fullscreen mode, closes a duplicate launcher instance, shows the background, then
     * branches on the stored terms acceptance: if accepted, it goes to appVerification; otherwise
     * the agreement dialog must be confirmed first.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them only
        // briefly. onWindowFocusChanged applies the same flags again each time the focus changes.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        //克隆任务栈时，主任务栈会调用一次，克隆的任务栈会调用一次，因此需要在克隆的任务栈结束该界面，否则会创建两个任务关联，导致任务栈混乱
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // Only a MAIN intent with the LAUNCHER category counts as a duplicate; other intents
            // that reach a non-root instance continue normally.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // ARGB_8888 keeps full colour for the full-screen background; the cache settings follow
        // the class header.
        RequestOptions mOptions = new RequestOptions();
        mOptions.skipMemoryCache(true);
        mOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        mOptions.format(DecodeFormat.PREFER_ARGB_8888);
        // The language code comes from a localised string resource, so it follows the resource set
        // chosen for the device locale. "cn" and "cht" share the Chinese image, and
        // showAppropriatePage uses the same code to pick the guide pages.
        mCurrentLanguage = getResources().getString(R.string.common_language_code);
        switch (mCurrentLanguage) {
            case "cn":
            case "cht":
                Glide.with(this).load(R.drawable.startpage_ch).apply(mOptions).into(binding.ivLaunchBackground);
                break;
            case "en":
                Glide.with(this).load(R.drawable.startpage_en).apply(mOptions).into(binding.ivLaunchBackground);
                break;
            default:
                Glide.with(this).load(R.drawable.startpage_other).apply(mOptions).into(binding.ivLaunchBackground);
                break;
        }
        // Evaluated again on each creation so GlobalDefines matches the stored acceptance state;
        // doInOnResume, doInOnPause and doInOnDestory also check it.
        GlobalDefines.isAccepted = GlobalDefines.isAcceptUserAgreementAndPrivacy(this);
        LogUtil.e(TAG, "LaunchActivityAdHubDomestic isAccepted = " + GlobalDefines.isAccepted);
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSp.edit();
        }
        if (GlobalDefines.isAccepted) {
            appVerification();
        } else {
            // Written only on the not-yet-accepted path, just before the agreement dialog appears.
            mEditor.putBoolean("KEY_COMMIT_REGID", true).apply();
            showUserAgreementAndPrivacyPolicDialog(this);
        }
    }


    @Override
    protected int[] bindClickId() {
        // IDs of the skip label and the guide's last-page button; onClicked handles both.
        return new int[]{R.id.tv_launch_ad_skip, R.id.btn_immediate_experience};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_immediate_experience:
                // Saving the current version means later launches no longer find mVersionCode
                // above VERSION_CODE, so showAppropriatePage skips the guide; for example, stored
                // 73 against current 73 goes to showAD.
                mEditor.putInt("VERSION_CODE", mVersionCode);
                mEditor.putInt("VERSION_NAME_MAP_VALUE", 1004);
                mEditor.putLong("INSTALL_TIME", mInstallTime);
                mEditor.apply();
                finishActivity();
                break;
            case R.id.tv_launch_ad_skip:
                // Skip ends the local ad early; the pending mShowAdTask is removed in
                // doInOnDestory once finish() destroys the activity.
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Resume and pause only manage the ad-jump flag; see doInOnResume and doInOnPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Cancels the ad, the timer and the posted runnables before the base class teardown.
     */
    @Override
    protected void onDestroy() {
        doInOnDestory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed here so the key cannot leave the launch flow; all other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 上报启动事件，读取广告等配置并展示启动页
     */
    private void initLaunch() {
        // The flag is cleared after the first report, so later launches in the same process report
        // a hot start until the flag is set again.
        if (GlobalDefines.sIsCoolLanch) {       //冷启动事件统计
            GlobalDefines.sIsCoolLanch = false;
            LogUtil.e("ADTEST", "LaunchActivityAdHubDomestic onCreate 冷启动，APP冷启动事件上报");
            EventReportUtils.appStartEvent(this, GlobalDefines.ADHUB_APP_ID, "coldAppStart");
            SPUtil.startCoolEvent(LaunchActivityAdHubDomestic.this, 0);
        } else {                                      //热启动事件统计
            LogUtil.e("ADTEST", "LaunchActivityAdHubDomestic onCreate 热启动，APP热启动事件上报");
            EventReportUtils.appHotStartEvent(this, GlobalDefines.ADHUB_APP_ID, "hotAppStart");
            SPUtil.startHotEvent(LaunchActivityAdHubDomestic.this, 0);
        }
        LogUtil.i(TAG, "sNeedWebviewSetPath = " + GlobalDefines.sNeedWebviewSetPath + "\nsNeedInitJPush = " + GlobalDefines.sNeedInitJPush);
        // Both methods clear their one-shot flag themselves, so the WebView path and the push init
        // run at most once while the flags stay false.
        if (GlobalDefines.sNeedWebviewSetPath) {
            webViewSetPath();
        }
        if (GlobalDefines.sNeedInitJPush) {
            initJPush();
        }
        // Written with commit(), which writes synchronously, unlike the apply() calls elsewhere in
        // this class.
        mEditor.putBoolean("KEY_ONE_KEY_LOGIN_SWITCH", false).commit();
        // Must run before the migration checks below, because it fills oldVersionCode and sets
        // GlobalDefines.sFreeAD, which showStartPage and initThirdAD read.
        versionCodeHandle();                                      //版本号相关操作

        // Migration applies only to builds that are neither Pro nor customised and whose stored
        // version is below 50; a fresh install has 0 and also qualifies.
        if (!GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) { //设置本地数据迁移
            if (oldVersionCode < 50) {
                SPUtil.moveSharedPreferencesData(this);
            }
        }
        if (oldVersionCode < GlobalDefines.OLD_VERSION_CODE) {                   //设置文件移动
            moveFile();
        }

        LogUtil.e("xdt_test_20220613_1", "sShowBindServiceDialog = true4");
        GlobalDefines.sShowBindServiceDialog = true;
        GlobalDefines.sForceShowBindServiceDialog = false;
        GlobalDefines.sOpinionSwitch = 0;
        GlobalDefines.sFromEnter = 0;
        // Settings cached by earlier runs are copied into GlobalDefines, with defaults when a key
        // is missing: for example, an ad request timeout of 5000 ms, a warm-start interval of
        // 3600000 ms (one hour) and a limit of 3 for the count settings.
        GlobalDefines.sLoginUserId = mSp.getInt("login_user_id", GlobalDefines.sLoginUserId);
        GlobalDefines.sThirdAdType = mSp.getInt("KEY_THIRD_AD_TYPE", 0);
        GlobalDefines.sThirdBannerAD = mSp.getInt("KEY_SHOW_THIRD_BANNER_AD", 0);
        GlobalDefines.sAdRequestOverTimeValue = mSp.getInt("KEY_THIRD_AD_OVERTIME", 5000);
        GlobalDefines.sThirdAdHotStartInterval = mSp.getInt("KEY_THIRD_AD_WARM_START_INTERVAL", 3600000);
        GlobalDefines.sShowDemoType = mSp.getInt("KEY_SHOW_DEMO_TYPE", 0);
        GlobalDefines.sThirdNotificationAD = mSp.getInt("KEY_ADHUB_NOTIFICATION_AD_SWITCH", 0);
        GlobalDefines.sNotificationADRequestLimitCount = mSp.getInt("KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT", 3);
        GlobalDefines.sOverseaWarmADShowMaxCount = mSp.getInt("KEY_WARM_START_AD_SHOW_MAX_COUNT", 3);
        GlobalDefines.sIsOverseaWarmStartOff = mSp.getBoolean("KEY_WARM_START_AD_OFF", false);
        LogUtil.i("ADTEST", "initLaunch:" + "\nsLoginUserId = "
                + GlobalDefines.sLoginUserId + "\nsThirdAdType = " + GlobalDefines.sThirdAdType
                + "\nsThirdBannerAD = " + GlobalDefines.sThirdBannerAD + "\nsAdRequestOverTimeValue = " + GlobalDefines.sAdRequestOverTimeValue
                + "\nsThirdAdHotStartInterval = " + GlobalDefines.sThirdAdHotStartInterval + "\nsShowDemoType = " + GlobalDefines.sShowDemoType
                + "\nsThirdNotificationAD = " + GlobalDefines.sThirdNotificationAD + "\nsNotificationADRequestLimitCount = " + GlobalDefines.sNotificationADRequestLimitCount
                + "\nsOverseaWarmADShowCount = " + GlobalDefines.sOverseaWarmADShowMaxCount + "\nsShowOverseaWarmStartAD = " + GlobalDefines.sIsOverseaWarmStartOff);
        // The order matters: initThirdAD prepares the ad listener and timer before showStartPage
        // may request an ad through showAppropriatePage.
        initThirdAD();
        startGetThirdADSwitch();
        showStartPage();
        checkAppUpdate();
        LogDatabaseManager.InitDataBase(getApplicationContext());
        LogCollectManager.checkLogDBAndSubmit();
        // Both flags are false on the first call, so the else branch runs. The first branch is
        // reached only if initLaunch runs again after one of the runnables has set its flag, for
        // example through a later permission callback.
        if (mIsBackgroupFinished || mIsAdFinished) {
            if (!mIsAdFinished) {                              // 展示启动页，延时后进入主页
                binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
            } else {                                           //展示完启动页，直接进入主页
                finishActivity();
            }
        } else {
            binding.tvLaunchAdSkip.setVisibility(View.GONE);
            // Without a third-party ad, or during the ad-free period, the background stays for 2
            // seconds before mLaunchTask continues. With an ad, showStartPage has already called
            // showAppropriatePage and did not create mLaunchTask.
            if ((GlobalDefines.sThirdAdType == 0 || GlobalDefines.sFreeAD) && mLaunchTask != null) {
                LogUtil.i("ADTEST", "checkPermissions showLaunch");
                binding.ivLaunchBackground.postDelayed(mLaunchTask, 2000L);
            }
        }
    }

    /**
     * 首次启动App弹出用户协议和隐私政策确认框
     */
    public void showUserAgreementAndPrivacyPolicDialog(Context context) {
        // Only a confirm with the box ticked stores acceptance and continues; cancel and back both
        // exit the app.
        mUserAgreementDialog = new UserAgreementDialog(context, new UserAgreementDialog.OnClickListener2() {
            @Override
            public void onClickConfirm(boolean isCheck) {
                if (isCheck) {
                    // Records the terms version the user accepted. isAcceptUserAgreementAndPrivacy
                    // is then asked again rather than assuming success, and a false result ends in
                    // finishActivity without verification.
                    mEditor.putInt("VERSION_CODE_USER_AGREEMENT", GlobalDefines.mVersionCode);
                    mEditor.apply();
                    mUserAgreementDialog.dismiss();
                    GlobalDefines.isAccepted = GlobalDefines.isAcceptUserAgreementAndPrivacy(context);
                    LogUtil.e(TAG, "showUserAgreementAndPrivacyPolicDialog user accepted isAccepted = " + GlobalDefines.isAccepted);
                    if (GlobalDefines.isAccepted) {
                        appVerification();
                    } else {
                        finishActivity();
                    }

                } else {
                    // A confirm without the tick keeps the dialog open and only shows a hint.
                    showToast(context.getResources().getString(R.string.one_key_accept_agreenment), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onClickCancel() {
                GlobalDefines.sIsCoolLanch = false;
                exitApp(false);
            }

            @Override
            public void onBackPressed() {
                GlobalDefines.sIsCoolLanch = false;
                exitApp(false);
            }
        });
        mUserAgreementDialog.show();

    }

    /**
     * 1.检查设备是否root，是则提示用户并退出APP
     * 2.校验应用签名，不合法则提示用户并退出APP
     * 3.检查必要权限
     */
    private void appVerification() {
        // Covers the four combinations of the two build switches. Where the root check applies, it
        // runs first, and a rooted result stops at showRootTips; a passed check leads to
        // checkNecessaryPermissions, either directly or through sigsnatureVerification.
        if (GlobalConfiguration.sIsCheckRoot && GlobalConfiguration.sIsSignatureVerification) {
            LogUtil.i(TAG, "检查root & 签名校验");
            boolean isRoot = GlobalDefines.getRoot();
            if (isRoot) {
                showRootTips();
            } else {
                sigsnatureVerification();
            }
        } else if (GlobalConfiguration.sIsCheckRoot) {
            LogUtil.i(TAG, "仅检查root");
            boolean isRoot = GlobalDefines.getRoot();
            if (isRoot) {
                showRootTips();
            } else {
                checkNecessaryPermissions();
            }
        } else if (GlobalConfiguration.sIsSignatureVerification) {
            LogUtil.i(TAG, "仅签名校验");
            sigsnatureVerification();
        } else {
            LogUtil.i(TAG, "不检查root & 不进行签名校验");
            checkNecessaryPermissions();
        }
    }

    private void showRootTips() {
        if (mCommonBottomDialog == null) {
            // Touching outside does not close the dialog, and confirm is its only handled action,
            // which calls exitApp.
            mCommonBottomDialog = new CommonBottomDialog(this).setConfirmText(R.string.str_pc_login_close)
                    .setContentText(R.string.env_tips_content).setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                            exitApp(false);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        mCommonBottomDialog.show();
    }

    /**
     * 校验应用签名，通过后检查必要权限，否则提示用户并退出APP
     */
    private void sigsnatureVerification() {
        // Built with GlobalDefines.CER. A true check() continues to the permission step; a false
        // one shows a dialog that cannot be closed from outside and whose confirm calls exitApp.
        SignatureVerification verification = new SignatureVerification(this, GlobalDefines.CER);
        if (verification.check()) {
            checkNecessaryPermissions();
        } else {
            if (mSignatureVerificationDialog == null) {
                mSignatureVerificationDialog = new CommonBottomDialog(this).setTitleText(R.string.illegal_certificate_title).setContentText(R.string.illegal_certificate_content)
                        .setContentTextGravity(Gravity.LEFT).setConfirmText(R.string.str_common_setting_exit).setCanCancelOutsize(false)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mSignatureVerificationDialog.dismiss();
                                exitApp(false);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
            }
            mSignatureVerificationDialog.show();
        }

    }

    private void showAdPage() {
        // A local ad is shown only when a version id is set, the remaining show count is positive
        // and the image file exists; otherwise the screen is left at once.
        int adId = mSp.getInt("KEY_AD_VER_ID", 0);
        int mFrequency = mSp.getInt("AD_LAUNCH_FREQUENCY", 0);
        String mPath = mSp.getString("AD_LAUNCH_FILE_PATH", "");
        File mAdFile = new File(mPath);
        if (adId != 0 && mFrequency > 0 && mAdFile.exists()) {
            RequestOptions mOptions = new RequestOptions();
            mOptions.skipMemoryCache(true);
            mOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            mOptions.format(DecodeFormat.PREFER_ARGB_8888);
            LogUtil.e(TAG, "SHOW AD frequency = " + mFrequency);
            // The stored value is in seconds, so 3 becomes 3000 ms. If the key is missing the
            // result is 0, and mShowAdTask runs right after it is posted.
            mDuration = mSp.getInt("AD_LAUNCH_DURATION", 0) * 1000;
            Glide.with(this).load(mAdFile).apply(mOptions).into(binding.ivLaunchBackground);
            binding.tvLaunchAdSkip.setVisibility(View.VISIBLE);
            // Each display uses up one show: a stored 3 becomes 2, and once it reaches 0, later
            // launches go straight to finishActivity.
            mFrequency--;
            mEditor.putInt("AD_LAUNCH_FREQUENCY", mFrequency).apply();
            binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
        } else {
            finishActivity();
        }
    }

    private void showStartPage() {
        LogUtil.i("ADTEST", "showStartPage");
        mShowAdTask = new Runnable() {
            @Override
            public void run() {
                mIsAdFinished = true;
                finishActivity();
            }
        };
        // With a third-party ad and no ad-free period, the next page is chosen right away;
        // otherwise the choice waits for mLaunchTask, which initLaunch posts 2 seconds later.
        if ((GlobalDefines.sThirdAdType != 0) && !GlobalDefines.sFreeAD) {
            showAppropriatePage();
        } else {
            LogUtil.i("ADTEST", "Launch Runnable");
            mLaunchTask = new Runnable() {
                @Override
                public void run() {
                    mIsBackgroupFinished = true;
                    showAppropriatePage();
                }
            };
        }
    }

    private void showAppropriatePage() {//根据版本号判断是否直接进入主页面
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        // A local value read fresh from preferences, separate from the field of the same name that
        // versionCodeHandle fills.
        int oldVersionCode = mSp.getInt("VERSION_CODE", 0);
        int oldVersionNameMapsCode = mSp.getInt("VERSION_NAME_MAP_VALUE", 0);
        long mOldInstallTime = mSp.getLong("INSTALL_TIME", 0L);
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);
        GlobalDefines.sUsername = mSp.getString("login_user_name", GlobalDefines.sUsername);

        LogUtil.i(TAG, "showAppropriatePage: "
                + mVersionCode + " 1004 "
                + mInstallTime + " " + oldVersionCode + " "
                + oldVersionNameMapsCode + " " + mOldInstallTime);
        // A current version above the stored one means a fresh install or an upgrade, for example
        // stored 0 or 70 against current 73. Chinese and English show the guide and save the
        // version only when its button is pressed; other languages save it at once and go on to
        // the ad.
        if (mVersionCode > oldVersionCode) {
            switch (mCurrentLanguage) {
                case "cn":
                case "cht":
                    showGuidePage(0);
                    break;
                case "en":
                    showGuidePage(1);
                    break;
                default:
                    if (mEditor == null) {
                        mEditor = mSp.edit();
                    }
                    mEditor.putInt("VERSION_CODE", mVersionCode);
                    mEditor.putInt("VERSION_NAME_MAP_VALUE", 1004);
                    mEditor.putLong("INSTALL_TIME", mInstallTime);
                    mEditor.apply();
                    showAD();
                    break;
            }
            // Sends the values read at the top of this method, so it reports the state before any
            // new values were written.
            LogCollectManager.submitAppUpdateLogInfo(oldVersionNameMapsCode,
                    mOldInstallTime, mInstallTime, oldVersionCode);
        } else {
            showAD();
        }
    }

    private void showGuidePage(int languageCode) {
        // Swaps the background for the pager; the three pages share one layout and differ only in
        // their images.
        binding.ivLaunchBackground.setVisibility(View.GONE);             //启动页隐藏
        binding.vpGuidePager.setVisibility(View.VISIBLE);              //引导页显示
        binding.indicatorGuidePage.setVisibility(View.VISIBLE);
        mBootPageList = new ArrayList<>();
        mGuidePageAdapter = new GuidePageAdapter((ArrayList<View>) mBootPageList);
        LayoutInflater mInflater = LayoutInflater.from(this);//引导页填充
        View mImageBootPage1 = mInflater.inflate(R.layout.activity_launch_boot_page, null);
        View mImageBootPage2 = mInflater.inflate(R.layout.activity_launch_boot_page, null);
        View mImageBootPage3 = mInflater.inflate(R.layout.activity_launch_boot_page, null);
        RequestOptions mOptions = new RequestOptions();
        // Unlike the background, these images keep memory caching; only disk caching is turned
        // off.
        mOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        mOptions.format(DecodeFormat.PREFER_ARGB_8888);
        // Any code other than 0 or 1 leaves the pages without images; showAppropriatePage passes
        // only 0 or 1.
        if (languageCode == 0) {
            Glide.with(this).load(R.drawable.boot_page1_ch).apply(mOptions).into((ImageView) mImageBootPage1.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page2_ch).apply(mOptions).into((ImageView) mImageBootPage2.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page3_ch).apply(mOptions).into((ImageView) mImageBootPage3.findViewById(R.id.iv_boot_page));
        } else if (languageCode == 1) {
            Glide.with(this).load(R.drawable.boot_page1_en).apply(mOptions).into((ImageView) mImageBootPage1.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page2_en).apply(mOptions).into((ImageView) mImageBootPage2.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page3_en).apply(mOptions).into((ImageView) mImageBootPage3.findViewById(R.id.iv_boot_page));
        }

        mBootPageList.add(mImageBootPage1);
        mBootPageList.add(mImageBootPage2);
        mBootPageList.add(mImageBootPage3);
        binding.vpGuidePager.setAdapter(mGuidePageAdapter);
        binding.indicatorGuidePage.attachToViewPager(binding.vpGuidePager);
        binding.vpGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The finish button shows while the third page (index 2) is the scrolled position
                // and hides on any other page.
                if (position == 2) {
                    binding.btnImmediateExperience.setVisibility(View.VISIBLE);
                }
                if (position != 2 && binding.btnImmediateExperience.getVisibility() == View.VISIBLE) {
                    binding.btnImmediateExperience.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void startGetAdInfoService() {
        // Skipped when there is no network. On Android 8.0 and above the service is started with
        // startForegroundService, as the platform requires for starts from the background.
        if (Functions.isNetworkAvailable(getApplicationContext())) {
            Intent intent = new Intent(LaunchActivityAdHubDomestic.this, AdsInfoService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Common exit for the skip and guide buttons, the ad runnables, the timeout and the ad
     * callbacks. It stops the timeout timer first so the timer cannot fire again, refreshes ad
     * info, reports ad events, and then picks the next screen from the stored app_mode: 0 goes to
     * login, any other value to the home page.
     */
    private void finishActivity() {
        cancelTimer();
        startGetAdInfoService();
        isCommitting = false;
        AdEventReport();
        // Read again here because showAppropriatePage may not have run, for example when
        // acceptance fails after the dialog.
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);
        LogUtil.i(TAG, "finishActivity GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (GlobalDefines.sAPPMode == 0) {
            LoginActivity.actionStart(this);
        } else {
            GlobalDefines.sWeChatMark = 10;
            startActivity(new Intent(LaunchActivityAdHubDomestic.this, HomePageActivity.class));
        }
        finish();
    }

    /**
     * EasyPermissions calls this method again after every permission of request 8 is granted, and
     * the second call then reaches initLaunch.
     */
    @AfterPermissionGranted(8)
    private void checkNecessaryPermissions() {
        LogUtil.i(TAG, "checkNecessaryPermissions");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //拥有权限
            LogUtil.i(TAG, "hasPermissions:\n" + "mIsBackgroupFinished" + mIsBackgroupFinished
                    + "\nmIsAdFinished = " + mIsAdFinished + "\nsThirdAdType = " + GlobalDefines.sThirdAdType);
            initLaunch();
        } else {
            // Once the user has chosen not to be asked again, the launch goes on without the
            // permission.
            boolean isNoLongerPrompt = mSp.getBoolean("IS_NO_LONGER_PROMPT", false);
            LogUtil.i(TAG, "no perms isNoLongerPrompt = " + isNoLongerPrompt);
            if (isNoLongerPrompt) {
                initLaunch();
            } else {
                //没有权限，距上次拒绝超过48小时才再次提示
                long refuseTimestamp = mSp.getLong("KEY_REFUSE_TIEMSTAMP", 0L);
                long currentTimestamp = System.currentTimeMillis();
                LogUtil.i(TAG, "not permission refuseTimestamp = " + refuseTimestamp + ", currentTimestamp = " + currentTimestamp);
                // 172800000 ms is 48 hours: a refusal 47 hours ago skips the dialog and launches,
                // while one 49 hours ago shows it again. A stored 0, meaning no refusal yet,
                // passes this check.
                if ((currentTimestamp - refuseTimestamp) > 172800000L) {
                    if (mPermissionDialog == null) {
                        mPermissionDialog = new CommonBottomDialog(this).setCanCancelOutsize(false).setContentTextGravity(Gravity.LEFT)
                                .setTitleTextGravity(Gravity.LEFT).setCancelText(getResources().getString(R.string.str_common_not_search_nearby_device))
                                .setConfirmText(getResources().getString(R.string.str_confirm)).setTitleText(getResources().getString(R.string.str_permission_launch_title))
                                .setContentText(getResources().getString(R.string.str_permission_launch_content))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        mPermissionDialog.dismiss();
                                        // Request code 8 matches the annotation, so a grant
                                        // re-enters checkNecessaryPermissions.
                                        EasyPermissions.requestPermissions(LaunchActivityAdHubDomestic.this, getResources().getString(R.string.str_permission_launch_rationale),
                                                8, perms);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                        // A cancel is remembered, so later launches skip both the
                                        // dialog and the 48-hour wait.
                                        mEditor.putBoolean("IS_NO_LONGER_PROMPT", true).apply();
                                        initLaunch();
                                    }
                                });
                    }
                    mPermissionDialog.show();
                } else {
                    initLaunch();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        long currentTimestamp = System.currentTimeMillis();
        LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString() + ", currentTimestamp = " + currentTimestamp);
        // This refusal time drives the 48-hour wait in checkNecessaryPermissions.
        mEditor.putLong("KEY_REFUSE_TIEMSTAMP", currentTimestamp).apply();
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                LaunchActivityAdHubDomestic.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogUtil.i(TAG, "onPermissionsDenied shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
        if (!shouldShowRequestPermissionRationale) {//点击了拒绝，并且勾选了不再提醒
            mEditor.putBoolean("IS_NO_LONGER_PROMPT", true).apply();
        }
        // The launch goes on without the permission whether or not further prompts are turned off.
        initLaunch();
    }


    /**
     * Runs the network request on its own thread so the launch screen is not held up; results go
     * only to preferences and to static fields of HomePageActivity.
     */
    private void checkAppUpdate() {
        (new AppUpdateCheckThread()).start();
    }

    /**
     * Runs on AppUpdateCheckThread. Before the request it resets isNew to false and stores "1" as
     * the update count if none exists, so a failed request leaves isNew false.
     */
    private void getDownloadInfoFromUrl(int person) {
        SharedPreferences appInfoSharePref = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appInfoSharePref.edit();
        editor.putBoolean("isNew", false);
        String updataCount = appInfoSharePref.getString("key_app_update_count", "");
        if ("".equals(updataCount)) {
            editor.putString("key_app_update_count", String.valueOf(1));
        }
        editor.apply();
        float oldVersion = appInfoSharePref.getFloat("version", -1);
        // Newlines become spaces and all spaces are then removed, so the query parameter contains
        // no whitespace.
        String parameter = ApplicationUtil.getURLParameter(this, person).replace('\n', ' ');
        parameter = parameter.replaceAll(" ", "");
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        BufferedReader bufferedReader = null;
        StringBuilder result = new StringBuilder();
        try {
            String urlPathString = "https://updateapp.example/updateApp/check.php?param=" + parameter;
            URL url = new URL(urlPathString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Gives up after 8 s on connect or 3 s on a read; any failure is printed and leaves
            // the result empty or partial.
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(3000);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String temp = "";
            // Lines are joined without separators; the JSON body below does not depend on line
            // breaks.
            while ((temp = bufferedReader.readLine()) != null) {
                result.append(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (null != inputStream) {//判断inputStream是否为空
                    inputStream.close();
                }
                if (null != bufferedReader) {//判断reader是否为空
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String resultStr = result.toString();
        // An empty body, invalid JSON or a missing result field gives null, and then nothing
        // beyond the isNew reset is stored.
        JsonData updataData = getMessageFromJson(resultStr);
        if (updataData != null) {
            if (updataData.result == 0) { //为0是没有错误
                HomePageActivity.sIsHaveAppUpdate = true;
                DownloadInfo info = updataData.data;
                HomePageActivity.sDownloadInfo = info;
                String name = info.getName();
                String url = info.getUrl();
                // The version string is parsed as a number, so "2.5" becomes 2.5; it is stored as
                // a float for comparison on the next check.
                double version = Double.parseDouble(info.getVersion());
                editor.putString("appName", name);
                editor.putString("url", url);
                editor.putFloat("version", (float) version);
                int size = info.getSize();
                editor.putInt("size", size);
                String description_cn = info.getDescription_cn();
                String description_en = info.getDescription_en();

                editor.putString("key_description_cn", description_cn);
                editor.putString("key_description_en", description_en);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = info;
                // A stored -1, meaning no earlier check, is below any positive remote version, so
                // the first successful check sets isNew to true. An equal version sets it to
                // false, and a lower remote version leaves the field's previous value.
                if (oldVersion == version) {
                    isNew = false;
                } else if (oldVersion < version) {
                    isNew = true;
                }
                editor.putBoolean("isNew", isNew);
                editor.apply();
            } else {  //检查更新返回错误
                HomePageActivity.sIsHaveAppUpdate = false;
                LogUtil.e(TAG, "getDownloadInfoFromUrl: check app update error");
            }
        }
    }

    /**
     * Written on the update thread and saved as isNew in the update preferences.
     */
    private boolean isNew = false;

    /**
     * Passes 1 to ApplicationUtil.getURLParameter by way of getDownloadInfoFromUrl.
     */
    private class AppUpdateCheckThread extends Thread {
        @Override
        public void run() {
            getDownloadInfoFromUrl(1);
        }
    }

    /**
     * Only result 0 gets a full Gson parse into JsonData; any other code gives an object holding
     * just the code with null data, and a JSONException returns null.
     */
    private JsonData getMessageFromJson(String jsonStr) {
        JsonData data = null;
        if (jsonStr == null || "".equals(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int result = jsonObject.getInt("result");
            if (result == 0) {
                Gson gson = new Gson();
                data = gson.fromJson(jsonStr, JsonData.class);
            } else {
                data = new JsonData();
                data.result = result;
                data.data = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Android 9及以上，非主进程时为WebView设置数据目录后缀
     */
    private void webViewSetPath() {
        // The flag is cleared first, so the call runs only once even on older Android. From
        // Android 9 on, processes may not share a WebView data directory, so a non-main process
        // gets its own suffix, which must be set before any WebView is used in that process.
        GlobalDefines.sNeedWebviewSetPath = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            LogUtil.e(TAG, "onCreate processName = " + processName);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initJPush() {
        LogUtil.i(TAG, "初始化极光sdk");
        JPushInterface.setDebugMode(GlobalConfiguration.sIsBetaMode);   // 设置极光SDK调试模式
        // Limits the notification area to the 5 most recent push messages.
        JPushInterface.setLatestNotificationNumber(this, 5);           // 消息栏只保留5条推送消息
        JPushInterface.init(this);
        GlobalDefines.sNeedInitJPush = false;
        // The registration ID can be empty right after init; in that case nothing is saved here.
        String regId = JPushInterface.getRegistrationID(this);    // 获取当前设备的推送ID（注册ID）
        if (!TextUtils.isEmpty(regId)) {
            PushManager.getInstance().savePushInfo(this, regId, "", PushManager.getInstance().getBrandType());               // 保存当前推送设备信息
        }
    }

    /**
     * 对第三方广告平台进行初始化
     */
    private void initThirdAD() {
        LogUtil.i("ADTEST", "GlobalDefines.sThirdAdType = " + GlobalDefines.sThirdAdType);
        // Type 10 selects the splash-ad SDK. In the ad-free period nothing is set up here, and
        // showAD then falls back to the local ad page.
        if (GlobalDefines.sThirdAdType == 10 && !GlobalDefines.sFreeAD) {// 免广告时无需初始化
            initAdHub();
        }
    }

    private void initAdHub() {
        LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic initAdHub");
        // sNeedInitAdHub limits SDK setup to one time per process, while the listener and timer
        // below are prepared on each call.
        if (GlobalDefines.sNeedInitAdHub) {
            GlobalDefines.sNeedInitAdHub = false;
            boolean isSupportPersonalized = SPUtil.isSupportPersonalized(this);
            LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic initAdHub 需要初始化AdHub isSupportPersonalized = " + isSupportPersonalized);
            EventReportUtils.appSdkInitEvent(this, GlobalDefines.ADHUB_APP_ID, "");
            SPUtil.AdSdkInitEvent(this, 0);
            BeiZis.init(this, GlobalDefines.ADHUB_APP_ID);
            BeiZis.setDownloadDirect(false);
            BeiZis.setSupportPersonalized(isSupportPersonalized);
        } else {
            LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic initAdHub Application已初始化，不需重复要初始化");
        }
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSp.edit();
        }
        // Sets the stored ad type back to 0, so a later launch reads 0 unless something writes it
        // again; GlobalDefines.sThirdAdType stays 10 for this run.
        mEditor.putInt("KEY_THIRD_AD_TYPE", 0);
        mEditor.apply();
        initAdListener();
        initTimer();
    }

    private void initAdListener() {
        mAdHubListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic onAdLoaded 开始计时");
                if (mSplashAd != null) {
                    // The ad goes into the container only after it has loaded; the counter below
                    // records successful requests.
                    mSplashAd.show(binding.flAdContainer);
                }
                int mCount = mSp.getInt("KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW", 0);
                mEditor.putInt("KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW", ++mCount).apply();
                boolean isSupportPersonalized = SPUtil.isSupportPersonalized(LaunchActivityAdHubDomestic.this);
                if (binding.tvPersonalizedAdTag != null) {
                    // The personalised-ad tag shows only when personalisation is allowed;
                    // INVISIBLE keeps its space in the layout.
                    binding.tvPersonalizedAdTag.setVisibility(isSupportPersonalized ? View.VISIBLE : View.INVISIBLE);
                }
                if (binding.clAdLogo != null) {
                    binding.clAdLogo.setVisibility(View.VISIBLE);
                }
                if (binding.ivLaunchBackground != null) {
                    binding.ivLaunchBackground.setVisibility(View.GONE);
                }
                // Starts the 10-second safety timeout. If onAdClosed does not arrive in time, the
                // task sets isOvertime and leaves the screen. initTimer reuses the timer and task
                // from initAdHub when they still exist.
                initTimer();
                mTimer.schedule(mTask, 10000);
            }

            @Override
            public void onAdShown() {
                LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic onAdShown");
                mEditor.putInt("KEY_SPLASH_SHOW_NEW", 10);
                mEditor.putInt("KEY_SPLASH_SHOW_COUNT_NEW", mSp.getInt("KEY_SPLASH_SHOW_COUNT_NEW", 0) + 1);
                mEditor.apply();
                SPUtil.AdShowEvent(LaunchActivityAdHubDomestic.this, 0);
            }


            @Override
            public void onAdFailedToLoad(int code) {
                LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic onAdFailedToLoad errorCode = " + code);
                // Waits one second before leaving when the base handler exists; otherwise it
                // leaves at once.
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jump();
                        }
                    }, 1000);
                } else {
                    jump();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic onAdClosed isOvertime = " + isOvertime);
                cancelTimer();
                // If the timeout has already fired, finishActivity has run and the close callback
                // does nothing more.
                if (!isOvertime) {
                    jumpWhenCanClick();
                }

            }


            @Override
            public void onAdTick(long millisUntilFinished) {
                LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic onAdTick");
            }

            @Override
            public void onAdClicked() {
                LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic onAdClicked");
                mEditor.putInt("KEY_SPLASH_CLICK_COUNT_NEW", mSp.getInt("KEY_SPLASH_CLICK_COUNT_NEW", 0) + 1).apply();
            }


        };
    }

    /**
     * Resets isOvertime and creates the timer and task only if they are missing; nothing is
     * scheduled here.
     */
    private void initTimer() {
        isOvertime = false;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {//关闭广告动作
                    LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic 接收onAdClosed回调超时，主动关闭广告");
                    isOvertime = true;
                    finishActivity();
                }
            };
        }
    }

    /**
     * Timer.cancel drops every scheduled task, and a cancelled Timer cannot schedule again, so
     * both fields are nulled for initTimer to rebuild.
     */
    private void cancelTimer() {
        LogUtil.i("ADTEST", "LaunchActivityAdHubDomestic cancelTimer");
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showAD() {
        // Only type 10 outside the ad-free period requests a third-party ad; every other case uses
        // the locally stored ad image, which may itself end the screen at once.
        if (GlobalDefines.sThirdAdType == 10) {
            if (GlobalDefines.sFreeAD) {
                showAdPage();
            } else {
                showAdHub();
            }
        } else {
            showAdPage();
        }
    }

    private void showAdHub() {
        if (mAdHubListener == null) {
            initAdListener();
        }
        // Reset so that a close callback from this request can reach jumpWhenCanClick.
        isOvertime = false;
        binding.tvLaunchAdSkip.setVisibility(View.GONE);
        binding.clThirdAdLayout.setVisibility(View.VISIBLE);
        LogUtil.i("ADTEST", "showAsHub 获取广告");
        // Counts ad requests in preferences; onAdLoaded keeps the matching success count.
        int mCount = mSp.getInt("KEY_REQUEST_MERCHANT_COUNT_NEW", 0);
        mEditor.putInt("KEY_REQUEST_MERCHANT_COUNT_NEW", ++mCount).apply();

        final WeakReference<Context> spActivityRef = new WeakReference<>(this);
        LogUtil.e("ADTEST", "LaunchActivityAdHubDomestic showAdHub 广告请求事件上报");
        EventReportUtils.appSplashAdRequestEvent(this, GlobalDefines.ADHUB_APP_ID, GlobalDefines.ADHUB_AD_POSITION_ID, GlobalDefines.APP_TYPE);
        SPUtil.AdRequestEvent(this, 0);
        // The request timeout comes from KEY_THIRD_AD_OVERTIME (default 5000 ms). The ad size is
        // the screen in dp with 100 dp taken off the height, so a 360×780 dp screen gives 360×680.
        mSplashAd = new SplashAd(spActivityRef.get(), null, GlobalDefines.ADHUB_AD_POSITION_ID, mAdHubListener, GlobalDefines.sAdRequestOverTimeValue);
        mSplashAd.loadAd((int) UiUtil.getScreenWidthDp(this), (int) (UiUtil.getScreenHeightDp(this) - 100));
    }


    /**
     * Avoids leaving while the activity is in the background: if the ad closes while paused, this
     * only sets the flag, and doInOnResume completes the jump when the user returns.
     */
    private void jumpWhenCanClick() {
        LogUtil.i("ADTEST", "jumpWhenCanClick() canJumpImmediately = " + canJumpImmediately);
        if (canJumpImmediately) {
            finishActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    private void jump() {
        LogUtil.i("ADTEST", "jump 结束广告请求,跳转到对应页面");
        finishActivity();
    }

    /**
     * Example: an ad click opens another screen, onPause clears the flag, onAdClosed then sets it,
     * and this resume finds it set and calls finishActivity.
     */
    private void doInOnResume() {
//        数英广告
        if (GlobalDefines.sThirdAdType == 10 && GlobalDefines.isAccepted) {
            if (canJumpImmediately) {
                jumpWhenCanClick();
            }
        }
        // Set after the check, so the first resume after creation does not trigger a jump by
        // itself.
        canJumpImmediately = true;
    }

    private void doInOnPause() {
//        数英广告
        if (GlobalDefines.sThirdAdType == 10 && GlobalDefines.isAccepted) {
            // Cleared only while the splash ad is active; otherwise the flag stays true after the
            // first resume.
            canJumpImmediately = false;
        }
    }

    private void doInOnDestory() {
        // Cancels the ad request and removes the delayed runnables so that none of them can call
        // finishActivity after destruction.
        if (GlobalDefines.sThirdAdType == 10 && GlobalDefines.isAccepted) {
            if (mSplashAd != null) {
                mSplashAd.cancel(this);
            }
        }
        cancelTimer();
        if (mLaunchTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mLaunchTask);
        }
        if (mShowAdTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mShowAdTask);
        }
    }


    private void versionCodeHandle() {
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSp.edit();
        }
//       版本号操作
        oldVersionCode = mSp.getInt("VERSION_CODE", 0);
        // Fixed current version used for every version comparison in this class.
        mVersionCode = 73;
        LogUtil.e(TAG, "versionCodeHandle oldVesionCode = " + oldVersionCode
                + "\nmVersionCode = " + mVersionCode);
        // A stored 0 marks a new user: on first install, 73 > 0 sets the flag, the current time
        // and the ad-free state. Until VERSION_CODE is saved by the guide button or the non-guide
        // branch of showAppropriatePage, each launch takes this branch again and resets the
        // timestamp.
        if ((oldVersionCode == 0) && (mVersionCode > oldVersionCode)) {//新用户标记
            mEditor.putBoolean("KEY_IS_NEW_USER", true);
            mEditor.putLong("KEY_NEW_USER_TIMESTAMP", System.currentTimeMillis());
            mEditor.apply();
            GlobalDefines.sFreeAD = true;
            LogUtil.e("ADTEST", "标记为App新用户");
        } else {
            if (mSp.getBoolean("KEY_IS_NEW_USER", false)) {// 新用户
                LogUtil.i("ADTEST", "新用户");
                long newUserTimestamp = mSp.getLong("KEY_NEW_USER_TIMESTAMP", 0);
                int sAdFreeDayTime = mSp.getInt("KEY_AD_FREE_DAY_TIME", 0);
                LogUtil.i("ADTEST", "免广告时长：" + sAdFreeDayTime);
                // The end of the ad-free period is derived from the marking time and the stored
                // KEY_AD_FREE_DAY_TIME (default 0); once the current time passes it, the new-user
                // flag is cleared for good.
                long dueDate = DatetimeUtils.getDueDateTimestamp(newUserTimestamp, sAdFreeDayTime);
                long currentTime = System.currentTimeMillis();
                if (currentTime > dueDate) {// 新用户免广告已过期
                    LogUtil.e("ADTEST", "新用户已过期");
                    mEditor.putBoolean("KEY_IS_NEW_USER", false).apply();
                    GlobalDefines.sFreeAD = false;
                } else {
                    LogUtil.e("ADTEST", "新用户免广告未过期，免广告结束时间：" + DatetimeUtils.timeStampToDate(dueDate));
                    GlobalDefines.sFreeAD = true;
                }
            } else {// 老用户
                LogUtil.e("ADTEST", "非新用户");
                GlobalDefines.sFreeAD = false;
            }
        }
        // Ad-free launches report a separate event so that they can be counted.
        if (GlobalDefines.sFreeAD) {//免广告事件
            LogUtil.e("ADTEST", "免广告");
            SPUtil.freeAdEvent(LaunchActivityAdHubDomestic.this, 0);
        }
    }
}
