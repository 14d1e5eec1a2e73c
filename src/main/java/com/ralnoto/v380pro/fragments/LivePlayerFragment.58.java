package com.ralnoto.v380pro.fragments;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.VideoCallActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.PreviewMoreFuncGuideDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomRelativeGuide;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

/**
 * Live preview screen for one device, covering video-call and intercom ability checks, instruction
 * fetching and the first-use guide overlays over the bottom menu.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private final InstructionManager.FetchCallback instructionCallback;

    private Controller mGuideController;
    private HSMultiPlayer mMultiPlayer;

    private boolean mIsIntercom;
    private boolean mIsGoToVideoCall;
    private boolean mIsUseMarkStream;
    /**
     * Index of the window in mMultiPlayer that video call checks for playback.
     */
    private int mSelectedWindowIndex;
    /**
     * Set when the user skips the YT guide chain from either of its pages.
     */
    private boolean mIsSkipGuide; // 是否跳过引导

    private boolean mIsNeedShowNewDoorbellIntercomGuide;
    private boolean mIsNeedShowGuide;
    private boolean mIsNeedShowMoreFuncGuideDialog;

    private boolean isTwoWayCallEnable() {

        // The ability is read only for devices on the new platform with a login handle. Otherwise
        // two-way call is reported as unsupported.
        IoTDevAbility iotDevAbility  = (mLoginHandle !=null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) ? mDeviceInfo.getDevAbility() : null;
        LogUtil.e("test_iotAbility", "iotDevAbility null="+(iotDevAbility ==null));
        if(iotDevAbility != null){
            return iotDevAbility.isSupportTwoWayCall();
        }
        return false;
    }

    /**
     * A missing device, LAN pass mode or an IoT LAN-added device never shows video call. A shared
     * device also needs an ability that supports contacts and the video-call permission bit.
     * Devices not on the shared branch skip the permission check and depend only on
     * isVideoCallDevice.
     */
    private boolean isCanShowVideoCall() {
        if(mDeviceInfo == null){
            return false;
        }
        LogUtil.d("LivePlayerFragment", "isCanShowVideoCall  ability= "+mDeviceInfo.getDevAbility());
        if(mDeviceInfo.isLanPassMode()){
            return false;
        }else if(mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD){
            return false;
        }else if(mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE){
            IoTDevPermission permission = new IoTDevPermission(mDeviceInfo.getPermission());
            if(mDeviceInfo.getDevAbility() == null || mDeviceInfo.getDevAbility() != null && !mDeviceInfo.getDevAbility().isSupportContacts()){
                return false;
            }else if(!permission.isHasVideoCall()){
                return false;
            }
        }
        return isVideoCallDevice();
    }

    private boolean isHasIntercomMonitoring() {
        IoTDevPermission permission = null;
        // Without a login handle, for devices below the new platform, or when no device info is
        // present, no permission is checked and monitoring is allowed. Only new-platform devices
        // are gated by the intercom-monitoring bit.
        if(mLoginHandle == null || (mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) || mDeviceInfo == null){
            return true;
        }else {
            permission = new IoTDevPermission(mDeviceInfo.getPermission());
            if(!permission.isHasIntercomMonitoring()){
                return false;
            }
        }
        return true;
    }

    private boolean isVideoCallDevice(){
        // All three values must be positive. The getters return 0 when the ability is unavailable,
        // so old-platform devices never count as video-call devices.
        if(getDeviceDecodeType() > 0 && getDeviceScreenWidth() > 0 && getDeviceScreenHeight() > 0){
            return true;
        }
        return false;
    }

    /**
     * The same platform and device gate as isTwoWayCallEnable applies; the getter returns 0 when
     * the ability cannot be read.
     */
    private int getDeviceScreenWidth(){
        IoTDevAbility iotDevAbility  = (mLoginHandle !=null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) ? mDeviceInfo.getDevAbility() : null;
        if(iotDevAbility != null){
            return iotDevAbility.getDeviceScreenWidth();
        }
        return 0;
    }
    private int getDeviceScreenHeight(){
        IoTDevAbility iotDevAbility  = (mLoginHandle !=null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) ? mDeviceInfo.getDevAbility() : null;
        if(iotDevAbility != null){
            return iotDevAbility.getDeviceScreenHeight();
        }
        return 0;
    }
    private int getDeviceDecodeType(){
        IoTDevAbility iotDevAbility  = (mLoginHandle !=null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) ? mDeviceInfo.getDevAbility() : null;
        if(iotDevAbility != null){
            return  iotDevAbility.getDeviceDecodeType();
        }
        return 0;
    }
    private void clickVideoCall(){
        LogUtil.d("LivePlayerFragment", "clickVideoCall() called");
        // The method returns without doing anything if the permission check fails, if an intercom
        // is active, or if the selected window is not playing.
        if (!mActivity.checkPermissionForVideoCall()) {
            return;
        }
        if (mIsIntercom) {
            return;
        }
        if (!mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }
        // Playback is paused and the fisheye view removed before the multi-player is released. The
        // call screen starts only after the live player has been torn down, and both flags are set
        // before the release.
        doOnPause();
        mIsGoToVideoCall = true;
        mIsUseMarkStream = true;
        removeGLFisheyeView();
        mActivity.releaseMultiPlayer();
        VideoCallActivity.actionStart(mActivity, mDeviceInfo, false, null, mLoginHandle);
    }
    private void initInstruction() {
        // With the switch off or no request parameters, the callback still receives a result: a
        // one-element array holding null.
        if (!InstructionManager.getInstance().getSwitch()) {
            LogUtil.e("LivePlayerFragment", "initInstruction switch=false");
            instructionCallback.onResult(new InstructionInfo[]{null});
            return;
        }
        InstructionRequestParams params = getInstructionRequestParams();
        if (params == null) {
            LogUtil.e("LivePlayerFragment", "initInstruction params=null");
            instructionCallback.onResult(new InstructionInfo[]{null});
            return;
        }
        // The result returned by checkAndFetchInstruction is passed to the callback immediately.
        // The same callback is also handed to the manager for the fetch.
        instructionCallback.onResult(InstructionManager.getInstance().checkAndFetchInstruction(mActivity, instructionCallback, params));
    }

    // 弹出用户引导
    private void startShowGuide() {
        // Only one guide is shown per call, in priority order: doorbell intercom, then the preview
        // guide, then the more-functions dialog. Flags and preferences are cleared before anything
        // is shown, so leaving a guide halfway does not bring it back.
        if (mIsNeedShowNewDoorbellIntercomGuide) {
            mIsNeedShowNewDoorbellIntercomGuide = false;
            mIsNeedShowGuide = false;
            mIsNeedShowMoreFuncGuideDialog = false;

            // Only the doorbell preference is written here. The other two guides have just their
            // in-memory flags cleared, so their stored preferences stay unchanged.
            SPUtil.setShowNewDoorbellIntercomGuide(mActivity, false);

            guideNewDoorbellIntercom();
        } else if (mIsNeedShowGuide) {
            mIsNeedShowGuide = false;
            mIsNeedShowMoreFuncGuideDialog = false;

            // The preview guide also marks the more-functions dialog as shown, so the dialog never
            // follows this guide.
            SPUtil.getAppSharePreferences(mActivity).edit().putBoolean("KEY_IS_SHOW_PREVIEW_GUIDE", false).apply();
            SPUtil.getAppSharePreferences(mActivity).edit().putBoolean("KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG", false).apply();

            // Setting SYSTEM_UI_FLAG_HIDE_NAVIGATION alone replaces every other system UI flag,
            // including the light status and navigation bar flags. The skip handlers put those
            // light flags back in light mode.
            if (!mActivity.hasVisibleNavigationBar) {
                mActivity.runOnUiThread(() -> {
                    int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(option);

                    LogUtil.d("LivePlayerFragment", "option = " + mActivity.getWindow().getDecorView().getSystemUiVisibility());
                });
            }

            // Devices that support YT start the three-step YT guide chain; the others get the
            // bottom-menu guide.
            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                guideYtUp();
            } else {
                guideBottomMenu();
            }
        } else if (mIsNeedShowMoreFuncGuideDialog) {
            mIsNeedShowMoreFuncGuideDialog = false;

            SPUtil.getAppSharePreferences(mActivity).edit().putBoolean("KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG", false).apply();

            // This dialog is shown on its own only when neither guide above applies.
            PreviewMoreFuncGuideDialog previewMoreFuncGuideDialog = new PreviewMoreFuncGuideDialog(mActivity);
            previewMoreFuncGuideDialog.show();
        }
    }

    // 弹出新可视对讲功能用户引导
    private void guideNewDoorbellIntercom() {
        LogUtil.d("LivePlayerFragment", "guideNewDoorbellIntercom() called");

        // alwaysShow makes the library ignore its own per-label record. Whether this guide appears
        // at all is decided only by the flag cleared in startShowGuide.
        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_new_doorbell_intercom")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(binding.clBottomMenuIntercom, HighLight.Shape.ROUND_RECTANGLE, 0, 0,
                                new HighlightOptions.Builder()
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                Paint p = new Paint();
                                                p.setAntiAlias(true);
                                                p.setColor(getResources().getColor(R.color.ColorBlue));
                                                p.setStyle(Paint.Style.STROKE);
                                                p.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1f));

                                                canvas.drawRect(rectF, p);
                                            }
                                        })
                                        .build())
                        .setLayoutRes(R.layout.layout_preview_guide_new_doorbell_intercom)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.findViewById(R.id.tv_guide_confirm).setOnClickListener((v) -> {
                                    controller.remove();
                                    mGuideController = null;
                                });
                            }
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // While the dimmed overlay is shown, the status bar gets a darker colour
                        // that matches dark or light mode.
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The controller reference is cleared whenever this guide is removed,
                        // including by the confirm button, and the status bar returns to the
                        // foreground colour.
                        mGuideController = null;
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                    }
                })
                .show();
    }

    // 用户引导 - YT按钮点击
    private void guideYtUp() {
        LogUtil.d("LivePlayerFragment", "guideYtUp() called");

        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_yt_up")
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        .addHighLightWithOptions(binding.clBottomMenuYt, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2pxInt(mActivity, 20f), 0,
                                new HighlightOptions.Builder()
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                // The blue outline is drawn only in dark mode. In
                                                // light mode the cutout has no stroke.
                                                if (BaseActivity.getDarkModeStatus(mActivity)) {
                                                    Paint p = new Paint();
                                                    p.setAntiAlias(true);
                                                    p.setColor(getResources().getColor(R.color.ColorBlue));
                                                    p.setStyle(Paint.Style.STROKE);
                                                    p.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1f));

                                                    canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 20f), DimenUtil.dp2pxInt(mActivity, 20f), p);
                                                }
                                            }
                                        })
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Removing the current guide before starting
                                                // guideYtShow lets this guide's onRemoved reset the
                                                // status bar first. The next guide's onShowed then
                                                // dims it again.
                                                mGuideController.remove();
                                                mGuideController = null;
                                                clickYt();
                                                guideYtShow();
                                            }
                                        })
                                        .build()
                        )
                        .setLayoutRes(R.layout.layout_preview_guide_yt_btn_click)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // From API 35 this full-screen guide layout can reach under the
                                // status bar, so the fill view's top margin is increased by the
                                // status-bar height. Adding to the current margin keeps any margin
                                // set in the layout; e.g. 8px plus a 72px status bar gives 80px.
                                if (Build.VERSION.SDK_INT >= 35) {
                                    View topBarFillView = view.findViewById(R.id.view_top_bar_fill);
                                    if (topBarFillView != null) {
                                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topBarFillView.getLayoutParams();
                                        int topBarMarginTop = mActivity.getStatusBarHeight();
                                        marginLayoutParams.topMargin += topBarMarginTop;
                                        topBarFillView.setLayoutParams(marginLayoutParams);
                                    }
                                }
                                PAGImageView pivClick = view.findViewById(R.id.piv_guide_click);
                                pivClick.setComposition(PAGFile.Load(mActivity.getAssets(), "preview_gif_guide_click.pag"));
                                // -1 keeps the click animation looping until the guide layout is
                                // removed.
                                pivClick.setRepeatCount(-1); // 循环次数
                                pivClick.play(); // 开始播放
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This path does not null mGuideController; guideYtShow
                                        // replaces it straight away.
                                        controller.remove();
                                        clickYt();
                                        guideYtShow();
                                    }
                                });

                                view.findViewById(R.id.tv_guide_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Skipping ends the whole YT guide chain and goes straight
                                        // on to the first-time display-mode dialogs. The three-eye
                                        // dialog is called before the four-eye one.
                                        mIsSkipGuide = true;

                                        mGuideController.remove();
                                        mGuideController = null;

                                        // In light mode the light status and navigation bar flags
                                        // are put back, undoing the hide-navigation value set in
                                        // startShowGuide.
                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                                            );
                                        }

                                        showFirstSetThreeEyeDisplayModeDialog();
                                        showFirstSetFourEyeDisplayModeDialog();
                                    }
                                });
                            }
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }

                        // Only the first GuideLayout found directly under the content FrameLayout
                        // gets a hardware layer. If content is not a FrameLayout, nothing changes.
                        View content = mActivity.findViewById(android.R.id.content);
                        if (content instanceof FrameLayout) {
                            FrameLayout parent = (FrameLayout) content;
                            for (int i = 0; i < parent.getChildCount(); i++) {
                                if (parent.getChildAt(i) instanceof GuideLayout) {
                                    parent.getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Unlike the doorbell guide, this does not clear mGuideController. Each
                        // click handler either clears it or replaces it with the next guide's
                        // controller.
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                    }
                })
                .show();
    }

    // 用户引导 - YT功能开关
    private void guideYtShow() {
        LogUtil.d("LivePlayerFragment", "guideYtShow() called");

        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_yt_show")
                .addGuidePage(GuidePage.newInstance()
                        .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        .addHighLightWithOptions(binding.viewGuideYtShowPositioning, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2pxInt(mActivity, 20f), 0,
                                new HighlightOptions.Builder()
                                        .setRelativeGuide(
                                                new CustomRelativeGuide(R.layout.layout_preview_guide_yt_show, Gravity.TOP, 0)
                                                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                                            @Override
                                                            public void onLayoutInflated(View view, Controller controller) {
                                                                // Same API 35 status-bar offset as in guideYtUp,
                                                                // applied to the relative guide's fill view when it
                                                                // is inflated.
                                                                if (Build.VERSION.SDK_INT >= 35) {
                                                                    View topBarFillView = view.findViewById(R.id.view_top_bar_fill);
                                                                    if (topBarFillView != null) {
                                                                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topBarFillView.getLayoutParams();
                                                                        int topBarMarginTop = mActivity.getStatusBarHeight();
                                                                        marginLayoutParams.topMargin += topBarMarginTop;
                                                                        topBarFillView.setLayoutParams(marginLayoutParams);
                                                                    }
                                                                }
                                                                // The relative guide view, the highlight and the
                                                                // background fill layout all lead to guideYtDown.
                                                                // Wherever the user taps, the chain moves on.
                                                                view.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        mGuideController.remove();
                                                                        mGuideController = null;
                                                                        guideYtDown();
                                                                    }
                                                                });

                                                                view.findViewById(R.id.tv_guide_skip).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        mIsSkipGuide = true;

                                                                        mGuideController.remove();
                                                                        mGuideController = null;

                                                                        if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                                            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                                                                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                                                                            );
                                                                        }

                                                                        showFirstSetThreeEyeDisplayModeDialog();
                                                                        showFirstSetFourEyeDisplayModeDialog();
                                                                    }
                                                                });
                                                            }
                                                        }))
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                if (BaseActivity.getDarkModeStatus(mActivity)) {
                                                    Paint p = new Paint();
                                                    p.setAntiAlias(true);
                                                    p.setColor(getResources().getColor(R.color.ColorBlue));
                                                    p.setStyle(Paint.Style.STROKE);
                                                    p.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1f));

                                                    canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 20f), DimenUtil.dp2pxInt(mActivity, 20f), p);
                                                }
                                            }
                                        })
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mGuideController.remove();
                                                mGuideController = null;
                                                guideYtDown();
                                            }
                                        })
                                        .build()
                        )
                        .setLayoutRes(R.layout.layout_preview_guide_fill_bg)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mGuideController.remove();
                                        mGuideController = null;
                                        guideYtDown();
                                    }
                                });
                            }
                        })
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        if (BaseActivity.getDarkModeStatus(mActivity)) {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                        } else {
                            mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                        }
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mActivity.setStatusBarColor(R.color.ColorForeground);
                    }
                })
                .show();
    }

}
