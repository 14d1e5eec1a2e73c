/*
 * Runs a linkage calibration flow for a pan-tilt camera: optional PTZ self-check, live-view screen
 * adjustment with touch PTZ control, a fetch of lens images from the device, then per-step
 * zoom-center calibration. One of five panels is visible at a time, and onBackPressed and
 * onClicked branch on which one, so the visible panel acts as the flow's state. Each device
 * request runs on a worker thread that holds a generation ID; bumping the matching counter cancels
 * it, because loops and UI posts only go on while the IDs still match. Index 0 of
 * mLenImageDataList is the lens-center image, and step N pairs image N-1 as reference with image N
 * as target.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.PTZXController;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.setting.DeviceLinkageCalibrateSetting;
import com.ralnoto.sdk.setting.LinkageCalibrateInfo;
import com.ralnoto.sdk.setting.PTZStatusSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.LenCalibrateStepAdapter;
import com.ralnoto.v380pro.adapters.LenScreenshotAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingLinkageCalibrateBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.CalibrateZoomOptView;
import com.ralnoto.v380pro.ui.ScreenAdjustmentGuideDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联动校准
 */
public class DeviceConfigSettingLinkageCalibrateFragment extends BaseFragment<FragmentConfigSettingLinkageCalibrateBinding> {
    private static final String TAG = "DeviceConfigSettingLinkCalibrateFragment";

    /**
     * Host activity, cast in onAttach; it supplies the device info, the login handle, the loading
     * dialogs, the toasts and the runOnUiThread calls used by the workers below.
     */
    private DeviceConfigSettingActivity mActivity;
    private DeviceInfo mDeviceInfo; // 设备信息
    /**
     * Copied from the activity in initViews; its device type and video splicing value choose
     * mCameraMode, and the session-expiry handler writes a renewed sid and key into it.
     */
    private LoginHandle mLoginHandle; // 登录句柄

    /**
     * Live-view player created in initPlayer and released in back() or onDestroy, after which it
     * is set to null; later uses check it for null because either release may already have run.
     */
    private HSMediaPlayer mNVPanoPlayer;

    /**
     * The four direction flags are written by the touch listener on the UI thread and polled by
     * PTZControlThread; a press sets at most one of them, and release or cancel clears all four.
     */
    private boolean mIsYtLeftPressed; // 云台是否向左转
    private boolean mIsYtRightPressed; // 云台是否向右转
    private boolean mIsYtUpPressed;  // 云台是否向上转
    private boolean mIsYtDownPressed; // 云台是否向下转
    /**
     * Generation counters: a task is started with the incremented value and keeps going only while
     * the field still equals it, so incrementing a counter from anywhere stops the running task
     * and makes its pending UI update skip itself.
     */
    private int mPTZControlThreadID; // PTZ控制线程id
    private int mPTZSelfCheckThreadID; // PTZ自检线程id
    private int mEnterExitLinageCalibrateThreadID; // 进入退出联动校准线程id
    private int mGetLenImageThreadID; // 获取镜头图像，包括镜头中心、标定缩放线程id
    private int mStartCalibrateThreadID; // 开始校准线程id

    private int mStreamType = 0;
    private int mPlayMode = 13;
    /**
     * Set by startPlay and cleared by stopPlay; the session-expiry retry loop in initPlayer stops
     * once it reads false.
     */
    private boolean mIsPlaying;// 是否在播放

    private boolean mIsPlayVoice = false;
    /**
     * Takes 0, 1 or 3, chosen in initViews from the device type and splicing value; 1 selects the
     * two-position renderer in initPlayer, and the value is also passed to startPlayEX.
     */
    private int mCameraMode = 0;
    /**
     * Stays true when there is no login handle, because initViews only overwrites it inside its
     * null check.
     */
    private boolean mIsDevSpliceDoubleChannel = true;

    /**
     * Fraction of each side kept by createSmallBitmap: a 1920x1080 image gives a 576x324 crop. The
     * same value is stored on each list item as its scale.
     */
    private final float SMALL_BITMAP_SCALE = 0.3f; // 缩略图比例

    private boolean mIsZoomIn; // 镜头中心缩放是否是放大状态
    /**
     * Thumbnail currently shown while dragging; when a newer one replaces it, the drag listener
     * recycles it after the next layout pass.
     */
    private Bitmap mDragSmallBitmap; // 拖动中心时生成的缩略图
    private LenScreenshotAdapter mLenCenterAdapter; // 镜头中心画面适配器
    /**
     * Filled by the lens image callback: index 0 is the lens center, later indexes are calibration
     * images in arrival order. The lens-center adapter is built over this same list, so refreshing
     * the adapter shows list changes. All bitmaps here are recycled in onDestroy.
     */
    private final List<LenScreenshotAdapter.ItemInfo> mLenImageDataList = new ArrayList<>(); // 镜头图片列表

    /**
     * Valid range is 1 to size-1 of mLenImageDataList, because step N compares image N-1 with
     * image N; code that indexes the list with it checks this range first.
     */
    private int mCurrentStep = 1; // 当前步骤
    private LenCalibrateStepAdapter mLenCalibrateStepAdapter; // 步骤适配器
    /**
     * Expected image count, used as the progress bar maximum and the total in the n/total text;
     * set to 2 when leaving screen adjustment.
     */
    private int mLenCount; // 镜头数量

    /**
     * Chooses whether the reference view shows the cropped thumbnail (true) or the full image
     * (false); toggled by tapping the reference view and kept across step changes.
     */
    private boolean isReferenceScreenAmplifying = true; // 参考画面是否是放大状态

