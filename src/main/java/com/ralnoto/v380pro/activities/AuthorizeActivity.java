/*
 * Hosts a device authorization flow made of three panels: an instructions panel, a web view
 * showing a sharing or control guide or the forgot-password page, and a forgot panel. The entry
 * type passed by actionStartForResult picks the first panel and decides how the back key and the
 * password link behave. The password dialog starts a background LoginThread whose result comes
 * back through the base handler into handleMessage; on success the device id, username and
 * password are returned with RESULT_OK. Pages in the web view can call the JavaScript methods at
 * the end to open the home page or the QR scanner.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAuthorizeBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.util.Map;

public class AuthorizeActivity extends BaseActivity<ActivityAuthorizeBinding> {

    private static final String TAG = "AuthorizeActivity";
    public static final int ENTRY_TYPE_AUTHORIZE = 1;
    public static final int ENTRY_TYPE_FORGOT = 2;
    public static final int ENTRY_TYPE_AUTHORIZE_AP_LAN = 3; // AP 模式局域网内
    /**
     * Read in doInOnCreateMethod with a default of 0; 0 matches no case, so no panel is switched
     * and back falls to the default branch.
     */
    private static final String KEY_ENTRY_TYPE = "KEY_ENTRY_TYPE";
    /**
     * Extras set on the HomePageActivity intents started from the JavaScript callbacks.
     */
    public static final String KEY_OPEN_MSG = "KEY_OPEN_MSG";
    public static final String KEY_OPEN_SCAN = "KEY_OPEN_SCAN";

    /**
     * Format string with two %s slots, filled with the theme string first and the language second.
     */
    private String mForgotPwdGuidePageUrl = "";
    private LoginThread mLoginThread;
    /**
     * Generation counter: every start and stop increments it, and a LoginThread whose captured id
     * no longer matches drops its result.
     */
    private int mLoginThreadID;
    public static int REQUEST_CODE_AUTHORIZE = 10086;
    /**
     * These values are compared with wvType, so they must stay distinct from 0, which means no
     * guide is loaded.
     */
    private final int WV_TYPE_SHARE = 1;
    private final int WV_TYPE_CONTROL = 2;

    private int entryType = 0;
    private int did = 0;
    /**
     * Guide currently in the web view; showWebUrlPage sets it back to 0 so the next guide request
     * reloads.
     */
    private int wvType = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        // 忘记设备密码页面地址
        if (GlobalConfiguration.sIsAssignForgotDevicePwdGuidePageServer) {
            mForgotPwdGuidePageUrl = GlobalConfiguration.sAssignForgotDevicePwdGuidePageServer;
        } else {
            // Any replacement must keep both %s slots in the same order, or the String.format
            // calls here and in onForgotClick break.
            mForgotPwdGuidePageUrl = "http://update.example:8181/resetPassword?theme=%s&language=%s";
        }

        // 初始化 webview
        initWv();

        // With a null intent or an unknown entry type, no show method runs and the panels keep
        // their layout visibility.
        if (intent != null) {
            entryType = intent.getIntExtra(KEY_ENTRY_TYPE, 0);
            did = intent.getIntExtra("KEY_DEVICE_ID", 0);
            switch (entryType) {
                case ENTRY_TYPE_AUTHORIZE_AP_LAN: {
                    showAuthorizePage();
                    break;
                }
                case ENTRY_TYPE_FORGOT: {
                    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_forgot_device_pwd);
                    // 自定义页面，参数为主题和语言
                    Object[] objects = new Object[]{OkHttpUtil.getDarkModeStatusString(AuthorizeActivity.this), OkHttpUtil.getLanguage(AuthorizeActivity.this)};
                    showWebUrlPage(String.format(mForgotPwdGuidePageUrl, objects));
                    break;
                }
                case ENTRY_TYPE_AUTHORIZE: {
                    showAuthorizePage();
                    break;
                }
            }
        }
        LogUtil.d(TAG, "AuthorizeActivity doInOnCreateMethod() called did = " + did + ", entryType = " + entryType);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the clients are detached and no page callback touches
        // the binding after teardown.
        releaseWv();
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_share,
                R.id.cl_control,
                R.id.tv_pwd,
                R.id.tv_reload,
                R.id.tv_authorize_1,
                R.id.tv_authorize_2,
                R.id.tv_reset,
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_share) {
            showWvPage(WV_TYPE_SHARE);
        } else if (id == R.id.cl_control) {
            showWvPage(WV_TYPE_CONTROL);
        } else if (id == R.id.tv_pwd) {
            // The same button either opens the password dialog or, in forgot mode, cancels back to
            // the caller.
            if (entryType == ENTRY_TYPE_AUTHORIZE
                    || entryType == ENTRY_TYPE_AUTHORIZE_AP_LAN) {
                // ENTRY_TYPE_AUTHORIZE_AP_LAN 和 ENTRY_TYPE_AUTHORIZE 相同处理
                showPwdDialog();
            } else if (entryType == ENTRY_TYPE_FORGOT) {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (id == R.id.tv_reload) {
            binding.wv.reload();
        } else if (id == R.id.tv_authorize_1 || id == R.id.tv_authorize_2) {
            showAuthorizePage();
        } else if (id == R.id.tv_reset) {
            // 重置设备，跳转到首页扫码
            openShareQR();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.feedback().i(TAG, "AuthorizeActivity onBackPressed entryType = " + entryType);
        switch (entryType) {
            case ENTRY_TYPE_AUTHORIZE:
                // On the instructions panel back closes normally; from any other panel it returns
                // to the instructions instead.
                if (binding.clAuthorize.getVisibility() == View.VISIBLE) {
                    super.onBackPressed();
                } else {
                    // From the forgot panel back also reopens the password dialog before showing
                    // the instructions; from the web view it only switches panels.
                    if (binding.llForgot.getVisibility() == View.VISIBLE) {
                        showPwdDialog();
                    }
                    showAuthorizePage();
                }
                break;
            // Forgot mode and any unknown entry type close the activity without setting a result
            // here.
            case ENTRY_TYPE_FORGOT:
            default:
                super.onBackPressed();
                break;
            case ENTRY_TYPE_AUTHORIZE_AP_LAN:
                // AP 局域网：在授权页按返回键视为取消，其他页面忽略返回键
                if (binding.clAuthorize.getVisibility() == View.VISIBLE) {
                    setResult(RESULT_CANCELED);
                    LogUtil.d(TAG, "onBackPressed: RESULT_CANCELED");
                    finish();
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().i(TAG, "AuthorizeActivity handleMessage msg.what = " + msg.what);
        if (msg.what == Constants.MSG_WHAT_DEVICE_LOGIN) {
            dismissLoadingDialog();
            int arg1 = msg.arg1;
            // 10000 is the success code LoginThread writes into arg1 after a login result of 256.
            if (arg1 == 10000) {
                // login 成功
                Bundle bundle = msg.getData();
                // A missing bundle or device info returns silently, leaving the activity open with
                // the loading dialog already dismissed.
                if (bundle == null) {
                    return;
                }
                DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                if (deviceInfo == null) {
                    return;
                }

                Intent intent = new Intent();
                // The returned id is the one from the launching intent, which is also the id the
                // dialog used to build deviceInfo.
                intent.putExtra("KEY_DEVICE_ID", did);
                intent.putExtra("KEY_LOGIN_USERNAME", deviceInfo.getStrUsername());
                intent.putExtra("KEY_LOGIN_PASSWORD", deviceInfo.getStrPassword());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // 登录失败
                int nResult = msg.arg2;
                // -260 and -261 reopen the password dialog; any other code gets a toast, including
                // the default -257 left when no attempt gave a decisive result.
                if (nResult == -260 || nResult == -261) {
                    // 提示重新输入密码
                    showPwdDialog();
                } else {
                    // 其他的错误
                    showToast(R.string.str_config_manual_add_device_failed);
                }
            }
        }
    }

    /**
     * Callers get the outcome in onActivityResult under REQUEST_CODE_AUTHORIZE.
     */
    public static void actionStartForResult(Activity activity, int entryType, int did) {
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        intent.putExtra(KEY_ENTRY_TYPE, entryType);
        intent.putExtra("KEY_DEVICE_ID", did);
        activity.startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
    }

    // 初始化 web view
    private void initWv() {
        binding.wv.setVisibility(View.VISIBLE);

        WebSettings webSettings = binding.wv.getSettings();

        // JavaScript must be on for the page to reach the interface registered under the name
        // android.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Local files are blocked and HTTPS pages may not load HTTP subresources.
        webSettings.setAllowFileAccess(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 设置 javascript interface
        binding.wv.addJavascriptInterface(this, "android");

        binding.wv.setWebViewClient(new WebViewClient() {
            // Set by onReceivedError and reset at each page start, so the error layout is hidden
            // only after a load that reported no error.
            private boolean loadError = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadError = false;
                binding.pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After an error the error layout stays up until a later load, for example from
                // tv_reload, finishes cleanly.
                if (!loadError) {
                    binding.clNetworkErrorLayout.setVisibility(View.GONE);
                }
                binding.pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
            }

        });

        binding.wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar shows 0 to 100 while loading and is hidden again in
                // onPageFinished.
                binding.pb.setProgress(newProgress);
            }
        });
    }

    private void releaseWv(){
        LogUtil.d(TAG, "releaseWv: ");
        binding.wv.stopLoading();
        // Loading is stopped, JavaScript turned off and clients detached before destroy, which
        // must come last because the WebView is unusable after it.
        binding.wv.getSettings().setJavaScriptEnabled(false);
        binding.wv.setWebChromeClient(null);
        binding.wv.setWebViewClient(null);
        binding.wv.clearHistory();
        binding.wv.clearCache(true);
        binding.wv.clearFormData();
        binding.wv.removeAllViews();
        binding.wv.destroy();
    }

    private void showAuthorizePage() {
        LogUtil.d(TAG, "showAuthorizePage: ");
        binding.clWv.setVisibility(View.GONE);
        binding.llForgot.setVisibility(View.GONE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_usage_instructions);
        binding.clAuthorize.setVisibility(View.VISIBLE);
    }

    private void showWvPage(int type) {
        LogUtil.d(TAG, "showWvPage: wvType=" + type);
        if (type != wvType) {
            // 类型发生变化时才重新加载页面
            binding.wv.clearView();
            wvType = type;
            binding.wv.loadUrl(OkHttpUtil.getAuthorizeGuideUrl(this, type == WV_TYPE_SHARE));
        }
        // The title is updated on every call, even when the same guide is kept without a reload.
        binding.commonTopBar.tvTextCommonTopBar.setText(type == WV_TYPE_SHARE ? R.string.str_authorize_by_view_only : R.string.str_authorize_by_allow_control);
        binding.clAuthorize.setVisibility(View.GONE);
        binding.llForgot.setVisibility(View.GONE);
        binding.clWv.setVisibility(View.VISIBLE);
    }

    private void showWebUrlPage(String url) {
        LogUtil.d(TAG, "showWebUrlPage: url=" + url);
        // Another page now fills the web view, so the guide type is cleared and a later showWvPage
        // reloads its guide.
        wvType = 0;
        binding.wv.loadUrl(url);
        binding.clAuthorize.setVisibility(View.GONE);
        binding.llForgot.setVisibility(View.GONE);
        binding.clWv.setVisibility(View.VISIBLE);
    }

    private void showForgotPage() {
        LogUtil.d(TAG, "showForgotPage: ");
        binding.clAuthorize.setVisibility(View.GONE);
        binding.clWv.setVisibility(View.GONE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_forgot_device_pwd);
        // Like the other show methods, it leaves exactly one of the three panels visible.
        binding.llForgot.setVisibility(View.VISIBLE);
    }

    private void showPwdDialog() {
        LogUtil.d(TAG, "showPwdDialog: ");
        // Failure counts are keyed by device id; a device with no entry counts as 0.
        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        int dwPwdFailAmount = 0;
        if (devicePwdFailAmountMap.containsKey(did)) {
            dwPwdFailAmount = devicePwdFailAmountMap.get(did);
        }
        SettingFailToLoginDialog dialog = SettingFailToLoginDialog.newInstance();
        // From five failures on, a failure less than 180 seconds ago adds one to the count shown:
        // with 5 failures, one 60 s ago shows 6 and one 200 s ago shows 5.
        if (dwPwdFailAmount >= 5) {
            long dwLastErrorTime = DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(did);
            long lCurrentTime = System.currentTimeMillis();
            long dwLostTime = lCurrentTime - dwLastErrorTime;
            // Integer division turns milliseconds into whole seconds, so 179999 ms counts as 179
            // s.
            long dwSeconds = dwLostTime / 1000;
            dialog.setPwdFailAmount(did, dwSeconds < 180 ? dwPwdFailAmount + 1 : dwPwdFailAmount);
        } else {
            dialog.setPwdFailAmount(did, dwPwdFailAmount);
        }
        dialog.show(getSupportFragmentManager(), SettingFailToLoginDialog.class.getSimpleName());
        dialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick(String username, String password) {
                LogUtil.i("LoadingTAG", "run: showLoading 04");
                int dwPwdFailAmount = 0;
                Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                if (devicePwdFailAmountMap.containsKey(did)) {
                    dwPwdFailAmount = devicePwdFailAmountMap.get(did);
                }
                // The count goes up on every confirm, before the login result is known.
                devicePwdFailAmountMap.put(did, ++dwPwdFailAmount);
                // Builds the login target from the typed credentials, the device id, a fixed LAN
                // address and port, and a host name formed from the id.
                DeviceInfo deviceInfo = new DeviceInfo(-1, did, "",
                        "192.168.1.1", 8800, username, password, "",
                        did + ".device.example", Defines.SERVER_SAVE_TYPE_ADD);
                // Cancelling the loading dialog stops the login thread, which bumps the generation
                // so a late result is dropped.
                showLoadingDialog(false, "", () -> stopLoginThread());
                // The result reaches handleMessage through the base activity's handler as
                // MSG_WHAT_DEVICE_LOGIN.
                startLoginThread(mBaseActivityHandler, deviceInfo);
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onForgotClick() {
                dialog.dismiss();
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_forgot_device_pwd);
                // 自定义页面，参数为主题和语言
                Object[] objects = new Object[]{OkHttpUtil.getDarkModeStatusString(AuthorizeActivity.this), OkHttpUtil.getLanguage(AuthorizeActivity.this)};
                showWebUrlPage(String.format(mForgotPwdGuidePageUrl, objects));
            }
        });
    }

    private void startLoginThread(Handler handler, DeviceInfo deviceInfo) {
        LogUtil.feedback().d(TAG, "startLoginThread deviceInfo=" + deviceInfo.toString());
        // Incremented before the new thread starts, so any older thread sees a mismatch and
        // discards its result.
        mLoginThreadID++;
        mLoginThread = new LoginThread(handler, deviceInfo, mLoginThreadID);
        mLoginThread.start();
    }

    private void stopLoginThread() {
        LogUtil.feedback().d(TAG, "stopLoginThread");
        // Bumping the id invalidates the thread even while it is blocked in SettingLogin;
        // interrupt only sets its flag.
        mLoginThreadID++;
        if (mLoginThread != null) {
            mLoginThread.interrupt();
            mLoginThread = null;
        }
    }

    private class LoginThread extends Thread {
        /**
         * At most three login attempts per thread.
         */
        private static final int runCount = 3;
        private final Handler mHandler;
        private final int mThreadID;
        private LoginHandle loginHandle;
        private final DeviceInfo deviceInfo;

        public LoginThread(Handler handler, DeviceInfo deviceInfo, int threadID) {
            mHandler = handler;
            mThreadID = threadID;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            // Failure defaults (arg1 10001, arg2 -257) stay when every attempt returns null or
            // -257.
            int nResult = -257;
            Message msg = mHandler.obtainMessage();
            msg.what = Constants.MSG_WHAT_DEVICE_LOGIN;
            msg.arg1 = 10001;
            msg.arg2 = nResult;
            // Captured once, so later comparisons detect a newer start or a stop.
            final int threadId = mThreadID;

            try {
                for (int i = 0; i < runCount; i++) {
                    if (threadId != mLoginThreadID || interrupted()) {
                        break;
                    }
                    // Blocking call; it may take long, which is why the generation is checked
                    // again right after it.
                    this.loginHandle = Functions.SettingLogin(deviceInfo, AuthorizeActivity.this);
                    if (loginHandle != null) {
                        LogUtil.feedback().d(TAG, "LoginThread loginHandle=" + loginHandle.toString());
                    } else {
                        LogUtil.feedback().e(TAG, "LoginThread loginHandle is null");
                    }
                    //校验是否是当前登录的任务
                    if (threadId != mLoginThreadID || interrupted()) {
                        // A stale or interrupted thread ends without posting anything.
                        return;
                    }

                    // 256 means success; both args become 10000, and arg1 is what handleMessage
                    // checks.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        msg.arg2 = 10000;
                        msg.arg1 = 10000;
                        break;
                    } else {
                        // 结果为空或 -257 时重试
                        if (loginHandle != null && loginHandle.getnResult() != -257) {
                            // Any other non-null code ends retries and is forwarded in arg2, so
                            // -260 leads handleMessage to reopen the password dialog.
                            msg.arg1 = 10001;
                            msg.arg2 = loginHandle.getnResult();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the thread without posting a message to the handler.
                LogUtil.feedback().e(TAG, "LoginThread catch exception: " + e);
                return;
            }

            // Checked again because a stop can come after the last attempt and before the send.
            if (threadId != mLoginThreadID || interrupted() || mHandler == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
            // The handle is null when every attempt returned null.
            bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Called from page JavaScript as android.openAcceptSharing; such calls arrive on a WebView
     * thread, not the main thread.
     */
    @JavascriptInterface
    public void openAcceptSharing() {
        // 打开接受分享
        LogUtil.feedback().d(TAG, "openAcceptSharing: ");

        // 标记首页需要切换页面
        GlobalDefines.isChangeFragment = true;

        // 跳转到首页消息页面
        Intent intent = new Intent(this, HomePageActivity.class);
        // Index 3 plus KEY_OPEN_MSG ask the home page to open its message view, as the existing
        // comments state.
        intent.putExtra("show_index", 3);
        intent.putExtra(KEY_OPEN_MSG, true);
        startActivity(intent);

        finish();
    }

    @JavascriptInterface
    public void openShareQR() {
        LogUtil.feedback().d(TAG, "openShareQR: ");

        // 标记首页需要切换页面
        GlobalDefines.isChangeFragment = true;

        // 跳转到首页并打开扫描
        Intent intent = new Intent(this, HomePageActivity.class);
        // Index 0 plus KEY_OPEN_SCAN ask the home page to open scanning; the tv_reset button uses
        // the same path.
        intent.putExtra("show_index", 0);
        intent.putExtra(KEY_OPEN_SCAN, true);
        startActivity(intent);

        finish();
    }

    @JavascriptInterface
    public void onDeviceResetComplete(String json) {
        LogUtil.d(TAG, "onDeviceResetComplete: json=" + json);
        // The scanner opens only if the permission check passes; otherwise the activity stays
        // open, and the json is only logged.
        if (checkPermissionForScanDeviceQRCode()) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", CaptureActivity.TYPE_HOME_PAGE);
            startActivity(intent);
            finish();
        }
    }
}
