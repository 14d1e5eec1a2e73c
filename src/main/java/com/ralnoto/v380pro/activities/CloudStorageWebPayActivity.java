/*
 * Loads a payment link into a WebView and waits for the page's JavaScript to report completion
 * through startAliPaylFunction. actionStart packs the link, the renew flag and the device into the
 * intent. doInOnCreateMethod unpacks them and closes the page at once when the link is null or
 * empty. On completion it sets global refresh flags, opens the pay result page, sends a broadcast
 * and finishes.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityWebPaymentLayoutBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 云存储套餐网页支付：打开下单返回的支付链接，网页支付完成后进入支付结果页
 */
public class CloudStorageWebPayActivity extends BaseActivity<ActivityWebPaymentLayoutBinding> {
    private static final String TAG = "CloudStorageWebPayActivity";
    /**
     * Intent extra keys that are shared by actionStart and doInOnCreateMethod.
     */
    private static final String KEY_LINK = "KEY_LINK";
    private static final String KEY_IS_RENEW = "KEY_IS_RENEW";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private String mLink;
    /**
     * Passed on to the result page; when true, a finished payment also marks the device list for
     * reloading.
     */
    private boolean mIsRenew;
    private DeviceInfo mDeviceInfo;

    public static void actionStart(Context context, String link, boolean isRenew, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, CloudStorageWebPayActivity.class);
        intent.putExtra(KEY_LINK, link);
        intent.putExtra(KEY_IS_RENEW, isRenew);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            mLink = intent.getStringExtra(KEY_LINK);
            mIsRenew = intent.getBooleanExtra(KEY_IS_RENEW, false);
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
        }
        // A missing extra or a missing intent leaves mLink null, and the page closes before any
        // WebView setup.
        if (mLink == null || mLink.isEmpty()) {
            finish();
            return;
        }
        initWebView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }

    private void initWebView() {
        // JavaScript is needed both by the payment page and for calls into the object registered
        // below under the name android.
        binding.webViewWebPayment.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing a cached
        // payment page.
        binding.webViewWebPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webViewWebPayment.addJavascriptInterface(this, "android");
        binding.webViewWebPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this same WebView; returning true tells
                // WebView that the URL has been handled here.
                view.loadUrl(url);
                return true;
            }
        });
        binding.webViewWebPayment.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides once progress reaches 100 and shows again as soon as the next load
                // reports a lower value.
                binding.pbWebPayment.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                binding.pbWebPayment.setProgress(progress);
            }
        });
        binding.webViewWebPayment.loadUrl(mLink);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only leaves the page when there is none
        // left.
        if (binding.webViewWebPayment.canGoBack()) {
            binding.webViewWebPayment.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 网页支付完成后由 JS 调用
     */
    @JavascriptInterface
    public void startAliPaylFunction(String serviceID) {
        // Runs on a WebView background thread when called from JavaScript, not on the main thread.
        LogUtil.i(TAG, "startAliPaylFunction serviceID=" + serviceID);
        int serviceId;
        try {
            // A non-numeric id ends the call without opening the result page, so the user stays on
            // the web page.
            serviceId = Integer.parseInt(serviceID);
        } catch (NumberFormatException e) {
            return;
        }
        if (mIsRenew) {
            // A renewal marks the device list to be fetched again from the server and reloaded as
            // a first load.
            GlobalDefines.sIsGetDeviceListFromService = true;
            GlobalDefines.sIsFirstLoadUserDeviceList = true;
        }
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        // Opens the result page as successful and of type WEB_PAY, carrying the parsed service id.
        CloudStoragePayResultActivity.actionStart(this, true, mIsRenew, CloudStoragePayResultActivity.WEB_PAY, mDeviceInfo, 0, serviceId);
        // The broadcast is sent before this page finishes, so both screens close together.
        sendBroadcast(new Intent(CloudStorageOrderActivity.RECEIVER_FINISH_ACTIVITY));
        finish();
    }
}
