/*
 * Hosts a WebView payment and renewal page and steers its navigation, handing payment app schemes
 * and .apk links to other apps and loading the rest in place. shouldOverrideUrlLoading sorts each
 * URL in a fixed branch order and records state in isAlipay, backCount, mMiddlePageUrl and
 * isBreak. onBackPressed and onWebViewGoBack later read that state to pop several history entries
 * at once or to close the activity. onReceivedError and onProgressChanged keep isError and
 * mCurrentUrl current, and both feed the back decision. The homepage URL may arrive before or
 * after the view exists; each case loads it once the WebView is ready.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.databinding.FragmentRenewBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RenewFragment extends BaseFragment<FragmentRenewBinding> {

    public static String TAG = "RenewFragment";
    /**
     * mCurrentUrl only changes when a page reaches 100% progress, so onBackPressed tests the last
     * fully loaded page, not one still loading.
     */
    private String mHomepageUrl = "",    //首页
            mCurrentUrl = "";            //当前url
    private OrderManagementActivity mActivity;
    /**
     * Set when a payment scheme URL is intercepted; a later mclient.alipay URL is treated as
     * closing that payment only while this is true.
     */
    private boolean isAlipay = false; // 是否点击了支付宝支付
    private String mMiddlePageUrl = "";   //中间页url
    /**
     * Count of history entries to pop in one back press, because external payment hand-offs leave
     * extra entries. Zero means a plain single goBack.
     */
    private int backCount = 0;      //按返回的次数
    private boolean isError = false;    //是否网络加载错误
    /**
     * Set once the order-status page loads, so the next back press closes the activity instead of
     * walking history.
     */
    private boolean isBreak = false;    //是否退出
    private int mStartType;
    /**
     * Sent as the Referer header when loading the authorised payment domains.
     */
    private String HOST = "https://pay.vendor.example";  //host

    /**
     * Leaves mStartType at 0; newInstance is the path that sets it.
     */
    public RenewFragment() {
    }

    private RenewFragment(int startType) {
        this.mStartType = startType;
    }

    public static RenewFragment newInstance(int startType) {
        return new RenewFragment(startType);
    }

    /**
     * If the view is not bound yet, the URL is only stored and initWebview loads it later, so
     * either call order shows the page.
     */
    public void setHomepageUrl(String homepageUrl) {
        mHomepageUrl = homepageUrl;
        if(binding != null && binding.webView != null) {
            binding.webView.loadUrl(mHomepageUrl);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OrderManagementActivity; any other host throws ClassCastException
        // here.
        mActivity = (OrderManagementActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    public void initViews(View view) {

        initWebview();
    }

    private void initWebview() {

        // Always starts with the page visible and the error layout hidden, undoing a previous
        // onReceivedError.
        binding.webView.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);

        WebSettings settings = binding.webView.getSettings();
        String ua = settings.getUserAgentString();
        LogUtil.i(TAG, "ua: "+ua);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setSupportZoom(true);  //缩放
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);  //缩放至屏幕大小

        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "run: shouldOverrideUrlLoading -> url：" + view.getUrl());
                // Hands the scheme to whatever app handles it. If none can be started, the catch
                // offers a dialog whose confirm opens the download page in a browser.
                if (url.contains("alipays://platformapi/startApp") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    LogUtil.i(TAG, "run: 支付包支付 -> url: " + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.i(TAG, "run: 支付宝支付 -> exception: " + e.toString());

                        mActivity.showConfirmAndCancelDialog(false, true,
                                true, "",

                                getResources().getString(R.string.alipay_order_content),
                                false, getResources().getString(R.string.order_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {

                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                        e.printStackTrace();
                    }
                    // Two entries are queued for the next back press. For example, backCount 0
                    // becomes 2.
                    isAlipay = true;
                    backCount += 2;//退两步
                    return true;
                } else if (url.contains("mclient.alipay") && isAlipay) {
                    LogUtil.i(TAG, "run: 点击支付宝左上角叉");
                    binding.webView.goBack();
                    isAlipay = false;
                    backCount = 0;
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    LogUtil.i(TAG, "run: 普通微信支付 -> url: "+url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.i(TAG, "run: 微信普通支付 -> exception: "+e.toString());

                        mActivity.showConfirmAndCancelDialog(false, true,
                                true, "",

                                getResources().getString(R.string.wechatpay_order_content),
                                false, getResources().getString(R.string.order_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {

                                        Uri uri = Uri.parse("https://weixin.qq.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                        e.printStackTrace();
                    }
                    // Same two-step rule as the branch above, but isAlipay is left unchanged.
                    backCount += 2;//退两步
                    LogUtil.i(TAG, "run：普通微信支付 -> backcout: "+backCount);
                    return true;
                } else if (url.startsWith("weixin://dl/business/?ticket=")) {
                    LogUtil.i(TAG, "run: 微信签约 -> url: "+url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.i(TAG, "run: 微信签约 -> exception: "+e.toString());

                        mActivity.showConfirmAndCancelDialog(false, true,
                                true, "",

                                getResources().getString(R.string.wechatpay_order_content),
                                false, getResources().getString(R.string.order_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {

                                        Uri uri = Uri.parse("https://weixin.qq.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                        e.printStackTrace();
                    }
                    LogUtil.i(TAG, "run: 微信签约调起 -> backcout: "+backCount);
                    return true;
                } else if (url.contains("wx.tenpay") || url.contains("payapp.weixin.qq.com/papay")) {
                    LogUtil.i(TAG, "run: 授权域名 -> url: "+url);
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", HOST);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.endsWith(".apk")) {
                    LogUtil.i(TAG, "run: .apk -> url: "+url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }else if(url.contains("https://pay.vendor.example/contract/middle-page?")){
                    LogUtil.i(TAG, "run: 微信签约中间页 -> url: "+url);
                    // Only remembered; control falls through to the final return false, so the
                    // WebView loads this page itself.
                    mMiddlePageUrl = url;
                }else if(url.equals("https://pay.vendor.example/") && !mMiddlePageUrl.equals("")){
                    LogUtil.i(TAG, "run: 调起签约自动跑授权域名 -> url: "+url);
                    view.loadUrl(mMiddlePageUrl);
                    //返回时退回到中间页
                    if(backCount >= 3){
                        backCount += 2;
                    }else{
                        backCount+=3;
                    }
                    LogUtil.i(TAG, "调起签约自动跑授权域名 -> backcout: "+backCount);
                    return true;
                }else if (url.startsWith("https://pay.vendor.example/order/query?")
                        || url.startsWith("https://pay.vendor.example/return/alipay-return-url?")) {
                    LogUtil.i(TAG, "run: 支付后订单支付状态 -> url: "+url);
                    // Returns false so the status page loads normally while marking that back
                    // should exit.
                    isBreak = true; // 点击返回直接退出
                    return false;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    LogUtil.i(TAG, "run: 非特殊链接 -> url: "+url);
                    // Any other web URL is loaded explicitly. Reaching the homepage clears the
                    // multi-step back state and the remembered middle page.
                    view.loadUrl(url);
                    if (isHomepage(url)) {
                        backCount = 0;// 清空backCount
                        mMiddlePageUrl = "";
                    }
                    return true;
                }
                // Reached for unmatched non-web schemes and for the middle-page branch, leaving
                // loading to the WebView.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                if(binding != null && binding.webView != null) {
                    binding.webView.setVisibility(View.GONE);
                }
                if(binding != null && binding.clNetworkErrorLayout != null) {
                    binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }

        });
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Null checks guard against callbacks arriving after the binding is released. The
                // progress bar is hidden at 100 and shown with the current value otherwise.
                if(binding != null && binding.progressBar != null) {
                    if (newProgress == 100) {
                        mCurrentUrl = view.getUrl();
                        if (binding.progressBar.getVisibility() != View.GONE) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (binding.progressBar.getVisibility() != View.VISIBLE) {
                            binding.progressBar.setVisibility(View.VISIBLE);
                        }
                        binding.progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i(TAG, "title: "+title);
            }

        });
        // Page scripts reach this fragment object under the name android.
        binding.webView.addJavascriptInterface(this, "android");
        // Covers setHomepageUrl having been called before the views were created.
        if (!mHomepageUrl.isEmpty()) {
            binding.webView.loadUrl(mHomepageUrl);
        }
    }

    private boolean isHomepage(String url) {
        // Also matches any URL that contains the homepage URL, for example the homepage with a
        // query string appended.
        return url.equals(mHomepageUrl) || url.contains(mHomepageUrl);
    }

    /**
     * With a pending count, calls goBack up to backCount times, skipping calls once history is
     * exhausted, then resets the count to 0. Otherwise it takes exactly one step back. isAlipay is
     * always cleared first.
     */
    private void onWebViewGoBack() {
        LogUtil.i(TAG, "run: onWebViewGoBack -> backCount: " + backCount);
        if (isAlipay) {
            isAlipay = false;
        }
        if (backCount > 0) {
            for (int i = 0; i < backCount; i++) {
                LogUtil.i(TAG, "run: onWebViewGoBack -> index: " + i);
                if (binding.webView.canGoBack()) {
                    LogUtil.i(TAG, "run: onWebViewGoBack -> can");
                    binding.webView.goBack();
                } else {
                    LogUtil.i(TAG, "run: onWebViewGoBack -> can not");
                }
            }
            backCount = 0;
        } else {
            binding.webView.goBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Set on every back press, whichever path is taken below.
        GlobalDefines.sIsNeedRefreshUCloudData = true; // 是否需要重新获取UCloud数据

        isAlipay = false;
        // Navigates inside the page only when not on the homepage, history exists, and neither an
        // error nor the order-status page is showing. In that case it returns false without
        // finishing the activity.
        if (binding != null && binding.webView != null &&
                !isHomepage(mCurrentUrl) &&
                binding.webView.canGoBack() &&
                !isError && !isBreak) {
            onWebViewGoBack();
            return false;
        }
        // Both flags are cleared before closing so they do not carry over if this instance is
        // shown again.
        if (isError) {
            isError = false;
        }
        if (isBreak) {
            isBreak = false;
        }

        // Every path that reaches here finishes the host activity before deferring to the base
        // class result.
        if(mActivity != null) {
            mActivity.finish();
        }
        return super.onBackPressed();
    }

    @Override
    protected void onClicked(View view) {

    }
}
