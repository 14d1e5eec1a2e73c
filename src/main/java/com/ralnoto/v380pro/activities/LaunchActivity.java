/*
 * Runs the startup screen: it shows a language-specific cover image, waits for the phone-state and
 * storage permissions, and then after two seconds chooses between a three-page guide and a cached
 * launch ad. After that it hands off to login or the home page. The cover step builds two
 * runnables that are posted on the background image view. The flags mIsBackgroundFinished and
 * mIsAdFinished record which of those has run, so a restart through onStart resumes the right
 * step. mSp holds the last acknowledged version code, the ad settings and the app mode that picks
 * the next screen.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.BootPageAdapter;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.service.AdsInfoService;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @描述：应用的开机界面或广告界面活动
 */
public class LaunchActivity extends BaseActivity<androidx.viewbinding.ViewBinding> {
    private static final String TAG = "LaunchActivity";
    /**
     * Shared by the permission request and the AfterPermissionGranted hook, so a full grant
     * re-enters checkPermissions.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0;
    @BindView(R.id.iv_launch_background)
    ImageView mIvBackground;
    @BindView(R.id.tv_launch_ad_skip)
    TextView mIvSkipAd;
    @BindView(R.id.vp_boot_pager)
    ViewPager mVpBootPager;
    @BindView(R.id.indicator_boot_page)
    IndefinitePagerIndicator mBootPagerIndicator;
    @BindView(R.id.btn_immediate_experience)
    Button mBtnImmediateExperience;
    @BindView(R.id.cl_immediate_experience)
    ConstraintLayout mClImmediateExperience;
    @BindView(R.id.cl_boot_page_indicator)
    ConstraintLayout mClBootPagerIndicator;


    /**
     * The first flag becomes true when the cover task runs and the second when the ad timer ends,
     * and checkPermissions reads both to decide what to repost after a stop.
     */
    private boolean mIsBackgroundFinished = false, mIsAdFinished = false;
    /**
     * 显示背景任务
     */
    private Runnable mLaunchTask;
    /**
     * 显示广告任务
     */
    private Runnable mShowAdTask;
    /**
     * 广告显示时长
     */
    private int mDuration = 3000;
    /**
     * 数据缓存文件
     */
    private SharedPreferences mSp;
    /**
     * 应用程序的版本号
     */
    private int mVersionCode;
    /**
     * 引导页数据
     */
    private List<View> mBootPageList;
    /**
     * The adapter wraps mBootPageList before the list is filled, but it is set on the pager only
     * after all three pages are added.
     */
    private BootPageAdapter mBootPageAdapter;


    @Override

