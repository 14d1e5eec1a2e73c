package com.ralnoto.v380pro.fragments;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private MediaPlayerActivity mActivity;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private Controller mGuideController;
    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList;
    private SaveQRCodeDialog mSaveQRCodeDialog;
    private final InstructionManager.FetchCallback instructionCallback;
    private boolean mIsSkipGuide;
    private int saveQRType;
    private String saveQRDid;
    private String saveQRContent;
    private long saveQRExpTimestamp;
    private int mDevicePosition;

    /**
     * 更多功能时是否是多画面
     */
    private boolean mIsMultiMode;

    /**
     * 当前选中的取流窗口
     */
    private int mSelectedWindowIndex;

    private void guideSwitchReplay() {
        LogUtil.d("LivePlayerFragment", "guideSwitchReplay() called");
        mGuideController = NewbieGuide.with(this)
                .setLabel("preview_guide_switch_replay")
                .addGuidePage(GuidePage.newInstance().setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                        .addHighLightWithOptions(mActivity.getTopTabView(), HighLight.Shape.ROUND_RECTANGLE
                                , DimenUtil.dp2pxInt(mActivity, 20.0F), DimenUtil.dp2pxInt(mActivity, 8.0F), new HighlightOptions.Builder()
                                        .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                                            @Override
                                            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                                                // The extra blue outline is drawn only in dark mode,
                                                // where the dim overlay alone hides the highlighted
                                                // tab.
                                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                    return;
                                                }
                                                Paint paint = new Paint();
                                                paint.setAntiAlias(true);
                                                paint.setColor(getResources().getColor(R.color.ColorBlue));
                                                paint.setStyle(Paint.Style.STROKE);
                                                paint.setStrokeWidth(DimenUtil.dp2pxInt(mActivity, 1.0F));
                                                // The 20dp radius matches the corner radius given to
                                                // the highlight, so the outline follows its shape.
                                                canvas.drawRoundRect(rectF, DimenUtil.dp2pxInt(mActivity, 20.0F), DimenUtil.dp2pxInt(mActivity, 20.0F), paint);
                                            }
                                        })
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mGuideController.remove();
                                                mGuideController = null;
                                                // In light mode, dark status and navigation icons
                                                // are restored after the guide, which had switched
                                                // the bars to a dark colour.
                                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                                }
                                            }
                                        })
                                        .build())
                .setLayoutRes(R.layout.layout_preview_guide_switch_replay)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        // On API 35 and above the layout is drawn under the status bar, so the
                        // fill view is pushed down by the status-bar height.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            View topBarFillView = view.findViewById(R.id.view_top_bar_fill);
                            if (topBarFillView != null) {
                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBarFillView.getLayoutParams();
                                int statusBarHeight = mActivity.getStatusBarHeight();
                                // The height is added to the margin from the layout, so this must
                                // run only once per inflation.
                                lp.topMargin = statusBarHeight + lp.topMargin;
                                topBarFillView.setLayoutParams(lp);
                            }
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This path removes the guide but leaves mGuideController set,
                                // unlike the highlight and skip handlers.
                                controller.remove();
                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                                }
                            }
                        });
                        view.findViewById(R.id.tv_guide_skip).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping the guide goes straight to the first-time display-mode
                                // dialogs.
                                mIsSkipGuide = true;
                                mGuideController.remove();
                                mGuideController = null;
                                if (!BaseActivity.getDarkModeStatus(mActivity)) {
                                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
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
                        // The status bar is tinted to blend with the guide's dim overlay and is
                        // reset to the foreground colour when the guide is removed.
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

    private void showSaveQRCodeTips(int type, DeviceInfo deviceInfo, String qRContent, boolean isShowShareDialog){
        LogUtil.d("LivePlayerFragment", "showSaveQRCodeTips() called with: type = [" + type + "], deviceInfo = [" + deviceInfo + "], qRContent = [" + qRContent + "], isShowShareDialog = [" + isShowShareDialog + "]");
        String did = String.valueOf(deviceInfo.getnDevID());
        // For type 1, saveQRExpTimestamp still holds whatever an earlier share fetch left in it.
        mSaveQRCodeDialog = new SaveQRCodeDialog(mActivity).setContent(type, did, qRContent, saveQRExpTimestamp)
                .setCancelText(isShowShareDialog ? R.string.str_skip : R.string.str_common_setting_exit)
                .setOnClickSave(dialog -> {
                    // These fields are kept because checkPermissionStorage takes no arguments and
                    // may run again later, after the storage permission is granted.
                    dialog.dismiss();
                    saveQRType = type;
                    saveQRDid = did;
                    saveQRContent = qRContent;
                    checkPermissionStorage();
                })
                .setOnClickCancel(dialog -> {
                    dialog.dismiss();
                    // The toast is posted so it appears after the dismissal has been handled.
                    mBaseFragmentHandler.post(() -> {
                        if (type == 1) {
                            showToast(R.string.exit_qrcode_save_tips);
                        } else if (type == 2) {
                            showToast(R.string.exit_share_qrcode_save_tips);
                        }
                    });
                });
        // Dismissal drives a chain. A dialog shown with isShowShareDialog true fetches the server
        // clock and then opens the type 2 share dialog with the flag false. Dismissing that second
        // dialog starts the guide. This runs whether the user saved or cancelled.
        mSaveQRCodeDialog.setOnDismissListener(dialog -> {
                    if (isShowShareDialog) {
                        // Cancelling the loading dialog cancels the clock request; the canceled
                        // checks below rely on this.
                        mActivity.showLoadingDialog(false, "", OkHttpUtil::cancelGetClockSkew);
                        OkHttpUtil.getClockSkew(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A request cancelled by the user leaves the loading dialog alone
                                // and shows nothing.
                                if (call.isCanceled()) {
                                    return;
                                }
                                doOnFail();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (call.isCanceled()) {
                                    return;
                                }
                                final long parseClockSkew = OkHttpUtil.parseClockSkew(response);
                                // A parsed value of zero or less counts as a failed fetch, so no
                                // share code is built from it.
                                if (parseClockSkew <= 0) {
                                    doOnFail();
                                    return;
                                }
                                // Callbacks arrive on an OkHttp thread, so UI work is posted to
                                // the handler. A null handler means the fragment is already torn
                                // down.
                                if (mBaseFragmentHandler == null) {
                                    return;
                                }
                                mBaseFragmentHandler.post(() -> {
                                    // The fragment may have lost its activity or view by the time
                                    // the post runs.
                                    if (mActivity == null || binding == null) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    // The share code expires 600000 after the parsed server value,
                                    // which is ten minutes when the value counts milliseconds. The
                                    // field is set before the recursive call because the new
                                    // dialog reads it in setContent.
                                    saveQRExpTimestamp = parseClockSkew + 600000L;
                                    ShareDeviceQrInfo shareDeviceQrInfo = new ShareDeviceQrInfo(String.valueOf(GlobalDefines.sLoginUserId)
                                            , deviceInfo.getnDevID()
                                            , deviceInfo.getStrUsername()
                                            , deviceInfo.getStrPassword()
                                            , saveQRExpTimestamp);
                                    String shareQrCodeStr = shareDeviceQrInfo.generateQrStr();
                                    showSaveQRCodeTips(2, deviceInfo
                                            , shareQrCodeStr, false);
                                });
                            }

                            private void doOnFail() {
                                if (mBaseFragmentHandler == null) {
                                    return;
                                }
                                mBaseFragmentHandler.post(() -> {
                                    if (mActivity == null || binding == null) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                });
                            }
                        });
                    } else {
                        startShowGuide();
                    }
                });
        mSaveQRCodeDialog.show();
        // Only the type 1 dialog gets product instructions attached.
        if (type == 1) {
            initDialogInstruction(did, mSaveQRCodeDialog);
        }
    }

    /**
     * This method runs again when the permission request with code 114 is granted, so it must read
     * only the saved fields.
     */
    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        if (checkPermissionForSaveQRCode(mActivity)) {
            mActivity.saveQrCode(saveQRType, saveQRDid, saveQRContent, saveQRExpTimestamp);
        }
    }

    private void clickMoreFunc() {
        LogUtil.d("LivePlayerFragment", "clickMoreFunc() called");
        // Tapping again while the panel is open closes it.
        if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
            setMoreFuncLayoutVisibility(false, true);
        } else {
            showMoreFunc();
        }
    }

    private void showMoreFunc() {
        LogUtil.d("LivePlayerFragment", "showMoreFunc() called");
        if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The panel is not opened until login, player and fisheye view all exist, because the item
        // list is built from their state.
        if (mLoginHandle == null) {
            return;
        }
        if (mMultiPlayer == null) {
            return;
        }
        if (mMultiPlayer.getGLFisheyeView() == null) {
            return;
        }
        // The selected window's fix type and display mode are copied into the login handle first,
        // since initMoreFuncDataList reads them from there.
        mLoginHandle.setFixType(mMultiPlayer.getFixType(mSelectedWindowIndex));
        mLoginHandle.setDisplayMode(mMultiPlayer.getGLFisheyeView().getMode());
        // The adapter is created once and reused. The item listener is attached only the first
        // time the adapter is bound, so it is never added twice.
        if (mMoreFuncAdapter == null) {
            mMoreFuncAdapter = new PreviewMoreFunctionAdapter(mMoreFuncDataList);
        }
        if (binding.gvMoreFunction.getAdapter() == null) {
            binding.gvMoreFunction.setAdapter(mMoreFuncAdapter);
            initMoreFuncListener();
        }
        initMoreFuncDataList(mDeviceInfo, mLoginHandle);
        // PTZ-related items start disabled each time the panel opens.
        changeMoreFuncListPtzBtnEnable(false);
        mMoreFuncAdapter.notifyDataSetChanged();
        setMoreFuncLayoutVisibility(true, true);
    }

    private void initMoreFuncListener() {
        binding.gvMoreFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.d("LivePlayerFragment", "initMoreFunc onItemClick: " + i);
                // Guards against a position outside the current list, for example after the list
                // was rebuilt.
                if (i < 0 || mMoreFuncDataList == null || i >= mMoreFuncDataList.size()) {
                    return;
                }
                PreviewMoreFunctionAdapter.ItemInfo item = mMoreFuncDataList.get(i);
                // Disabled items ignore clicks.
                if (!item.isEnable()) {
                    return;
                }
                // Clicks are dropped while the panel is not visible. With a null binding the click
                // is still handled.
                if (binding != null
                        && binding.clMoreLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                switch (item.getViewType()) {
                    case SCREEN_NICKNAME:
                        // Per-screen functions need single-screen mode; in multi-screen mode only
                        // a toast is shown.
                        if (mIsMultiMode) {
                            showToast(R.string.str_switch_single_screen_to_use_function);
                        } else {
                            showScreenNicknameDialog();
                        }
                        break;
                    case DOORBELL:
                        String url = OkHttpUtil.getTeachUrl("DgYw93M8", mActivity);
                        UserAgreementActivity.actionStart(mActivity, url, getResources().getString(R.string.add_device_guide_page_title), true, false, null);
                        break;
                    case PRIVATE_MODE:
                        // With no login handle the mode is treated as 0 and checked like any other
                        // value.
                        int privateMode = (mLoginHandle != null) ? mLoginHandle.getPrivateMode() : 0;
                        if (GlobalDefines.isOpenPrivateMode(privateMode)) {
                            exitPrivateMode(mSelectedWindowIndex, mDevicePosition, false);
                        } else {
                            openPrivateMode();
                        }
                        break;
                    case FOUR_EYE_DISPLAY_MODE:
                        if (mIsMultiMode) {
                            showToast(R.string.str_switch_single_screen_to_use_function);
                        } else {
                            clickFourEyeDisplayModeSwitch();
                        }
                        break;
                    case THREE_EYE_DISPLAY_MODE:
                        if (mIsMultiMode) {
                            showToast(R.string.str_switch_single_screen_to_use_function);
                        } else {
                            clickThreeEyeDisplayModeSwitch();
                        }
                        break;
                    case ALARM:
                        clickTouchAlarm(true, mSelectedWindowIndex);
                        break;
                    case LIGHT_CTRL:
                        clickLightCtrl();
                        break;
                    case LINKAGE:
                        clickLinkage();
                        break;
                    case VIDEO_CALL:
                        clickVideoCall();
                        break;
                    case PRESET:
                        showYt(1, false);
                        break;
                    case MOBILE_TRACKING:
                        clickMobileTracking();
                        break;
                    case IMAGE_SET:
                        clickImageSetting();
                        break;
                    case PTZ_CALIBRATION:
                        clickPTZCalibrate();
                        break;
                    case INSTALL_MODE:
                        clickInstallMode();
                        break;
                    case PRODUCT_ENCYCLOPEDIA:
                        // When instructions are switched off or no request parameters exist, the
                        // callback gets a one-element array holding null.
                        if (!InstructionManager.getInstance().getSwitch()) {
                            instructionCallback.onResult(new InstructionInfo[]{null});
                            return;
                        }
                        InstructionRequestParams instructionRequestParams = getInstructionRequestParams();
                        if (instructionRequestParams == null) {
                            instructionCallback.onResult(new InstructionInfo[]{null});
                            return;
                        }
                        String instructionUrl = InstructionManager.getInstance().getInstructionUrl(mActivity, instructionCallback, instructionRequestParams);
                        // An empty URL opens nothing here; any result then comes only through
                        // instructionCallback.
                        if (!TextUtils.isEmpty(instructionUrl)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instructionUrl)));
                        }
                        break;
                    case INVERT:
                        clickInvert();
                        break;
                    case FOCUS_SWITCH:
                        clickFocusSwitch();
                        break;
                    case AI_ALARM:
                        clickAiAlarm();
                        break;
                    case DISPLAY_MODE:
                        clickDisplayMode();
                        break;
                    case TIME_PHOTO:
                        Intent intentSmmartMiniature = new Intent(mActivity, HomePageActivity.class);
                        // These globals are set before HomePageActivity starts so that it switches
                        // to the smart miniature view for this device.
                        GlobalDefines.isChangeFragment = true;
                        GlobalDefines.sIsJumpSmartMiniature = true;
                        // With no login handle the device id passed is 0.
                        GlobalDefines.sJumpSmartMiniatureDid = mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0;
                        intentSmmartMiniature.putExtra("show_index", 1);
                        startActivity(intentSmmartMiniature);
                        // Both this player and the device search screen are closed, so going back
                        // does not return to them.
                        mActivity.finish();
                        ActivityManager.getActivityManager().finishActivity(DeviceListSearchActivity.class.getName());
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
