/*
 * Shows the cloud-storage service detail page for one device and turns the user's taps into
 * navigation or pay-page requests. actionStart packs the device id, status codes and S3 info into
 * intent extras. doInOnCreateMethod reads them back, and initView uses them with global flags to
 * decide which sections are visible. Two request chains fetch H5 pay links. startGetH5PayLink
 * reports through message 11001 to handleMessage, with mPayLink and isGoToAIService set first.
 * startGetH5PayLinkAi fetches a report token and then calls getH5PayLinkAi. Network callbacks post
 * back through mBaseActivityHandler before they touch dialogs or start activities.
 */
package com.ralnoto.v380pro.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNewCloudStorageSmartServicePageBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SkipBrowserTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 新版云存服务 云存服务的详情页
 */
public class NewCloudStorageSmartServicePageActivity extends BaseActivity<ActivityNewCloudStorageSmartServicePageBinding> {
    public static final String TAG = "NewCloudStorageSmartServicePageActivity";
    /**
     * Extra keys shared by actionStart, which writes them, and doInOnCreateMethod, which reads
     * them; both sides must use the same strings.
     */
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    /**
     * 云存服务智能识别 状态
     */
    private static final String KEY_BRAIN_TYPE = "KEY_BRAIN_TYPE";
    /**
     * 云存服务智能识别 剩余天数
     */
    private static final String KEY_BRAIN_LAST_DAYS = "KEY_BRAIN_LAST_DAYS";
    private static final String KEY_FREE_AD_STATUS = "KEY_FREE_AD_STATUS";
    /**
     * AI告警 状态
     */
    private static final String KEY_AI_STATUS = "KEY_AI_STATUS";
    private static final String KEY_BIND_INFO = "KEY_BIND_INFO";
    /**
     * Read from the literal key "KEY_DEVICE_S3_INFO" rather than a constant, and only passed on to
     * the cloud replay player in goCheckOneDayFastReplay.
     */
    private DeviceS3Info mDeviceS3Info;

    /**
     * Stays 0 when the extra is absent. It is used for the database lookup, the free-ad pay
     * request and the time-album subscription match.
     */
    private int mDeviceID;
    /**
     * Intent default 30 hides the AI cloud section in initView. Value 10 or a negative
     * mBrainLastDays also hides it and, for "disk-vip" links, sets
     * H5PayActivity.isAIServiceIncludingPage.
     */
    private int mBrainType;
    private int mBrainLastDays;
    /**
     * Value 10, also the intent default, shows tvFreeAd and hides the unlock button; any other
     * value does the reverse.
     */
    private int mFreeADStatus;

