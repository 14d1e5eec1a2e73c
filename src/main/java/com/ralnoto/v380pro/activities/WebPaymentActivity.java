/*
 * Opens a payment web page in a WebView and lets the page's script end the purchase by calling
 * back into the activity. actionStart wraps the page address in a nested bundle under
 * "package_data", and doInOnCreateMethod unwraps it before initWebView loads it with JavaScript on
 * and this activity exposed to scripts under the name "android". When the page calls
 * startAliPaylFunction, two shared refresh flags are set, a finish broadcast is sent and the
 * activity closes.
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

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityWebPaymentLayoutBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

public class WebPaymentActivity extends BaseActivity<ActivityWebPaymentLayoutBinding> {

    private String mWebUrl = "";

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // 获取传递过来的支付页面地址
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("package_data");
            if (bundle != null) {
                // If the intent has no "package_data" bundle, mWebUrl keeps its initial value.
                mWebUrl = bundle.getString("msgData");
            }
        }
        initWebView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar
        };
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }

    public static void actionStart(Context context, String webUrl) {
        Intent intent = new Intent(context, WebPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msgData", webUrl);
        intent.putExtra("package_data", bundle);
        context.startActivity(intent);
    }

    private void initWebView() {
        binding.webViewWebPayment.getSettings().setJavaScriptEnabled(true);
        // Makes this activity's @JavascriptInterface methods callable from page script as
        // android.methodName(...), which is how startAliPaylFunction is reached.
        binding.webViewWebPayment.addJavascriptInterface(this, "android");
        // 不使用WebView缓存
        binding.webViewWebPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webViewWebPayment.loadUrl(mWebUrl);
        // Every link, whatever its scheme, loads in this same WebView.
        binding.webViewWebPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在原来的视图中，loadurl
                view.loadUrl(url);
                //这个返回值决定了,是否通过URI引用WebView,true表示webView自己处理该链接,false,则系统会默认跳转
                return true;
            }
        });
        binding.webViewWebPayment.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100 && binding.pbWebPayment != null) {
                    //进度到达100后，将进度条消失
                    binding.pbWebPayment.setVisibility(View.GONE);
                } else if (binding.pbWebPayment != null) {
                    //当进度未达到100时，将进度条设定为可见
                    binding.pbWebPayment.setVisibility(View.VISIBLE);
                    //设置进度条进度为当前进度
                    binding.pbWebPayment.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible progress bar means the page is still loading; only then does back hide it and
        // either step back in WebView history or stop loading and close. When the bar is hidden,
        // back closes the activity at once.
        if (binding.pbWebPayment != null && binding.pbWebPayment.getVisibility() == View.VISIBLE) {
            binding.pbWebPayment.setVisibility(View.GONE);
            if (binding.webViewWebPayment != null) {
                //1. WebView是否存在可回退的页面，如果存在，则回退上一页
                if (binding.webViewWebPayment.canGoBack()) {
                    binding.webViewWebPayment.goBack();
                    return;
                } //2. 否则，WebView停止加载网页
                else {
                    binding.webViewWebPayment.stopLoading();
                }
            }
        }
        super.onBackPressed();
    }

    // 供网页JS调用：标记需刷新云服务数据并关闭页面
    @JavascriptInterface
    public void startAliPaylFunction(String orderId) {
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;
        // WebView calls bridge methods on a background thread, not the UI thread; the broadcast
        // action RECEIVER_FINISH_ACTIVITY is sent before this activity finishes.
        sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));
        finish();
    }
}
