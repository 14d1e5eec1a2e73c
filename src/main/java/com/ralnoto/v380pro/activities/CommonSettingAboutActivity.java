/*
 * Builds and drives an About screen: it shows the app name and version, a QR image, the state of
 * the app-update check, and three lists of developer overrides read from GlobalConfiguration
 * flags. initViews fills all of this once at creation. A tapped update row goes through
 * checkAppUpdate, whose network callback saves the server reply into a private preferences file
 * and reports back through sendMsg. handleMessage then updates the row and, on a found update,
 * opens the dialog built by NewVersionNotice from that same file. HomePageActivity's static
 * sIsHaveAppUpdate and sDownloadInfo are shared with the rest of the app: this screen both reads
 * and overwrites them.
 */
package com.ralnoto.v380pro.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonSettingAboutBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.DownloadInfo;
import com.ralnoto.v380pro.entities.JsonData;
import com.ralnoto.v380pro.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.updata.DownloadIntentService;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class CommonSettingAboutActivity extends BaseActivity<ActivityCommonSettingAboutBinding> {

    private boolean isNew = false;
    /**
     * Counts taps on the logo that come too quickly for CanClickUtil.isCanClick(2000) to pass; it
     * restarts at 1 whenever the check passes, so only an unbroken fast run reaches 10.
     */
    private int clickLogoCount = 0;
    /**
     * Loaded from KEY_IS_SHOW_BATCH_DELETE in initViews; the logo sequence later changes the
     * layout directly without updating this field.
     */
    boolean isShowBatchDelete = false;
    /**
     * True only between onResume and onPause; handleMessage and checkAppUpdate check it so toasts
     * appear only while the screen is in front.
     */
    private boolean isFront = false;
    private boolean activityStatus;

    private DownloadIntentService downloadIntentService;
    private ProgressDialog progressDialog;
    /**
     * Blocks a second update check while one is pending: set true just before the request and set
     * false again in the failure callback and in both response branches; onClicked skips
     * checkAppUpdate while it is true.
     */
    private boolean isClick = false;

    /**
     * Starts the screen with a plain explicit intent and no extras, so everything shown comes from
     * preferences and static configuration.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingAboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Layout setup happens only here, at creation: values in preferences or GlobalConfiguration
     * that change later are not shown until the activity is created again.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent receivedBundle) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(),true,true);
        initViews();
    }

    /**
     * Each of these seven ids has a matching branch in onClicked; an id added here without a
     * branch there does nothing when tapped.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_logo,
                R.id.tv_detail,
                R.id.cl_common_setting_about_update,
                R.id.cl_common_setting_batch_delete_device,
                R.id.cl_common_setting_about_software_info,
                R.id.cl_common_setting_about_version_info
        };
    }

    /**
     * Dispatches taps by view id. The detail and logo branches change this screen itself, the
     * update branch starts a network request, and the other branches open other activities.
     */
    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewId == R.id.tv_detail) {
            // Slides the main layout out and the detail scroll view in; onBackPressed plays the
            // reverse animations, so the two panels are never visible at the same time.
            binding.llMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.llMainLayout.setVisibility(View.GONE);
            binding.svDetailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.svDetailLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.iv_logo) {
            // Counting example: ten taps in quick succession give 1 on the first (the check
            // passes), then 2 through 10. The tenth saves the flags and reveals the rows. An
            // eleventh fast tap makes 11 and does not save them again.
            if (CanClickUtil.isCanClick(2000)) {
                clickLogoCount = 1;
            } else {
                if (++clickLogoCount == 10) {
                    // Saves two flags with apply. KEY_IS_SHOW_BATCH_DELETE is read back by
                    // initViews the next time this screen is created, so the revealed rows stay
                    // visible after that. KEY_SHOW_4G_DEV_SCAN_QR_CODE is not read anywhere in
                    // this class.
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
                    sharedPreferences.edit()
                            .putBoolean("KEY_IS_SHOW_BATCH_DELETE", true)
                            .putBoolean("KEY_SHOW_4G_DEV_SCAN_QR_CODE", true)
                            .apply();
                    // Shows the rows right away, because initViews has already run and will not
                    // read the new preference value until the screen is created again.
                    showBatchDeleteLayout(true);
                }
            }
        } else if (viewId == R.id.cl_common_setting_about_version_info) {
            VersionInfoActivity.actionStart(this);
        } else if (viewId == R.id.cl_common_setting_about_update) {
            // Skipped while an earlier request is pending, so repeated taps do not send duplicate
            // requests or stack update dialogs.
            if (!isClick) {
                checkAppUpdate();
            }
        } else if (viewId == R.id.cl_common_setting_batch_delete_device) {
            BatchDeleteDeviceActivity.actionStart(this);
        } else if (viewId == R.id.cl_common_setting_about_software_info) {
            SoftwareInfoActivity.actionStart(this);
        }

    }

    /**
     * Back first closes the detail panel opened from tv_detail; only when that panel is not
     * visible does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.svDetailLayout.getVisibility() == View.VISIBLE) {
            binding.llMainLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
            binding.llMainLayout.setVisibility(View.VISIBLE);
            binding.svDetailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
            binding.svDetailLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fills every view from preferences, static configuration and HomePageActivity's update state.
     * Each of the three override lists is built as a string, and the list's view is hidden when
     * its string is empty. The detail link is shown only if at least one list has text.
     */
    public void initViews() {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
        // A missing key counts as false, so the batch-delete and software-info rows stay hidden
        // until the logo tap sequence has saved the flag.
        isShowBatchDelete = sharedPreferences.getBoolean("KEY_IS_SHOW_BATCH_DELETE", false);
        showBatchDeleteLayout(isShowBatchDelete);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_common_setting_about);
        String versionName = getResources().getString(R.string.str_app_version);
        String appName;
        // Beta mode uses the test app name with one of two fixed suffixes chosen by sIsOversea,
        // and appends sBetaVersion; otherwise the release name and sReleaseVersion are used. Both
        // versions are appended to the same str_app_version prefix.
        if (GlobalConfiguration.sIsBetaMode) {
            appName = getResources().getString(R.string.app_name_test) +
                    (GlobalConfiguration.sIsOversea ? " (海外版)" : " (国内版)");
            versionName += GlobalDefines.sBetaVersion;
        } else {
            appName = getResources().getString(R.string.app_name);
            versionName += GlobalDefines.sReleaseVersion;
        }
        binding.tvAppName.setText(appName);
        binding.tvAppVersion.setText(versionName);

        // Starts empty; each set flag appends a newline, a bullet and a label, so the lines appear
        // in the order of the if blocks below, not the order of the guard.
        String configOptionText = "";
        // If none of these flags is set, the text stays empty and the view is hidden below. Each
        // flag in the guard has its own append block inside it.
        if (GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender ||
                !GlobalConfiguration.sIsLimitContinuousPreview ||
                GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay ||
                GlobalConfiguration.sIsEnableIoTPreviewAutoSteam ||
                GlobalConfiguration.sIsOpenPreviewTime ||
                GlobalConfiguration.sIsShowOTAResult ||
                GlobalConfiguration.sIsShowImageResolvingPower ||
                GlobalConfiguration.sIsAssignAppVersion ||
                GlobalConfiguration.sIsAssignCheckUpdateAppID ||
                GlobalConfiguration.sIsSkipDeviceList4GQuery ||
                GlobalConfiguration.sIsAssignTopOnADParams ||
                GlobalConfiguration.sIsMandatoryUseWAN ||
                GlobalConfiguration.sIsAssignAdHubADParams ||
                GlobalConfiguration.sIsCustomizedKCPPort){
            if (GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_live_function_option);
            }
            // This entry is the only one added when its flag is false, since
            // sIsLimitContinuousPreview being off is the non-default state this list reports.
            if (!GlobalConfiguration.sIsLimitContinuousPreview) {
                configOptionText += "\n *关闭" + getResources().getString(R.string.developer_live_limit_option);
            }
            if (GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_show_preview_code_stream_option);
            }
            if (GlobalConfiguration.sIsEnableIoTPreviewAutoSteam) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_auto_stream_option);
            }
            if (GlobalConfiguration.sIsOpenPreviewTime) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_show_device_login_time_option);
            }
            if (GlobalConfiguration.sIsShowOTAResult) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_show_ota_result_option);
            }
            if (GlobalConfiguration.sIsShowImageResolvingPower) {
                configOptionText += "\n*" + getResources().getString(R.string.developer_show_image_resolving_power_option);
            }
            if (GlobalConfiguration.sIsAssignAppVersion) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_modify_app_version_option);
            }
            if (GlobalConfiguration.sIsAssignCheckUpdateAppID) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_modify_app_id_option);
            }
            if (GlobalConfiguration.sIsSkipDeviceList4GQuery) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_skip_device_list_4g_query);
            }
            if (GlobalConfiguration.sIsCustomizedKCPPort) {
                configOptionText += "\n *" + getResources().getString(R.string.developer_customized_kcp_port_title);
            }
            if (GlobalConfiguration.sIsAssignTopOnADParams) {
                configOptionText += "\n *指定TopOn广告测试配置参数";
            }
            if (GlobalConfiguration.sIsMandatoryUseWAN) {
                configOptionText += "\n *强制使用互联网设置（暂时只用在隐私模式）";
            }
            if (GlobalConfiguration.sIsAssignAdHubADParams) {
                configOptionText += "\n *指定AdHub国内广告测试配置参数";
            }
        }
        // TextUtils.isEmpty treats the empty string as empty, so with no flags set the view is
        // hidden instead of showing a blank line.
        binding.tvConfigOption.setText(configOptionText);
        binding.tvConfigOption.setVisibility(TextUtils.isEmpty(configOptionText) ? View.GONE : View.VISIBLE);

        // Built in the same way as the config list. The first entry has no leading newline, so the
        // text starts with a line break only when sIsAssignHttpRequestPrefix is off and some later
        // flag is on.
        String assignServerText = "";
        // Each server flag in this guard has a matching append block below; a new flag needs an
        // entry in both places to be listed.
        if (GlobalConfiguration.sIsAssignHttpRequestPrefix ||
                GlobalConfiguration.sIsAssignIotKeyExchangeServer ||
                GlobalConfiguration.sIsAssignDispatchServer ||
                GlobalConfiguration.sIsAssignIotDispatchServer ||
                GlobalConfiguration.sIsAssignForwardServer ||
                GlobalConfiguration.sIsAssignIotForwardServer ||
                GlobalConfiguration.sIsAssignCloudStorageServer ||
                GlobalConfiguration.sIsAssignUCloudServer ||
                GlobalConfiguration.sIsAssignUCloudDownloadHost ||
                GlobalConfiguration.sIsAssignAdServer ||
                GlobalConfiguration.sIsAssignQueryFlowServer ||
                GlobalConfiguration.sIsAssign4GServer ||
                GlobalConfiguration.sIsAssignOverseas4GServer ||
                GlobalConfiguration.sIsAssignOverseas4GQueryServer ||
                GlobalConfiguration.sIsAssignQuery4GTypeServer ||
                GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer ||
                GlobalConfiguration.sIsAssignApplyForUnlockCardServer ||
                GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer ||
                GlobalConfiguration.sIsAssignGet4gGridTimeoutServer ||
                GlobalConfiguration.sIsAssignQueryDeviceICCIDServer ||
                GlobalConfiguration.sIsAssignAlarmMessage ||
                GlobalConfiguration.sIsAssignIoTAlarmMessage ||
                GlobalConfiguration.sIsAssignGetAlarmPicHost ||
                GlobalConfiguration.sIsAssignDeleteAlarmPicHost ||
                GlobalConfiguration.sIsAssignDevOTAProgressQueryServer ||
                GlobalConfiguration.sIsAssignIotDevOTAServer ||
                GlobalConfiguration.sIsAssignFeedbackServer ||
                GlobalConfiguration.sIsAssignPushHost ||
                GlobalConfiguration.sIsAssignIoTPushHost ||
                GlobalConfiguration.sIsAssignAssistServer ||
                GlobalConfiguration.sIsAssignGoogleOrderServer ||
                GlobalConfiguration.sIsAssignIotOnlineBindServer ||
                GlobalConfiguration.sIsAssignIotDevModelServer ||
                GlobalConfiguration.sIsAssignIotGetAlarmUCloudSKeyServer ||
                GlobalConfiguration.sIsAssignGet4GRechargeDomain ||
                GlobalConfiguration.sIsAssignGetUserIntegralInfoServer ||
                GlobalConfiguration.sIsAssignIntegralSignInServer ||
                GlobalConfiguration.sIsAssignCancelAccountServer ||
                GlobalConfiguration.sIsAssignAppRatingServer ||
                GlobalConfiguration.sIsAssignGetControlServer ||
                GlobalConfiguration.sIsGetControlServerWithCustomizedHttpHeader ||
                GlobalConfiguration.sIsAssignEventReportServer ||
                GlobalConfiguration.sIsAssignInstructionServer ||
                GlobalConfiguration.sIsAssignQueryAITagPointServer ||
                GlobalConfiguration.sIsAssignImServer ||
                GlobalConfiguration.sIsAssignAuthorizeGuideServer ||
                GlobalConfiguration.sIsAssignGetAiReportTokenServer ||
                GlobalConfiguration.sIsAssignUploadLogServer ||
                GlobalConfiguration.sIsAssignS3Server ||
                GlobalConfiguration.sIsAssignAdUploadServer ||
                GlobalConfiguration.sIsAssignAdLogUploadServer ||
                GlobalConfiguration.sIsAssignQueryUnlockDurationServer ||
                GlobalConfiguration.sIsAssignUploadUnlockEndTimestampServer ||
                GlobalConfiguration.sIsAssignBatteryHealthManagementServer ||
                GlobalConfiguration.sIsAssignForgotDevicePwdGuidePageServer ||
                GlobalConfiguration.sIsAssignClockSkewServer ||
                GlobalConfiguration.sIsGetAiDailyMsgServer ||
                GlobalConfiguration.sIsAssignMessageCenterServer) {
            // Entries that use localized labels come first; fixed-text entries for the other
            // servers follow after them, whatever their place in the guard.
            if (GlobalConfiguration.sIsAssignHttpRequestPrefix) {
                assignServerText += " *" + getResources().getString(R.string.developer_assign_billing_server_option);
            }
            if (GlobalConfiguration.sIsAssignIotKeyExchangeServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_key_exchange_server_option);
            }
            if (GlobalConfiguration.sIsAssignDispatchServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_dispatch_server_option);
            }
            if (GlobalConfiguration.sIsAssignIotDispatchServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_iot_dispatch_server_option);
            }
            if (GlobalConfiguration.sIsAssignForwardServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_forward_server_option);
            }

            if (GlobalConfiguration.sIsAssignIotForwardServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_iot_forward_server_option);
            }
            if (GlobalConfiguration.sIsAssignCloudStorageServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_cloud_server_option);
            }
            if (GlobalConfiguration.sIsAssignUCloudServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_ucloud_playback_server_option);
            }
            if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_ucloud_download_server_option);
            }
            if (GlobalConfiguration.sIsAssignAdServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_hs_ad_server_option);
            }
            if (GlobalConfiguration.sIsAssignQueryFlowServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_query_flow_server_option);
            }
            if (GlobalConfiguration.sIsAssign4GServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_recharge_flow_server_option);
            }
            if (GlobalConfiguration.sIsAssignQuery4GTypeServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_query_4g_type_server_option);
            }
            if (GlobalConfiguration.sIsAssignQueryOverseas4GTypeServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_query_overseas_4g_type_server_option);
            }
            if (GlobalConfiguration.sIsAssignApplyForUnlockCardServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_apply_for_unlock_card_server_option);
            }
            if (GlobalConfiguration.sIsAssignGetOversea4gMonthPriceServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_get_oversea_4g_month_price_server_option);
            }
            if (GlobalConfiguration.sIsAssignGet4gGridTimeoutServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_get_4g_grid_timeout_server_option);
            }
            if (GlobalConfiguration.sIsAssignAlarmMessage) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_alarm_msg_server_option);
            }
            if (GlobalConfiguration.sIsAssignIoTAlarmMessage) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_iot_alarm_msg_server_option);
            }
            if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_alarm_pic_server_option);
            }
            if (GlobalConfiguration.sIsAssignDeleteAlarmPicHost) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_delete_alarm_pic_server_option);
            }
            if (GlobalConfiguration.sIsAssignDevOTAProgressQueryServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_dev_ota_progress_query_server_option);
            }
            if (GlobalConfiguration.sIsAssignIotDevOTAServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_iot_dev_ota_server_option);
            }
            if (GlobalConfiguration.sIsAssignCancelAccountServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_cancel_account_server_option);
            }
            if (GlobalConfiguration.sIsAssignAppRatingServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_app_rating_server_option);
            }
            if (GlobalConfiguration.sIsAssignGetControlServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_get_control_server_option);
            }
            if (GlobalConfiguration.sIsGetControlServerWithCustomizedHttpHeader) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_get_control_server_with_customized_http_header_option);
            }
            if (GlobalConfiguration.sIsAssignEventReportServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_event_report_server_option);
            }
            if (GlobalConfiguration.sIsAssignIotDevModelServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_iot_dev_info_query_server_option);
            }
            if (GlobalConfiguration.sIsAssignInstructionServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_instruction_server_option);
            }
            if (GlobalConfiguration.sIsAssignImServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_im_server_option);
            }
            if (GlobalConfiguration.sIsAssignAuthorizeGuideServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_authorize_guide_server_option);
            }
            if (GlobalConfiguration.sIsAssignS3Server) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_assign_s3_server_option);
            }
            if (GlobalConfiguration.sIsAssignAdLogUploadServer) {
                assignServerText += "\n *" + getResources().getString(R.string.developer_ad_log_upload_server_option);
            }


            // From here on the labels are literal strings, not resources, so they appear the same
            // in every locale.
            if (GlobalConfiguration.sIsAssignOverseas4GServer) {
                assignServerText += "\n *指定海外4G流量充值服务器";
            }
            if (GlobalConfiguration.sIsAssignOverseas4GQueryServer) {
                assignServerText += "\n *指定海外4G流量查询服务器";
            }
            if (GlobalConfiguration.sIsAssignQueryDeviceICCIDServer) {
                assignServerText += "\n *指定设备ICCID查询服务器";
            }
            if (GlobalConfiguration.sIsAssignFeedbackServer) {
                assignServerText += "\n *指定意见反馈服务器";
            }
            if (GlobalConfiguration.sIsAssignPushHost) {
                assignServerText += "\n *指定旧平台推送服务器";
            }
            if (GlobalConfiguration.sIsAssignIoTPushHost) {
                assignServerText += "\n *指定新平台推送服务器(新/旧设备统一接口)";
            }
            if (GlobalConfiguration.sIsAssignAssistServer) {
                assignServerText += "\n *指定帮助模块服务器";
            }
            if (GlobalConfiguration.sIsAssignGoogleOrderServer) {
                assignServerText += "\n *指定谷歌内购订单检验服务器";
            }
            if (GlobalConfiguration.sIsAssignIotOnlineBindServer) {
                assignServerText += "\n *指定新平台已联网设备绑定服务器";
            }
            if (GlobalConfiguration.sIsAssignIotGetAlarmUCloudSKeyServer) {
                assignServerText += "\n *指定新平台设备报警关联云盘录像加解密服务器";
            }
            if (GlobalConfiguration.sIsAssignGet4GRechargeDomain) {
                assignServerText += "\n *指定服务器获取微信支付商家授权域名";
            }
            if (GlobalConfiguration.sIsAssignGetUserIntegralInfoServer) {
                assignServerText += "\n *指定服务器获取用户积分信息";
            }
            if (GlobalConfiguration.sIsAssignIntegralSignInServer) {
                assignServerText += "\n *指定服务器进行签到";
            }
            if (GlobalConfiguration.sIsAssignQueryAITagPointServer) {
                assignServerText += "\n *指定AI事件时间点查询服务器";
            }
            if (GlobalConfiguration.sIsAssignGetAiReportTokenServer) {
                assignServerText += "\n *指定获取AI日报Api Token服务器";
            }
            if (GlobalConfiguration.sIsAssignUploadLogServer) {
                assignServerText += "\n *指定日志上传服务器";
            }
            if (GlobalConfiguration.sIsAssignAdUploadServer) {
                assignServerText += "\n *指定banner埋点上传服务器";
            }
            if (GlobalConfiguration.sIsAssignQueryUnlockDurationServer) {
                assignServerText += "\n *指定查询录像解锁时长服务器";
            }
            if (GlobalConfiguration.sIsAssignUploadUnlockEndTimestampServer) {
                assignServerText += "\n *指定上传录像解锁时长服务器";
            }
            if (GlobalConfiguration.sIsAssignBatteryHealthManagementServer) {
                assignServerText += "\n *指定电量健康管理服务器";
            }
            if (GlobalConfiguration.sIsAssignForgotDevicePwdGuidePageServer) {
                assignServerText += "\n *指定忘记设备密码H5引导页服务器";
            }
            if (GlobalConfiguration.sIsAssignClockSkewServer) {
                assignServerText += "\n *指定时钟偏移校验服务器";
            }
            if (GlobalConfiguration.sIsGetAiDailyMsgServer) {
                assignServerText += "\n *指定Ai日报简述获取服务器";
            }
            if (GlobalConfiguration.sIsAssignMessageCenterServer) {
                assignServerText += "\n *指定消息中台测试服务器";
            }
        }
        // Hidden when no server override is set, the same rule as the other two lists.
        binding.tvAssignServer.setText(assignServerText);
        binding.tvAssignServer.setVisibility(TextUtils.isEmpty(assignServerText) ? View.GONE : View.VISIBLE);

        // Third list, for simulated ad timings, dialog intervals and other data overrides, built
        // and shown by the same rules as the two above.
        String dataSimulationText = "";
        // Includes sIsAppRatingAlwaysOn, whose entry is added last; each flag here has its own
        // append block.
        if (GlobalConfiguration.sIsCustomizedHotStartSplashAdShowInterval ||
                GlobalConfiguration.sIsCustomizedSwitchBackgroundHotStartInterval ||
                GlobalConfiguration.sIsCustomizedNativeADRefreshInterval ||
                GlobalConfiguration.sIsCustomizedNativeADShowInterval ||
                GlobalConfiguration.sIsShowBottomNativeAdToast ||
                GlobalConfiguration.sIsCustomizedBottomNativeAdFreeInterval ||
                GlobalConfiguration.sIsCustomizedBottomNativeAdRefreshInterval ||
                GlobalConfiguration.sIsCustomizedBottomNativeAdShowMaxCount ||
                GlobalConfiguration.sIsCustomizedRewardVideoAdSwitch ||
                GlobalConfiguration.sIsCustomizedRewardVideoAdShowInterval ||
                GlobalConfiguration.sIsCustomizedRewardVideoAdShowMaxCount ||
                GlobalConfiguration.sIsCustomizedRewardVideoAdRewardDuration ||
                GlobalConfiguration.sIsCustomizedInterstitialAdSwitch ||
                GlobalConfiguration.sIsCustomizedInterstitialAdShowInterval ||
                GlobalConfiguration.sIsCustomizedInterstitialAdShowMaxCount ||
                GlobalConfiguration.sIsCustomizedNotifyMsgOpenedSplashAdShowInterval ||
                GlobalConfiguration.sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount ||
                GlobalConfiguration.sIsCustomized4GFlowInfoData ||
                GlobalConfiguration.sIsCustomizedConnectTimeOutValue ||
                GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration ||
                GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval ||
                GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval ||
                GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval ||
                GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval ||
                GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval ||
                GlobalConfiguration.sIsAppRatingAlwaysOn) {
            if (GlobalConfiguration.sIsCustomizedHotStartSplashAdShowInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_ad_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedSwitchBackgroundHotStartInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_ad_background_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedNativeADRefreshInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_native_ad_refresh_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedNativeADShowInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_native_ad_free_interval_option);
            }
            // This entry adds a fixed prefix word before the resource label; the other entries in
            // this list use the resource text alone.
            if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                dataSimulationText += "\n *" + "开启" + getResources().getString(R.string.developer_show_bottom_native_ad_toast);
            }
            if (GlobalConfiguration.sIsCustomizedBottomNativeAdFreeInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_bottom_native_ad_free_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedBottomNativeAdRefreshInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_bottom_native_ad_refresh_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedBottomNativeAdShowMaxCount) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_bottom_native_ad_show_max_count_option);
            }
            if (GlobalConfiguration.sIsCustomizedRewardVideoAdSwitch) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_reward_video_ad_switch_option);
            }
            if (GlobalConfiguration.sIsCustomizedRewardVideoAdShowInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_reward_video_ad_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedRewardVideoAdShowMaxCount) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_reward_video_ad_show_max_count_option);
            }
            if (GlobalConfiguration.sIsCustomizedRewardVideoAdRewardDuration) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_reward_video_ad_reward_duration_option);
            }
            if (GlobalConfiguration.sIsCustomizedInterstitialAdSwitch) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_interstitial_ad_switch_option);
            }
            if (GlobalConfiguration.sIsCustomizedInterstitialAdShowInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_interstitial_ad_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedInterstitialAdShowMaxCount) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_interstitial_ad_show_max_count_option);
            }
            if (GlobalConfiguration.sIsCustomizedNotifyMsgOpenedSplashAdShowInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_notify_msg_opened_splash_ad_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_notify_msg_opened_splash_ad_show_max_count_option);
            }
            if (GlobalConfiguration.sIsCustomized4GFlowInfoData) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_4g_flow_info_data_option);
            }
            if (GlobalConfiguration.sIsCustomizedConnectTimeOutValue) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_connect_timeout_value_option);
            }
            if (GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_instruction_effective_duration_value_option);
            }
            if (GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_ai_alert_active_dialog_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_ai_alert_renew_dialog_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedShowAiAlertFreeDialogInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_ai_alert_free_dialog_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_cloud_service_active_dialog_show_interval_option);
            }
            if (GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_customized_cloud_service_renew_dialog_show_interval_option);
            }
            if (GlobalConfiguration.sIsAppRatingAlwaysOn) {
                dataSimulationText += "\n *" + getResources().getString(R.string.developer_app_rating_option_always_show_title);
            }
        }
        // Hidden when no data override is set, so a normal build shows none of the three lists.
        binding.tvDataSimulation.setText(dataSimulationText);
        binding.tvDataSimulation.setVisibility(TextUtils.isEmpty(dataSimulationText) ? View.GONE : View.VISIBLE);

        // The detail link is hidden only when all three lists are empty; if any one has text, the
        // link shows and opens the panel holding them.
        if (TextUtils.isEmpty(configOptionText) &&
                TextUtils.isEmpty(assignServerText) &&
                TextUtils.isEmpty(dataSimulationText)) {
            binding.tvDetail.setVisibility(View.GONE);
        } else {
            binding.tvDetail.setVisibility(View.VISIBLE);
        }

        // Three QR images: sIsV380Pro chooses by language, using the "cn" image only when
        // getLanguage returns exactly "cn" and the other-language image otherwise; other builds
        // always get a single third image.
        if (GlobalConfiguration.sIsV380Pro) {
            if (GlobalDefines.getLanguage(this).equals("cn")) {
                binding.ivCommonSettingAboutQrcode.setImageResource(R.drawable.my_set_about_img_qrcode_ch);
            } else {
                binding.ivCommonSettingAboutQrcode.setImageResource(R.drawable.my_set_about_img_qrcode_otherlanguage);
            }
        } else {
            binding.ivCommonSettingAboutQrcode.setImageResource(R.drawable.my_set_about_img_qrcode_v380);
        }
        // Trusts state left by an earlier check elsewhere in the app: both the flag and a non-null
        // sDownloadInfo are needed to show the new-version text and dot at once, before any tap.
        if (HomePageActivity.sIsHaveAppUpdate && HomePageActivity.sDownloadInfo != null) {
            binding.tvCheckState.setText(R.string.str_common_setting_about_update_have_new_version);
            binding.ivCheckPoint.setVisibility(View.VISIBLE);
        } else {
            binding.tvCheckState.setText(R.string.str_common_setting_about_update_not);
            binding.ivCheckPoint.setVisibility(View.GONE);
        }
        // Customized builds hide both the QR image and its hint text, even though the image
        // resource was already chosen above.
        if (GlobalConfiguration.sIsCustomized) {
            binding.ivCommonSettingAboutQrcode.setVisibility(View.GONE);
            binding.tvScanQrcodeTips.setVisibility(View.GONE);
        }else {
            binding.ivCommonSettingAboutQrcode.setVisibility(View.VISIBLE);
            binding.tvScanQrcodeTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the batch-delete row, the software-info row and the two divider lines
     * together, so the dividers never appear without their rows.
     */
    private void showBatchDeleteLayout(boolean isShow) {
        if (isShow) {
            binding.clCommonSettingBatchDeleteDevice.setVisibility(View.VISIBLE);
            binding.clCommonSettingAboutSoftwareInfo.setVisibility(View.VISIBLE);
            binding.viewLine1.setVisibility(View.VISIBLE);
            binding.viewLine2.setVisibility(View.VISIBLE);
        } else {
            binding.clCommonSettingBatchDeleteDevice.setVisibility(View.GONE);
            binding.clCommonSettingAboutSoftwareInfo.setVisibility(View.GONE);
            binding.viewLine1.setVisibility(View.GONE);
            binding.viewLine2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if the mobile network is connected; otherwise it returns the Wi-Fi state. If
     * both NetworkInfo objects are null the result is false.
     */
    public boolean checkInternetIsConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Checked first, so a connected mobile link returns true without looking at Wi-Fi.
        if (mobNetInfo != null) {
            if (mobNetInfo.isConnected()) {
                return true;
            }
        }
        // Reached only when mobile is absent or disconnected; the Wi-Fi state alone decides the
        // result here.
        if (wifiNetInfo != null) {
            return wifiNetInfo.isConnected();
        }
        return false;
    }

    /**
     * 版本更新
     */
    private void checkAppUpdate() {
        // Sends the update query and handles its result without touching views: the callback
        // writes the preferences file and static fields, then sends MSG_WHAT_HANDLE_APP_UPDATE
        // with arg1 10000 (update found), -2 (no update or bad reply) or 10001 (request failed),
        // which handleMessage turns into UI changes.
        LogUtil.d("WIFI_TAG", "24");
        // When GlobalDefines.canRequestDataFromNetwork returns false, the method returns before
        // isClick is set, so the row can be tapped again; the toast appears only in the
        // foreground.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            if (isFront) {
                showToast(getString(R.string.str_connect_timeout), 0);
            }
            return;
        }
        isClick = true;
        // The editor is created once and captured by the callback; onResponse and setNoUpdate both
        // write through it and apply it.
        final SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        OkHttpUtil.checkAppUpdate(
                this,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        isClick = false;
                        LogUtil.e(TAG, "checkAppUpdate onFailure exception: " + e.toString());
                        // A cancelled call reports nothing, so the screen is left as it is; any
                        // other failure sends arg1 10001, which handleMessage shows as a timeout
                        // toast.
                        if (!call.isCanceled()) {
                            sendMsg(Constants.MSG_WHAT_HANDLE_APP_UPDATE, 10001, -1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status goes to the else branch and is treated as no update,
                        // not as a failure.
                        if (response.isSuccessful()) {
                            // Called on every successful HTTP response, before the body is read or
                            // parsed.
                            DownloadIntentService.uploadError(CommonSettingAboutActivity.this);
                            isClick = false;
                            String responseBody = null;
                            // OkHttp's ResponseBody.string reads the whole body and closes it, so
                            // this branch needs no separate close.
                            if (response.body() != null) {
                                responseBody = response.body().string();
                            }
                            // A missing body counts as no update, unless the call was cancelled;
                            // then nothing is sent.
                            if (responseBody == null || call.isCanceled()) {
                                if (!call.isCanceled()) {
                                    setNoUpdate();
                                }
                            } else {
                                LogUtil.i(TAG, "checkAppUpdate onResponse responseData: " + responseBody);
                                // A null result here means the body was empty or not valid JSON
                                // with an integer result field; both end in setNoUpdate.
                                JsonData jsonData = getMessageFromJson(responseBody);
                                if (jsonData != null) {
                                    // Only result 0 carries data. Any other code becomes a
                                    // JsonData with null data and takes the no-update path.
                                    if (jsonData.result == 0) {
                                        DownloadInfo downloadInfo = jsonData.data;
                                        Log.d(TAG, "checkAppUpdate size=" + downloadInfo.getSize());
                                        // The parsed info is shared through HomePageActivity's
                                        // static field, which initViews reads when a new About
                                        // screen is built.
                                        HomePageActivity.sDownloadInfo = downloadInfo;
                                        String verName = downloadInfo.getName();
                                        String Url = downloadInfo.getUrl();
                                        String Version = downloadInfo.getVersion();
                                        // Clears message_ignore only when the server version
                                        // differs from the stored new_version. Checking the same
                                        // version again keeps the earlier value; on the first run
                                        // the stored default "" differs from any real version.
                                        if (!sp.getString("new_version", "").equals(Version)) {
                                            editor.putBoolean("message_ignore", false);
                                        }
                                        editor.putString("ver_Name", verName);
                                        editor.putString("url", Url);
                                        editor.putString("new_version", Version);
                                        editor.putInt("size", downloadInfo.getSize());
                                        editor.putString("date", downloadInfo.getDate());
                                        editor.putString("key_description_cn", downloadInfo.getDescription_cn());
                                        editor.putString("key_description_en", downloadInfo.getDescription_en());
                                        editor.putInt("update_type", downloadInfo.getUpdateType());
                                        editor.putInt("url_type", downloadInfo.getUrlType());
                                        editor.putInt("tips_type", downloadInfo.getTipsType());
                                        editor.putBoolean("isNew", true);
                                        editor.putString("pack_hash", downloadInfo.getPackHash());
                                        // Every field is written before sendMsg. apply updates the
                                        // in-memory preferences at once, so getUpdateMsg and
                                        // NewVersionNotice, which run after the message, read
                                        // these new values.
                                        editor.apply();
                                        HomePageActivity.sIsHaveAppUpdate = true;
                                        // Update type 20 sets the shared isFocus flag, which
                                        // NewVersionNotice passes to the dialog and which makes
                                        // declining close all activities.
                                        GlobalDefines.isFocus = downloadInfo.getUpdateType() == 20;
                                        // arg1 10000 is the only value that makes handleMessage
                                        // open the update dialog.
                                        sendMsg(Constants.MSG_WHAT_HANDLE_APP_UPDATE, 10000, 0);
                                    } else {
                                        setNoUpdate();
                                    }
                                } else {
                                    setNoUpdate();
                                }
                            }
                        } else {
                            isClick = false;
                            // The unsuccessful response is closed by hand here because its body is
                            // never read.
                            response.close();
                            if (!call.isCanceled()) {
                                setNoUpdate();
                            }
                        }
                    }

                    // Clears the shared flag and isNew in preferences, then sends arg1 -2 so the
                    // row shows no update; callers skip it for cancelled calls.
                    private void setNoUpdate(){
                        HomePageActivity.sIsHaveAppUpdate = false;
                        editor.putBoolean("isNew", false);
                        editor.apply();
                        sendMsg(Constants.MSG_WHAT_HANDLE_APP_UPDATE, -2, -2);
                    }
                }
        );
    }

    /**
     * Two passes over the text: org.json first reads only result, then Gson maps the whole reply
     * into JsonData only when result is 0. For other codes it builds a JsonData that holds just
     * that code.
     */
    private JsonData getMessageFromJson(String msg) {
        JsonData jsondata = null;
        // A null or empty body returns null without parsing, which callers treat as no update.
        if (msg == null || "".equals(msg)) {
            return null;
        } else {
            int result = 0;
            try {
                JSONObject object = new JSONObject(msg);
                // getInt throws JSONException if result is missing or not a number; the catch then
                // leaves jsondata null.
                result = object.getInt("result");
                if (0 == result) {
                    jsondata = new Gson().fromJson(msg, JsonData.class);
                } else {
                    // Example: a body with result 3 gives a JsonData with result 3 and null data,
                    // so the caller takes the no-update path without reading data.
                    jsondata = new JsonData();
                    jsondata.result = result;
                    jsondata.data = null;
                }
            } catch (JSONException e) {
                // JSON errors are only printed; the method returns the null jsondata, and only a
                // Gson failure would escape from here.
                e.printStackTrace();
            }
            return jsondata;
        }
    }

    /**
     * Builds the dialog body as four fields joined by "/f/": description, version name, date and
     * size in MB, all read from the preferences file written by checkAppUpdate.
     */
    private String getUpdateMsg() {
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        String text;
        String description;
        // Only the "cn" language uses the Chinese description; every other language gets the
        // English one. A missing key gives an empty string.
        if (GlobalDefines.getLanguage(CommonSettingAboutActivity.this).equals("cn")) {
            description = sp.getString("key_description_cn", "");
        } else {
            description = sp.getString("key_description_en", "");
        }
        Log.d(TAG, description);
        text = description + "/f/" + sp.getString("ver_Name", "");
        text += "/f/" + sp.getString("date", "");
        // Overseas builds always send 0 for the size; other builds convert the stored byte count.
        if (GlobalConfiguration.sIsOversea) {
            text += "/f/" + 0;
        } else {
            // Divides by 1024 twice to get megabytes; the 1.0 factor forces double math so the
            // fraction is kept.
            double size = sp.getInt("size", 0) * 1.0 / 1024 / 1024;
            // Rounds half-up to two decimals. Example: 3,500,000 bytes is 3.3378… MB, which
            // becomes 3.34; 5,242,880 bytes gives exactly 5.0.
            text += "/f/" + new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return text;
    }

    /**
     * Runs after sendMsg from the network callback, so every view change for the update check
     * happens here, not in the callback.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        switch (msg.what) {
            case Constants.MSG_WHAT_HANDLE_APP_UPDATE:
                // Opens the dialog first, from the values just written to preferences, then sets
                // the row to the new-version text with the dot shown.
                if (msg.arg1 == 10000) {
                    NewVersionNotice(getUpdateMsg());
                    binding.tvCheckState.setText(R.string.str_common_setting_about_update_have_new_version);
                    binding.ivCheckPoint.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == -2) {
                    if (isFront) {
                        showToast(getString(R.string.updata_noupdata), 0);
                    }
                    binding.tvCheckState.setText(R.string.str_common_setting_about_update_not);
                    binding.ivCheckPoint.setVisibility(View.GONE);
                } else {
                    // Any other arg1, in practice 10001 from onFailure, only shows the timeout
                    // toast and leaves the row as it was.
                    if (isFront) {
                        showToast(getString(R.string.str_connect_timeout), 0);
                    }
                }
                break;
        }
    }

    /**
     * Marks the screen as in front so update results can show toasts.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        activityStatus = true;
    }

    /**
     * After this, results that arrive still update the row, but their toasts are suppressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Shows the update dialog with the text from getUpdateMsg. What confirm does depends on the
     * build: overseas builds open the stored url; other builds either download in-app or open the
     * url, chosen from the stored url_type.
     */
    public void NewVersionNotice(String msg) {
        final String text = msg;
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        // Read once, before the dialog opens: url_type 10 or 0 (0 is also the default for a
        // missing key) means in-app download, and any other value opens the url in a viewer.
        boolean urlType = (sp.getInt("url_type", 0) == 10 || sp.getInt("url_type", 0) == 0);
        // isFocus is passed both as is and negated, so a type-20 update sets the two dialog flags
        // the opposite way from a normal update.
        showNewVersionUpdateDialog(true,
                true,
                GlobalDefines.isFocus,
                getString(R.string.str_new_update),
                text,
                !GlobalDefines.isFocus,
                getString(R.string.str_common_setting_about_update_now),
                getString(R.string.str_common_setting_about_update_later),
                false,
                new NewVersionUpdateDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Overseas builds never call startDownload; they only hand the stored url
                        // to another app.
                        if (GlobalConfiguration.sIsOversea) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String googlePlayLink = getSharedPreferences("v380.updata", 0).getString("url", "");
                            // An empty stored url makes confirm do nothing at all.
                            if (!TextUtils.isEmpty(googlePlayLink)) {
                                LogUtil.i(TAG, "showAppUpdateDialog onConfirmClick googlePlayLink: " + googlePlayLink);
                                // If package com.android.vending is installed, the intent targets
                                // it; otherwise any app that handles the url may open it.
                                if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                                    intent.setData(Uri.parse(googlePlayLink));
                                    intent.setPackage("com.android.vending");
                                    // If the targeted package cannot handle this url, the package
                                    // is cleared so the system picks another handler.
                                    if (intent.resolveActivity(activity().getPackageManager()) == null) {
                                        intent.setPackage(null);
                                    }
                                } else {
                                    intent.setData(Uri.parse(googlePlayLink));
                                }
                                startActivity(intent);
                            }

                        } else {
                            // Non-overseas builds use the urlType value computed above: true
                            // starts the in-app download, false opens the url with ACTION_VIEW.
                            if (urlType) {
                                startDownload();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(sp.getString("url", "")));
                                startActivity(intent);
                            }
                        }
                    }

                    // dontShowNoMore is ignored; for an isFocus update, declining calls
                    // finishAllActivity, and for other updates cancel just closes the dialog.
                    @Override
                    public void onCancelClick(boolean dontShowNoMore) {
                        if (GlobalDefines.isFocus) {
                            ActivityManager.getActivityManager().finishAllActivity();
                        }
                    }
                }
        );
    }

    /**
     * EasyPermissions calls this method again after the permission request with code 110 is
     * granted; the download starts through startDownloadAppService with both flags false.
     */
    @AfterPermissionGranted(110)
    private void startDownload() {
        startDownloadAppService(false, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStatus = false;
    }
}