    /**
     * Loaded from the database in initView and may be null, so the navigation methods check it
     * before use.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Only value 20 shows the "check it out" entry of the AI alarm section; any other value shows
     * the upgrade button.
     */
    private int mAiStatus;
    /**
     * Current expanded state of the base-service panel, flipped at the start of each
     * showOrHideBaseServiceLayout call.
     */
    private boolean isShowBaseService = false;
    /**
     * Written by the startGetH5PayLink callback before it sends message 11001, then read by
     * handleMessage to open the pay page.
     */
    private String mPayLink = "";
    /**
     * Chooses the mode passed to H5PayActivity in handleMessage: 1 when the last link was for
     * "disk-vip", otherwise 10.
     */
    private boolean isGoToAIService = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // With a null intent every field keeps its Java default of 0 instead of the defaults
        // below. For example, mBrainType is then 0 rather than 30, so initView shows the AI cloud
        // section.
        if(intent != null) {
            this.mDeviceID = intent.getIntExtra(KEY_DEVICE_ID, 0);
            this.mBrainType = intent.getIntExtra(KEY_BRAIN_TYPE, 30);
            this.mBrainLastDays = intent.getIntExtra(KEY_BRAIN_LAST_DAYS, 0);
            this.mFreeADStatus = intent.getIntExtra(KEY_FREE_AD_STATUS, 10);
            this.mDeviceS3Info = (DeviceS3Info) intent.getSerializableExtra("KEY_DEVICE_S3_INFO");
            this.mAiStatus = intent.getIntExtra(KEY_AI_STATUS, 10);
        }
        // Must run after the extras are read, because every visibility decision in initView
        // depends on these fields.
        initView();
    }

    /**
     * Each id returned here has a matching branch in onClicked; an id added to one list without
     * the other gets no handling.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_back,
                R.id.iv_base_service_show,
                R.id.ll_go_check_it_out_alarm_video,
                R.id.ll_go_check_it_out_preview_one_day_fast,
                R.id.ll_go_check_it_out_ai_service,
                R.id.ll_go_check_it_out_time_album,
                R.id.ll_faq,
                R.id.tv_go_upgrade_ai_service,
                R.id.tv_go_upgrade_time_album,
                R.id.tv_unlock_free_ad,
                R.id.tv_go_upgrade_ai_alarm,
                R.id.ll_go_check_it_out_ai_alarm
        };
    }

    /**
     * Dispatches on view id. Two id pairs share a handler because the "check it out" and "upgrade"
     * views lead to the same place.
     */
    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if(id == R.id.iv_base_service_show){
            showOrHideBaseServiceLayout();
        } else if(id == R.id.ll_go_check_it_out_alarm_video){
            goCheckAlarmVideo();
        } else if(id == R.id.ll_go_check_it_out_preview_one_day_fast) {
            goCheckOneDayFastReplay();
        } else if(id == R.id.ll_go_check_it_out_ai_service || id == R.id.tv_go_upgrade_ai_service){
            goCheckAIService(0,
                    "disk-vip", false, 0);
        } else if(id == R.id.ll_go_check_it_out_time_album || id == R.id.tv_go_upgrade_time_album) {
            goCheckTimeAlbum();
        } else if(id == R.id.ll_faq) {
            goCheckFQA();
        } else if(id == R.id.tv_unlock_free_ad){
            goCheckAIService(mDeviceID,
                    "new-disk", false, -1);
        } else if (id == R.id.tv_go_upgrade_ai_alarm) {
            // Starts the two-step token-then-link chain. The 30 is stored in
            // GlobalDefines.sFromEnter before any request.
            startGetH5PayLinkAi(mDeviceInfo, 30);
        } else if(id == R.id.ll_go_check_it_out_ai_alarm) {
            // Same target as goCheckAlarmVideo but with -1 instead of 0 as the second argument,
            // and without its null check on mDeviceInfo.
            DeviceAlarmMessageActivity.actionStart(this, -1, mDeviceInfo);
        }
    }

    /**
     * Handles only what 11001, which the startGetH5PayLink callback sends. arg1 10000 means a link
     * was stored in mPayLink; otherwise arg2 holds the error code.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 11001) {
            dismissLoadingDialog();
            if(msg.arg1 == 10000){
                H5PayActivity.actionStart(this, mPayLink, isGoToAIService ? 1 : 10);
            } else {
                // An error code of 401 goes to handleToken401. Every other failure, including the
                // local -1 for transport or parse errors, shows the generic network error toast.
                if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Call this to open the page; the values given here become the fields read in
     * doInOnCreateMethod.
     */
    public static void actionStart(Context context, int deviceId, int brainType, int brainLastDays,
                                   int adStatus, int aiStatus, DeviceS3Info deviceS3Info) {
        Intent intent = new Intent(context, NewCloudStorageSmartServicePageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_BRAIN_TYPE, brainType);
        intent.putExtra(KEY_BRAIN_LAST_DAYS, brainLastDays);
        intent.putExtra(KEY_FREE_AD_STATUS, adStatus);
        intent.putExtra(KEY_AI_STATUS, aiStatus);
        intent.putExtra("KEY_DEVICE_S3_INFO", deviceS3Info);
        context.startActivity(intent);
    }

    /**
     * Sets up the edge-to-edge window, loads the device and resolves section visibility. The AI
     * alarm step reads the AI cloud section's visibility, so the AI cloud step has to come first.
     */
    private void initView() {
        // Lays content out behind a transparent status bar with dark icons. The top padding below
        // then pushes the main layout down by the status bar height.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        binding.llMainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
        // Exactly one of the two free-ad views is visible. For example, mFreeADStatus 10 shows
        // tvFreeAd and hides tvUnlockFreeAd.
        binding.tvFreeAd.setVisibility(mFreeADStatus == 10 ? View.VISIBLE : View.GONE);
        binding.tvUnlockFreeAd.setVisibility(mFreeADStatus == 10 ? View.GONE : View.VISIBLE);
        if (mBrainType == 30) {
            binding.llAiCloudService.setVisibility(View.GONE);
        } else {
            // Example: brain type 20 with 5 days left shows the section. Brain type 10, or any
            // type with -1 days, hides it, and the upgrade button stays as the layout defines it.
            boolean isShowAiCloudService = mBrainType != 10
                    && mBrainLastDays >= 0;
            binding.llAiCloudService.setVisibility(isShowAiCloudService ? View.VISIBLE : View.GONE);
            if(isShowAiCloudService){
                binding.llGoCheckItOutAiService.setVisibility(View.VISIBLE);
                binding.tvGoUpgradeAiService.setVisibility(View.GONE);
            }
        }
        // The AI alarm section appears only while the AI cloud section is hidden and the global AI
        // alert flag is on; otherwise the whole section is hidden.
        if (binding.llAiCloudService.getVisibility() == View.GONE && GlobalConfiguration.sIsSupportAiAlertService) {
            LogUtil.d(TAG, "mAiStatus = " + mAiStatus);
            if (mAiStatus == 20) {
                binding.tvGoUpgradeAiAlarm.setVisibility(View.GONE);
                binding.llGoCheckItOutAiAlarm.setVisibility(View.VISIBLE);
            } else {
                binding.tvGoUpgradeAiAlarm.setVisibility(View.VISIBLE);
                binding.llGoCheckItOutAiAlarm.setVisibility(View.GONE);
            }
        } else {
            binding.llAiAlarmService.setVisibility(View.GONE);
        }


        // The time album needs the global time type 20, a loaded device and a TLV type that
        // GlobalDefines.isSupportTlv accepts. The null check keeps getTlvType from being called on
        // a missing device.
        if (GlobalDefines.sUserCloudServiceTimeType == 20
                && mDeviceInfo != null
                && GlobalDefines.isSupportTlv(mDeviceInfo.getTlvType())) {
            binding.llTimeAlbum.setVisibility(View.VISIBLE);
            // A subscription found in the global package list swaps the upgrade button for the
            // "check it out" entry.
            if (isSubscribedTimeMiniature()) {
                binding.tvGoUpgradeTimeAlbum.setVisibility(View.GONE);
                binding.llGoCheckItOutTimeAlbum.setVisibility(View.VISIBLE);
            } else {
                binding.tvGoUpgradeTimeAlbum.setVisibility(View.VISIBLE);
                binding.llGoCheckItOutTimeAlbum.setVisibility(View.GONE);
            }
        } else {
            binding.llTimeAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is flipped first and both heights are derived from the new state. Opening animates
     * from 0 to dp2px(90), and closing animates back from dp2px(90) to 0, over 300 ms.
     */
    private void showOrHideBaseServiceLayout() {
        isShowBaseService = !isShowBaseService;
        int oldExpandHeight = isShowBaseService ? 0 : GlobalDefines.dp2px(this, 90);
        int newExpandHeight = isShowBaseService ? GlobalDefines.dp2px(this, 90) : 0;
        LogUtil.i(TAG, "showOrHideBaseServiceLayout" + " \nisShowBaseService = " + isShowBaseService
                + "\noldExpandHeight = " + oldExpandHeight + "\nnewExpandHeight = " + newExpandHeight);
        ValueAnimator expandAnimator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Each frame writes the height into the existing layout params and calls
                // requestLayout so the panel is measured again at that height.
                binding.llBaseServiceShowOrHideLayout.getLayoutParams().height = animatedValue;
                binding.llBaseServiceShowOrHideLayout.requestLayout();
            }
        });
        expandAnimator.setDuration(300); // 设置动画时长
        expandAnimator.start();
        // The arrow animation is chosen from the already flipped flag, so it always matches the
        // direction the panel is moving.
        binding.ivBaseServiceShow.setAnimation(AnimationUtils.loadAnimation(this,
                isShowBaseService ? R.anim.anim_rotate_up : R.anim.anim_rotate_down));
    }

    private void goCheckAlarmVideo() {
        if(mDeviceInfo != null){
            DeviceAlarmMessageActivity.actionStart(this, 0, mDeviceInfo);
        } else {
            LogUtil.e(TAG, "goCheckAlarmVideo deviceInfo is null!!");
        }
    }
    /**
     * Before opening cloud replay, copies devAbility from the matching entry in DeviceManager's
     * device list onto the device loaded from the database. The loop iterates over an ArrayList
     * copy of that list and stops at the first match on device id.
     */
    private void goCheckOneDayFastReplay() {
        if(mDeviceInfo != null){
            List<DeviceInfo> deviceInfoList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if(deviceInfoList.get(i).getnDevID() == mDeviceInfo.getnDevID()) {
                    mDeviceInfo.setDevAbility(deviceInfoList.get(i).getDevAbility());
                    break;
                }
            }
            MediaPlayerActivity.actionStartByClickedCloudReplay(this, mDeviceInfo, true, 2, null, false, mDeviceS3Info, null);
        } else {
            LogUtil.e(TAG, "goCheckOneDayFastReplay deviceInfo is null!!");
        }
    }

    /**
     * Builds the request for the new cloud-storage pay page and hands it to startGetH5PayLink.
     * Nothing happens when canRequestDataFromNetwork returns false.
     */
    private void goCheckAIService(int deviceId, String pageType, boolean isRenew, int renewType) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setJumpLevel(2);
            h5PayInfo.setNewCloudStorage(true);
            h5PayInfo.setRenew(isRenew);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType(pageType);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            h5PayInfo.setRenewID(renewType);
            h5PayInfo.setDid(deviceId);
            // Overseas builds first check billing availability behind a loading dialog and send
            // IapVer 1 or 0 from the result; other builds always send IapVer 0.
            if (GlobalConfiguration.sIsOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean isAvailable, int responseCode) {
                        LogUtil.d(TAG, "startGetNewCloudStoragePayLink onAvailableCallback available = " + isAvailable + ", responseCode = " + responseCode);
                        // The availability callback is posted to the handler so the dialog is
                        // dismissed and the next request started on the handler's thread.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(isAvailable ? 1 : 0);
                                startGetH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                startGetH5PayLink(h5PayInfo);
            }
        }
    }
    /**
     * Sets global flags, then opens HomePageActivity with show_index 1. finish() removes this page
     * so the back button does not return to it.
     */
    private void goCheckTimeAlbum() {
        GlobalDefines.isChangeFragment = true;
        GlobalDefines.sIsCloud = false;
        GlobalDefines.sIsScrollToTimeAlbum = true;
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing when no link is configured. Otherwise it asks for confirmation and only then
     * sends an ACTION_VIEW intent for the link.
     */
    private void goCheckFQA() {
        if(!TextUtils.isEmpty(GlobalDefines.sFQALink)) {
            SkipBrowserTipsDialog skipBrowserTipsDialog = new SkipBrowserTipsDialog(this, new SkipBrowserTipsDialog.OnDialogButtonClickedListener() {
                @Override
                public void onConfirmClicked() {
                    // The flag is set just before the external app is launched; cancelling the
                    // dialog leaves it unchanged.
                    GlobalDefines.sIgnoreSwitchBackground = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(GlobalDefines.sFQALink));
                    startActivity(intent);
                }
                @Override
                public void onCancelClicked() {
                }
            });
            skipBrowserTipsDialog.show();
        }
    }

    /**
     * First requests a report token for the device, then passes it inside H5PayInfo to
     * getH5PayLinkAi. A null device only logs and returns, with no message to the user.
     */
    private void startGetH5PayLinkAi(DeviceInfo deviceInfo, int fromEnter) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "startGetH5PayLinkAi: device is null.");
            return;
        }
        GlobalDefines.sFromEnter = fromEnter;
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        // 是否分享设备 0 = 否；1 = 是
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);

        // The callback's inner classes capture this reference; the token and IapVer are written
        // into the same object before getH5PayLinkAi reads it.
        final H5PayInfo h5PayInfoFinal = h5PayInfo;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e(TAG, "getAiReportToken onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                // The body can be read only once, so it is kept in a string. A null body counts as
                // empty and fails with -2.
                final String bodyStr = (response.body() != null ? response.body().string() : null);
                LogUtil.d(TAG, "getAiReportToken onResponse: body received, empty = " + TextUtils.isEmpty(bodyStr));
                if (TextUtils.isEmpty(bodyStr)) {
                    LogUtil.e(TAG, "getAiReportToken onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(bodyStr);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "getAiReportToken  转json异常");
                }

                if (resultJson == null) {
                    doOnFail(call, -3);
                    return;
                }

                // A missing "code" field reads as -1 and falls into the default branch. Code 2000
                // continues only when a "data" object is present.
                int code = resultJson.optInt("code", -1);
                switch (code) {
                    case 2000:
                        JSONObject jsonData = resultJson.optJSONObject("data");
                        if(jsonData != null) {
                            String token = jsonData.optString("token", "");
                            h5PayInfoFinal.setReportToken(token);
                            if (GlobalConfiguration.sIsOversea) {
                                if (mBaseActivityHandler == null) {
                                    return;
                                }
                                // The loading dialog is shown on the handler's thread while the
                                // billing availability check runs. The check's callback dismisses
                                // it before the link request shows its own dialog.
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            showLoadingDialog(false, "", null);
                                        }
                                    }
                                });
                                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                                    @Override
                                    public void onAvailableCallback(boolean isAvailable, int responseCode) {
                                        LogUtil.i("NewCloudStorageSmartServicePageActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + isAvailable + ", responseCode = " + responseCode);
                                        if (mBaseActivityHandler == null) {
                                            return;
                                        }
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Skips the follow-up request once the activity is
                                                // finishing, so no dialog or activity start happens
                                                // after the page closes.
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                dismissLoadingDialog();
                                                h5PayInfoFinal.setIapVer(isAvailable ? 1 : 0);
                                                getH5PayLinkAi(h5PayInfoFinal);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Non-overseas builds skip the billing check, but still post to
                                // the handler because getH5PayLinkAi shows a dialog.
                                h5PayInfoFinal.setIapVer(0);
                                if (mBaseActivityHandler == null) {
                                    return;
                                }
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        getH5PayLinkAi(h5PayInfoFinal);
                                    }
                                });
                            }
                        }
                        break;
                    case 2003:
                    case 2004:
                        doOnFail(call, -5);
                        break;
                    default:
                        doOnFail(call, -4);
                        break;
                }
            }

            // Cancelled calls fail silently. Otherwise the dialog is dismissed and -5 shows the
            // user/password error text, while all other codes show the network error.
            private void doOnFail(Call call, int errorCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }

                if (mBaseActivityHandler == null) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoadingDialog();

                        if (errorCode == -5) {
                            showToast(R.string.str_alarm_message_user_pwd_error, Toast.LENGTH_SHORT);
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        };
        // Devices whose platform type is below DEVICE_PLATFORM_TYPE_NEW send 0, others send 1,
        // along with the device's stored user name and password.
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(), deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW ? 0 : 1,
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), callback);
    }


    /**
     * Shows a loading dialog whose cancel action calls cancelGetH5PayLinkAi. The callbacks then
     * see call.isCanceled() and return without touching the UI.
     */
    private void getH5PayLinkAi(H5PayInfo h5PayInfo) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e(TAG, "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                final String bodyStr = (response.body() != null ? response.body().string() : null);
                LogUtil.d(TAG, "getH5PayLinkAi onResponse: strBody=" + bodyStr);
                if (TextUtils.isEmpty(bodyStr)) {
                    LogUtil.e(TAG, "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(bodyStr);
                } catch (JSONException e) {
                    // 解析失败时 resultJson 为 null，下面统一处理
                }

                if (resultJson == null) {
                    doOnFail(call, -3);
                    return;
                }

                // Success needs both "result" and "error_code" to be 0 and a non-empty "link"; a
                // missing number reads as -1. For example, result 0 with error_code 5 goes to
                // doOnFail(call, 5).
                int result = resultJson.optInt("result", -1);
                int errorCode = resultJson.optInt("error_code", -1);
                final String link = resultJson.optString("link", null);
                if (result == 0 && errorCode == 0) {
                    if (!TextUtils.isEmpty(link)) {
                        if (call.isCanceled()) {
                            return;
                        }

                        if (mBaseActivityHandler == null) {
                            return;
                        }

                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The posted task can run after the page closes, so it checks the
                                // finishing state and the binding before dismissing the dialog and
                                // opening the pay page in mode 14 with the device id.
                                if (isFinishing() || binding == null) {
                                    return;
                                }
                                dismissLoadingDialog();
                                H5PayActivity.actionStart(NewCloudStorageSmartServicePageActivity.this, link, 14, h5PayInfo.getDid());
                            }
                        });
                    } else {
                        doOnFail(call, -4);
                    }
                } else {
                    doOnFail(call, errorCode);
                }
            }

            // Same guards as the token callback's doOnFail, but every error code ends in the same
            // network error toast.
            private void doOnFail(Call call, int errorCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }

                if (mBaseActivityHandler == null) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoadingDialog();
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                });
            }
        };

        OkHttpUtil.getH5PayLinkAi(h5PayInfo, callback);

    }
    /**
     * Unlike the AI chain, results come back as message 11001 to handleMessage instead of posted
     * runnables. Cancelling the dialog calls cancelGetH5PayLink, and cancelled calls send nothing.
     */
    private void startGetH5PayLink(H5PayInfo h5PayInfo) {
        LogUtil.d(TAG, "startGetH5PayLink");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });

        Callback requestHttpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getH5PayLink onFailure exception: " + e.toString());
                if (call.isCanceled()) {
                    return;
                }

                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getH5PayLink onResponse");
                if (response.isSuccessful() == false) {
                    response.close();
                    if (call.isCanceled()) {
                        return;
                    }

                    sendFailureMsg(-1);
                } else {
                    String responseData = (response.body() != null ? response.body().string() : null);

                    // A cancelled call returns silently even when data arrived; an empty or
                    // missing body sends failure -1.
                    if (call.isCanceled() || TextUtils.isEmpty(responseData)) {
                        if (call.isCanceled()) {
                            return;
                        }

                        sendFailureMsg(-1);
                    } else {
                        LogUtil.d(TAG, "getH5PayLink onResponse responseData: " + responseData);

                        try {
                            JSONObject oJSONResponse = new JSONObject(responseData);
                            // getInt and getString throw JSONException when "result",
                            // "error_code", "link" or "google_link" is missing. Any of these
                            // becomes failure -1 in the catch below.
                            int nResult = oJSONResponse.getInt("result");
                            int nErrorCode = oJSONResponse.getInt("error_code");
                            if (nResult == 0 && nErrorCode == 0) {
                                // Must be stored before sendMsg, because handleMessage reads
                                // mPayLink when it opens the pay page.
                                mPayLink = oJSONResponse.getString("link");
                                String googlePlayLink = oJSONResponse.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(NewCloudStorageSmartServicePageActivity.this, googlePlayLink);
                                // Both flags are reset on every success, so a later "new-disk"
                                // link does not reuse the settings of an earlier "disk-vip" one.
                                H5PayActivity.isAIServiceIncludingPage = false;
                                GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                                isGoToAIService = false;
                                if(h5PayInfo.getType().equals("disk-vip")) {
                                    isGoToAIService = true;
                                    // For "disk-vip" links, the AI service page is included when
                                    // brain type is 10 or the days are negative. Example: type 20
                                    // with -1 days sets the flag to true.
                                    if (mBrainType == 10
                                            || mBrainLastDays < 0) {
                                        H5PayActivity.isAIServiceIncludingPage = true;
                                    }
                                }

                                // Sends arg1 10000 for success. The server error code, always 0
                                // here, goes in arg2.
                                sendMsg(11001, 10000, nErrorCode);
                            } else {
                                sendFailureMsg(nErrorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "getH5PayLink onResponse catch exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    }
                }
            }

            // Sends arg1 10001 with the error code in arg2, which lets a server code of 401 reach
            // handleToken401 in handleMessage.
            private void sendFailureMsg(int nErrorCode) {
                sendMsg(11001, 10001, nErrorCode);
            }
        };

        OkHttpUtil.getH5PayLink(h5PayInfo, requestHttpCallback);
    }

    /**
     * Returns true when any entry in the global time-miniature package list has this page's device
     * id. A null or empty list returns false.
     */
    private boolean isSubscribedTimeMiniature() {
        if (GlobalDefines.sTimeMiniaturePackageList == null || GlobalDefines.sTimeMiniaturePackageList.isEmpty()) {
            return false;
        }
        for (TimePackageListJsonParse.DataBean dataBean : GlobalDefines.sTimeMiniaturePackageList) {
            if(dataBean.getDevice_id() == mDeviceID) {
                return true;
            }
        }
        return false;
    }
}