    public static DeviceConfigSettingLinkageCalibrateFragment newInstance() {
        return new DeviceConfigSettingLinkageCalibrateFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a DeviceConfigSettingActivity; any
        // other host throws ClassCastException here.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Reads device state from the activity, then in this order asks the device to enter
     * calibration mode, shows the self-check panel, builds the player, wires the PTZ buttons and
     * installs the drag listener. Entering runs in the background and shows no dialog.
     */
    @Override
    public void initViews(View view) {
        GlobalDefines.sIsGoToSetting = true;
        mDeviceInfo = mActivity.mDeviceInfo;
        mLoginHandle = mActivity.mLoginHandle;

        // Camera mode: a double-channel device with splicing 7 or 8 gets 3, any other
        // double-channel device gets 1, and every other device gets 0. Without a login handle the
        // mode stays at its initial 0.
        if (null != mLoginHandle) {
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (mLoginHandle.getVideoSplicing() == 7 || mLoginHandle.getVideoSplicing() == 8) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else {
                mCameraMode = 0;
            }

            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
        }

        enterExitLinkageCalibrate(true);
        showPTZSelfCheckLayout();

        initPlayer();

        initYTListener();

        // The zoom view reports the drag center as fractions of its size; the listener rebuilds
        // the thumbnail of the current target image around that point.
        binding.calibrateZoomOptView.setEventListener(new CalibrateZoomOptView.EventListener() {
            @Override
            public void onCenterChange(float x, float y) {
                LogUtil.i(TAG, "onCenterChange: " + x + " " + y);
                // Rejects steps outside 1..size-1, which includes an empty list, before the list
                // is indexed.
                if (mCurrentStep < 1 || mCurrentStep >= mLenImageDataList.size()) {
                    return;
                }

                WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>(mLenImageDataList.get(mCurrentStep).getBitmap());
                if (bitmapWeakReference.get() == null) {
                    return;
                }

                // Maps the fractions to pixels: x 0.25 on a 1920-wide image gives centerX 480, and
                // createSmallBitmap then starts the 576-wide crop at 480 - 288 = 192.
                int centerX = (int) (bitmapWeakReference.get().getWidth() * x);
                int centerY = (int) (bitmapWeakReference.get().getHeight() * y);

                Bitmap smallBitmap = createSmallBitmap(bitmapWeakReference.get(), centerX, centerY);
                // The old thumbnail is kept until the image view has switched to the new one and a
                // layout pass has run, so the bitmap being replaced is not recycled while still
                // displayed.
                Bitmap previousBitmap = mDragSmallBitmap;
                mDragSmallBitmap = smallBitmap;
                binding.ivCalibrateScreen.setImageBitmap(smallBitmap);
                // 主动回收
                binding.calibrateZoomOptView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the previous drag thumbnail is
                        // recycled on the next layout pass and only once.
                        binding.calibrateZoomOptView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (previousBitmap != null){
                            if (!previousBitmap.isRecycled()){
                                try {
                                    previousBitmap.recycle();
                                }catch (Exception e){
                                    LogUtil.d(TAG, e);
                                }
                            }
                        }
                    }
                });
            }
        });

        // The title resource is parsed as HTML so markup inside the string is rendered.
        binding.tvLenScreenTitle.setText(Html.fromHtml(getString(R.string.len_screen_title)));
    }

    /**
     * Playback and PTZ polling restart only if the user left while on the screen adjustment panel,
     * the only panel that shows live video.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding.clScreenAdjustment.getVisibility() == View.VISIBLE) {
            startPlay();
            startPTZControlThread();
        }
    }

    /**
     * Stops PTZ polling and playback whatever panel is showing; onResume brings them back only for
     * screen adjustment.
     */
    @Override
    public void onPause() {
        super.onPause();
            stopPTZControlThread();
            stopPlay();
    }

    /**
     * Walks backwards through the flow by visible panel: calibration goes back one step, or to
     * screen adjustment from step 1; lens center returns to screen adjustment; screen adjustment
     * returns to self-check; self-check or image fetch sends the exit request, and the pop happens
     * when it returns. Always returns true, so the host never handles back itself.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");

        if (binding.clLenCalibrate.getVisibility() == View.VISIBLE) {
            if (mCurrentStep > 1) {
                mCurrentStep--;
                changeCalibrateStepView();
            } else {
                // Returning to screen adjustment restarts live video, which was stopped before the
                // images were fetched.
                showScreenAdjustmentLayout();
                startPlay();
            }
        } else if (binding.nsvLenCenter.getVisibility() == View.VISIBLE) {
            showScreenAdjustmentLayout();
            startPlay();
        } else if (binding.clScreenAdjustment.getVisibility() == View.VISIBLE) {
            // Playback stops because the self-check panel has no video; showPTZSelfCheckLayout
            // also stops PTZ polling.
            stopPlay();
            showPTZSelfCheckLayout();
        } else {
            enterExitLinkageCalibrate(false);
        }
        return true;
    }

    /**
     * 返回
     */
    private void back() {
        // Final exit path: stops video, frees the player and pops this fragment. Called when the
        // exit request returns or after the last calibration step is saved.
        stopPlay();
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }

        mActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Releases the player if back() has not already done so, then bumps each worker's generation
     * counter so background loops stop and their UI posts skip themselves. PTZ polling was already
     * stopped in onPause.
     */
    @Override
    public void onDestroy() {
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }
        super.onDestroy();
        mPTZSelfCheckThreadID++;
        mEnterExitLinageCalibrateThreadID++;
        mGetLenImageThreadID++;
        // Also tells the device-side fetch to stop, since bumping the counter only makes the
        // callback ignore further images.
        DeviceLinkageCalibrateSetting.stopGetLensImage();
        mStartCalibrateThreadID++;
        // 释放资源
        for (LenScreenshotAdapter.ItemInfo itemInfo : mLenImageDataList) {
            try {
                if (itemInfo.getBitmap() != null) {
                    itemInfo.getBitmap().recycle();
                }

                if (itemInfo.getSmallBitmap() != null) {
                    itemInfo.getSmallBitmap().recycle();
                }
            }catch (Exception e){
                LogUtil.d(TAG, e);
            }
        }
    }

    /**
     * Views whose clicks the base class forwards to onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_view_instructions,
                R.id.tv_zoom_reduction,
                R.id.tv_refresh_image,
                R.id.btn_bottom,
                R.id.tv_ignore,
                R.id.iv_reference_screen,
        };
    }

    /**
     * Handles clicks on the ids from bindClickId; clicks that CanClickUtil.isCanClick(500) rejects
     * are dropped. The bottom button and the ignore text change meaning with the visible panel, so
     * their branches check visibility first.
     */
    @Override
    protected void onClicked(View v) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (v.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_view_instructions) {
            showScreenAdjustmentGuideDialog();
        } else if (v.getId() == R.id.tv_zoom_reduction) {
            // Toggles zoom on the lens-center list; changeZoomStateView calls into
            // mLenCenterAdapter, which is created by showLenCenterLayout.
            mIsZoomIn = !mIsZoomIn;
            changeZoomStateView();
        } else if (v.getId() == R.id.tv_refresh_image) {
            // Refetches with the count from the last fetch; the device sends position 0 again,
            // which clears the list before new images arrive.
            showGetLenImageLayout();
            getLenImage();
        } else if (v.getId() == R.id.btn_bottom) {
            // Bottom button by panel: self-check starts the check; screen adjustment stops video
            // and fetches two images; image fetch retries; lens center starts step 1; calibration
            // saves the current step.
            if (binding.llPtzSelfCheck.getVisibility() == View.VISIBLE) {
                startPTZSelfCheck();
            } else if (binding.clScreenAdjustment.getVisibility() == View.VISIBLE) {
                stopPlay();
                // Two images are expected, the lens center plus one calibration image, which the
                // progress text shows as 0/2 at the start.
                mLenCount = 2;
                showGetLenImageLayout();
                getLenImage();
            } else if (binding.llGetLenImage.getVisibility() == View.VISIBLE) {
                getLenImage();
            } else if (binding.nsvLenCenter.getVisibility() == View.VISIBLE) {
                mCurrentStep = 1;
                showLenCalibrateLayout();
                changeCalibrateStepView();
            } else if (binding.clLenCalibrate.getVisibility() == View.VISIBLE) {
                // Center of the drag box as fractions of the target image; startCalibrate sends it
                // to the device.
                float x = binding.calibrateZoomOptView.getCenterPercentX();
                float y = binding.calibrateZoomOptView.getCenterPercentY();

                // With three or more images only the last step finishes; with two or fewer every
                // save is final. Example: four images give steps 1 to 3, and only step 3 passes
                // true.
                if (mLenImageDataList.size() > 2) {
                    if (mCurrentStep == mLenImageDataList.size() - 1) {
                        startCalibrate(true, mCurrentStep, x, y);
                    } else {
                        startCalibrate(false, mCurrentStep, x, y);
                    }
                } else { // 只有两个  直接完成校准
                    startCalibrate(true, mCurrentStep, x, y);
                }
            }
        } else if (v.getId() == R.id.tv_ignore) {
            // Ignore by panel: from self-check it skips to screen adjustment with the guide and
            // video; on the last calibration step it exits; otherwise it moves to the next step
            // without saving the current one.
            if (binding.llPtzSelfCheck.getVisibility() == View.VISIBLE) {
                showScreenAdjustmentLayout();
                showScreenAdjustmentGuideDialog();
                startPlay();
            } else if (mCurrentStep == mLenImageDataList.size() - 1) { // 完成联动校准
                enterExitLinkageCalibrate(false);
            } else {
                mCurrentStep++;
                changeCalibrateStepView();
            }
        } else if (v.getId() == R.id.iv_reference_screen) {
            // Flips the reference view between thumbnail and full image of entry mCurrentStep-1;
            // the guard checks that the list is non-empty and the index is below its size.
            isReferenceScreenAmplifying = !isReferenceScreenAmplifying;
            if (mLenImageDataList.size() > 0 && mCurrentStep - 1 < mLenImageDataList.size()) {
                if (isReferenceScreenAmplifying) {
                    binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getSmallBitmap());
                } else {
                    binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getBitmap());
                }
            }
        }
    }

    /**
     * Message 1010 toggles the playback spinner: arg1 1 shows it, 0 hides it, and other values
     * leave it as is. This is the same handler that initPlayer hands to the player.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010: {
                if (msg.arg1 == 1) {
                    binding.pbPlay.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlay.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * 显示PTZ自检布局
     */
    private void showPTZSelfCheckLayout() {
        // Self-check panel with Start and Skip; the state text and icon are reset to the
        // suggestion, so an earlier failure message is cleared. Only the screen adjustment panel
        // keeps PTZ polling running, so it stops here.
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.ptz_self_check);
        binding.llPtzSelfCheck.setVisibility(View.VISIBLE);
        binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.holder_png_default, 0, 0);
        binding.tvPtzSelfCheckState.setText(R.string.suggest_ptz_self_check_before_calibrate);
        binding.clScreenAdjustment.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.btnBottom.setText(R.string.str_start);
        binding.btnBottom.setVisibility(View.VISIBLE);
        binding.tvIgnore.setText(R.string.str_skip);
        binding.tvIgnore.setVisibility(View.VISIBLE);

        stopPTZControlThread();
    }

    /**
     * 显示画面调整布局
     */
    private void showScreenAdjustmentLayout() {
        // The only panel that starts PTZ polling, so the direction buttons move the camera only
        // here. The ignore text is hidden, which leaves Next as the only forward action.
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.screen_adjustment);
        binding.llPtzSelfCheck.setVisibility(View.GONE);
        binding.clScreenAdjustment.setVisibility(View.VISIBLE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.btnBottom.setText(R.string.str_next_step);
        binding.btnBottom.setVisibility(View.VISIBLE);
        binding.tvIgnore.setVisibility(View.GONE);

        startPTZControlThread();
    }

    /**
     * 显示获取镜头图片布局
     */
    private void showGetLenImageLayout() {
        // Shown while images are fetched; the bottom button stays hidden until getLenImage reports
        // a failure and shows it as a retry.
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.linkage_calibrate);
        binding.llPtzSelfCheck.setVisibility(View.GONE);
        binding.clScreenAdjustment.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.VISIBLE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.btnBottom.setVisibility(View.GONE);
        binding.tvIgnore.setVisibility(View.GONE);

        stopPTZControlThread();
    }

    /**
     * 显示镜头中心布局
     */
    private void showLenCenterLayout() {
        // Creates the lens-center adapter over the shared list on the first show, then resets zoom
        // to off; changeZoomStateView runs after the adapter exists because it calls into it.
        // Later shows only refresh the adapter.
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.linkage_calibrate);
        binding.llPtzSelfCheck.setVisibility(View.GONE);
        binding.clScreenAdjustment.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.VISIBLE);
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
        binding.btnBottom.setVisibility(View.VISIBLE);
        binding.tvIgnore.setVisibility(View.GONE);

        if (mLenCenterAdapter == null) {
            mLenCenterAdapter = new LenScreenshotAdapter(mLenImageDataList);
            mLenCenterAdapter.setIsLinkageCalibrate(true);
            // 纵向布局
            binding.rvLenCenter.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
            binding.rvLenCenter.setAdapter(mLenCenterAdapter);

            mIsZoomIn = false;
            changeZoomStateView();
        } else {
            mLenCenterAdapter.notifyDataSetChanged();
        }

        stopPTZControlThread();
    }

    /**
     * 显示联动校准布局
     */
    private void showLenCalibrateLayout() {
        // With more than two images a step bar is shown; its adapter is built only on the first
        // show, sized from the list at that time. With two or fewer the step bar is hidden and the
        // bottom button reads Finish.
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.linkage_calibrate);
        binding.llPtzSelfCheck.setVisibility(View.GONE);
        binding.clScreenAdjustment.setVisibility(View.GONE);
        binding.llGetLenImage.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.clLenCalibrate.setVisibility(View.VISIBLE);

        if (mLenImageDataList.size() > 2) { // 显示标定缩放选项
            if (mLenCalibrateStepAdapter == null) {
                mLenCalibrateStepAdapter = new LenCalibrateStepAdapter(mLenImageDataList.size());
                // 横向布局
                binding.rvStep.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 0, false));
                binding.rvStep.setAdapter(mLenCalibrateStepAdapter);
            }

            // Highlights the current step; changeCalibrateStepView updates it again on each step
            // change.
            mLenCalibrateStepAdapter.setCurrentStep(mCurrentStep);
            binding.rvStep.setVisibility(View.VISIBLE);
            binding.btnBottom.setText(R.string.str_next_step);
            binding.btnBottom.setVisibility(View.VISIBLE);
            binding.tvIgnore.setText(R.string.str_find_nearby_device_ignore);
            binding.tvIgnore.setVisibility(View.VISIBLE);
        } else { // 隐藏标定缩放选项
            binding.rvStep.setVisibility(View.GONE);
            binding.btnBottom.setText(R.string.str_finish);
            binding.btnBottom.setVisibility(View.VISIBLE);
            binding.tvIgnore.setText(R.string.str_find_nearby_device_ignore);
            binding.tvIgnore.setVisibility(View.VISIBLE);
        }

        stopPTZControlThread();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Builds the player and its fisheye renderer, adds the render view to the video frame,
        // passes the fragment handler to it and registers a session-expiry handler.
        mNVPanoPlayer = new HSMediaPlayer(mActivity, false);
        /* 初始化渲染器 */
        GLFisheyeView view;
        // Mode 1 uses a two-position view; the main window channel is 0 for splicing 0 or 1 or
        // when there is no login handle, and 1 for any other splicing value.
        if (mCameraMode == 1) {
            view = new GLFisheyeView(mActivity, 1, 2);
            view.setPositionON(0, true);
            view.setPositionON(1, true);
            view.setDisplayMode(2);
            view.setMode(14);
            view.setSubViewType(0);

            if (mLoginHandle != null) {
                switch (mLoginHandle.getVideoSplicing()) {
                    case 0:
                    case 1:
                        view.setDoubleChannelMainWindowChn(0);
                        break;
                    default:
                        view.setDoubleChannelMainWindowChn(1);
                }
            } else {
                view.setDoubleChannelMainWindowChn(0);
            }

        } else {
            // Modes 0 and 3 use a single view set to mPlayMode.
            view = new GLFisheyeView(mActivity);
            view.setMode(mPlayMode);
        }
        mNVPanoPlayer.setGlFishView(view);
        binding.flVideoDisplay.addView(mNVPanoPlayer.getGLFisheyeView());
        // Passes the fragment's handler to the player; handleMessage reacts to message 1010 on it.
        mNVPanoPlayer.GetHandler(mBaseFragmentHandler);

        mNVPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mNVPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        mNVPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            // Renews the play session by key exchange, blocking the calling thread, for up to 20
            // rounds while playing. LAN devices exchange with IP, port and password; others use
            // keyExchangeFromMqSync when pver is 5 or more, otherwise keyExchangeFromHttpsSync
            // with the access token and a 30000 timeout. Result 256 writes the new sid and key
            // into the login handle and the player and ends the loop.
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();

                // Takes a fresh replay ID; a later expiry callback takes another one, which makes
                // this loop's check fail, so only the newest loop keeps retrying.
                int playID = getPlayID(PLAY_TYPE_REPLAY, true);
                int dealWithRetry = 0;
                while (mIsPlaying) {
                    if (playID != getPlayID(PLAY_TYPE_REPLAY, false)) {
                        break;
                    }

                    if (dealWithRetry >= 20) {
                        break;
                    }
                    dealWithRetry++;

                    if (mDeviceInfo == null) {
                        break;
                    }

                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        // A null or non-256 LAN result just uses up one of the 20 rounds, and the
                        // next round starts at once with no delay.
                        if (keyExchangeLanResult != null) {
                            if (keyExchangeLanResult.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                                }
                                if (mNVPanoPlayer != null) {
                                    mNVPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                                }
                                break;
                            }
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult;
                        if (mDeviceInfo.getPver() >= 5) {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                        } else {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        }

                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mNVPanoPlayer != null) {
                                mNVPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else {
                            // 密钥交换失败，重新获取密钥
                            if (keyExchangeHttpsResult.getResult() == 1103) {
                                // Repeats the key fetch until a response carries a key, playback
                                // stops, the replay ID changes or device info is gone; once a key
                                // arrives the outer loop runs the exchange again with it.
                                while (true) {
                                    if (!mIsPlaying) {
                                        break;
                                    }
                                    if (playID != getPlayID(PLAY_TYPE_REPLAY, false)) {
                                        break;
                                    }

                                    if (mDeviceInfo == null) {
                                        break;
                                    }

                                    // One-element array so the callback can set the flag that is
                                    // read after the wait.
                                    final boolean[] isCanBreak = {false};
                                    OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                            // A parsed key is saved to the database and to the
                                            // in-memory device info; a null key leaves isCanBreak
                                            // false, so the fetch is repeated.
                                            String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (devicePKey != null) {
                                                LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, devicePKey));
                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(devicePKey);
                                                }
                                                isCanBreak[0] = true;
                                            }

                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    // Blocks this loop on the HTTP callback, which calls
                                    // notifyUnlock on both failure and response; 30000 ms is the
                                    // limit passed.
                                    lockObj.waitLock(30000L);

                                    if (isCanBreak[0]) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // mIsPlaying is set before the player check so the session-expiry loop treats playback as
        // active. The cached ability version is the device's ability ver only when that ability
        // object exists with result 256, otherwise -1; the P2P index falls back to 0 without
        // device info.
        LogUtil.d(TAG, "startPlay() called");

        mIsPlaying = true;
        if (mNVPanoPlayer != null) {
            int playerIdx = Player.CurrentSelPlayer();
            Player.setPlaying(playerIdx, true);
            mNVPanoPlayer.EnableRender();
            mNVPanoPlayer.setCachedDevAbilityVersion((mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256) ? (mDeviceInfo.getDevAbility().getVer()) : -1);
            mNVPanoPlayer.startPlayEX(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mLoginHandle, (mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0));
            mNVPanoPlayer.playAudio();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Clears mIsPlaying first, which ends any session-expiry retry loop at its next check, and
        // takes a new live play ID.
        LogUtil.d(TAG, "stopPlay() called");

        mIsPlaying = false;
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.stopPlay();
        }
    }

    /**
     * Play ID counters for each stream type, bumped through getPlayID so a running loop can tell
     * that a newer session has started.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;

    /**
     * 获取拉流ID
     *
     * @param playType 播放类型
     * @param isNewID  是否先生成新的拉流ID
     * @return 拉流ID，未知播放类型返回0
     */
    private int getPlayID(int playType, boolean isNewID) {
        // Returns the counter for the given type, incrementing it first when isNewID is true.
        // Example: with mReplayPlayID at 4, (REPLAY, true) returns 5 and a following (REPLAY,
        // false) also returns 5. Unknown types return 0 and change nothing.
        int resId = 0;

        if (playType == PLAY_TYPE_LIVE) {
            if (isNewID) {
                mLivePlayID++;
            }
            resId = mLivePlayID;
        } else if (playType == PLAY_TYPE_REPLAY) {
            if (isNewID) {
                mReplayPlayID++;
            }
            resId = mReplayPlayID;
        } else if (playType == PLAY_TYPE_DOWNLOAD) {
            if (isNewID) {
                mDownloadPlayID++;
            }
            resId = mDownloadPlayID;
        }

        return resId;
    }

    /**
     * 初始化云台按键监听
     */
    private void initYTListener() {
        // One touch listener serves eight direction views. A press selects one direction and
        // release or cancel clears all; returning false lets each view go on handling the event.
        View.OnTouchListener ytOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "initYt onTouch: " + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Presses do nothing when isSupportYT is false; when the player is missing or
                    // not playing, the press is consumed with true and no direction is set.
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        if (mNVPanoPlayer == null || !mNVPanoPlayer.isPlaying()) {
                            return true;
                        }

                        // The btnYt views also swap the pad background to the pressed direction,
                        // while the ivYt views only set the direction.
                        if (v == binding.btnYtUp && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_up_pre_600);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.btnYtDown && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_down_pre_600);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeft && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_left_pre_600);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRight && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_right_pre_600);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.ivYtLeft) {
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.ivYtRight) {
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.ivYtUp) {
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.ivYtDown) {
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mIsYtRightPressed = false;
                    mIsYtLeftPressed = false;
                    mIsYtUpPressed = false;
                    mIsYtDownPressed = false;
                    if (binding.ivYtBackground != null) {
                        binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_600);
                    }
                }

                return false;
            }

            // Sets only the flag matching ptzValue and clears the other three, so a new press
            // replaces the previous direction.
            private void setYtAction(int ptzValue) {
                mIsYtUpPressed = ptzValue == GlobalDefines.PTZ_TYPE.UP.getValue();
                mIsYtDownPressed = ptzValue == GlobalDefines.PTZ_TYPE.DOWN.getValue();
                mIsYtLeftPressed = ptzValue == GlobalDefines.PTZ_TYPE.LEFT.getValue();
                mIsYtRightPressed = ptzValue == GlobalDefines.PTZ_TYPE.RIGHT.getValue();
            }
        };

        binding.btnYtUp.setOnTouchListener(ytOnTouchListener);
        binding.btnYtDown.setOnTouchListener(ytOnTouchListener);
        binding.btnYtLeft.setOnTouchListener(ytOnTouchListener);
        binding.btnYtRight.setOnTouchListener(ytOnTouchListener);
        binding.ivYtUp.setOnTouchListener(ytOnTouchListener);
        binding.ivYtDown.setOnTouchListener(ytOnTouchListener);
        binding.ivYtLeft.setOnTouchListener(ytOnTouchListener);
        binding.ivYtRight.setOnTouchListener(ytOnTouchListener);
    }


    /**
     * 开始PTZ控制线程
     */
    private void startPTZControlThread() {
        // Bumping the ID first ends any running polling thread before the new one starts with the
        // new value.
        mPTZControlThreadID++;
        new PTZControlThread(mPTZControlThreadID, this).start();
    }

    /**
     * 停止PTZ控制线程
     */
    private void stopPTZControlThread() {
        // There is no interrupt: the running thread sees the changed ID at its next check, after
        // at most one sleep of 50 or 100 ms.
        mPTZControlThreadID++;
    }

    /**
     * Polls the fragment's direction flags and forwards them to the player while its ID matches
     * mPTZControlThreadID. The fragment arrives as a weak reference resolved once when run starts;
     * if it is already gone, the thread ends at once.
     */
    private static class PTZControlThread extends Thread {
        private int mThreadID;
        private WeakReference<DeviceConfigSettingLinkageCalibrateFragment> mWeakReference;

        public PTZControlThread(int threadID, DeviceConfigSettingLinkageCalibrateFragment deviceConfigSettingFragment) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(deviceConfigSettingFragment);
        }

        @Override
        public void run() {
            DeviceConfigSettingLinkageCalibrateFragment deviceConfigSettingFragment = mWeakReference.get();
            if (deviceConfigSettingFragment != null) {
                while (mThreadID == deviceConfigSettingFragment.mPTZControlThreadID) {
                    boolean isLeft = deviceConfigSettingFragment.mIsYtLeftPressed;
                    boolean isRight = deviceConfigSettingFragment.mIsYtRightPressed;
                    boolean isUp = deviceConfigSettingFragment.mIsYtUpPressed;
                    boolean isDown = deviceConfigSettingFragment.mIsYtDownPressed;

                    // Opposite directions cancel: left and right together send neither, and the
                    // same holds for up and down.
                    if (isLeft && isRight) {
                        isLeft = false;
                        isRight = false;
                    }

                    if (isUp && isDown) {
                        isUp = false;
                        isDown = false;
                    }

                    // While a direction is held the action is resent every 100 ms; when idle the
                    // flags are only polled every 50 ms and nothing is sent.
                    if (isLeft || isRight || isUp || isDown) {
                        if (deviceConfigSettingFragment.mNVPanoPlayer != null) {
                            deviceConfigSettingFragment.mNVPanoPlayer.setPTZAction(isLeft, isRight, isUp, isDown, 0);
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示画面调整指导
     */
    private void showScreenAdjustmentGuideDialog() {
        // Shown after self-check is skipped or leads to screen adjustment, and from the
        // instructions link.
        new ScreenAdjustmentGuideDialog(mActivity).show();
    }

    /**
     * 进入或退出联动校准
     *
     * @param isEnter true为进入，false为退出
     */
    private void enterExitLinkageCalibrate(boolean isEnter) {
        // Sends the enter or exit request on a worker thread. Only exiting shows a loading dialog,
        // whose cancel bumps the ID so the result is dropped and back() is not called. When an
        // exit request ends, with any result, the dialog closes and back() pops the fragment.
        int threadID = ++mEnterExitLinageCalibrateThreadID;

        if (!isEnter) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mEnterExitLinageCalibrateThreadID++;
                }
            });
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -257;
                int retryCount = 0;
                int retryCountMax = 3;

                // Uses the activity's login handle, and logs in for settings when it has none.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                if (threadID == mEnterExitLinageCalibrateThreadID && !Thread.interrupted()) {
                    // Up to three rounds. With a handle result of 256 the request is sent: 256
                    // stops the loop, -276 logs in again, other results just use up a round.
                    // Otherwise a handle result of -260, -261 or -277 is copied into result and
                    // stops the loop, and any other handle result triggers a fresh login. Example:
                    // -276 in round 1 and 256 in round 2 end with 256.
                    while (retryCount < retryCountMax && threadID == mEnterExitLinageCalibrateThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = DeviceLinkageCalibrateSetting.enterOrExitLinkageCalibrate(mActivity.mDeviceInfo, loginHandle, isEnter, 600);

                            if (result == 256) {
                                break;
                            } else if (result == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (loginHandle != null && (loginHandle.getnResult() == -260
                                    || loginHandle.getnResult() == -261)) {
                                result = loginHandle.getnResult();
                                break;
                            }

                            if (loginHandle != null && loginHandle.getnResult() == -277) {
                                result = loginHandle.getnResult();
                                break;
                            }

                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        retryCount++;
                    }
                }

                LogUtil.d(TAG, "enterExitLinkageCalibrate-run: isEnter=" + isEnter + ", result=" + result + ", tid=" + threadID + ", " + mEnterExitLinageCalibrateThreadID);

                // A newer request or a cancel has replaced this one, so its result is dropped.
                if (threadID != mEnterExitLinageCalibrateThreadID) {
                    return;
                }

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the ID can change between the
                        // post and its run.
                        if (mActivity != null && threadID == mEnterExitLinageCalibrateThreadID) {
                            mActivity.dismissLoadingDialog();
                            if (!isEnter) {
                                back();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * PTZ自检
     */
    private void startPTZSelfCheck() {
        // Runs self-check in two phases on one worker: send the start command with the same
        // three-round retry as enterExitLinkageCalibrate, then poll the PTZ status. Each phase
        // posts its own UI update, and cancelling the dialog bumps the ID so both are skipped.
        int threadID = ++mPTZSelfCheckThreadID;

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mPTZSelfCheckThreadID++;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo deviceInfo = mActivity.mDeviceInfo;

                int result = -257;
                int retryCount = 0;
                int retryCountMax = 3;

                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
                }

                if (threadID == mPTZSelfCheckThreadID && !Thread.interrupted()) {
                    while (retryCount < retryCountMax && threadID == mPTZSelfCheckThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = PTZXController.setPTZXPoint(loginHandle, 0, 0, 104, loginHandle.getnDeviceID());

                            if (result == 256) {
                                break;
                            } else if (result == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (loginHandle != null && (loginHandle.getnResult() == -260
                                    || loginHandle.getnResult() == -261)) {
                                result = loginHandle.getnResult();
                                break;
                            }

                            if (loginHandle != null && loginHandle.getnResult() == -277) {
                                result = loginHandle.getnResult();
                                break;
                            }

                            try {
                                loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        retryCount++;
                    }
                }

                LogUtil.d(TAG, "startPTZSelfCheck-run: result=" + result + ", tid=" + threadID + ", " + mPTZSelfCheckThreadID);

                if (threadID != mPTZSelfCheckThreadID) {
                    return;
                }

                int finalResult = result;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && threadID == mPTZSelfCheckThreadID) {
                            mActivity.dismissLoadingDialog();

                            if (finalResult == 256) { // 开始自检
                                binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.holder_png_default, 0, 0);
                                binding.tvPtzSelfCheckState.setText(R.string.ptz_self_checking);
                                binding.btnBottom.setVisibility(View.GONE);
                                binding.tvIgnore.setVisibility(View.GONE);
                            } else {
                                // Every non-256 result shows the same timeout text, failure icon,
                                // Try Again and Skip; the -260/-261 and -277 branches render the
                                // same as the rest.
                                if (finalResult == -260 || finalResult == -261) {
                                    binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                    binding.btnBottom.setText(R.string.str_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                    binding.tvIgnore.setText(R.string.str_skip);
                                    binding.tvIgnore.setVisibility(View.VISIBLE);
                                } else if (finalResult == -277) {
                                    binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                    binding.btnBottom.setText(R.string.str_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                    binding.tvIgnore.setText(R.string.str_skip);
                                    binding.tvIgnore.setVisibility(View.VISIBLE);
                                } else {
                                    binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                    binding.btnBottom.setText(R.string.str_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                    binding.tvIgnore.setText(R.string.str_skip);
                                    binding.tvIgnore.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

                // Status polling only follows a 256 start; the first UI post may still be pending
                // when polling begins.
                if (result != 256) {
                    return;
                }

                // Polls at most 10 times and for at most 60 s. Status 11 waits 5 s before the next
                // poll; 10, 12 and 13 end polling; any other status is polled again at once.
                // Example: status 11 each time takes 10 polls, about 50 s, and ends with 11.
                long startTime = System.currentTimeMillis();
                int failCount = 0;
                int failCountMax = 10;
                int ptzStatus = 0;
                while (failCount < failCountMax) {
                    if (threadID != mPTZSelfCheckThreadID) {
                        break;
                    }

                    if (System.currentTimeMillis() - startTime >= 60000) {
                        break;
                    }

                    ptzStatus = PTZStatusSetting.getPTZStatus(deviceInfo, loginHandle);
                    LogUtil.d(TAG, "startPTZSelfCheck-run: ptzStatus=" + ptzStatus);
                    if (ptzStatus == 10) {
                        break;
                    } else if (ptzStatus == 11) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                        }
                    } else if (ptzStatus == 12) {
                        break;
                    } else if (ptzStatus == 13) {
                        break;
                    }
                    failCount++;
                }

                LogUtil.d(TAG, "startPTZSelfCheck-run: ptzStatus=" + ptzStatus + ", tid=" + threadID + ", " + mPTZSelfCheckThreadID);
                if (threadID != mPTZSelfCheckThreadID) {
                    return;
                }

                int finalPtzStatus = ptzStatus;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && threadID == mPTZSelfCheckThreadID) {
                            // Only status 12 moves on to screen adjustment with the guide and live
                            // video; 10, 11, 13 and any other final status show the timeout text
                            // with Try Again and Skip.
                            if (finalPtzStatus == 10) {
                                binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                binding.btnBottom.setText(R.string.str_try_again);
                                binding.btnBottom.setVisibility(View.VISIBLE);
                                binding.tvIgnore.setText(R.string.str_skip);
                                binding.tvIgnore.setVisibility(View.VISIBLE);
                            } else if (finalPtzStatus == 11) {
                                binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                binding.btnBottom.setText(R.string.str_try_again);
                                binding.btnBottom.setVisibility(View.VISIBLE);
                                binding.tvIgnore.setText(R.string.str_skip);
                                binding.tvIgnore.setVisibility(View.VISIBLE);
                            } else if (finalPtzStatus == 12) {
                                showScreenAdjustmentLayout();
                                showScreenAdjustmentGuideDialog();
                                startPlay();
                            } else if (finalPtzStatus == 13) {
                                binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                binding.btnBottom.setText(R.string.str_try_again);
                                binding.btnBottom.setVisibility(View.VISIBLE);
                                binding.tvIgnore.setText(R.string.str_skip);
                                binding.tvIgnore.setVisibility(View.VISIBLE);
                            } else {
                                binding.tvPtzSelfCheckState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                binding.tvPtzSelfCheckState.setText(R.string.operate_timeout);
                                binding.btnBottom.setText(R.string.str_try_again);
                                binding.btnBottom.setVisibility(View.VISIBLE);
                                binding.tvIgnore.setText(R.string.str_skip);
                                binding.tvIgnore.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取镜头图像
     */
    private void getLenImage() {
        // Resets the fetch panel to 0 of mLenCount and hides the bottom button, then fetches on a
        // worker with the same three-round login retry. Images arrive through a callback that
        // fills mLenImageDataList; a 256 result jumps to calibration step 1, any other result
        // shows a timeout with a retry button.
        binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_nor, 0, 0);
        binding.tvGetLenImageState.setText(R.string.len_image_getting);
        // With mLenCount 0 the n/total text is hidden instead of reading 0/0.
        if (mLenCount > 0) {
            binding.tvGetLenImageProgress.setText("0/" + mLenCount);
            binding.tvGetLenImageProgress.setVisibility(View.VISIBLE);
        } else {
            binding.tvGetLenImageProgress.setVisibility(View.INVISIBLE);
        }
        binding.pbGetLenImageProgress.setProgress(0);
        binding.pbGetLenImageProgress.setMax(mLenCount);
        binding.llGetLenImageProgress.setVisibility(View.VISIBLE);
        binding.btnBottom.setVisibility(View.GONE);

        int threadID = ++mGetLenImageThreadID;

        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -257;
                int retryCount = 0;
                int retryCountMax = 3;

                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                if (threadID == mGetLenImageThreadID && !Thread.interrupted()) {
                    while (retryCount < retryCountMax && threadID == mGetLenImageThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = DeviceLinkageCalibrateSetting.startGetLensImage(mActivity.mDeviceInfo, loginHandle, new DeviceLinkageCalibrateSetting.GetLensImageCallback() {
                                        @Override
                                        public void onRecvLensImage(int position, Bitmap bitmap) {
                                            // Images from a superseded fetch are dropped, and null
                                            // bitmaps are skipped without touching the list or the
                                            // progress.
                                            if (threadID != mGetLenImageThreadID) {
                                                return;
                                            }

                                            if (null == bitmap) {
                                                return;
                                            }

                                            if (position == 0) { // 镜头中心点
                                                mLenImageDataList.clear(); // 清空列表
                                                // Both branches crop around the image center. For a
                                                // 1920x1080 image the center is 960,540, the stored
                                                // offsets are 0.5 and 0.5, and the thumbnail is the
                                                // 576x324 middle area. Offsets are kept as fractions
                                                // so they match the zoom view's center format.
                                                int centerX = bitmap.getWidth() / 2;
                                                int centerY = bitmap.getHeight() / 2;

                                                Bitmap smallBitmap = createSmallBitmap(bitmap, centerX, centerY);

                                                LenScreenshotAdapter.ItemInfo newItemInfo = new LenScreenshotAdapter.ItemInfo();
                                                newItemInfo.setBitmap(bitmap);
                                                newItemInfo.setSmallBitmap(smallBitmap);
                                                newItemInfo.setScale(SMALL_BITMAP_SCALE);
                                                newItemInfo.setOffsetX(((float) centerX) / (float) bitmap.getWidth());
                                                newItemInfo.setOffsetY(((float) centerY) / (float) bitmap.getHeight());

                                                // Position 0 clears and then adds, so a refetch
                                                // rebuilds the list from the lens center; later
                                                // positions are appended in arrival order, not
                                                // placed by position.
                                                mLenImageDataList.add(newItemInfo);
                                            } else { // 镜头联动校正点
                                                int centerX = bitmap.getWidth() / 2;
                                                int centerY = bitmap.getHeight() / 2;

                                                Bitmap smallBitmap = createSmallBitmap(bitmap, centerX, centerY);

                                                LenScreenshotAdapter.ItemInfo newItemInfo = new LenScreenshotAdapter.ItemInfo();
                                                newItemInfo.setBitmap(bitmap);
                                                newItemInfo.setSmallBitmap(smallBitmap);
                                                newItemInfo.setScale(SMALL_BITMAP_SCALE);
                                                newItemInfo.setOffsetX(((float) centerX) / (float) bitmap.getWidth());
                                                newItemInfo.setOffsetY(((float) centerY) / (float) bitmap.getHeight());

                                                mLenImageDataList.add(newItemInfo);
                                            }

                                            // Progress shows position+1: position 1 with mLenCount
                                            // 2 gives 2/2.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    binding.pbGetLenImageProgress.setProgress(position + 1);
                                                    binding.tvGetLenImageProgress.setText((position + 1) + "/" + mLenCount);
                                                }
                                            });
                                        }
                                    }
                            );

                            // Same retry rules as enterExitLinkageCalibrate: 256 stops the loop
                            // and -276 logs in again.
                            if (result == 256) {
                                break;
                            } else if (result == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (loginHandle != null && (loginHandle.getnResult() == -260
                                    || loginHandle.getnResult() == -261)) {
                                result = loginHandle.getnResult();
                                break;
                            }

                            if (loginHandle != null && loginHandle.getnResult() == -277) {
                                result = loginHandle.getnResult();
                                break;
                            }

                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        retryCount++;
                    }
                }

                if (threadID != mGetLenImageThreadID) {
                    return;
                }

                int finalResult = result;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && threadID == mGetLenImageThreadID) {
                            if (finalResult == 256) { // 显示联动校准布局
                                // Starts from step 1 so the lens center at index 0 is the first
                                // reference image.
                                mCurrentStep = 1;
                                showLenCalibrateLayout();
                                changeCalibrateStepView();
                            } else {
                                // Every non-256 result shows the connect-timeout text, hides the
                                // progress and turns the bottom button into Try Again, which the
                                // llGetLenImage branch of onClicked maps back to getLenImage.
                                if (finalResult == -260 || finalResult == -261) {
                                    binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvGetLenImageState.setText(R.string.connect_timeout);
                                    binding.llGetLenImageProgress.setVisibility(View.GONE);
                                    binding.btnBottom.setText(R.string.calibrate_zoom_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                } else if (finalResult == -277) {
                                    binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvGetLenImageState.setText(R.string.connect_timeout);
                                    binding.llGetLenImageProgress.setVisibility(View.GONE);
                                    binding.btnBottom.setText(R.string.calibrate_zoom_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                } else {
                                    binding.tvGetLenImageState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.binocular_icon_screenshots_fail, 0, 0);
                                    binding.tvGetLenImageState.setText(R.string.connect_timeout);
                                    binding.llGetLenImageProgress.setVisibility(View.GONE);
                                    binding.btnBottom.setText(R.string.calibrate_zoom_try_again);
                                    binding.btnBottom.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 改变缩放状态视图
     */
    private void changeZoomStateView() {
        // Labels the action the next tap performs, Reduction when zoomed in and Zoom In otherwise,
        // and passes the state to the lens-center adapter.
        if (mIsZoomIn) {
            binding.tvZoomReduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.binocular_icon_reduction_nor, 0, 0, 0);
            binding.tvZoomReduction.setText(R.string.reduction);
        } else {
            binding.tvZoomReduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_amplification_32, 0, 0, 0);
            binding.tvZoomReduction.setText(R.string.zoom_in);
        }

        mLenCenterAdapter.changeViewZoomState(mIsZoomIn);
    }

    /**
     * 创建小Bitmap
     *
     * @param sourceBitmap 原Bitmap
     * @param centerX      缩略图宽度中心
     * @param centerY      缩略图高度中心
     * @return 小Bitmap
     */
    private Bitmap createSmallBitmap(Bitmap sourceBitmap, int centerX, int centerY) {
        // Crops an area SMALL_BITMAP_SCALE the size of the source, centered on centerX, centerY.
        // For 1920x1080 centered at 960,540 the crop is 576x324 starting at 672,378.
        // Bitmap.createBitmap requires the crop to lie inside the source, so the center must be at
        // least half a crop away from every edge.
        int cropBitmapWidth = (int) (sourceBitmap.getWidth() * SMALL_BITMAP_SCALE);
        int cropBitmapHeight = (int) (sourceBitmap.getHeight() * SMALL_BITMAP_SCALE);
        Bitmap smallBitmap = Bitmap.createBitmap(sourceBitmap, (centerX - cropBitmapWidth / 2), (centerY - cropBitmapHeight / 2), cropBitmapWidth, cropBitmapHeight);
        return smallBitmap;
    }

    /**
     * 改变联动校准步骤视图
     */
    private void changeCalibrateStepView() {
        // Renders step mCurrentStep: the reference view shows entry step-1 as thumbnail or full
        // image, the lens view the full target image, the calibrate view its thumbnail, and the
        // zoom box moves to the target's stored offsets. Out-of-range steps leave every view
        // unchanged.
        LogUtil.i(TAG, "changeCalibrateStepView: ");
        if (mCurrentStep < 1 || mCurrentStep >= mLenImageDataList.size()) {
            return;
        }

        if (mLenCalibrateStepAdapter != null) {
            mLenCalibrateStepAdapter.setCurrentStep(mCurrentStep);
        }

        if (isReferenceScreenAmplifying) {
            binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getSmallBitmap());
        } else {
            binding.ivReferenceScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep - 1).getBitmap());
        }
        binding.ivLenScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep).getBitmap());
        binding.ivCalibrateScreen.setImageBitmap(mLenImageDataList.get(mCurrentStep).getSmallBitmap());
        binding.calibrateZoomOptView.setCenter(mLenImageDataList.get(mCurrentStep).getOffsetX(), mLenImageDataList.get(mCurrentStep).getOffsetY());

        // The last index reads Finish; with three images, step 2 is the last.
        if (mCurrentStep == mLenImageDataList.size() - 1) {
            binding.btnBottom.setText(R.string.str_finish);
        } else {
            binding.btnBottom.setText(R.string.str_next_step);
        }
    }

    /**
     * 开始校准
     *
     * @param isLastStep 是否为最后一步
     * @param step       当前步骤
     * @param offsetX    缩放中心横坐标
     * @param offsetY    缩放中心纵坐标
     */
    private void startCalibrate(boolean isLastStep, int step, float offsetX, float offsetY) {
        // Saves the chosen zoom center for one step with the three-round retry and reports it with
        // a toast. On 256 the last step exits through back(); earlier steps store the center on
        // the target item, rebuild its thumbnail and advance. Other results keep the current step.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mStartCalibrateThreadID++;
            }
        });

        LinkageCalibrateInfo calibrateInfo = new LinkageCalibrateInfo();
        // Fractions become integers scaled by 10000 and truncated: 0.4567 becomes 4567 and 0.5
        // becomes 5000.
        calibrateInfo.setOffsetX((int) (offsetX * 10000));
        calibrateInfo.setOffsetY((int) (offsetY * 10000));

        int threadID = ++mStartCalibrateThreadID;

        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = -257;
                int retryCount = 0;
                int retryCountMax = 3;

                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // Returns before any request when a newer save or a cancel has already bumped the
                // ID.
                if (threadID != mStartCalibrateThreadID || Thread.interrupted()){
                    return;
                }
                while (retryCount < retryCountMax && threadID == mStartCalibrateThreadID) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        result = DeviceLinkageCalibrateSetting.startLinkageCalibrate(mActivity.mDeviceInfo, loginHandle, calibrateInfo);

                        if (result == 256) {
                            break;
                        } else if (result == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (loginHandle != null && (loginHandle.getnResult() == -260
                                || loginHandle.getnResult() == -261)) {
                            result = loginHandle.getnResult();
                            break;
                        }

                        if (loginHandle != null && loginHandle.getnResult() == -277) {
                            result = loginHandle.getnResult();
                            break;
                        }

                        try {
                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    retryCount++;
                }

                LogUtil.d(TAG, "startCalibrate run: result=" + result);

                // Posts through the fragment handler instead of runOnUiThread; nothing is posted
                // when that handler is null.
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null && threadID == mStartCalibrateThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    if (isLastStep) { // 完成联动校准
                                        back();
                                    } else { // 下一步
                                        // Stores the accepted center and a thumbnail cropped
                                        // around it on the target item, so going back to this step
                                        // shows the saved position; offsets 0.25 and 0.5 on
                                        // 1920x1080 give a center of 480, 540.
                                        if (step >= 1 && step < mLenImageDataList.size()) {
                                            Bitmap bitmap = mLenImageDataList.get(step).getBitmap();
                                            int centerX = (int) (bitmap.getWidth() * offsetX);
                                            int centerY = (int) (bitmap.getHeight() * offsetY);
                                            Bitmap smallBitmap = createSmallBitmap(bitmap, centerX, centerY);
                                            mLenImageDataList.get(step).setOffsetX(offsetX);
                                            mLenImageDataList.get(step).setOffsetY(offsetY);
                                            mLenImageDataList.get(step).setSmallBitmap(smallBitmap);
                                            if (mLenCenterAdapter != null) {
                                                mLenCenterAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        mCurrentStep++;
                                        changeCalibrateStepView();
                                    }
                                } else {
                                    // Every failure shows the same failure toast and stays on the
                                    // current step for another try.
                                    if (finalResult == -260 || finalResult == -261) {
                                        mActivity.showToast(R.string.str_setting_failure);
                                    } else if (finalResult == -277) {
                                        mActivity.showToast(R.string.str_setting_failure);
                                    } else {
                                        mActivity.showToast(R.string.str_setting_failure);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
