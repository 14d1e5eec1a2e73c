/*
 * Runs a two-level feedback screen. A main page offers an ad entry and an app entry, each of which
 * slides in its own sub-page, and Back slides the main page back in before the activity finishes.
 * Ad feedback collects a required appearance scene, an optional description and up to three
 * screenshots into fields. On submit, a worker thread zips the screenshots and the ad log
 * directory and uploads them synchronously. App feedback zips the app log directory under a name
 * built from the app name, version and time, then uploads it with the typed text and a stored key
 * while a dialog shows progress. Worker threads return to the UI through mBaseActivityHandler or
 * runOnUiThread, and an experience-optimization checkbox drives a global flag and the visibility
 * of the log-clearing entry.
 */
package com.ralnoto.v380pro.activities;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.FileUtils;
import com.ralnoto.sdk.tools.ZipUtils;
import com.ralnoto.sdk.tools.feedback.FeedbackLogConfig;
import com.ralnoto.sdk.tools.feedback.FeedbackLogFileManager;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackAppearScene;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackDesc;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackType;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityFeedbackBinding;
import com.ralnoto.v380pro.ui.CommonBottomOptionsNewDialog;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.FeedbackDescDialog;
import com.ralnoto.v380pro.ui.FeedbackProgressDialog;
import com.ralnoto.v380pro.utils.FeedbackUploader;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 反馈页面
 * <p>
 * 功能：
 * 1. 反馈类型选择
 * 2. 出现场景选择
 * 3. 反馈描述选择
 * 4. 提交日志
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {
    /**
     * Log tag shared by every LogUtil call in this class.
     */
    private static final String TAG = "FeedbackActivity";

    /**
     * onActivityResult compares against this code, so results from any other request are ignored.
     */
    private static final int REQUEST_CODE_SELECT_SCREENSHOT = 100; // 截图上传选择请求码

    /**
     * Built lazily on first use and then reused, so its option list is fixed from the first time
     * it is opened.
     */
    private CommonBottomOptionsNewDialog mAppearSceneDialog; // 展示场景选择弹窗
    /**
     * Cached like the scene dialog, so the typed text prefilled into the OTHER option comes from
     * the first time it is opened.
     */
    private FeedbackDescDialog mFeedbackDescDialog; // 反馈描述选择弹窗
    /**
     * Recreated on every app submission; its cancel callback, the worker's progress updates and
     * the result handlers all go through this field.
     */
    private FeedbackProgressDialog mFeedbackProgressDialog; // 上传进度弹窗（APP日志）

    /**
     * Launches this screen with a plain explicit intent that carries no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Option table: each type entry carries the scene and description choices its dialogs list. It
     * holds a single AD entry, so initViews disables the type row (a length of 1 is not greater
     * than 1) and mSelectedTypePosition stays 0.
     */
    private TypeOptionInfo[] mFeedbackOptionArr = {
            new TypeOptionInfo(FeedbackType.AD, R.string.feedback_type_ad, new SceneOptionInfo[]{
                    new SceneOptionInfo(FeedbackAppearScene.AD_SPLASH_COLD_START, R.string.appear_scene_ad_splash_cold_start),
                    new SceneOptionInfo(FeedbackAppearScene.AD_DEVICE_LIST_BOTTOM, R.string.appear_scene_ad_device_list_bottom),
                    new SceneOptionInfo(FeedbackAppearScene.AD_DEVICE_LIST, R.string.appear_scene_ad_device_list),
                    new SceneOptionInfo(FeedbackAppearScene.AD_REWARD_VIDEO, R.string.appear_scene_ad_reward_video),
                    new SceneOptionInfo(FeedbackAppearScene.AD_SPLASH_HOT_START, R.string.appear_scene_ad_splash_hot_start),
            }, new DescOptionInfo[]{
                    new DescOptionInfo(FeedbackDesc.AD_UNCOMFORTABLE, R.string.feedback_desc_ad_uncomfortable),
                    new DescOptionInfo(FeedbackDesc.AD_CAN_NOT_CLOSE_SKIP, R.string.feedback_desc_ad_can_not_close_skip),
                    new DescOptionInfo(FeedbackDesc.AD_LAGGY_CRASH, R.string.feedback_desc_ad_laggy_crash),
                    new DescOptionInfo(FeedbackDesc.OTHER, R.string.feedback_desc_other),
            }),
    };

    /**
     * Overwritten with AD or APP when the matching main-page entry is clicked; both submit workers
     * map it to the log category they zip.
     */
    private FeedbackType mFeedbackType = FeedbackType.AD; // 反馈类型
    /**
     * Index into mFeedbackOptionArr; nothing in this class changes it from 0.
     */
    private int mSelectedTypePosition = 0; // 已选的“反馈类型”在 mFeedbackOptionArr 中的 position
    /**
     * Stays null until the scene dialog is confirmed; ad submit is disabled until that happens.
     */
    private FeedbackAppearScene mAppearScene = null; // 出现场景
    /**
     * Index into the selected type's sceneArr. Because it starts at 0, the first scene is
     * pre-checked in the dialog even though mAppearScene is still null.
     */
    private int mSelectedScenePosition = 0; // 已选的“出现场景”在 mFeedbackOptionArr 中的 position
    /**
     * Label of the confirmed scene, shown as the value of the scene row.
     */
    private String mAppearSceneDetails = null; // 出现场景详情
    private FeedbackDesc mFeedbackDesc = null; // 反馈描述
    /**
     * Index into descArr; it is 0 at first, so the first description is pre-checked before any
     * confirm.
     */
    private int mSelectedDescPosition = 0; // 已选的“反馈描述”在 mFeedbackOptionArr 中的 position
    /**
     * Sent as the ad feedback description: either the text typed into the OTHER option or the
     * label of the chosen option. It is null if no description was confirmed.
     */
    private String mFeedbackDescDetails = null; // 反馈描述详情

    /**
     * Cap on screenshots kept from a multi-select; if five are picked, only indices 0 to 2 are
     * stored.
     */
    private final int MAX_SELECTION = 3; // 最大可选图片数量
    /**
     * Replaced wholesale by each successful picker result and read from the ad upload worker
     * thread.
     */
    private final List<Uri> mSelectedImageList = new ArrayList<>(); // 记录已选的截图 URI 列表

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // On API 35 and above the root view gets vertical padding for edge-to-edge bars; below
        // that only the status bar color is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 适配 Android 15.0 上沉浸式导航及状态栏
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        } else {
            SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.ColorBackgroundNew));
        }
        // Fills labels, visibility and listeners once per creation.
        initViews();
    }

    @Override
    public void onBackPressed() {
        // A hidden main layout means one of the sub-pages is showing, so Back returns to the main
        // page instead of leaving.
        if (binding.llMainLayout.getVisibility() == View.GONE) {
            binding.llMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
            binding.llMainLayout.setVisibility(View.VISIBLE);
            // The slide-out animation and hiding apply only to the sub-page that is visible,
            // together with its submit button.
            if (binding.llAdFeedback.getVisibility() == View.VISIBLE) {
                binding.llAdFeedback.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                binding.llAdFeedback.setVisibility(View.GONE);
                binding.tvAdSubmit.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                binding.tvAdSubmit.setVisibility(View.GONE);
            }
            if (binding.llAppFeedback.getVisibility() == View.VISIBLE) {
                binding.tvAppSubmit.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                binding.tvAppSubmit.setVisibility(View.GONE);
                binding.llAppFeedback.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                binding.llAppFeedback.setVisibility(View.GONE);
            }
        } else {
            // Leaving the screen: with experience optimization off, file logging is shut down on
            // its own thread, and the activity finishes without waiting for it.
            if (!GlobalConfiguration.sIsExperienceOptimization) {
                // 体验优化关闭时停止文件日志
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FeedbackLogManager.getInstance().shutdown();
                    }
                }).start();
            }

            super.onBackPressed();
        }
    }

    @Override
    protected int[] bindClickId() {
        // onClicked has a branch for each of these ids.
        return new int[]{
                R.id.btn_left_common_top_bar, R.id.layout_feedback_type, R.id.layout_appear_scene, R.id.layout_feedback_desc,
                R.id.layout_screenshot_upload, R.id.tv_ad_submit, R.id.cl_ad, R.id.cl_app, R.id.ll_clear_log,
                R.id.tv_app_submit
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            // Routed through onBackPressed so the top-bar button gets the same sub-page-then-exit
            // behavior.
            onBackPressed();
        } else if (id == R.id.layout_feedback_type) {
            // 无操作
        } else if (id == R.id.layout_appear_scene) {
            showAppearSceneDialog();
        } else if (id == R.id.layout_feedback_desc) {
            showFeedbackDescDialog();
        } else if (id == R.id.layout_screenshot_upload) {
            selectScreenshot();
        } else if (id == R.id.tv_ad_submit) {
            // Reached only after a scene was confirmed, since initViews disables this button and
            // only the scene dialog's confirm enables it.
            commitAdFeedback();
        } else if (id == R.id.cl_ad) {
            // The type is stored before the sub-page slides in; the submit workers read it later
            // to choose the log category.
            mFeedbackType = FeedbackType.AD;
            binding.llMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.llMainLayout.setVisibility(View.GONE);
            binding.llAdFeedback.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.llAdFeedback.setVisibility(View.VISIBLE);
            binding.tvAdSubmit.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.tvAdSubmit.setVisibility(View.VISIBLE);
        } else if (id == R.id.cl_app) {
            mFeedbackType = FeedbackType.APP;
            binding.llMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.llMainLayout.setVisibility(View.GONE);
            binding.llAppFeedback.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.llAppFeedback.setVisibility(View.VISIBLE);
            binding.tvAppSubmit.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.tvAppSubmit.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_clear_log) {
            // Clearing asks for confirmation first; only the positive button starts any work, and
            // the negative one just closes the dialog.
            CommonBottomTipDialog clearLogDialog = new CommonBottomTipDialog(this)
                    .setTitleResId(R.string.str_confirm_clear_log)
                    .setContentResId(R.string.str_confirm_clear_log_desc)
                    .setConfirmResId(R.string.str_confirm)
                    .setCancelResId(R.string.str_cancel)
                    .setListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            showLoadingDialog(false, null, null);
                            // cleanAllLogs runs off the UI thread under a loading dialog, and then
                            // a UI-thread post dismisses both the loading and confirmation dialogs
                            // and shows a success toast. Only the APP log category is cleared.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FeedbackLogManager.getInstance().cleanAllLogs(FeedbackLogConfig.LogCategory.APP);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            showToastNew(R.string.str_common_setting_clear_cache_finish,
                                                    new int[]{R.drawable.icon_success_nor_20});
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).start();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    });
            clearLogDialog.show();
        } else if (id == R.id.tv_app_submit) {
            // Submission is gated by a flag read through SPUtil; while it reads false, only a
            // waiting toast appears. The success path of commitAppFeedback calls
            // SPUtil.setSubmitAppFeedback.
            if (!SPUtil.getSubmitAppFeedback(this)) {
                showToast(R.string.str_wait_submit_feedback);
            } else {
                commitAppFeedback();
            }
        }
    }

    /**
     * Sets the static labels and hints of the ad rows, chooses which main-page entries are visible
     * from global flags, and attaches the checkbox and character-count listeners.
     */
    private void initViews() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.feedback_log_collection);
        binding.layoutAppearScene.tvValue.setHint(R.string.str_required);
        binding.layoutFeedbackDesc.tvValue.setHint(R.string.str_optional);
        binding.layoutScreenshotUpload.tvValue.setHint(R.string.str_optional);

        // The type row is tappable and shows an arrow only when more than one type exists. With
        // the single AD entry the row is disabled, and its arrow is INVISIBLE, so it keeps its
        // space.
        if (mFeedbackOptionArr.length > 1) {
            binding.layoutFeedbackType.ivArrow.setVisibility(View.VISIBLE);
            binding.layoutFeedbackType.getRoot().setEnabled(true);
        } else {
            binding.layoutFeedbackType.ivArrow.setVisibility(View.INVISIBLE);
            binding.layoutFeedbackType.getRoot().setEnabled(false);
        }
        binding.layoutFeedbackType.tvTitle.setText(R.string.feedback_type);
        binding.layoutFeedbackType.tvValue.setText(R.string.feedback_type_ad);
        binding.layoutAppearScene.tvTitle.setText(R.string.ad_appear_scene);
        binding.layoutAppearScene.tvValue.setText("");
        binding.layoutFeedbackDesc.tvTitle.setText(R.string.feedback_desc);
        binding.layoutFeedbackDesc.tvValue.setText("");
        binding.layoutScreenshotUpload.tvTitle.setText(R.string.screenshot_upload);
        binding.layoutScreenshotUpload.tvValue.setText("");

        // The ad entry needs both the feedback-log support flag and the stored record of an ad
        // having been shown; the app entry needs only its own support flag.
        binding.clAd.setVisibility(GlobalConfiguration.sIsSupportFeedbackLog && SPUtil.getHasShowAd(this) ?
                View.VISIBLE : View.GONE);
        binding.clApp.setVisibility(GlobalConfiguration.sIsSupportFeedbackAppLog ? View.VISIBLE : View.GONE);
        // Stays disabled until the scene dialog's onConfirm enables it.
        binding.tvAdSubmit.setEnabled(false);

        // The checked state is set before the listener is attached, so this initial setChecked
        // does not write anything back through SPUtil.
        binding.cbExperienceOptimization.setChecked(GlobalConfiguration.sIsExperienceOptimization);
        binding.tvClearLogTitle.setVisibility(GlobalConfiguration.sIsExperienceOptimization ? View.VISIBLE : View.GONE);
        binding.llClearLog.setVisibility(GlobalConfiguration.sIsExperienceOptimization ? View.VISIBLE : View.GONE);
        binding.cbExperienceOptimization.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the in-memory global and the persisted value are updated, so onBackPressed
                // sees the new state immediately.
                GlobalConfiguration.sIsExperienceOptimization = isChecked;
                SPUtil.setKeyIsExperOptimization(getApplicationContext(), isChecked);
                binding.tvClearLogTitle.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                binding.llClearLog.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        binding.etFeedbackDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter and the app submit button follow the length: 200 characters keeps
                // the normal color and enables submit, while 201 turns the counter red and
                // disables submit.
                int textNum = s.length();
                binding.tvLimitNum.setText(String.format(getString(R.string.str_feedback_desc_limit), textNum));
                if (textNum > 200) {
                    binding.tvLimitNum.setTextColor(getResources().getColor(R.color.ColorRed));
                    binding.tvAppSubmit.setEnabled(false);
                } else {
                    binding.tvLimitNum.setTextColor(getResources().getColor(R.color.color_invariant_ff30B37C));
                    binding.tvAppSubmit.setEnabled(true);
                }
            }
        });
    }

    // 展示出现场景选择弹窗
    private void showAppearSceneDialog() {
        // Options are built once from the selected type's sceneArr; each carries the scene code,
        // its label and whether its index is the currently selected one.
        if (mAppearSceneDialog == null) {
            ArrayList<CommonBottomOptionsNewDialog.OptionsInfo> options = new ArrayList<>();
            for (int i = 0; i < mFeedbackOptionArr[mSelectedTypePosition].sceneArr.length; i++) {
                SceneOptionInfo optionInfo = mFeedbackOptionArr[mSelectedTypePosition].sceneArr[i];
                options.add(new CommonBottomOptionsNewDialog.OptionsInfo(optionInfo.scene.getCode(),
                        getString(optionInfo.resId), i == mSelectedScenePosition));
            }

            mAppearSceneDialog = new CommonBottomOptionsNewDialog(this)
                    .setTitle(getString(R.string.ad_appear_scene))
                    .setSubTitle(getString(R.string.pls_select_ad_appear_scene))
                    .setOptionsInfoList(options)
                    .setSelectListener(new CommonBottomOptionsNewDialog.OnSelectListener() {
                        @Override
                        public void onCancel() {
                            mAppearSceneDialog.dismiss();
                        }

                        @Override
                        public void onConfirm(int selectedPosition) {
                            mAppearSceneDialog.dismiss();

                            // The index, enum and label are stored together; the label comes from
                            // the options list, whose order matches sceneArr because both were
                            // filled in the same loop.
                            mSelectedScenePosition = selectedPosition;
                            mAppearScene = mFeedbackOptionArr[mSelectedTypePosition].sceneArr[selectedPosition].scene;
                            mAppearSceneDetails = options.get(selectedPosition).getItemName();

                            binding.layoutAppearScene.tvValue.setText(mAppearSceneDetails);

                            // The first confirmed scene enables ad submit, and nothing in this
                            // class disables it again.
                            binding.tvAdSubmit.setEnabled(true);
                        }

                        @Override
                        public void onSelect(int selectedPosition) {
                        }
                    });
        }

        // Pushes the last confirmed index into the cached dialog before every show, because its
        // options were built only once.
        mAppearSceneDialog.notifySelect(mSelectedScenePosition);
        mAppearSceneDialog.show();
    }

    // 展示反馈描述选择弹窗
    private void showFeedbackDescDialog() {
        if (mFeedbackDescDialog == null) {
            ArrayList<FeedbackDescDialog.OptionsInfo> options = new ArrayList<>();
            for (int i = 0; i < mFeedbackOptionArr[mSelectedTypePosition].descArr.length; i++) {
                DescOptionInfo optionInfo = mFeedbackOptionArr[mSelectedTypePosition].descArr[i];
                // Only the OTHER description gets an input field, prefilled with
                // mFeedbackDescDetails; every other option gets null as its input content.
                FeedbackDescDialog.OptionsInfo option = new FeedbackDescDialog.OptionsInfo(
                        optionInfo.desc.getCode(), getString(optionInfo.resId), i == mSelectedDescPosition,
                        optionInfo.desc == FeedbackDesc.OTHER, optionInfo.desc == FeedbackDesc.OTHER ?
                        mFeedbackDescDetails : null
                );
                options.add(option);
            }

            mFeedbackDescDialog = new FeedbackDescDialog(this)
                    .setTitle(getString(R.string.feedback_desc))
                    .setSubTitle(getString(R.string.desc_ad_experience_issues))
                    .setOptionsInfoList(options)
                    .setSelectListener(new FeedbackDescDialog.OnSelectListener() {
                        @Override
                        public void onCancel() {
                            mFeedbackDescDialog.dismiss();
                        }

                        @Override
                        public void onConfirm(int selectedPosition) {
                            mFeedbackDescDialog.dismiss();

                            mSelectedDescPosition = selectedPosition;
                            mFeedbackDesc = mFeedbackOptionArr[mSelectedTypePosition].descArr[selectedPosition].desc;
                            // For the input option, the details become the typed content; for any
                            // other option they become its label. Confirming the can-not-close
                            // option, for example, stores that option's label string.
                            if (options.get(selectedPosition).isHasInput()) {
                                mFeedbackDescDetails = options.get(selectedPosition).getInputContent();
                            } else {
                                mFeedbackDescDetails = options.get(selectedPosition).getItemName();
                            }

                            binding.layoutFeedbackDesc.tvValue.setText(mFeedbackDescDetails);
                        }

                        @Override
                        public void onSelect(int selectedPosition) {
                        }
                    });
        }

        mFeedbackDescDialog.notifySelect(mSelectedDescPosition);
        mFeedbackDescDialog.show();
    }

    // 选取截图
    private void selectScreenshot() {
        // ACTION_GET_CONTENT with an image MIME filter and EXTRA_ALLOW_MULTIPLE lets the picker
        // return one image or several; the result arrives in onActivityResult under
        // REQUEST_CODE_SELECT_SCREENSHOT.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SCREENSHOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or null data returns before the clear, so the
        // previous selection is kept.
        if (requestCode != REQUEST_CODE_SELECT_SCREENSHOT || resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // A successful result replaces the earlier selection rather than adding to it.
        mSelectedImageList.clear();

        // 返回结果可能是 ClipData，也可能直接是 URI
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            int count = clipData.getItemCount();
            for (int i = 0; i < count; i++) {
                // Stops at MAX_SELECTION: with five items, indices 0, 1 and 2 are added and the
                // loop breaks at i = 3.
                if (i < MAX_SELECTION) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    mSelectedImageList.add(uri);
                } else {
                    break;
                }
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            mSelectedImageList.add(uri);
        }

        // The row label changes only when at least one URI was kept.
        if (!mSelectedImageList.isEmpty()) {
            binding.layoutScreenshotUpload.tvValue.setText(R.string.screenshot_uploaded);
        }
    }

    /**
     * 提交反馈
     */
    private void commitAdFeedback() {
        // Prefers the external cache and falls back to the internal one; if both are null, the
        // method toasts and returns before any dialog is shown.
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        if (cacheDir == null) {
            LogUtil.e(TAG, "commitAdFeedback: cacheDir null.");
            showToastNew(R.string.str_upload_failed, new int[]{R.drawable.icon_delete_lose_nor_20});
            return;
        }

        // 准备上传文件的目录
        File zipDir = new File(cacheDir, "feedback");
        // The folder is created only when it is missing; if mkdirs fails, the method returns
        // before the loading dialog appears, so there is nothing to dismiss.
        if (!zipDir.exists()) {
            boolean result = zipDir.mkdirs();
            if (!result) {
                LogUtil.d(TAG, "commitAdFeedback: mkdirs fail, path:" + zipDir);
                showToastNew(R.string.str_upload_failed, new int[]{R.drawable.icon_delete_lose_nor_20});
                return;
            }
        }

        // Shown only after the directory checks pass; every worker path below dismisses it through
        // mBaseActivityHandler when that handler is non-null.
        showLoadDialogWithCancelControl(false, false, "", null);

        // Both zip names share the same millisecond suffix, which pairs the screenshot and log
        // archives of one submission.
        long mills = System.currentTimeMillis();
        final String zipPicPath = zipDir.getAbsolutePath() + File.separator + "feedback_pic_" + mills + ".zip";
        final String zipLogPath = zipDir.getAbsolutePath() + File.separator + "feedback_log_" + mills + ".zip";
        new Thread(new Runnable() {
            @Override
            public void run() {
                File picZipFile = null;
                // Screenshots are optional: with no URIs, picZipFile stays null and the upload
                // goes without it, but a failed compression aborts the whole submission.
                if (!mSelectedImageList.isEmpty()) {
                    // 压缩截图文件
                    boolean result = ZipUtils.compressFilesFromUriList(FeedbackActivity.this,
                            mSelectedImageList, zipPicPath);
                    if (!result) {
                        LogUtil.e(TAG, "commitAdFeedback run: pic compress fail.");
                        doOnFail();
                        return;
                    }

                    picZipFile = new File(zipPicPath);
                }

                File logZipFile = null;
                FeedbackLogConfig.LogCategory category = coverLogCategory(mFeedbackType);
                String logDirPath = FeedbackLogConfig.getLogDirPath(FeedbackActivity.this, category);
                // The log archive is optional in the same way; any nonzero code from
                // compressDirectoryToZip is treated as failure.
                if (logDirPath != null && new File(logDirPath).exists()) {
                    // 压缩日志文件
                    int compressCode = ZipUtils.compressDirectoryToZip(logDirPath, zipLogPath);
                    if (compressCode != 0) {
                        LogUtil.e(TAG, "commitAdFeedback run: log compress fail.");
                        doOnFail();
                        return;
                    }

                    logZipFile = new File(zipLogPath);
                }

                // 调用上传接口
                boolean result = FeedbackUploader.getInstance().uploadAdFeedbackSync(GlobalDefines.sLoginUserId,
                        mFeedbackType, mAppearScene, mFeedbackDescDetails, picZipFile, logZipFile);
                LogUtil.d(TAG, "commitAdFeedback run: upload=" + result);
                if (result) {
                    // Temporary zips are deleted on success and on failure alike.
                    clearTempCache();
                    // Without the handler, the outcome is only logged and the loading dialog is
                    // left as it is.
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(R.string.upload_success_thank_feedback);
                        }
                    });
                } else {
                    doOnFail();
                }
            }

            // Maps the feedback type to a log category, returning null for any type other than AD
            // or APP.
            private FeedbackLogConfig.LogCategory coverLogCategory(FeedbackType type) {
                FeedbackLogConfig.LogCategory category = null;
                switch (type) {
                    case AD:
                        category = FeedbackLogConfig.LogCategory.AD;
                        break;
                    case APP:
                        category = FeedbackLogConfig.LogCategory.APP;
                        break;
                }
                return category;
            }

            // Deletes both paths, including one never created because its step was skipped.
            private void clearTempCache() {
                FileUtils.deleteFolder(zipPicPath, true);
                FileUtils.deleteFolder(zipLogPath, true);
            }

            private void doOnFail() {
                clearTempCache();
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToastNew(R.string.str_upload_failed, new int[]{R.drawable.icon_delete_lose_nor_20});
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a uniquely named zip of the category's log directory, uploads it with the trimmed
     * description text and a stored key, and reports progress through mFeedbackProgressDialog.
     * Only result 8000 counts as success; it marks the local logs as uploaded and sets the submit
     * flag.
     */
    private void commitAppFeedback() {
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        if (cacheDir == null) {
            LogUtil.e(TAG, "commitFeedback: cacheDir null.");
            showToastNew(R.string.str_upload_failed, new int[]{R.drawable.icon_delete_lose_nor_20});
            return;
        }

        /// 准备上传文件的目录
        File zipDir = new File(cacheDir, "feedback");
        if (!zipDir.exists()) {
            boolean result = zipDir.mkdirs();
            if (!result) {
                LogUtil.d(TAG, "commitFeedback: mkdirs fail, path:" + zipDir);
                showToastNew(R.string.str_upload_failed, new int[]{R.drawable.icon_delete_lose_nor_20});
                return;
            }
        }

        // The cancel callback only toasts and dismisses; the worker thread started below keeps
        // running and later calls dismiss on this same field.
        mFeedbackProgressDialog = new FeedbackProgressDialog(this,
                new FeedbackProgressDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        showToast(R.string.str_log_upload_cancel, new int[]{0});
                        mFeedbackProgressDialog.dismiss();
                    }
                });
        mFeedbackProgressDialog.show();

        // 上传文件名：应用名_版本号_Android_日期时间.zip
        String appName = getResources().getString(R.string.app_name);
        // The dots in the version are dropped, and a v is appended when sIsOversea is set. For
        // example, "2.1.3" becomes "213", or "213v", giving a name such as
        // AppName_213v_Android_yyyyMMdd_HHmm.zip.
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = versionName.replace(".", "");
        if (GlobalConfiguration.sIsOversea) {
            versionName += "v";
        }
        String platform = "Android";
        // Minute precision, so two submissions within the same minute produce the same zip path.
        String datetime = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH)
                .format(new Date());
        String fileName = appName + "_" + versionName + "_" + platform + "_" + datetime + ".zip";
        final String zipPath = zipDir.getAbsolutePath() + File.separator + fileName;

        // The key is read on the UI thread before the worker starts, defaults to an empty string
        // and is passed unchanged to the upload.
        String key = SPUtil.getAppSharePreferences(FeedbackActivity.this).getString("KEY_SUBMIT_APP_FEEDBACK_LOG_KEY", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedbackLogConfig.LogCategory category = coverLogCategory(mFeedbackType);
                String logDirPath = FeedbackLogConfig.getLogDirPath(FeedbackActivity.this, category);
                File logZipFile = null;
                // If the directory path is null or missing, logZipFile stays null and the upload
                // proceeds without a file.
                if (logDirPath != null && new File(logDirPath).exists()) {
                    // 压缩日志文件
                    int compressCode = ZipUtils.compressDirectoryToZip(logDirPath, zipPath, null, true);
                    // Return code 1 aborts with doOnFail(-1). Code 2 only posts a toast and still
                    // sets logZipFile to zipPath and continues, and any other code continues
                    // without a message.
                    if (compressCode == 1) {
                        LogUtil.e(TAG, "commitAppFeedback run: log compress fail.");
                        doOnFail(-1);
                        return;
                    } else if (compressCode == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.str_no_log_to_upload, new int[]{0});
                            }
                        });
                    }

                    logZipFile = new File(zipPath);
                }

                // 调用上传接口
                int result = FeedbackUploader.getInstance().uploadAppFeedbackSync(GlobalDefines.sLoginUserId, logZipFile,
                        binding.etFeedbackDesc.getText().toString().trim(), key, new FeedbackUploader.UploadProgressListener() {
                            @Override
                            public void onProgress(int progress, long uploadedBytes, long totalBytes) {
                                LogUtil.d(TAG, "commitAppFeedback run: onProgress, progress=" + progress
                                        + ", uploadedBytes=" + uploadedBytes + ", totalBytes=" + totalBytes);
                                runOnUiThread(() -> {
                                    if (mFeedbackProgressDialog != null) {
                                        mFeedbackProgressDialog.updateProgress(progress);
                                    }
                                });
                            }
                        });
                LogUtil.d(TAG, "commitAppFeedback run: upload=" + result);
                // 8000 is the only result treated as success.
                if (result == 8000) {
                    // Logs in the directory are marked by the category's prefix and the .log
                    // extension; category is non-null here because mFeedbackType is only ever AD
                    // or APP.
                    if (logDirPath != null) {
                        FeedbackLogFileManager.markLogsAsUploaded(logDirPath, category.getPrefix(), ".log");
                    }
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The submit flag is set on the UI thread before the dialog is
                            // dismissed and the success toast shown.
                            SPUtil.setSubmitAppFeedback(FeedbackActivity.this);
                            mFeedbackProgressDialog.dismiss();
                            showToastNew(R.string.upload_success_thank_feedback, new int[]{R.drawable.icon_success_nor_20});
                        }
                    });
                } else {
                    // Every other code, a failure code included, is passed on to doOnFail.
                    doOnFail(result);
                }
            }

            private FeedbackLogConfig.LogCategory coverLogCategory(FeedbackType type) {
                FeedbackLogConfig.LogCategory category = null;
                switch (type) {
                    case AD:
                        category = FeedbackLogConfig.LogCategory.AD;
                        break;
                    case APP:
                        category = FeedbackLogConfig.LogCategory.APP;
                        break;
                }
                return category;
            }

            // Removes only this submission's zip; on success it is kept.
            private void clearTempCache() {
                FileUtils.deleteFolder(zipPath, true);
            }

            // Deletes the temporary zip, then picks the toast: only 8016 shows the upload-failed
            // message, while every other code, including the -1 from a compression failure, shows
            // the no-log-to-upload text.
            private void doOnFail(int result) {
                clearTempCache();
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mFeedbackProgressDialog.dismiss();
                        if (result == 8016) {
                            showToastNew(R.string.str_upload_failed, new int[]{R.drawable.icon_delete_lose_nor_20});
                        } else {
                            showToast(R.string.str_no_log_to_upload);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * APP 层的反馈类型
     */
    static class TypeOptionInfo {
        public FeedbackType type; // 反馈类型
        public int resId; // 名称
        public SceneOptionInfo[] sceneArr; // 出现场景
        public DescOptionInfo[] descArr; // 反馈描述

        /**
         * Stores the arrays as given, so the entries of mFeedbackOptionArr and the dialog builders
         * read the same arrays.
         */
        public TypeOptionInfo(FeedbackType type, int resId, SceneOptionInfo[] sceneArr, DescOptionInfo[] descArr) {
            this.type = type;
            this.resId = resId;
            this.sceneArr = sceneArr;
            this.descArr = descArr;
        }
    }

    /**
     * APP 层的场景类型
     */
    static class SceneOptionInfo {
        public FeedbackAppearScene scene; // 出现场景
        public int resId; // 名称

        /**
         * Pairs a scene enum with the string resource shown for it in the scene dialog.
         */
        public SceneOptionInfo(FeedbackAppearScene scene, int resId) {
            this.scene = scene;
            this.resId = resId;
        }
    }

    /**
     * APP 层的反馈描述
     */
    static class DescOptionInfo {
        public FeedbackDesc desc; // 反馈描述
        public int resId; // 名称

        /**
         * Pairs a description enum with its label resource; the OTHER value is the one that gets a
         * text input in the description dialog.
         */
        public DescOptionInfo(FeedbackDesc desc, int resId) {
            this.desc = desc;
            this.resId = resId;
        }
    }
}
