package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.JumpCountdownDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.KeyBoardListener;
import com.ralnoto.v380pro.utils.LocalFileUtils;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private IWXAPI api;
    private int mLinkType = 1;
    private int mDeviceId = 0;
    private boolean isAlipay = false;
    private int backCount = 0;
    private boolean isReturn = false;
    private boolean isClickChecked;
    private String mSaveImageData;

    /**
     * H5 跳转到云存储服务界面
     */
    @JavascriptInterface
    public void goToCloudService() {
        LogUtil.i("xdt_test_20201209", "goToCloudService");
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    /**
     * H5 跳转到指定的页面
     */
    @JavascriptInterface
    public void goToUseCloudService(String data) {
        LogUtil.d("H5PayActivity", "goToUseCloudService");

        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }

        LogUtil.d("H5PayActivity", "goToUseCloudService data: " + data);

        try {
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.getInt("type");

            switch (type) {
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new JumpCountdownDialog(H5PayActivity.this, 1, new JumpCountdownDialog.OnCountdownFinishListener() {
                                @Override
                                public void onCountdownFinish() {
                                    Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                                    GlobalDefines.isChangeFragment = true;
                                    intent.putExtra("show_index", 1);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                        }
                    });
                    break;

                case 3:
                    int deviceId = jsonObject.getInt("device_id");
                    if (deviceId > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new JumpCountdownDialog(H5PayActivity.this, 0, new JumpCountdownDialog.OnCountdownFinishListener() {
                                    @Override
                                    public void onCountdownFinish() {
                                        GlobalDefines.sFromEnter = 40;
                                        goAiAlarmServiceHomePage(deviceId, 1);
                                    }
                                }).show();
                            }
                        });
                    } else {
                        runOnUiThread(() -> showToastNew(R.string.str_jump_failed, new int[]{R.drawable.icon_delete_lose_nor_20, 0}));
                    }
                    break;

                default:
                    finish();
                    break;
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
            LogUtil.e("H5PayActivity", "goToUseCloudService exception: " + exception.toString());
            finish();
        }
    }

    /**
     * H5 关注微信公众号
     */
    @JavascriptInterface
    public void FollowPublicAccount() {
        LogUtil.e("H5PayActivity", "FollowPublicAccount");
        wechatSubscribe();
    }

    @JavascriptInterface
    public void backtrack() {
        LogUtil.i("xdt_test_20210310", "backtrack");
        isReturn = true;
        onBackPressed();
    }

    /**
     * H5 初始化二代反馈页面
     */
    @JavascriptInterface
    public void initOldFeedback() {
        LogUtil.i("xdt_test_20210310", "initOldFeedback");
        mLinkType = 4;
        KeyBoardListener.getInstance(this).init();
    }

    /**
     * 使用外部浏览器打开指定的网页
     *
     * @param link 要打开的链接
     */
    @JavascriptInterface
    public void JumpExternalLink(String link) {
        LogUtil.e("H5PayActivity", "JumpExternalLink link: " + link);

        if (!GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
            GlobalDefines.sIgnoreSwitchBackground = true;
            GlobalDefines.refreshCloudServiceType = true;
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            if (viewIntent.resolveActivity(getPackageManager()) != null) {
                // 有浏览器，可以打开网页后，才关闭当前 Activity
                startActivity(viewIntent);
                finish();
            } else {
                LogUtil.e("H5PayActivity", "JumpExternalLink no browser!!!");
                showToast(R.string.str_browser_disable_tips, new int[]{0});
            }
        }
    }

    @JavascriptInterface
    public void ReceiveFunction(int code, String s) {
        LogUtil.i("xdt_test_20220518", "ReceiveFunction.code = " + code + ",s = " + s);
        Intent intent;
        switch (code) {
            case 1001:
                intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();
                break;
            case 1002:
                intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                LogUtil.e("xdt_test_20220613_1", "sShowBindServiceDialog = true3");
                GlobalDefines.sShowBindServiceDialog = true;
                GlobalDefines.isChangeFragment = true;
                int deviceId;
                try {
                    deviceId = Integer.parseInt(s);
                    GlobalDefines.sBindServiceDialogDefaultSelectDeviceId = deviceId;
                } catch (NumberFormatException e) {
                    LogUtil.i("xdt_test_20220518", "NumberFormatException = " + e);
                    e.printStackTrace();
                }

                intent.putExtra("show_index", 1);   //跳转到云服务
                startActivity(intent);
                finish();
                break;
            case 1003:
                showToast(s, 0);
                break;
        }
    }

    @JavascriptInterface
    public void savaImageFunction(String s) {
        LogUtil.i("H5PayActivity", "savaImageFunction = " + s);
        mSaveImageData = s;
        if (checkPermissionForSaveShareQRCode()) {
            doSaveImageFunction();
        }
    }

    /**
     * 申请了写入本地目录的权限，才可以保存二维码
     */
    @AfterPermissionGranted(128)
    private void doSaveImageFunction() {
        boolean ret;
        String savePath = "";
        try {
            byte[] decodedByte = Base64.decode(mSaveImageData, Base64.NO_WRAP);
            String picPath = GlobalDefines.getImageFilePath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            String fileName = simpleDateFormat.format(System.currentTimeMillis()) + ".jpg";
            savePath = picPath + File.separator + fileName;
            ret = LocalFileUtils.SaveBitmapToDisk(decodedByte, savePath);
        } catch (Exception e) {
            ret = false;
            LogUtil.e("H5PayActivity", "doSaveImageFunction: e=" + e);
        }
        LogUtil.i("H5PayActivity", "savaImageFunction.ret = " + ret);
        if (ret) {
            GlobalDefines.updateMediaStore(this, new String[]{savePath});
            showToast(R.string.save_success);
        } else {
            showToast(R.string.save_fail);
        }
    }

    /**
     * 跳转到磁盘购买页面
     *
     * @param msg 备用参数   预留
     */
    @JavascriptInterface
    public void OpenDiskPurchasePage(String msg) {
        LogUtil.i("H5PayActivity", "OpenDiskPurchasePage msg: " + msg);
        if (GlobalDefines.isSupportNewCloudStorage()) {
            ActivityManager.getActivityManager().finishActivity(NewCloudStorageSmartServicePageActivity.class.getName());
            GlobalDefines.sIsGoToRenewNewCloudStoragePlan = true;
        } else {
            UCloudManagerActivity.actionStart(H5PayActivity.this);
        }
        finish();
    }

    @JavascriptInterface
    public void GetFreeEventFunction(int val) {
        LogUtil.i("H5PayActivity", "GetFreeEventFunction val = " + val);
        getFreeService();
    }

    /**
     * 点击了【离家提醒】控件
     *
     * @param switchStatus 1：打开
     */
    @JavascriptInterface
    public void notificationSwitch(int switchStatus) {
        LogUtil.i("H5PayActivity", "notificationSwitch switchStatus = " + switchStatus);
        isClickChecked = switchStatus == 1;
        checkPermissionAddReminder();
    }

    /**
     * 分享指南页面返回  返回 App端
     */
    @JavascriptInterface
    public void goBack() {
        LogUtil.i("H5PayActivity", "分享指南页面退出，返回app");
        finish();
    }

    /**
     * 使用外部浏览器打开指定的网页
     *
     * @param data 包含要打开的链接 url 的 JSON
     */
    @JavascriptInterface
    public void OpenExternalBrowser(String data) {
        LogUtil.i("H5PayActivity", "OpenExternalBrowser data: " + data);

        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");

            if (!TextUtils.isEmpty(url)) {
                LogUtil.i("H5PayActivity", "OpenExternalBrowser url: " + url);

                GlobalDefines.sIgnoreSwitchBackground = true;
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                if (viewIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(viewIntent);
                } else {
                    LogUtil.e("H5PayActivity", "OpenExternalBrowser no browser!!!");
                    showToast(R.string.str_browser_disable_tips, new int[]{0});
                }
            } else {
                LogUtil.e("H5PayActivity", "OpenExternalBrowser url is empty");
            }

        } catch (JSONException jsonException) {
            LogUtil.e("H5PayActivity", "OpenExternalBrowser exception: " + jsonException.toString());
        }
    }

    private void closeWebview() {
        LogUtil.d("H5PayActivity", "closeWebview");
        if (mLinkType == 7) {
            GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        } else if (mLinkType == 14) {
            GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
        } else if (mLinkType == 1
                || mLinkType == 10) {
            GlobalDefines.refreshCloudServiceType = true;
            GlobalDefines.sIsNeedRefreshUCloudData = true;
        }
        finish();
    }

    /**
     * H5 关闭当前 Activity
     */
    @JavascriptInterface
    public void CloseWebview(String data) {
        LogUtil.d("H5PayActivity", "CloseWebview data: " + data);
        closeWebview();
    }

    /**
     * H5 退出 WebView（返回设备列表）
     */
    @JavascriptInterface
    public void ReturnDeviceList(String data) {
        LogUtil.d("H5PayActivity", "ReturnDeviceList data: " + data);
        GlobalDefines.isChangeFragment = true;
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        intent.putExtra("show_index", 0);
        startActivity(intent);
        finish();
    }

    /**
     * H5 返回 App
     */
    @JavascriptInterface
    public void ReturnAppFromApplyUnlock(String data) {
        LogUtil.i("H5PayActivity", "ReturnAppFromApplyUnlock data: " + data);
        showToast(R.string.str_change_to_official_sim_card_tip);
        mBaseActivityHandler.postDelayed(this::finish, 300);
    }

    /**
     * 打开 IM 聊天窗口
     *
     * @param data 包含入口地址 entry_addr 的 JSON
     */
    @JavascriptInterface
    public void OpenIM(String data) {
        LogUtil.i("H5PayActivity", "OpenIM data: " + data);
        showLoadingDialog(false, "", () -> {
            ImManager.getInstance(this).cancelGetImChatLink();
        });

        new Thread(() -> {
            boolean isNetworkAvailable = PingNetworkAvailable.getInstance().checkNetAvailable();
            if (!isNetworkAvailable) {
                LogUtil.e("H5PayActivity", "OpenIM network unavailable");
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(() -> {
                        dismissLoadingDialog();
                        showToast(R.string.str_no_network, new int[]{0});
                    });
                }
                return;
            }

            String entryAddress = null;

            try {
                JSONObject jsonObject = new JSONObject(data);
                entryAddress = jsonObject.optString("entry_addr");
            } catch (Exception ignored) {
            }

            ImManager.getInstance(this).getImChatLink(this, 7,
                    String.valueOf(mDeviceId), entryAddress, new ImManager.ImChatLinkCallback() {
                @Override
                public void onSuccess(String chatLink) {
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            Intent intent = new Intent(H5PayActivity.this,
                                    H5ImActivity.class);
                            intent.putExtra("LINK", chatLink);
                            startActivity(intent);
                        });
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    LogUtil.e("H5PayActivity", "OpenIM error: errorCode=" + errorCode
                            + ", msg=" + msg);
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            // 错误码 3 时不提示
                            if (errorCode != 3) {
                                dismissLoadingDialog();
                                mBaseActivityHandler.post(() -> showToast(R.string.common_network_error_tips));
                            }
                        });
                    }
                }
            });
        }).start();
    }

    private void cleanCookies() {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }

    private void onWebViewGoBack() {
        LogUtil.i("H5PayActivity", "onWebViewGoBack backCount: " + backCount);

        if (isAlipay) {
            isAlipay = false;
        }

        if (backCount > 0) {
            for (int index = 0; index < backCount; index++) {
                LogUtil.i("H5PayActivity", "onWebViewGoBack index: " + index);
                if (binding.wvH5Pay.canGoBack()) {
                    LogUtil.i("H5PayActivity", "onWebViewGoBack can");
                    binding.wvH5Pay.goBack();
                } else {
                    LogUtil.i("H5PayActivity", "onWebViewGoBack can not");
                }
            }

            backCount = 0;
        } else {
            binding.wvH5Pay.goBack();
        }
    }

    /**
     * 打开获取云服务链接
     *
     * @param type     链接类型
     * @param activity 上下文环境
     */
    public static void startGetH5PayLink(String type, final BaseActivity activity) {
        if (activity == null) {
            return;
        }

        LogUtil.d("WIFI_TAG", "38");
        if (GlobalDefines.canRequestDataFromNetwork(activity)) {
            activity.showLoadingDialog(false, activity.getResources().getString(R.string.str_loading),
                    new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            OkHttpUtil.cancelGetH5PayLink();
                        }
                    });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(activity));
            h5PayInfo.setType(type);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(activity));
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (activity != null && activity.mBaseActivityHandler != null) {
                        activity.mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.dismissLoadingDialog();
                                activity.showToast(activity.getResources().getString(R.string.str_network_error), 0);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseData = response.body() != null ? response.body().string() : null;

                    activity.mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (activity != null && activity.mBaseActivityHandler != null) {
                                activity.dismissLoadingDialog();

                                if (response.isSuccessful()) {
                                    LogUtil.i("H5PayActivity", "startGetH5PayLink responseData: " + responseData);
                                    if (!call.isCanceled() && responseData != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseData);
                                            int result = jsonObject.getInt("result");
                                            int errorCode = jsonObject.getInt("error_code");

                                            if (result == 0 && errorCode == 0) {
                                                String link = jsonObject.getString("link");
                                                String googleLink  = jsonObject.getString("google_link");
                                                SPUtil.setGooglePlayPaymentLink(activity, googleLink);
                                                if (!link.equals("")) {
                                                    if (!link.equals("")) {
                                                        if (GlobalConfiguration.sIsV380Pro) {
                                                            H5PayActivity.actionStart(activity, link, 1);
                                                        } else {
                                                            GlobalDefines.sIgnoreSwitchBackground = true;
                                                            GlobalDefines.refreshCloudServiceType = true;
                                                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                                                            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                                                                activity.startActivity(viewIntent);
                                                            } else {
                                                                LogUtil.e("H5PayActivity", "startGetH5PayLink no browser!!!");
                                                                activity.showToast(R.string.str_browser_disable_tips, new int[]{0});
                                                            }
                                                        }
                                                    }
                                                    return;
                                                }

                                            } else if (errorCode == 401) {
                                                activity.handleToken401();
                                                return;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                if (!call.isCanceled()) {
                                    activity.showToast(activity.getResources().getString(R.string.str_network_error), 0);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            activity.showToast(activity.getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void wechatSubscribe() {
        LogUtil.d("H5PayActivity", "wechatSubscribe");
        LogUtil.d("WIFI_TAG", "39");
        String appId = GlobalDefines.WECHAT_APP_ID;
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = 1;
            req.templateID = "YOUR_WECHAT_TEMPLATE_ID";
            if (api == null) {
                LogUtil.d("H5PayActivity", "wechatSubscribe api == null");
                api = WXAPIFactory.createWXAPI(this, appId, true);
                // 将应用的appId注册到微信
                api.registerApp(appId);
            }
            if (api != null && !api.isWXAppInstalled()) {
                LogUtil.d("H5PayActivity", "wechatSubscribe 未安装微信");
                showToast(getResources().getString(R.string.str_please_intall_wx), 0);
                return;
            }
            GlobalDefines.isBindWeChat = false;
            LogUtil.d("H5PayActivity", "sendReq");
            boolean result = api.sendReq(req);
            LogUtil.e("H5PayActivity", "result = " + result);
        } else {
            LogUtil.e("H5PayActivity", "FollowPublicAccount 网络不通");
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void unsignWeChat() {
        if (api != null) {
            api.unregisterApp();//将该app注册到微信的操作取消注册
            api.detach();
        }
    }

    private void goToCloudServiceHomepage(boolean isCloud) {
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        GlobalDefines.sIsCloud = isCloud;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    private void goToNewCloudStorageHomePage() {
        LogUtil.d("H5PayActivity", "goToNewCloudStorageHomePage sNewCloudStorageTargetDeviceID = " + GlobalDefines.sNewCloudStorageTargetDeviceID);
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        GlobalDefines.sIsScrollToNewCloudStorage = true;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    /**
     * 是否是设备云相册套餐购买界面链接
     */
    private boolean isTimeSelectPackagePage(String url) {
        return (url != null && url.contains("time-album/index") && url.contains("device_id"));
    }

    /**
     * 是否是 “新” 云存储购买界面链接
     */
    private boolean isNewCloudStorageSelectPlan(String url) {
        return (url != null && url.contains("/new-cloud-buy/index"));
    }

    @JavascriptInterface
    public void OpenNewTlvPage(final String link) {
        LogUtil.i("H5PayActivity", "OpenNewTlvPage " + link);
        if (link == null || link.length() == 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.wvH5Pay.loadUrl(link);
            }
        });
    }
}