    public void setContentView() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen window flag set just above hides the status bar while the cover, ad or
        // guide is shown.
        setContentView(R.layout.activity_launch);
    }


    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {

        // getLanguage reduces the locale to cn, en or other, and the index passed on (0, 1, 2)
        // picks the cover image and later whether a guide may be shown.
        String lan = getLanguage(this);
        LogUtil.e(TAG, "LAN = " + lan);

        if ("cn".equals(lan)) {
            showStartPage(this, 0);
        } else if ("en".equals(lan)) {
            showStartPage(this, 1);
        } else {//如果是其它语言，不显示引导页
            showStartPage(this, 2);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the settings screen, so the launch
        // sequence begins or resumes only once the permissions are held.
        checkPermissions();
    }

    @Override

    protected void onStop() {
        super.onStop();
        // Pending cover or ad timers are cancelled while stopped, and onStart reposts whichever
        // step has not finished, so the ad timer restarts with its full duration.
        if (mLaunchTask != null)
            mIvBackground.removeCallbacks(mLaunchTask);
        if (mShowAdTask != null)
            mIvBackground.removeCallbacks(mShowAdTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_launch_ad_skip, R.id.btn_immediate_experience})
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_launch_ad_skip:
                // Only showAdPage makes the skip control visible, so mSp is already loaded when
                // this calls finishActivity.
                finishActivity();
                break;

            case R.id.btn_immediate_experience:
                //更新应用程序的版本号
                SharedPreferences.Editor editor = mSp.edit();
                // Storing the current version code makes the version check in showAppropriatePage
                // fail next time, so the guide appears once per version increase.
                editor.putInt("VERSION_CODE", mVersionCode);
                editor.apply();
                finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * 获取设备当前的语言
     *
     * @param context
     * @return
     */
    private String getLanguage(Context context) {
        // endsWith on the language code maps zh to cn and en to en, and any other code, such as
        // de, gives other.
        String lan = context.getResources().getConfiguration().locale.getLanguage();
        String result;
        if (lan.endsWith("zh")) {
            result = "cn";
        } else if (lan.endsWith("en")) {
            result = "en";
        } else {
            result = "other";
        }
        return result;
    }

    /**
     * 显示开机图片页
     *
     * @param context
     * @param languageType 语言类型
     */
    private void showStartPage(final Context context, final int languageType) {
        //配置Glide加载图片的设置
        RequestOptions options = new RequestOptions();
        // Memory and disk caching are switched off, and RGB_565 uses two bytes per pixel instead
        // of four.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_RGB_565);

        if (languageType == 0) {
            //中文开机封面
            Glide.with(context).load(R.drawable.bg_launch_cn).apply(options).into(mIvBackground);
        } else if (languageType == 1) {
            //英文开机封面
            Glide.with(context).load(R.drawable.bg_launch_en).apply(options).into(mIvBackground);
        } else //其它语言开机封面
            Glide.with(context).load(R.drawable.bg_launch_other).apply(options).into(mIvBackground);

        // The cover task does not run here: checkPermissions posts it with a two-second delay once
        // the permissions are granted, and it marks the cover as done before choosing the next
        // page.
        mLaunchTask = new Runnable() {
            @Override
            public void run() {
                mIsBackgroundFinished = true;
                showAppropriatePage(context, languageType);
            }
        };

        // The ad task ends the launch screen when the ad's display time is up, and both showAdPage
        // and checkPermissions post it.
        mShowAdTask = new Runnable() {
            @Override
            public void run() {
                mIsAdFinished = true;
                finishActivity();
            }
        };
    }

    /**
     * 获取合适的页，广告页或引导页
     *
     * @param context
     * @param languageType 语言类型
     */
    private void showAppropriatePage(Context context, int languageType) {
        PackageManager manager = this.getPackageManager();

        // Preferences are first loaded here, after the cover delay, and the guide button,
        // showAdPage and finishActivity all depend on this assignment having run.
        mSp = SPUtil.getAppSharePreferences(context);

        try {
            mVersionCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package yields version 0, which is never greater than a stored code of 0
            // or more, so the ad path is taken.
            mVersionCode = 0;
        }

        int versionCode = mSp.getInt("VERSION_CODE", 0);
        // Example: installed version 12 with a stored 10 and a Chinese or English locale opens the
        // guide, while equal codes or an other-language locale go to the ad page.
        if (mVersionCode > versionCode && languageType != 2) {
            showBootPage(languageType);
        } else {
            showAdPage(context);
        }
    }

    /**
     * 显示广告页
     *
     * @param context
     */
    private void showAdPage(Context context) {
        // An ad is shown only with a nonzero ad version id, a remaining show count above 0 and an
        // existing image file. Otherwise the screen moves straight on.
        int verId = mSp.getInt("KEY_AD_VER_ID", 0);
        int frequency = mSp.getInt("AD_LAUNCH_FREQUENCY", 0);
        String imgPath = mSp.getString("AD_LAUNCH_FILE_PATH", "");
        File file = new File(imgPath);

        if (verId != 0 && frequency > 0 && file.exists()) {
            //配置Glide加载图片的设置
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_RGB_565);
            LogUtil.e(TAG, "SHOW AD frequency = " + frequency);
            // The stored duration is in seconds, so 5 becomes 5000 ms. A missing key gives 0, and
            // the ad task then runs on the next message-loop pass.
            mDuration = mSp.getInt("AD_LAUNCH_DURATION", 0) * 1000;

            Glide.with(context).load(file).apply(options).into(mIvBackground);
            mIvSkipAd.setVisibility(View.VISIBLE);

            // Each display uses up one show: a count of 3 is saved as 2, and after three launches
            // it reaches 0 and the ad stops appearing.
            frequency--;
            mSp.edit().putInt("AD_LAUNCH_FREQUENCY", frequency).apply();
            mIvBackground.postDelayed(mShowAdTask, mDuration);
        } else {
            finishActivity();
        }
    }

    private void showBootPage(final int languageType) {
        // The cover image is hidden and the pager and its controls take over, and checkPermissions
        // later uses the pager's visibility to avoid restarting the ad timer.
        mIvBackground.setVisibility(View.GONE);
        mVpBootPager.setVisibility(View.VISIBLE);
        mClImmediateExperience.setVisibility(View.VISIBLE);
        mClBootPagerIndicator.setVisibility(View.VISIBLE);
        mBootPageList = new ArrayList<>();
        mBootPageAdapter = new BootPageAdapter(mBootPageList);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v1 = layoutInflater.inflate(R.layout.activity_launch_boot_page, null);
        View v2 = layoutInflater.inflate(R.layout.activity_launch_boot_page, null);
        View v3 = layoutInflater.inflate(R.layout.activity_launch_boot_page, null);

        //配置Glide加载图片的设置
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_RGB_565);

        // Only indexes 0 and 1 load artwork, and showAppropriatePage calls this only when the
        // index is not 2.
        if (languageType == 0) {
            Glide.with(this).load(R.drawable.boot_page1).apply(options).into((ImageView) v1.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page2).apply(options).into((ImageView) v2.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page3).apply(options).into((ImageView) v3.findViewById(R.id.iv_boot_page));
        } else if (languageType == 1) {
            Glide.with(this).load(R.drawable.boot_page1_en).apply(options).into((ImageView) v1.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page2_en).apply(options).into((ImageView) v2.findViewById(R.id.iv_boot_page));
            Glide.with(this).load(R.drawable.boot_page3_en).apply(options).into((ImageView) v3.findViewById(R.id.iv_boot_page));
        }

        mBootPageList.add(v1);
        mBootPageList.add(v2);
        mBootPageList.add(v3);

        mVpBootPager.setAdapter(mBootPageAdapter);
        mBootPagerIndicator.attachToViewPager(mVpBootPager);
        mVpBootPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so the button shows on reaching the last
                // page (index 2) and hides as soon as the user drags back toward page 1.
                if (position == 2) {
                    mBtnImmediateExperience.setVisibility(View.VISIBLE);
                }
                if (position != 2) {
                    if (mBtnImmediateExperience.getVisibility() == View.VISIBLE) {
                        mBtnImmediateExperience.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selection applies the same rule, so the button state also follows page changes
                // that come without a drag.
                if (position == 2) {
                    mBtnImmediateExperience.setVisibility(View.VISIBLE);
                }
                if (position != 2) {
                    if (mBtnImmediateExperience.getVisibility() == View.VISIBLE) {
                        mBtnImmediateExperience.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * 开始获取广告数据服务
     */
    private void startGetAdInfoService() {
        // Without a network connection the ad-info service is not started at all.
        if (Functions.isNetworkAvailable(getApplicationContext())) {
            Intent adInfoIntent = new Intent(this, AdsInfoService.class);
            this.startService(adInfoIntent);
        }
    }

    private void finishActivity() {
        startGetAdInfoService();
        // app_mode 0, the default when unset, sends the user to login and any other value goes to
        // the home page, and the mode is also published in GlobalDefines.sAPPMode.
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            // finish removes the launch screen from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        } else {
            startActivity(new Intent(this, HomePageActivity.class));
            finish();
        }

    }

    /**
     * EasyPermissions calls this method again once every requested permission is granted, so it
     * runs both from onStart and after a grant.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void checkPermissions() {
        LogUtil.w(TAG, "checkPermissions");
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            LogUtil.w(TAG, "hasPermissions");
            // With neither step done it starts the cover timer. With the cover done but not the
            // ad, it reposts the ad timer unless the guide is showing. With the ad done, it moves
            // on at once.
            if (!mIsBackgroundFinished && !mIsAdFinished) {
                mIvSkipAd.setVisibility(View.GONE);
                startGetThirdADSwitch();
                mIvBackground.postDelayed(mLaunchTask, 2000);
            } else {
                if (!mIsAdFinished) {
                    if (mVpBootPager.getVisibility() != View.VISIBLE)
                        mIvBackground.postDelayed(mShowAdTask, mDuration);
                } else {
                    finishActivity();
                }
            }
        } else {
            LogUtil.w(TAG, "no perms");
            // A denial is reported to onPermissionsDenied, and a full grant re-enters this method
            // through the annotation.
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_launch_rationale), REQUEST_CODE_PERMISSIONS, permissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A permanently denied permission can no longer be requested from the app, so the dialog
        // offers the app's system settings page, while a plain denial just closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
            showConfirmAndCancelDialog(true, true, true, getString(R.string.str_necessary_permission),
                    getString(R.string.str_permission_launch_rationale_permanently_denied),
                    false, getString(R.string.str_go_setting), null, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Returning from settings triggers onStart, which checks the
                            // permissions again.
                            startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", getPackageName(), null)), 1);
                        }

                        @Override
                        public void onCancelClick() {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }


}
