/*
 * Runs the app's launch screen: on each cold launch it gates entry on the user agreement, optional
 * root and signing-certificate checks, then shows either a guide page, a locally cached image ad
 * or a third-party splash ad before opening the login or home screen. Control flows
 * doInOnCreateMethod → appVerification → initLaunch → showStartPage → showAppropriatePage →
 * showGuidePage or showAd, and every exit path converges on finishActivity. The posted runnables
 * mLaunchTask and mShowAdTask, the flags canJumpImmediately and isOnPause, and the preferences
 * held in mSP are shared across these steps. mSP must be loaded before finishActivity runs,
 * because it reads app_mode to pick the next screen.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.SignatureVerification;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.adapters.GuidePageAdapter;
import com.ralnoto.v380pro.databinding.ActivityLaunchBinding;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.UserAgreementDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.utils.informationCollection.LogDatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class LaunchActivityWithAd extends BaseActivity<ActivityLaunchBinding> {

    private static final String TAG = "LaunchActivityWithAd";
    /**
     * Set only by mLaunchTask once the delayed start page has run; initLaunch reads it with
     * mIsAdFinished to choose between waiting, showing the ad or leaving.
     */
    private boolean mIsBackgroundFinished = false;
    private boolean mIsAdFinished = false;
    /**
     * Delay in milliseconds before mShowAdTask closes the screen; showAdPage replaces the 3000 ms
     * default with the stored ad duration.
     */
    private int mDuration = 3000;
    /**
     * Created only when no ad is needed (sThirdAdType 0 or sFreeAd); stays null otherwise, which
     * is why initLaunch checks it before posting.
     */
    private Runnable mLaunchTask;
    /**
     * Closes the screen after the image ad's display time; showStartPage always creates it, and
     * doInOnDestroy removes it from the view's queue.
     */
    private Runnable mShowAdTask;
    private SplashAdManager mSplashAdManager;
    /**
     * Loaded lazily by initSharePreferences; mEditor is derived from it, so both stay null until
     * that method has run once.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private List<View> mBootPageList;
    private GuidePageAdapter mGuidePageAdapter;
    /**
     * Replaced in doInOnCreateMethod by the string resource for the active locale; the default
     * only matters before that.
     */
    private String mCurrentLanguage = "cn";
    /**
     * Starts false so the first onResume does not jump; it then pairs with jumpWhenCanClick so a
     * splash ad closing while the screen is paused defers the jump to the next onResume.
     */
    private boolean canJumpImmediately = false;
    /**
     * When true, finishActivity ends this screen without starting the login or home screen.
     */
    private boolean isOnPause = false;
    private UserAgreementDialog mUserAgreementDialog = null;
    private CommonBottomDialog mRootTipsDialog = null;
    private CommonBottomDialog mSignatureVerificationDialog = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        // Immersive sticky flags hide the status and navigation bars; onWindowFocusChanged
        // reapplies the same set because focus changes can bring the bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        //非任务根且由桌面图标启动时，直接结束自身
        if (!isTaskRoot()) {
            // If other activities already exist in this task and the launcher icon started this
            // one, finishing here leaves that stack showing instead of running the whole launch
            // flow again.
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // "cn" and "cht" share one background image, "en" has its own, and every other code falls
        // back to a third image.
        this.mCurrentLanguage = this.getResources().getString(R.string.common_language_code);
        switch (mCurrentLanguage) {
            case "cn":
            case "cht":
                binding.ivLaunchBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_ch, null));
                break;
            case "en":
                binding.ivLaunchBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_en, null));
                break;
            default:
                binding.ivLaunchBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_other, null));
                break;
        }
        // 用户协议和隐私政策是否同意过了
        GlobalDefines.isAccepted = GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
        LogUtil.d("LaunchActivityWithAd", "LaunchActivityWithAd isAccepted = " + GlobalDefines.isAccepted);
        // Must run before any path can reach finishActivity, which reads app_mode from mSP.
        this.initSharePreferences();
        // Without a previous acceptance the agreement dialog runs first, and only its confirm
        // callback continues to appVerification.
        if (GlobalDefines.isAccepted) {
            appVerification();
        } else {
            showUserAgreementAndPrivacyPolicyDialog(this);
        }
    }

    @Override
    protected int[] bindClickId() {
        // These IDs are the only ones onClicked handles: the ad skip label and the guide page's
        // start button.
        return new int[]{R.id.tv_launch_ad_skip, R.id.btn_immediate_experience};
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_launch_ad_skip) {
            finishActivity();
        } else if (viewId == R.id.btn_immediate_experience) {
            LogUtil.i("tag_launch", "LaunchActivityWithAd APP新安装、覆盖升级安装，引导页执行新版本信息处理");
            // Storing the current version code with a timestamp marks the guide page as seen for
            // this version before leaving.
            SPUtil.saveAppNewVersionInfo(this, GlobalDefines.sCurrentVersionCode, System.currentTimeMillis());
            finishActivity();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change because dialogs or system UI can reset the immersive
        // flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        // Skipped on the first resume because the flag starts false; on later resumes it is true
        // only when a splash ad closed while paused.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        // Reset so a splash-ad close arriving during the pause only arms the flag instead of
        // navigating away from a hidden screen.
        canJumpImmediately = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so pending runnables and the splash ad manager are released
        // while the binding is still in use here.
        doInOnDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user from leaving mid-flow; the agreement and check
        // dialogs offer their own exits.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true; //禁用返回键、Home键
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化启动
     */
    private void initLaunch() {
        // app启动额外操作
        appLaunchOperation(getApplicationContext(), true);
        // Builds mLaunchTask and mShowAdTask first, because the branch below posts one of them.
        showStartPage();
        LogDatabaseManager.InitDataBase(getApplicationContext());
        LogCollectManager.checkLogDBAndSubmit();
        // On a first launch both flags are still false, so the else branch runs; the first branch
        // only applies if this method runs again after a task has set a flag.
        if (mIsBackgroundFinished || mIsAdFinished) {
            if (!mIsAdFinished) {
                binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
            } else {
                finishActivity();
            }
        } else {
            binding.tvLaunchAdSkip.setVisibility(View.GONE);
            // With sThirdAdType 0, showAd later compares 0 against 10 or 50, so the delayed start
            // page can only lead to the guide page or the local image ad.
            if ((AdControl.sThirdAdType == 0 || AdControl.sFreeAd) && mLaunchTask != null) {
                LogUtil.i("TAG_SPLASH_AD", "showLaunch");
                binding.ivLaunchBackground.postDelayed(mLaunchTask, 2000);
            }
        }
    }

    /**
     * 显示用户协议和隐私政策对话框
     *
     * @param context
     */
    public void showUserAgreementAndPrivacyPolicyDialog(final Context context) {
        // The dialog is the only way forward when the agreement has not been accepted; cancel or
        // back clears the cold-start flag and exits the app.
        mUserAgreementDialog = new UserAgreementDialog(context, new UserAgreementDialog.OnClickListener2() {
            @Override
            public void onClickConfirm(boolean bAccept) {

                if (bAccept) {
                    //  保存当前的用户协议版本号
                    SPUtil.setAcceptedAgreementVersionCode(context, GlobalDefines.sCurrentVersionCode);
                    mUserAgreementDialog.dismiss();
                    // Re-read from preferences rather than assumed true, so if the saved version
                    // does not count as accepted the screen closes instead of continuing.
                    GlobalDefines.isAccepted = GlobalDefines.isAcceptedUserAgreementAndPrivacy(context);
                    LogUtil.e("LaunchActivityWithAd", "showUserAgreementAndPrivacyPolicyDialog isAccepted = " + GlobalDefines.isAccepted);
                    if (GlobalDefines.isAccepted) {
                        appVerification();
                    } else {
                        finishActivity();
                    }

                } else {
                    // Confirming without ticking acceptance keeps the dialog open and only shows a
                    // reminder.
                    showToast(context.getResources().getString(R.string.one_key_accept_agreenment), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onClickCancel() {
                // Cleared before exiting so later code does not treat the next start as a cold
                // start.
                AdControl.sIsColdStart = false;
                exitApp(false);
            }

            @Override
            public void onBackPressed() {
                AdControl.sIsColdStart = false;
                exitApp(false);
            }
        });
        mUserAgreementDialog.show();
    }

    private void appVerification() {
        // Four cases from the two flags: root check first, then the certificate check only if the
        // device is not rooted; either failure stops at an exit-only dialog, and with both flags
        // off the launch starts directly.
        if (GlobalConfiguration.sIsCheckRoot && GlobalConfiguration.sIsSignatureVerification) {
            LogUtil.i(TAG, "检查root & 签名校验");
            if (GlobalDefines.getRoot()) {
                showRootTips();
            } else {
                signatureVerification();
            }
        } else if (GlobalConfiguration.sIsCheckRoot) {
            LogUtil.i(TAG, "仅检查root");
            if (GlobalDefines.getRoot()) {
                showRootTips();
            } else {
                initLaunch();
            }
        } else if (GlobalConfiguration.sIsSignatureVerification) {
            LogUtil.i(TAG, "仅签名校验");
            signatureVerification();
        } else {
            LogUtil.i(TAG, "不检查root & 不进行签名校验");
            initLaunch();
        }
    }

    private void showRootTips() {
        if (mRootTipsDialog == null) {
            // Built once and reused; outside taps cannot cancel it, and its only button exits the
            // app, so a rooted device cannot get past this screen.
            mRootTipsDialog = new CommonBottomDialog(this).setConfirmText(R.string.str_pc_login_close).setContentText(R.string.env_tips_content).setCanCancelOutsize(false).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    mRootTipsDialog.dismiss();
                    exitApp(false);
                }

                @Override
                public void onClickCancel() {
                }
            });
        }
        mRootTipsDialog.show();
    }

    private void signatureVerification() {
        // The check compares against GlobalDefines.CER; on failure a left-aligned explanation
        // dialog is shown whose only button exits the app.
        SignatureVerification verification = new SignatureVerification(this, GlobalDefines.CER);
        boolean isPass = verification.check();
        if (isPass) {
            initLaunch();
        } else {
            if (mSignatureVerificationDialog == null) {
                mSignatureVerificationDialog = new CommonBottomDialog(this).setTitleText(R.string.illegal_certificate_title).setContentText(R.string.illegal_certificate_content).setContentTextGravity(Gravity.LEFT).setConfirmText(R.string.str_common_setting_exit).setCanCancelOutsize(false).setOnClickListener(new CommonBottomDialog.OnClickListener() {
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

    /**
     * 显示广告页
     */
    private void showAdPage() {
        // The image ad needs all three: a nonzero version ID, remaining frequency above zero, and
        // an existing file at the stored path; failing any of them goes straight to
        // finishActivity.
        int verId = mSP.getInt("KEY_AD_VER_ID", 0);
        int frequency = mSP.getInt("AD_LAUNCH_FREQUENCY", 0);
        String adPath = mSP.getString("AD_LAUNCH_FILE_PATH", "");
        File file = new File(adPath);
        if (verId != 0 && frequency > 0 && file.exists()) {
            RequestOptions options = new RequestOptions();
            // Memory and disk caching are both off, so the file is always decoded again from the
            // stored path.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_ARGB_8888);
            LogUtil.i(TAG, "showAdPage frequency = " + frequency);
            int duration = mSP.getInt("AD_LAUNCH_DURATION", 0);
            // Stored in seconds; for example 5 becomes a 5000 ms delay, and 0 makes mShowAdTask
            // run on the next message loop pass.
            mDuration = duration * 1000;
            Glide.with(this).load(file).apply(options).into(binding.ivLaunchBackground);
            binding.tvLaunchAdSkip.setVisibility(View.VISIBLE);
            // Each showing spends one unit: a stored 3 becomes 2, and once it reaches 0 the check
            // above skips the ad.
            mEditor.putInt("AD_LAUNCH_FREQUENCY", --frequency).apply();
            // Normally already set by showStartPage; created here only if this path runs without
            // it.
            if (mShowAdTask == null) {
                mShowAdTask = new Runnable() {
                    @Override
                    public void run() {
                        mIsAdFinished = true;
                        finishActivity();//加载完毕后关闭自身
                    }
                };
            }
            binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
        } else {
            finishActivity();//加载完毕后关闭自身
        }
    }

    /**
     * 显示启动页
     */
    private void showStartPage() {
        LogUtil.i("TAG_SPLASH_AD", "showStartPage");
        // When no ad is needed the page choice is delayed by mLaunchTask, posted for 2000 ms in
        // initLaunch; otherwise it runs at once.
        if (AdControl.sThirdAdType == 0 || AdControl.sFreeAd) { //不需要展示广告
            LogUtil.i("TAG_SPLASH_AD", "Launch Runnable，不需要展示广告");
            mLaunchTask = new Runnable() {
                @Override
                public void run() {
                    mIsBackgroundFinished = true;
                    showAppropriatePage();
                }
            };
        } else {
            showAppropriatePage();
        }
        mShowAdTask = new Runnable() {
            @Override
            public void run() {
                mIsAdFinished = true;
                finishActivity();//加载完毕后关闭自身
            }
        };
    }

    /**
     * 显示合适的页面：广告页／引导页
     */
    private void showAppropriatePage() {
        // Called again here because mLaunchTask can run this method later, and the lazy init makes
        // repeated calls harmless.
        initSharePreferences();
        // Loaded into globals here so the guide or ad path, and finishActivity, see the stored app
        // mode and user name.
        GlobalDefines.sAPPMode = mSP.getInt("app_mode", 0);
        GlobalDefines.sUsername = mSP.getString("login_user_name", GlobalDefines.sUsername);
        LogUtil.i("tag_launch", "showAppropriatePage sCurrentVersionCode = " + GlobalDefines.sCurrentVersionCode + "\nLogCollectManager.APP_VERSION = 1004\nsIsShowGuidePage = " + GlobalConfiguration.sIsShowGuidePage);
        // In beta builds with developer options on, sIsShowGuidePage forces the guide page
        // regardless of the stored version check; otherwise only isShowLaunchGuidePage decides.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
            if (GlobalConfiguration.sIsShowGuidePage) {
                showGuidePage();
            } else if (GlobalDefines.isShowLaunchGuidePage(this)) {
                showGuidePage();
            } else {
                showAd();
            }
        } else if (GlobalDefines.isShowLaunchGuidePage(this)) {
            showGuidePage();
        } else {
            showAd();
        }
    }

    /**
     * 设置AI告警引导页信息
     *
     * @param view  父控件
     * @param order 第几页
     */
    private void setAiAlertBootPage(View view, int order) {
        LogUtil.i(TAG, "setAiAlertBootPage order = " + order);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_ARGB_8888);
        TextView launchTips2 = view.findViewById(R.id.tv_launch_tips2);

        // Only page 1 is configured; any other order leaves the inflated layout as it is.
        if (order == 1) {
            LogUtil.d(TAG, "setAiAlertBootPage  mCurrentLanguage= " + mCurrentLanguage);
            // Only "cn" gets the Chinese image here, so "cht" receives the English one unlike the
            // launch background.
            if ("cn".equals(mCurrentLanguage)) {
                Glide.with(this).load(R.drawable.img_alert_ch_nor_375).apply(options).into((ImageView) view.findViewById(R.id.iv_launch_background));
            } else {
                Glide.with(this).load(R.drawable.img_alert_en_nor_375).apply(options).into((ImageView) view.findViewById(R.id.iv_launch_background));
            }
            //  第二行
            String tips = getString(R.string.str_launch_page_ai_report_tips2);
            tips += getString(R.string.str_launch_page_ai_report_tips2_span);
            SpannableString tipsSpan = new SpannableString(tips);
            // Colors only the appended part: if the first string has 10 characters and the second
            // 4, characters 10 to 14 get the accent color.
            tipsSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_invariant_ff4b89ff)), getString(R.string.str_launch_page_ai_report_tips2).length(), tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping anywhere on the page calls the start button's click, which saves the version
            // info and leaves the screen.
            launchTips2.setText(tipsSpan);
            //  添加点击事件
            view.setOnClickListener(v -> binding.btnImmediateExperience.callOnClick());
        }
    }

    /**
     * 显示引导页
     */
    private void showGuidePage() {
        //初始化背景、adapter、指示器
        binding.ivLaunchBackground.setVisibility(View.GONE);
        // The pager replaces the background image; the indicator is invisible with a single page
        // to show.
        binding.vpGuidePager.setVisibility(View.VISIBLE);
        binding.indicatorGuidePage.setVisibility(View.INVISIBLE);

        mBootPageList = new ArrayList<>();
        mGuidePageAdapter = new GuidePageAdapter(mBootPageList);

        LayoutInflater inflater = LayoutInflater.from(this);
        LogUtil.i(TAG, "showGuidePage mCurrentLanguage = " + mCurrentLanguage);
        View aiAlertView = inflater.inflate(R.layout.layout_launch_guide_page_ai_alert, null);
        setAiAlertBootPage(aiAlertView, 1);
        mBootPageList.add(aiAlertView);

        // Stops before attaching the adapter if the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        binding.vpGuidePager.setAdapter(mGuidePageAdapter);
        binding.indicatorGuidePage.attachToViewPager(binding.vpGuidePager);
        binding.vpGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 上报广告事件，跳转到登录页或主页，finish自身
     */
    private void finishActivity() {
        // Every exit from the launch screen passes through here, so the flags reset and the ad
        // event report happen once per exit path.
        AdControl.sIsLaunchByNotifyMsgOpened = false;
        isCommitting = false;
        AdEventReport();
        GlobalDefines.sAPPMode = mSP.getInt("app_mode", 0);
        LogUtil.i(TAG, "finishActivity GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // When paused the next screen is not started and this screen only finishes.
        if (!isOnPause) {
            // An app_mode of 0 goes to the login screen; any other value goes to the home page.
            if (GlobalDefines.sAPPMode == 0) {
                LoginActivity.actionStart(this);
            } else {
                GlobalDefines.sWeChatMark = 10;
                startActivity(new Intent(this, HomePageActivity.class));
            }
        }
        this.finish();
    }

    /**
     * Each field is created only while null, so repeated calls reuse the same preferences and
     * editor.
     */
    private void initSharePreferences() {
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    /**
     * 显示广告页
     */
    private void showAd() {
        LogUtil.i("TAG_SPLASH_AD", TAG + " showAd sThirdAdType = " + AdControl.sThirdAdType);
        // The expected type is 50 when sIsOversea is set and 10 otherwise; only a match uses the
        // third-party splash SDK, any other value falls back to the local image ad.
        if (AdControl.sThirdAdType == (GlobalConfiguration.sIsOversea ? 50 : 10)) {
            showSplashAd();
        } else {
            showAdPage();
        }
    }

    /**
     * 开屏广告是否展示，展示完成能否点击跳转页面
     */
    private void jumpWhenCanClick() {
        LogUtil.i("TAG_SPLASH_AD", "jumpWhenCanClick() canJumpImmediately = " + canJumpImmediately);
        // Called from onSplashAdClosed: while resumed the flag is true and the screen leaves at
        // once; while paused it is only armed, and onResume then makes the jump.
        if (canJumpImmediately) {
            finishActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * Removing both runnables stops a delayed finishActivity or page switch from firing after
     * destruction.
     */
    private void doInOnDestroy() {
        if (mSplashAdManager != null) {
            mSplashAdManager.destroySplashAd();
            mSplashAdManager = null;
        }

        if (mLaunchTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mLaunchTask);
        }

        if (mShowAdTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mShowAdTask);
        }
    }

    private boolean canHandleSplashAdCallback() {
        // Callbacks can arrive after the user has left or the activity is gone; every listener
        // method checks this before touching views or navigating.
        return !(binding == null || isFinishing() || isDestroyed());
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        LogUtil.i("TAG_SPLASH_AD", "LaunchActivityWithAd showSplashAd called");
        if (!canHandleSplashAdCallback()) {
            LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd showSplashAd called return");
            return;
        }
        // Every failure or timeout callback goes to finishActivity, a free-ad result falls back to
        // the local image ad, and a normal close goes through jumpWhenCanClick.
        mSplashAdManager = new SplashAdManager(getApplicationContext(), this, new SplashAdManager.SplashAdListener() {
            @Override
            public void onFreeAd() {
                LogUtil.i("TAG_SPLASH_AD", "LaunchActivityWithAd onFreeAd");
                if (canHandleSplashAdCallback()) {
                    showAdPage();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onFreeAd can not handle");
                }
            }

            @Override
            public void onStartLoadOrShowAd() {
                LogUtil.i("TAG_SPLASH_AD", "LaunchActivityWithAd onStartLoadOrShowAd");
                // Hides the local skip label and shows the third-party ad area while the SDK loads
                // or shows its ad.
                if (canHandleSplashAdCallback()) {
                    binding.tvLaunchAdSkip.setVisibility(View.GONE);
                    binding.clThirdAdLayout.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onStartLoadOrShowAd can not handle");
                }
            }

            @Override
            public void onAdInitFailed() {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onAdInitFailed");
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onAdInitFailed can not handle");
                }
            }

            @Override
            public void onAdInitCallbackTimeOut() {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onAdInitCallbackTimeOut");
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onAdInitCallbackTimeOut can not handle");
                }
            }

            @Override
            public void onSplashAdLoadCallbackTimeOut() {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdRequestTimeOut");
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdRequestTimeOut can not handle");
                }
            }

            @Override
            public void onSplashAdClosedCallbackTimeOut() {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdClosedTimeOut");
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdClosedTimeOut can not handle");
                }
            }

            @Override
            public void onSplashAdLoadTimeOut() {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdLoadTimeOut");
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdLoadTimeOut can not handle");
                }
            }

            @Override
            public void onSplashAdFailed() {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdFailed");
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdFailed can not handle");
                }
            }

            @Override
            public void onSplashAdShow(int channelId, String channelName) {
                LogUtil.i("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdShow channelId = " + channelId + ", channelName: " + channelName + ", sIsOversea = " + GlobalConfiguration.sIsOversea);
                // The overseas build uses the TopOn layout variant and the other build uses the
                // BeiZi variant.
                if (canHandleSplashAdCallback()) {
                    if (GlobalConfiguration.sIsOversea) {
                        showLayoutWhenTopOnSplashAdShow(channelId);
                    } else {
                        showLayoutWhenBeiZiSplashAdShow();
                    }
                    // The channel toast appears only when beta mode, developer options and the
                    // channel-toast flag are all on.
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                        String toast = "【开屏广告】渠道ID: " + channelId;
                        if (GlobalConfiguration.sIsOversea) {
                            toast += ", 渠道名: " + channelName;
                        }
                        showToast(toast, Toast.LENGTH_LONG);
                    }
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdShow can not handle");
                }
            }

            @Override
            public void onSplashAdClosed() {
                LogUtil.i("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdClosed");
                if (canHandleSplashAdCallback()) {
                    // Goes through jumpWhenCanClick rather than leaving directly, so a close
                    // received while paused waits for onResume.
                    jumpWhenCanClick();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onSplashAdClosed can not handle");
                }
            }

            @Override
            public void onError(String s) {
                LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onError msg: " + s);
                if (canHandleSplashAdCallback()) {
                    finishActivity();
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "LaunchActivityWithAd onError can not handle");
                }
            }

            @Override
            public ViewGroup getSplashAdContainer() {
                // Returning null tells the manager there is no container once the activity can no
                // longer host the ad.
                return canHandleSplashAdCallback() ? binding.flAdContainer : null;
            }
        });
        // The scene is cold start when AdControl.sIsColdStart is set and hot start otherwise.
        mSplashAdManager.showOrRefreshSPlashAd(AdControl.sIsColdStart ? AdAppearScene.SPLASH_AD_LAUNCH_COLD_START : AdAppearScene.SPLASH_AD_LAUNCH_HOT_START, true);
    }

    private void showLayoutWhenBeiZiSplashAdShow() {
        // The personalized-ad tag is shown only when the stored setting allows personalized ads;
        // INVISIBLE keeps its space in the layout.
        boolean isPersonalizedAd = SPUtil.isSupportPersonalized(this);
        if (binding.tvPersonalizedAdTag != null) {
            binding.tvPersonalizedAdTag.setVisibility(isPersonalizedAd ? View.VISIBLE : View.INVISIBLE);
        }
        if (binding.clAdLogo != null) {
            binding.clAdLogo.setVisibility(View.VISIBLE);
        }
        if (binding.ivLaunchBackground != null) {
            binding.ivLaunchBackground.setVisibility(View.GONE);
        }
    }

    private void showLayoutWhenTopOnSplashAdShow(int channelId) {
        // The ad logo is shown only for channel IDs 6, 66 and 59; the personalized tag is always
        // hidden in this variant.
        if (channelId == 6 || channelId == 66 || channelId == 59) {
            if (binding.clAdLogo != null) {
                binding.clAdLogo.setVisibility(View.VISIBLE);
            }
        }
        if (binding.tvPersonalizedAdTag != null) {
            binding.tvPersonalizedAdTag.setVisibility(View.INVISIBLE);
        }
        if (binding.ivLaunchBackground != null) {
            binding.ivLaunchBackground.setVisibility(View.GONE);
        }
    }
}
