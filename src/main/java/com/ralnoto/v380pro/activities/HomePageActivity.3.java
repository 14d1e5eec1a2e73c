package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.CloudServiceFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.MeFragment;
import com.ralnoto.v380pro.fragments.UCloudFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.AreaSelectionDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;
    private String mArea;               //记录用户地区
    private AreaSelectionDialog mAreaSelectionDialog;
    private CommonBottomDialog mShareDeviceDialog;
    public boolean isShowUserPositionDialog;
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private DeviceListFragment mDeviceListFragment;

    public void goTo4GRecharge(Context context, Device4GCardInfo.DataBean dataBean) {
        int dev_id = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        String link = null;
        // Domestic and overseas cards use different recharge URLs; both are built from the same
        // dev_id and iccid.
        if (!Query4gFlowUtils.is4GOverseas(dataBean)) { // 国内流量卡
            link = OkHttpUtil.get4gRechargeUrl(context, dev_id, iccid);
        } else { // 国外流量卡
            link = OkHttpUtil.getOverseas4gRechargeUrl(context, dev_id, iccid);
        }
        LogUtil.i("HomePageActivity", "run: goTo4GRecharge -> link: " + link);
        // 针对CPE设备流量充值
        if (GlobalDefines.isCPEDevice(dev_id)) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return;
        }
        //4G流量卡充值
        if (GlobalConfiguration.sIsSupport4GAutoRenew) {
            // 支持自动签约续费
            LogUtil.i("HomePageActivity", "run: goTo4GRecharge -> 支持签约续费");
            // With auto-renew on, only customized builds leave the app for the browser; every
            // other case opens H5PayActivity with mode 2.
            if (!GlobalConfiguration.sIsCustomized) {
                //非定制版直接打开H5充值页面
                H5PayActivity.actionStart(context, link, 2);
            } else {
                //定制版走单独浏览器打开逻辑
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } else {
            // 不支持自动签约续费
            LogUtil.i("HomePageActivity", "run: goTo4GRecharge -> 不支持签约续费");
            H5PayActivity.actionStart(context, link, 2);
        }
    }

    /**
     * Creates the preferences and editor only once. Message 10139 uses mSP and mEditor without a
     * null check, so this must have run before that message arrives.
     */
    private void initSharePreferences() {
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    private void startBindWeChat(String openId, String unionID) {
        LogUtil.e("WECHAT_TEST", "run: homepage -> openid = " + openId + ", unionID = " + unionID);
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // The callback runs on an OkHttp thread, so every outcome is posted as message 10123 and
        // handled in handleMessage. Success is arg1 10000 with arg2 0. Failure is arg1 10001 with
        // the server error code, or -1 for network, HTTP or parse failures.
        OkHttpUtil.startBindWeChat(openId, unionID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // An OkHttp body can be read only once, so the string is kept and reused for
                    // logging and parsing.
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.e("WECHAT_TEST", "run: homepage -> startBindWeChat -> responseData = " + responseData);
                    // A cancelled call posts nothing, even when a body arrived.
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonResponse = new JSONObject(responseData);
                            int result = jsonResponse.getInt("result");
                            int errorCode = jsonResponse.getInt("error_code");
                            // Binding counts as successful only when both result and error_code
                            // are 0.
                            if (result == 0 && errorCode == 0) {
                                HomePageActivity.this.sendMsg(10123, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                HomePageActivity.this.sendMsg(10123, 10001, errorCode);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        Fragment currentFragment;
        switch (msg.what) {
            case 10123:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 01");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) { /*绑定或者解绑微信成功*/
                    // Records the bound state before the Me page refreshes, so
                    // updateWeChatBindingState sees the new mark.
                    GlobalDefines.sWeChatMark = 20;
                    showToast(getResources().getString(R.string.operate_successfully), 0);
                    currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                    if (currentFragment instanceof MeFragment) {
                        ((MeFragment) currentFragment).updateWeChatBindingState();
                    }
                } else {
                    // 401 means the token is no longer valid and takes priority over the specific
                    // WeChat error codes.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        switch (msg.arg2) {
                            case 36001:
                                showToast(getResources().getString(R.string.wechat_had_bound), 0);
                                break;
                            case 36002:
                                showToast(getResources().getString(R.string.account_had_bound_wechat), 0);
                                break;
                            default:
                                showToast(getResources().getString(R.string.str_ucloud_bind_failure), 0);
                        }
                    }
                }
                break;
            case 10115: { // 获取云服务信息返回
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 0");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    //获取云中心信息成功
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String link = bundle.getString("link");
                        String type = bundle.getString("type");
                        if (!TextUtils.isEmpty(link)) {
                            // arg2 100 loads the link into the cloud fragment already on screen.
                            // If another fragment is showing, the link is silently ignored.
                            if (msg.arg2 == 100) {
                                LogUtil.i("xdt_test_20210526", "MSG_ARG_OPEN_SERVICE = " + link);
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                                if (fragment != null && fragment instanceof UCloudFragment) {
                                    ((UCloudFragment) fragment).initWebView(link);
                                } else if (fragment != null && fragment instanceof CloudServiceFragment) {
                                    ((CloudServiceFragment) fragment).initWebView(link);
                                }
                            } else {
                                if (GlobalConfiguration.sIsV380Pro) {
                                    // For "disk-vip" the AI service page is included when
                                    // brain_last_days is negative or brain_type is 10. If the plan
                                    // info is null, the flag keeps its previous value.
                                    if (type.equals("disk-vip")) {
                                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                                            H5PayActivity.isAIServiceIncludingPage = GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() < 0 || GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() == 10;
                                        }
                                    } else {
                                        H5PayActivity.isAIServiceIncludingPage = false;
                                    }
                                    H5PayActivity.actionStart(HomePageActivity.this, link, 1);
                                } else {
                                    // These flags are set before leaving for the external browser,
                                    // so they are already in place when the app goes to the
                                    // background.
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    GlobalDefines.refreshCloudServiceType = true;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                } else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                }
            }
            break;
            case 10139:
                // 用户地区设置返回
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    isShowUserPositionDialog = false;
                    if (mAreaSelectionDialog != null) {
                        mAreaSelectionDialog.dismiss();
                    }
                    mArea = (String) msg.obj;
                    LogUtil.i("HomePageActivity", "run: handlemessage -> userPosition = " + mArea);
                    if (mArea == null) {
                        // A null area is stored as an empty string. The value is then read back
                        // into GlobalDefines.sArea, so both hold the same value.
                        mEditor.putString("login_user_area", "");
                    } else {
                        mEditor.putString("login_user_area", mArea);
                    }
                    // commit() writes synchronously, so the read on the next line sees the new
                    // value.
                    mEditor.commit();
                    GlobalDefines.sArea = mSP.getString("login_user_area", GlobalDefines.sArea);
                    LogUtil.d("HomePageActivity", "run: loadShareNews 00");
                    loadShareNews();
                    // The integral guide is only set up when its layout is not already visible, so
                    // it is not initialized twice.
                    if (binding.llGuideLayout.getVisibility() != View.VISIBLE) {
                        initIntegralGuide();
                    }
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.initIntegralEntrance();
                    }
                } else if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;
            case 10179:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) { //登录成功
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int settingStatus = bundle.getInt("KEY_LOGIN_SETTING_TYPE");
                        DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                        LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
                        // Setting type 1 ends handling here and opens no page.
                        if (settingStatus == 1) {
                            return;
                        }
                        // The settings page opens only when a device configuration has been
                        // loaded.
                        if (GlobalDefines.sDeviceConfigure != null) { //进入设备设置页面
                            DeviceConfigSettingActivity.actionStart(HomePageActivity.this, deviceInfo, 0, settingStatus, loginHandle);
                        }
                    }
                } else { //登录失败
                    showToast(R.string.str_no_network, 0);
                }
                break;
            case 10135:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 02");
                dismissLoadingDialog();
                // The share dialog is closed whatever the result, before success and failure are
                // handled.
                if (mShareDeviceDialog != null) {
                    mShareDeviceDialog.dismiss();
                }
                if (msg.arg1 == 10000) {  //操作成功
                    // Resetting this static flag makes the next share load behave like a first
                    // load.
                    sIsFirstLoadShareMsgOrAddShareDevice = true;
                    String type = "";
                    int deviceId = 0;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        type = bundle.getString("KEY_SHARE_TYPE", "");
                        bundle.getInt("KEY_SHARE_ID", 0);
                        deviceId = bundle.getInt("KEY_SHARE_DEVICE_ID", 0);
                    }
                    if ("add".equals(type)) {
                        showToast(getString(R.string.device_add_success), 0);
                    } else {
                        showToast(getString(R.string.share_rejected), 0);
                    }
                    if ("add".equals(type)) {
                        // deviceId is reassigned above, so the anonymous callback needs this
                        // effectively-final copy.
                        int finalDeviceId = deviceId;
                        // A new shared device is only opened in AddDeviceActivity (mode 43) after
                        // the user device list has updated. If the update fails, the list is
                        // refreshed instead.
                        startUpdateUserDeviceList(true, new UpdateUserDeviceListCallback() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                LogUtil.d("HomePageActivity", "startUpdateUserDeviceList onFinish() called with: success = [" + isSuccess + "]");
                                if (isSuccess) {
                                    //添加设备
                                    AddDeviceActivity.actionStart(HomePageActivity.this, 43, finalDeviceId, "", "");
                                } else {
                                    if (mDeviceListFragment != null) {
                                        // Passes whether the list fragment is visible, so the
                                        // refresh matches what the user can see.
                                        mDeviceListFragment.startRefreshDeviceListData(mDeviceListFragment.isVisible());
                                    }
                                }
                            }
                        });
                    } else {
                        if (mDeviceListFragment != null) {
                            mDeviceListFragment.startRefreshDeviceListData(mDeviceListFragment.isVisible());
                        }
                    }
                } else {   //操作失败
                    handleShareOperationFailure(msg.arg2);
                }
                break;
            case 10401:
                if (msg.arg1 == 10000) {
                    if (mDeviceListFragment != null) {
                        // Refreshes with false, then reloads the share messages.
                        mDeviceListFragment.startRefreshDeviceListData(false);
                    }
                    loadShareNews();
                } else if (msg.arg2 == 401) {
                    handleToken401();
                }
                break;
            case 10412:
                LogUtil.e("HomePageActivity", "run: load share/news handlemessage");
                doOnHandleShareNews(msg);
                break;
            case 10418:
                // MQTT device state updates go to the device list fragment. They are dropped while
                // that fragment is null.
                sendMqDeviceOnlineStateMessage(msg.obj);
                break;
            case 10419:
                sendMqLowPowerStateMessage(msg.arg1, msg.arg2);
                break;
            case 10420:
                sendMqDeviceAlarmStateMessage(msg.obj);
                break;
            case 21002:
                showNewsRedPot(getRedPotShowStatus());
                break;
        }
    }

    /**
     * Forwards the online state object unchanged as message 10418.
     */
    public void sendMqDeviceOnlineStateMessage(Object o) {
        if (mDeviceListFragment != null) {
            LogUtil.d("HomePageActivity", "checkMqttSInfo Homepage Send");
            mDeviceListFragment.sendMsg(10418, 0, 0, o);
        }
    }

    /**
     * Sends the uid as arg1 and the battery percent as arg2, in that order, as message 10419.
     */
    public void sendMqLowPowerStateMessage(int uid, int percent) {
        if (mDeviceListFragment != null) {
            mDeviceListFragment.sendMsg(10419, uid, percent);
        }
    }

    /**
     * Forwards the alarm state object unchanged as message 10420.
     */
    public void sendMqDeviceAlarmStateMessage(Object o) {
        if (mDeviceListFragment != null) {
            mDeviceListFragment.sendMsg(10420, 0, 0, o);
        }
    }

}
