/*
 * Runs the app's launch screen: it sets up immersive full screen and picks a start image by
 * language. It then makes the user accept the agreement before optional root and
 * signing-certificate checks, and finally hands off to login or the home page. After the checks,
 * initLaunch posts mLaunchTask with a 2000 ms delay. That task decides between the one-page guide
 * and a cached launch ad, whose own delayed task ends the flow. finishActivity is the single exit
 * that starts the next screen, and the posted runnables share the
 * mIsBackgroundFinished/mIsAdFinished flags and the mSP preferences.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralnoto.v380pro.ad.AdControl;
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

public class LaunchActivityWithoutADHS extends BaseActivity<ActivityLaunchBinding> {

    private static final String TAG = "LaunchActivityWithoutADHS";

    /**
     * Set by mLaunchTask and mShowAdTask when they run; initLaunch reads them to choose between
     * posting the start-page task, the ad task or finishing at once.
     */
    private boolean mIsBackgroundFinished = false;
    private boolean mIsAdFinished = false;
    /**
     * Delay in milliseconds for mShowAdTask; showAdPage overwrites it with the stored ad duration
     * in seconds times 1000.
     */
    private int mDuration = 3000;
    private Runnable mLaunchTask;
    private Runnable mShowAdTask;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private String mCurrentLanguage = "cn";
    /**
     * Tracked by onResume/onPause so finishActivity does not start the next screen while this one
     * is paused.
     */
    private boolean isOnPause = false;
    private List<View> mBootPageList;
    private GuidePageAdapter mGuidePageAdapter;
    private UserAgreementDialog mUserAgreementDialog = null;
    private CommonBottomDialog mRootTipsDialog = null;
    private CommonBottomDialog mSignatureVerificationDialog = null;


    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        //沉浸式全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                //布局位于状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                //全屏
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                //隐藏导航栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // When an activity already sits below this one in the task and the intent is the launcher
        // MAIN intent, this instance finishes so the existing task comes forward instead of
        // rerunning the launch flow.
        if (!isTaskRoot()) {
            Intent mIntent = getIntent();
            String action = mIntent.getAction();
            boolean isMainIntentAction = mIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action);
            if (isMainIntentAction) {
                finish();
                return;
            }
        }
        mCurrentLanguage = getResources().getString(R.string.common_language_code);
        // "cn" and "cht" share the Chinese start image, "en" has its own, and every other code
        // falls to the generic image.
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
        // The result is stored globally; if accepted the flow goes straight to the environment
        // checks, otherwise the agreement dialog's confirm path re-checks and continues.
        GlobalDefines.isAccepted = GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
        LogUtil.d(TAG, "LaunchActivityWithoutADHS isAccepted = " + GlobalDefines.isAccepted);
        // Must run before any path that can reach finishActivity or showAdPage, because both read
        // mSP without a null check.
        initSharePreferences();
        if(GlobalDefines.isAccepted) {
            appVerification();
        } else {
            showUserAgreementAndPrivacyPolicyDialog(this);
        }
    }

    @Override
    protected int[] bindClickId() {
        // Views whose clicks BaseActivity routes to onClicked.
        return new int[]{R.id.tv_launch_ad_skip, R.id.btn_immediate_experience};
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_launch_ad_skip) {
            finishActivity();
        } else if (viewId == R.id.btn_immediate_experience) {
            LogUtil.i("tag_launch", "LaunchActivityWithoutADHS APP新安装、覆盖升级安装，引导页执行新版本信息处理");
            // Records the current version code with the current time through SPUtil before leaving
            // the guide page.
            SPUtil.saveAppNewVersionInfo(this, GlobalDefines.sCurrentVersionCode, System.currentTimeMillis());
            finishActivity();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hide flags are applied again on every focus change, since the platform clears them
        // after user interaction and a plain onCreate setting would not last.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                //布局位于状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                //全屏
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                //隐藏导航栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the posted runnables before the base teardown so they cannot fire and start
        // another screen after destruction.
        doInOnDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the launch flow cannot be backed out of.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the runnables, initialises the log database and submits collected logs, then
     * schedules the next step. On a first call both flags are false, so it takes the else branch:
     * it hides the skip button and posts mLaunchTask after 2000 ms.
     */
    private void initLaunch() {
        appLaunchOperation(this, false);
        showStartPage();
        LogDatabaseManager.InitDataBase(getApplicationContext());
        LogCollectManager.checkLogDBAndSubmit();
        // Reached with a flag set only if this runs again after a task has fired: a finished ad
        // ends at once, otherwise the ad task is reposted with mDuration.
        if (mIsBackgroundFinished || mIsAdFinished) {
            if (!mIsAdFinished) {
                if (mShowAdTask != null) {
                    binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
                } else {
                    finishActivity();
                }
            } else {
                finishActivity();
            }
        } else {
            binding.tvLaunchAdSkip.setVisibility(View.GONE);
            if (mLaunchTask != null) {
                LogUtil.i("ADTEST", "showLaunch");
                binding.ivLaunchBackground.postDelayed(mLaunchTask, 2000);
            } else {
                finishActivity();
            }
        }
    }

    /**
     * Confirm stores the accepted version and re-evaluates acceptance, while cancel or back clears
     * the cold-start flag and exits. Confirm without the agree box only shows a toast and leaves
     * the dialog open.
     */
    public void showUserAgreementAndPrivacyPolicyDialog(Context context){
        mUserAgreementDialog = new UserAgreementDialog(context, new UserAgreementDialog.OnClickListener2() {
            @Override
            public void onClickConfirm(boolean isAgree) {
                if(isAgree) {
                    SPUtil.setAcceptedAgreementVersionCode(context, GlobalDefines.sCurrentVersionCode);
                    mUserAgreementDialog.dismiss();
                    // Recomputed from storage instead of assumed true; if it still reads false,
                    // the activity ends through finishActivity without running the checks.
                    GlobalDefines.isAccepted = GlobalDefines.isAcceptedUserAgreementAndPrivacy(context);
                    LogUtil.e(TAG, "showUserAgreementAndPrivacyPolicyDialog isAccepted = " + GlobalDefines.isAccepted);
                    if(GlobalDefines.isAccepted) {
                        appVerification();
                    } else {
                        finishActivity();
                    }
                } else {
                    showToast(context.getResources().getString(R.string.one_key_accept_agreenment), Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onClickCancel() {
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
        // Four cases come from the two configuration flags. A rooted device stops at the root
        // dialog, and signature checking, when enabled, decides whether initLaunch runs.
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
        // Built once and reused on later calls; its only action dismisses it and exits the app,
        // and touches outside cannot cancel it.
        if (mRootTipsDialog == null) {
            mRootTipsDialog = new CommonBottomDialog(this)
                    .setConfirmText(R.string.str_pc_login_close)
                    .setContentText(R.string.env_tips_content)
                    .setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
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
        // Compares the app's signature against GlobalDefines.CER; only a match continues to
        // initLaunch, otherwise the blocking dialog offers just an exit.
        boolean result = new SignatureVerification(this, GlobalDefines.CER).check();
        if (result) {
            initLaunch();
        } else {
            if (mSignatureVerificationDialog == null) {
                mSignatureVerificationDialog = new CommonBottomDialog(this)
                        .setTitleText(R.string.illegal_certificate_title)
                        .setContentText(R.string.illegal_certificate_content)
                        .setContentTextGravity(Gravity.LEFT)
                        .setConfirmText(R.string.str_common_setting_exit)
                        .setCanCancelOutsize(false)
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

    /**
     * 显示广告页面
     */
    private void showAdPage() {
        // The ad is shown only when all three stored values are usable: a non-zero version, a
        // positive remaining frequency and an existing file path. An empty stored path gives a
        // File that does not exist, so it finishes immediately.
        int version = mSP.getInt("KEY_AD_VER_ID", 0);
        int frequency = mSP.getInt("AD_LAUNCH_FREQUENCY", 0);
        String filePath = mSP.getString("AD_LAUNCH_FILE_PATH", "");
        File file = new File(filePath);
        if (version == 0 || frequency <= 0 || !file.exists()) {
            finishActivity();
        } else {
            RequestOptions options = new RequestOptions();
            // Memory and disk caching are off, so the image is decoded from the file on every
            // launch.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_ARGB_8888);
            LogUtil.i(TAG, "showAdPage frequency = " + frequency);
            // Stored seconds become milliseconds, e.g. 5 gives 5000 ms; a missing value gives 0
            // and the task is posted with no delay.
            mDuration = mSP.getInt("AD_LAUNCH_DURATION", 0) * 1000;
            Glide.with(this)
                    .load(file)
                    .apply(options)
                    .into(binding.ivLaunchBackground);
            binding.tvLaunchAdSkip.setVisibility(View.VISIBLE);
            // Each display uses up one count, e.g. a stored 3 becomes 2, and after three launches
            // the frequency check above ends the flow without an ad.
            frequency = frequency - 1;
            mEditor.putInt("AD_LAUNCH_FREQUENCY", frequency).apply();
            if (mShowAdTask == null) {
                mShowAdTask = new Runnable() {
                    @Override
                    public void run() {
                        mIsAdFinished = true;
                        finishActivity();
                    }
                };
            }
            binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
        }
    }


    /**
     * Only builds the two runnables; nothing is posted here, and initLaunch decides which to
     * schedule.
     */
    private void showStartPage() {
        LogUtil.i("ADTEST", "showStartPage");
        mLaunchTask = new Runnable() {
            @Override
            public void run() {
                mIsBackgroundFinished = true;
                showAppropriatePage();
            }
        };

        mShowAdTask = new Runnable() {
            @Override
            public void run() {
                mIsAdFinished = true;
                finishActivity();
            }
        };
    }

    /**
     * Reloads the app mode and user name into globals; the user name keeps its current global
     * value when nothing is stored. A beta build showing developer options and guide pages always
     * shows the guide; otherwise GlobalDefines.isShowLaunchGuidePage picks guide or ad.
     */
    private void showAppropriatePage() {
        initSharePreferences();
        GlobalDefines.sAPPMode = mSP.getInt("app_mode", 0);
        GlobalDefines.sUsername = mSP.getString("login_user_name", GlobalDefines.sUsername);
        LogUtil.i("tag_launch", "showAppropriatePage sCurrentVersionCode = " + GlobalDefines.sCurrentVersionCode + "\nLogCollectManager.APP_VERSION = 1004" + "\nsIsShowGuidePage = " + GlobalConfiguration.sIsShowGuidePage);
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                && GlobalConfiguration.sIsShowGuidePage) {
            showGuidePage();
        } else {
            if(GlobalDefines.isShowLaunchGuidePage(this)) {
                showGuidePage();
            } else {
                showAdPage();
            }
        }
    }

    private void setAiAlertBootPage(View parentView, int order) {
        LogUtil.i(TAG, "setAiAlertBootPage order = " + order);
        TextView textView = parentView.findViewById(R.id.tv_launch_title);
        // The gradient is built inside post so the text view is measured first; before layout its
        // width and height would be 0. For width 200 and height 40 it runs from (100, 60) to (100
        // + 10dp, 20).
        textView.post(() -> {
            float width = textView.getMeasuredWidth();
            float height = textView.getMeasuredHeight();
            int startColor = getResources().getColor(R.color.color_ff49f3ff_ff2cf1ff);
            int endColor = getResources().getColor(R.color.color_ff6658ff_ff4e4eff);
            LinearGradient linearGradient = new LinearGradient(width / 2, 3.0f * height / 2, width / 2 + GlobalDefines.dp2px(this, 10.0f), height / 2, startColor, endColor, Shader.TileMode.CLAMP);//创建一个线性渐变的shader
            textView.getPaint().setShader(linearGradient);
            textView.invalidate();
        });
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_ARGB_8888);
        // Only order 1 gets its image and click handler; only "cn" loads the Chinese image, and
        // every other language, "cht" included, gets the English one.
        if (order == 1) {
            if ("cn".equals(mCurrentLanguage)) {
                Glide.with(this)
                        .load(R.drawable.img_aidaily_ch_nor_667)
                        .apply(options)
                        .into((ImageView) parentView.findViewById(R.id.iv_launch_background));
            } else {
                Glide.with(this)
                        .load(R.drawable.img_aidaily_en_nor_667)
                        .apply(options)
                        .into((ImageView) parentView.findViewById(R.id.iv_launch_background));
            }
            // A tap anywhere on the page acts as the immediate-experience button, saving version
            // info and finishing.
            parentView.setOnClickListener(v -> {
                binding.btnImmediateExperience.callOnClick();
            });
        }
    }

    private void showGuidePage() {
        binding.ivLaunchBackground.setVisibility(View.GONE);
        binding.vpGuidePager.setVisibility(View.VISIBLE);
        // The indicator is attached to the pager below but left invisible.
        binding.indicatorGuidePage.setVisibility(View.INVISIBLE);
        mBootPageList = new ArrayList<>();
        mGuidePageAdapter = new GuidePageAdapter(mBootPageList);
        LayoutInflater inflater = LayoutInflater.from(this);
        LogUtil.i(TAG, "showGuidePage mCurrentLanguage = " + mCurrentLanguage);

        View aiAlertPage = inflater.inflate(R.layout.layout_launch_guide_page_ai_alert, null);
        setAiAlertBootPage(aiAlertPage, 1);

        mBootPageList.add(aiAlertPage);
        // Stops before attaching the adapter if the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        binding.vpGuidePager.setAdapter(mGuidePageAdapter);
        binding.indicatorGuidePage.attachToViewPager(binding.vpGuidePager);
        binding.vpGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void finishActivity() {
        // Requires mSP from initSharePreferences. App mode 0 opens the login screen; any other
        // mode sets the WeChat mark to 10 and opens the home page. The activity finishes in every
        // case, even when paused and nothing is started.
        AdControl.sIsLaunchByNotifyMsgOpened = false;
        GlobalDefines.sAPPMode = mSP.getInt("app_mode", 0);
        LogUtil.i(TAG, "finishActivity GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (!isOnPause) {
            if (GlobalDefines.sAPPMode == 0) {
                LoginActivity.actionStart(this);
            } else {
                GlobalDefines.sWeChatMark = 10;
                startActivity(new Intent(this, HomePageActivity.class));
            }
        }
        finish();
    }

    private void initSharePreferences() {
        // Both objects are created once and shared; showAdPage writes through mEditor and the
        // other methods read mSP.
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    private void doInOnDestroy() {
        // Cancels whichever delayed tasks were created, whether or not they were posted.
        if (mLaunchTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mLaunchTask);
        }
        if (mShowAdTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mShowAdTask);
        }
    }

}
