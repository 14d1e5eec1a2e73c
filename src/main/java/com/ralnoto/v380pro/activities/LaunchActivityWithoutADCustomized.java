/*
 * Runs the launch screen: it hides the system bars, picks a start image by language, and gates
 * everything behind user-agreement acceptance and the configured root and signature checks. Once
 * those pass, initLaunch sets up two delayed Runnables on the background image view. The first
 * shows either a one-page guide pager or a cached launch ad, and the second ends the ad. Every
 * route out goes through finishActivity, which opens the login or home screen from the stored app
 * mode. The flags mIsBackgroundFinished, mIsAdFinished and isOnPause are shared state that decide
 * which delay is posted and whether the next screen is started at all.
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
import android.view.Window;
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

public class LaunchActivityWithoutADCustomized extends BaseActivity<ActivityLaunchBinding> {
    private static final String TAG = "LaunchActivityWithoutADCustomized";

    /**
     * Set only by mLaunchTask once the 2000 ms start image has been shown; together with
     * mIsAdFinished it picks the branch taken in initLaunch.
     */
    private boolean mIsBackgroundFinished = false;
    /**
     * Set only by mShowAdTask; when true, initLaunch goes straight to finishActivity.
     */
    private boolean mIsAdFinished = false;
    /**
     * Default delay in milliseconds; showAdPage replaces it with the stored ad duration in seconds
     * times 1000.
     */
    private int mDuration = 3000;//广告页停留时间

    private Runnable mLaunchTask;
    private Runnable mShowAdTask;

    private List<View> mBootPageList;
    private GuidePageAdapter mGuidePageAdapter;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Placeholder until doInOnCreateMethod reads R.string.common_language_code; setAiAlertBootPage
     * compares against it.
     */
    private String mCurrentLanguage = "cn";

    /**
     * Kept in step with onResume and onPause; finishActivity starts the next screen only while
     * this is false.
     */
    private boolean isOnPause = false;
    private UserAgreementDialog mUserAgreementDialog = null;

    private CommonBottomDialog mRootTipsDialog = null;
    private CommonBottomDialog mSignatureVerificationDialog = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentExtras) {
        //底部不显示虚拟按键
        Window mWindow = getWindow();
        // Hides the status and navigation bars in sticky immersive mode, so the launch image fills
        // the whole screen.
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // When this activity is not at the root of its task and was started by a launcher MAIN
        // intent, the app already has a task running. Finishing here drops the duplicate launch
        // screen instead of restarting the flow over it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        mCurrentLanguage = getResources().getString(R.string.common_language_code);
        // "cn" and "cht" share the Chinese start image, "en" gets the English one, and any other
        // code falls back to startpage_other.
        switch (mCurrentLanguage){
            case "en":
                binding.ivLaunchBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_en, null));
                break;
            case "cn":
            case "cht":
                binding.ivLaunchBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_ch, null));
                break;
            default:
                binding.ivLaunchBackground.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_other, null));
                break;
        }

        // Acceptance is re-read on every launch, so a user who has not accepted always sees the
        // agreement dialog before any check or navigation runs.
        GlobalDefines.isAccepted = GlobalDefines.isAcceptedUserAgreementAndPrivacy(LaunchActivityWithoutADCustomized.this);
        LogUtil.d(TAG, "LaunchActivityWithoutADCustomized isAccepted = " + GlobalDefines.isAccepted);
        // Must run before any path can reach finishActivity or showAdPage, because both read mSP
        // without a null check.
        initSharePreferences();
        if (GlobalDefines.isAccepted) {
            appVerification();
        } else {
            showUserAgreementAndPrivacyPolicyDialog(LaunchActivityWithoutADCustomized.this);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.tv_launch_ad_skip,
                R.id.btn_immediate_experience
        };
    }

    @Override
    protected void onClicked(View v) {
        int i = v.getId();
        // Skip goes straight to the next screen; the pending mShowAdTask is removed later by
        // doInOnDestroy.
        if (i == R.id.tv_launch_ad_skip) {
            finishActivity();
        } else if (i == R.id.btn_immediate_experience) {
            LogUtil.i("tag_launch", TAG + " APP新安装、覆盖升级安装，引导页执行新版本信息处理");
            // Records the current version code and the time before leaving the guide page.
            SPUtil.saveAppNewVersionInfo(LaunchActivityWithoutADCustomized.this, GlobalDefines.sCurrentVersionCode, System.currentTimeMillis());
            finishActivity();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window mWindow = getWindow();
        // Reapplies the same immersive flags whenever focus changes, so full-screen is restored
        // after a dialog or another window has taken focus.
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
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
        doInOnDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home here, so the key cannot dismiss the launch screen;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLaunch() {
        // Work that must follow verification: launch operations, creating both Runnables, and
        // starting the log database and its upload.
        appLaunchOperation(LaunchActivityWithoutADCustomized.this, false);

        showStartPage();

        LogDatabaseManager.InitDataBase(getApplicationContext());

        LogCollectManager.checkLogDBAndSubmit();

        // On the first call both flags are false, so the skip button is hidden and mLaunchTask
        // runs after 2000 ms. The later branches reuse the same method to resume at the ad stage
        // or to finish at once.
        if (!mIsBackgroundFinished && !mIsAdFinished) {
            binding.tvLaunchAdSkip.setVisibility(View.GONE);
            if (mLaunchTask != null) {
                LogUtil.i(TAG, "showLaunch");
                binding.ivLaunchBackground.postDelayed(mLaunchTask, 2000);
            } else {
                finishActivity();
            }
        } else if (!mIsAdFinished) {
            if (mShowAdTask != null) {
                binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    public void showUserAgreementAndPrivacyPolicyDialog(final Context context) {
        // Confirm with isConfirm false only shows a toast and leaves the dialog open. Cancel or
        // Back clears the cold-start flag and exits the app.
        mUserAgreementDialog = new UserAgreementDialog(context, new UserAgreementDialog.OnClickListener2() {

            @Override
            public void onClickConfirm(boolean isConfirm) {
                if (isConfirm) {
                    // Stores the current version code as the accepted one, then recomputes
                    // acceptance from storage rather than assuming success. If the stored value
                    // still does not count as accepted, the launch ends without running the
                    // checks.
                    SPUtil.setAcceptedAgreementVersionCode(context, GlobalDefines.sCurrentVersionCode);
                    mUserAgreementDialog.dismiss();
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

    private void appVerification(){
        // Four cases follow from the two configuration flags. With both set, a rooted device gets
        // the tips dialog and otherwise the signature check. Root only reaches initLaunch when the
        // device is not rooted. Signature only always runs the check. With neither, launch starts
        // directly.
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
        // The dialog is built once and reused on later calls. It cannot be dismissed by touching
        // outside, and its cancel handler does nothing, so the confirm button is the only way out.
        if (mRootTipsDialog == null) {
            mRootTipsDialog = new CommonBottomDialog(LaunchActivityWithoutADCustomized.this).setConfirmText(R.string.str_pc_login_close).setContentText(R.string.env_tips_content).setCanCancelOutsize(false).setOnClickListener(new CommonBottomDialog.OnClickListener() {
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

    private void signatureVerification(){
        // The check runs against GlobalDefines.CER; only a passing result continues to initLaunch,
        // otherwise an exit-only dialog is shown.
        SignatureVerification mSignatureVerification = new SignatureVerification(LaunchActivityWithoutADCustomized.this, GlobalDefines.CER);
        if (mSignatureVerification.check()) {
            initLaunch();
        } else {
            if (mSignatureVerificationDialog == null) {
                mSignatureVerificationDialog = new CommonBottomDialog(LaunchActivityWithoutADCustomized.this).setTitleText(R.string.illegal_certificate_title).setContentText(R.string.illegal_certificate_content).setContentTextGravity(Gravity.LEFT).setConfirmText(R.string.str_common_setting_exit).setCanCancelOutsize(false).setOnClickListener(new CommonBottomDialog.OnClickListener() {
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
        // The ad shows only if an ad version is stored, there are launches left, and the image
        // file is on disk. Otherwise the launch goes straight to the next screen.
        int versionId = mSP.getInt("KEY_AD_VER_ID", 0);
        int frequency = mSP.getInt("AD_LAUNCH_FREQUENCY", 0);
        String adPagePath = mSP.getString("AD_LAUNCH_FILE_PATH", "");
        File file = new File(adPagePath);
        if (versionId != 0 && frequency > 0 && file.exists()) {
            RequestOptions options = new RequestOptions();
            // Skipping both memory and disk caches makes Glide decode the stored file fresh each
            // time, so a replaced file at the same path is not served stale.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_ARGB_8888);
            LogUtil.i(TAG, "showAdPage frequency = " + frequency);
            // A stored duration of 5 gives 5000 ms; a missing key gives 0, so the task is posted
            // with no delay.
            mDuration = mSP.getInt("AD_LAUNCH_DURATION", 0) * 1000;
            Glide.with(LaunchActivityWithoutADCustomized.this).load(file).apply(options).into(binding.ivLaunchBackground);
            binding.tvLaunchAdSkip.setVisibility(View.VISIBLE);
            // Each display uses up one launch: a stored frequency of 3 becomes 2. After three
            // displays it reaches 0, and the frequency > 0 test then skips the ad.
            frequency = frequency - 1;
            mEditor.putInt("AD_LAUNCH_FREQUENCY", frequency).apply();
            // Reuses the Runnable from showStartPage when it exists, so doInOnDestroy removes the
            // very instance that was posted.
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
        } else {
            finishActivity();
        }
    }

    private void showStartPage() {
        LogUtil.i(TAG, "showStartPage");
        // Both tasks are recreated on each call; doInOnDestroy relies on these fields to remove
        // whatever is still pending on the background view.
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

    private void showAppropriatePage() {
        initSharePreferences();
        // Copies the stored app mode and user name into globals before deciding the page; the user
        // name keeps its current global value when nothing is stored.
        GlobalDefines.sAPPMode = mSP.getInt("app_mode", 0);
        GlobalDefines.sUsername = mSP.getString("login_user_name", GlobalDefines.sUsername);
        LogUtil.i("tag_launch", "showAppropriatePage sCurrentVersionCode = " + GlobalDefines.sCurrentVersionCode + "\nLogCollectManager.APP_VERSION = 1004\nsIsShowGuidePage = " + GlobalConfiguration.sIsShowGuidePage);
        // The guide is forced when beta mode, developer options and the guide option are all on;
        // otherwise GlobalDefines decides, and if no guide is due the ad path runs.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowGuidePage) {
            showGuidePage();
        } else if (GlobalDefines.isShowLaunchGuidePage(this)) {
            showGuidePage();
        } else {
            showAdPage();
        }
    }

    private void setAiAlertBootPage(View view, int pos) {
        LogUtil.i(TAG, "setAiAlertBootPage order = " + pos);
        TextView titleTV = view.findViewById(R.id.tv_launch_title);
        // Deferred with post so the TextView has been measured; measuring earlier would give zero
        // width and height and a degenerate gradient.
        titleTV.post(() -> {
            float textWidth = titleTV.getMeasuredWidth();
            float textHeight = titleTV.getMeasuredHeight();
            int color1 = getResources().getColor(R.color.color_ff49f3ff_ff2cf1ff);
            int color2 = getResources().getColor(R.color.color_ff6658ff_ff4e4eff);
            // The gradient runs from the point (w/2, 1.5h) to (w/2 + 10dp, h/2), clamped at both
            // ends. For a 200×40 title that is from (100, 60) up to (100 + 10dp, 20).
            LinearGradient linearGradient = new LinearGradient(textWidth / 2F, textHeight * 3F / 2F, textWidth / 2F + GlobalDefines.dp2px(this, 10F), textHeight / 2F, color1, color2, Shader.TileMode.CLAMP);
            titleTV.getPaint().setShader(linearGradient); //设置文本每个文字的颜色（渐变色）
            titleTV.invalidate();
        });
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_ARGB_8888);
        switch (pos) {
            case 1:
                LogUtil.d(TAG, "setAiAlertBootPage  mCurrentLanguage= " + mCurrentLanguage);
                // Only "cn" gets the Chinese image; "cht" and every other code use the English
                // one.
                if ("cn".equals(mCurrentLanguage)) {
                    Glide.with(this).load(R.drawable.img_aidaily_ch_nor_667).apply(options).into((ImageView) view.findViewById(R.id.iv_launch_background));
                } else {
                    Glide.with(this).load(R.drawable.img_aidaily_en_nor_667).apply(options).into((ImageView) view.findViewById(R.id.iv_launch_background));
                }
                // Tapping anywhere on the page acts like the immediate-experience button, so the
                // version info is saved and the launch finishes.
                view.setOnClickListener(v -> binding.btnImmediateExperience.callOnClick());
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    private void showGuidePage() {
        // The static start image is hidden and the pager shown, while the page indicator is kept
        // invisible even after it is attached below.
        binding.ivLaunchBackground.setVisibility(View.GONE);
        binding.vpGuidePager.setVisibility(View.VISIBLE);
        binding.indicatorGuidePage.setVisibility(View.INVISIBLE);
        mBootPageList = new ArrayList<>();
        mGuidePageAdapter = new GuidePageAdapter(mBootPageList);

        View view;
        LayoutInflater inflater = LayoutInflater.from(this);
        LogUtil.i(TAG, "showGuidePage mCurrentLanguage = " + mCurrentLanguage);
        // Only a single guide page is built, at position 1 of setAiAlertBootPage.
        view = inflater.inflate(R.layout.layout_launch_guide_page_ai_alert, null);
        setAiAlertBootPage(view, 1);
        mBootPageList.add(view);

        // If the activity is already finishing, the pager is left without an adapter.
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
            public void onPageSelected(int pos) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void finishActivity() {
        // mSP must already be set, which doInOnCreateMethod guarantees by calling
        // initSharePreferences before any path can reach here.
        AdControl.sIsLaunchByNotifyMsgOpened = false;
        GlobalDefines.sAPPMode = mSP.getInt("app_mode", 0);
        LogUtil.i(TAG, "finishActivity GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // If the user left during the launch, no next screen is started. The activity still
        // finishes, and the user returns to the app without this screen.
        if (!isOnPause) {
            // App mode 0 means no user is logged in and opens login; any other mode sets
            // sWeChatMark to 10 and opens the home page.
            if (GlobalDefines.sAPPMode == 0) {//未登录
                LoginActivity.actionStart(LaunchActivityWithoutADCustomized.this);
            } else {
                GlobalDefines.sWeChatMark = 10;
                startActivity(new Intent(LaunchActivityWithoutADCustomized.this, HomePageActivity.class));
            }
        }
        finish();
    }

    //初始化SharePreferences
    private void initSharePreferences() {
        // Both are created lazily and only once, so calling this again from showAppropriatePage is
        // harmless.
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    private void doInOnDestroy() {
        // Removing the pending Runnables stops a delayed task from running finishActivity and
        // starting another screen after this one is destroyed.
        if (mLaunchTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mLaunchTask);
        }
        if (mShowAdTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mShowAdTask);
        }
    }
}
