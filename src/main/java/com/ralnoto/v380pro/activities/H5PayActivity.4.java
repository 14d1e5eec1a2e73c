package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private String HOST = HOST_AI_UCLOUD;
    private int mLinkType = 1;

    private String mHomepageUrl = "";
    private String mCurrentUrl = "";
    private boolean isAlipay = false;
    private String mMiddlePageUrl = "";
    private int backCount = 0;
    private boolean isBreak = false;
    private boolean isOverseOpen = false;
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    // H5页面是否为支付结果页
    private boolean isPaymentResultPage = false;

    private boolean handleAliPay(String url) {
        LogUtil.d("H5PayActivity", "handleAliPay  url=" + url);
        if (url.contains("alipays://platformapi/startApp") || url.startsWith("alipays:") || url.startsWith("alipay")) { //存在支付宝支付链接
            //跳转支付环节
            LogUtil.i("H5PayActivity", "支付宝支付 url: " + url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.i("H5PayActivity", "支付宝支付 exception: " + e.toString());
                showConfirmAndCancelDialog(false, true, true, "",
                        getResources().getString(R.string.alipay_order_content),
                        false, getResources().getString(R.string.order_confirm),
                        getResources().getString(R.string.str_cancel),
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
            isAlipay = true;
            // The counter rises by two whether or not the launch succeeded, because the catch
            // block only shows a dialog.
            backCount += 2;
            return true;
        } else if (url.contains("mclient.alipay") && isAlipay) {
            LogUtil.i("H5PayActivity", "点击支付宝左上角叉");
            binding.wvH5Pay.goBack();
            isAlipay = false;
            backCount = 0;
            return true;
        }
        return false;
    }

    private boolean handleWeChatPay(WebView view, String url) {
        LogUtil.d("H5PayActivity", "handleWeChatPay  url=" + url);
        if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://dl/business/?")) {
            // backCount is raised before the launch attempt, so a failed launch still counts.
            backCount += 2;
            LogUtil.i("H5PayActivity", "普通微信支付 url: " + url);
            //跳转支付环节
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.i("H5PayActivity", "微信普通支付 exception: " + e.toString());
                showConfirmAndCancelDialog(false, true, true, "",
                        getResources().getString(R.string.wechatpay_order_content),
                        false, getResources().getString(R.string.order_confirm),
                        getResources().getString(R.string.str_cancel),
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
            return true;
        } else if (url.startsWith("weixin://dl/business/?ticket=")) {
            LogUtil.i("H5PayActivity", "微信签约 url: " + url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.i("H5PayActivity", "微信签约 exception: " + e.toString());
                showConfirmAndCancelDialog(false, true, true, "",
                        getResources().getString(R.string.wechatpay_order_content),
                        false, getResources().getString(R.string.order_confirm),
                        getResources().getString(R.string.str_cancel),
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
            LogUtil.i("H5PayActivity", "微信签约调起 backCount = " + backCount);
            return true;
        } else if (url.contains("wx.tenpay") || url.contains("payapp.weixin.qq.com/papay")) {
            //需要获取授权URL
            LogUtil.i("H5PayActivity", "授权域名 url: " + url);
            // 在header中设置Referer为充值域名
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // The Referer is the recharge domain taken from the page currently shown. When that
            // comes back empty, HOST is used, so the header is never blank.
            String domain = GlobalDefines.getRechargeDomain(mCurrentUrl);
            if (TextUtils.isEmpty(domain)) {
                domain = HOST;
            }
            LogUtil.i("H5PayActivity", "domain: " + domain);
            extraHeaders.put("Referer", domain);
            view.loadUrl(url, extraHeaders);
            return true;
        }

        return false;
    }

    private boolean handleApkDownload(String url) {
        LogUtil.d("H5PayActivity", "handleApkDownload  url=" + url);
        if (url.endsWith(".apk")) {
            LogUtil.i("H5PayActivity", ".apk url: " + url);
            //启动默认浏览器打开，进行apk下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean handleSubscribePay(WebView view, String url) {
        LogUtil.d("H5PayActivity", "handleSubscribePay  url=" + url);
        // The middle-page URL is remembered and false is returned so the WebView still loads it. A
        // later redirect to the bare pay root reloads this URL.
        if (url.contains("contract/middle-page?")) {
            LogUtil.i("H5PayActivity", "微信签约中间页 url: " + url);
            mMiddlePageUrl = url;
            return false;
        } else if (url.equals("https://pay.av380.net/") && !mMiddlePageUrl.equals("")) {
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名 url: " + url);
            view.loadUrl(mMiddlePageUrl);
            // While backCount is below 3 it grows by three, otherwise by two. From 0 it becomes 3,
            // from 3 it becomes 5, from 5 it becomes 7.
            if (backCount >= 3) {
                backCount += 2;
            } else {
                backCount += 3;
            }
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名 backcout: " + backCount);
            return true;
        } else if (url.equals("https://payiot.av380.net/") && !mMiddlePageUrl.equals("")) {
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名2 url: " + url);
            view.loadUrl(mMiddlePageUrl);
            if (backCount >= 3) {
                backCount += 2;
            } else {
                backCount += 3;
            }
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名2 -> backcout: " + backCount);
            return true;
        }
        return false;
    }

    private boolean handleOrderStatus(String url) {
        LogUtil.d("H5PayActivity", "handleOrderStatus  url=" + url);
        if (url.startsWith("https://pay.av380.net/order/query?")
            || url.startsWith("https://pay.av380.net/return/alipay-return-url?")
            || url.startsWith("https://pay.av380.net/return/status-page?")) {
            LogUtil.i("H5PayActivity", "支付后订单支付状态 url: " + url);
            // isBreak is set and true is returned for the three order-status URL prefixes on the
            // pay host.
            isBreak = true;
            return true;
        }
        return false;
    }

    private boolean handleOverSeaDeepLinkPay(WebView view, WebResourceRequest request) {
        LogUtil.d("H5PayActivity", "handleOverSeaDeepLinkPay  request=" + request);
        String url = request.getUrl().toString();
        String scheme = request.getUrl().getScheme();
        PackageManager packageManager = getPackageManager();
        LogUtil.d("H5PayActivity", "handleOverSeaDeepLinkPay url= " + url + "\n"
                       + "scheme= " + scheme);
        // http(s), mailto, tel, sms, ftp, file and data URLs return false so the WebView loads
        // them itself. Any URL containing "gcash.com" skips this branch, even over https, and goes
        // to the external-app path below.
        if (!url.contains("gcash.com") && scheme != null && (scheme.equals("http") || scheme.equals("https") || scheme.equals("mailto") || scheme.equals("tel") || scheme.equals("sms") || scheme.equals("ftp") || scheme.equals("file") || scheme.equals("data"))) {
            // 可以继续加载
            return false;
        }
        // The raw URL is tried first as a plain VIEW intent. The intent: parsing below runs only
        // when no app matched.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(request.getUrl());
        // Check whether there is an app to handle this task.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
            return true;
        }
        if (url.startsWith("intent:")) {
                // Extract the intent from the url scheme and launch it
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // The intent comes from page content. Clearing component and selector leaves only
                // implicit resolution under CATEGORY_BROWSABLE. Masking the grant flags stops the
                // page from attaching URI read/write grants to the launch.
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                    return true;
                }
                // Get the url to fallback to if the schemed link failed
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (fallbackUrl != null) {
                    view.loadUrl(fallbackUrl);
                    return true;
                }
                // If you can't resolve anything, send the user to the correct market url
                String packageName = intent.getPackage();
                if (packageName != null) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + packageName));
                    if (marketIntent.resolveActivity(packageManager) != null) {
                        startActivity(marketIntent);
                        return true;
                    }
                }
            } catch (URISyntaxException uri) {
                LogUtil.e("H5PayActivity", "URI Syntax Exception: " + uri.getMessage());
            }
        }
        // 没有可用手段处理deeplink，拦截不继续处理
        LogUtil.d("H5PayActivity", "没有可用手段处理deeplink，拦截不继续处理");
        // Returns true even when nothing could handle the link, so the WebView never tries to load
        // an unknown scheme and show an error page.
        return true;
    }

    private boolean handleRedirectAndRequireSystemProcessing(String url) {
        LogUtil.d("H5PayActivity", "handleRedirectAndRequireSystemProcessing  url=" + url);
        if (url.contains("www.sandbox.paypal.com")) {
            LogUtil.i("H5PayActivity", "PayPal url: " + url);
            return true;
        }else if(url.startsWith("https://www.wxkjwlw.com")){
            LogUtil.i("H5PayActivity", "宝技安防 url: " + url);
            return true;
        }
        return false;
    }

    private boolean handleNormalHttpLink(String url) {
        LogUtil.d("H5PayActivity", "handleNormalHttpLink  url=" + url);
        // The "http" prefix also covers "https". Every http(s) URL returns true; the homepage
        // check only decides whether the counters are reset.
        if (url.startsWith("http") || url.startsWith("https")) {
            LogUtil.i("H5PayActivity", "非特殊链接 url: " + url);
            LogUtil.i("H5PayActivity", "isHomePage 01");
            if (isHomepage(url)) {
                backCount = 0;
                mMiddlePageUrl = "";
            }
            return true;
        }
        return false;
    }

    private boolean isHomepage(String currentUrl) {

        LogUtil.e("H5PayActivity", "isHomePage currentUrl: " + currentUrl + "\n"
                   + "mHomepageUrl: " + mHomepageUrl);

        // Link types 5 and 12 each have fixed paths that count as the homepage, tested before the
        // generic rule below.
        if (mLinkType == 5 && currentUrl.contains("/card/change-card/success")) {
            // 门牌号更换
            return true;
        }

        if (mLinkType == 12 && (currentUrl.contains("/card/apply-unlock/index") || currentUrl.contains("/card/apply-unlock/status"))) {
            // 申请解锁
            return true;
        }
        if (mLinkType == 2) {
            if (currentUrl.contains("/card/overseas-recharge/index")) {
                // 国外4G充值
                LogUtil.i("H5PayActivity", "isHomePage 海外4G充值");
                return true;
            } else {
                // 国内4G充值
                String host= GlobalConfiguration.sIsAssign4GServer ? GlobalConfiguration.sAssign4GServer : "https://payiot.av380.net/card/recharge/index?";
                if (currentUrl.equals( host+"channel=return") || currentUrl.contains(host+"channel=return")) {
                    LogUtil.i("H5PayActivity", "isHomePage 国内4G");
                    return true;
                }
            }
        } else if (mLinkType == 13) {
            if (currentUrl.contains("/card/overseas-recharge/query")) {
                // 海外4G查询
                LogUtil.i("H5PayActivity", "isHomePage 海外4G查询");
                return true;
            } else {
                // 国内4G充值
                String host= GlobalConfiguration.sIsAssign4GServer ? GlobalConfiguration.sAssign4GServer : "https://payiot.av380.net/card/recharge/index?";
                if (currentUrl.equals( host+"channel=return") || currentUrl.contains(host+"channel=return")) {
                    LogUtil.i("H5PayActivity", "isHomePage 国内4G");
                    return true;
                }
            }
        }
        // Type 9 accepts only exact matches: the homepage URL itself or one of four fixed
        // suffixes. It never falls through to the substring test below.
        if (mLinkType == 9) {
            // UCloud跳url，仅判断主页
            return (currentUrl.equals(mHomepageUrl)
                    || currentUrl.equals(mHomepageUrl + "/mobile.html")
                    || currentUrl.equals(mHomepageUrl + "/index.html")
                    || currentUrl.equals(mHomepageUrl + "/index.html#entry")
                    || currentUrl.equals(mHomepageUrl + "/index.html#main"));
        }
        // All other types accept any URL that contains the homepage URL.
        if (currentUrl.equals(mHomepageUrl) || currentUrl.contains(mHomepageUrl)) {
            // 跳url方式
            LogUtil.e("H5PayActivity", "isHomePage");
            return true;
        } else if (isOverseOpen && currentUrl.startsWith("https://foreignpay.av380.net/ai/manage?param")) {
            LogUtil.e("H5PayActivity", "海外开通 isHomePage");
            return true;
        } else {
            LogUtil.e("H5PayActivity", "!isHomePage");
            return false;
        }

    }

    // 是否是支付结果页
    private boolean isPayResultPage(String currentUrl) {

        LogUtil.e("H5PayActivity", "isPayResultPage currentUrl: " + currentUrl + "\n"
                   + "mHomepageUrl: " + mHomepageUrl);

        // Only link types 2 and 13 have result pages; every other type returns false.
        if (mLinkType == 2 || mLinkType == 13) {
            //判断不同支付方式的支付结果页
            if (currentUrl.contains("/paypal/paypal-return-url") || currentUrl.contains("/paypal/paypal-subscribe-return-url")
                || currentUrl.contains("/pingpong/pay-result-url") || currentUrl.contains("/pingpong/subscribe-result-url")
                || currentUrl.contains("/v5pay/pay-result-url") || currentUrl.contains("/v5pay/subscribe-result-url")) {
                LogUtil.e("H5PayActivity", "isPayResultPage 4G");
                return true;
            } else {
                LogUtil.e("H5PayActivity", "!isPayResultPage");
                return false;
            }
        } else {
            LogUtil.e("H5PayActivity", "!isPayResultPage");
            return false;
        }

    }

    /**
     * This also stores the answer in isPaymentResultPage, so calling it updates that field. Null
     * or empty URLs give false.
     */
    private boolean isAllPaymentResultPage(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("/return/status-page")
                || url.contains("/order/query")
                || url.contains("/return/wx-querycontract-return")
                || url.contains("/return/alipay-return-url")
                || url.contains("/return/paypal-return-url")
                || url.contains("/return/paypal-subscribe-return-url")
                || url.contains("/google-iap/success")
                || url.contains("/pingpong/pay-result-url")
                || url.contains("/pingpong/subscribe-result-url")
                || url.contains("/v5pay/pay-result-url")
                || url.contains("/v5pay/subscribe-result-url")
                || url.contains("/dlocal/pay-result-url")
                || url.contains("pay-result-url")
                || url.contains("/subscribe-result-url"))) {
            isPaymentResultPage = true;
        } else {
            isPaymentResultPage = false;
        }
        return isPaymentResultPage;
    }

    private boolean isIntegralRulePage(String url) {
        // Any URL containing "/rule" counts, wherever it appears in the path or query.
        return url.contains("/rule");
    }

    /**
     * EasyPermissions calls this again once request 105 is granted, so it must stay without
     * parameters.
     */
    @AfterPermissionGranted(105)
    private void checkPermissionCamera() {
        if (checkPermissionForScanRedemptionCode()) {
            // Request code 2 ties the scan result to the requestCode == 2 branch of
            // onActivityResult.
            goToScanExchangeCode(this, getExchangeData(), 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("xdt_test_20211230", "requestCode = " + requestCode);
        // Request 2 is the scanner launched from checkPermissionCamera. Result codes 1003, 1004,
        // 1002 and 1009 are handled separately; 1002 does nothing.
        if (requestCode == 2 && data != null) {
            String code = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i("xdt_test_20210601", "onActivityResult: code = " + code);
            if (resultCode == 1003) {
                // The new-disk flow opens a fresh link, and this activity closes right after
                // starting it.
                startGetH5PayLink("new-disk", H5PayActivity.this);
                this.finish();
            } else if (resultCode == 1004) {
                String qr_code_type = data.getStringExtra("KEY_QR_CODE_TYPE");
                int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.i("exchange_code_tag", "H5PayActivity deviceId = " + deviceId + ", deviceId = " + deviceId + ", scannerType = " + scannerType);
                UCloudExchangeActivity2.actionStart(this, code, qr_code_type, deviceId, scannerType);
            } else if (resultCode == 1002) {

            } else if (resultCode == 1009) { //操作扫码跳转
                String instructionResult = data.getStringExtra("KEY_INSTRUCTION_RESULT");
                LogUtil.d("H5PayActivity", "onInstructionResult: " + instructionResult);
                // A missing result ends handling here, before anything is opened or sent to the
                // page.
                if (instructionResult == null) return;
                // Results containing "manual" open outside the app. All other results go back to
                // the page script.
                if (instructionResult.contains("manual")) {
                    Uri uri = Uri.parse(instructionResult);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // 扫码结果作为JS字符串字面量传入，避免注入
                    binding.wvH5Pay.loadUrl("javascript:callManualScan(" + JSONObject.quote(instructionResult) + ")");
                }
            }
        } else if (requestCode == 3) {
            // Single-Uri and Uri[] callbacks are both served. Data is delivered only for RESULT_OK
            // with non-null data; every other outcome sends null.
            if (mFilePathCallback != null) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    LogUtil.i("xdt_test_20211230", "result1 =" + result.toString());
                    mFilePathCallback.onReceiveValue(result);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mFilePathCallbacks != null) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    LogUtil.i("xdt_test_20211230", "result2 =" + result.toString());
                    mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared after every result. Each pending chooser is answered
            // exactly once, with null on cancel or missing data, so the WebView will open a
            // chooser again later.
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        }
    }


    /**
     * Called from page script on the WebView's bridge thread, not the main thread. The data is
     * stored before the camera permission check so the scanner can use it.
     */
    @JavascriptInterface
    public void ExchangeCode(String data) {
        LogUtil.i("exchange_code_tag", "H5PayActivity ExchangeCode data: " + data);
        setExchangeData(data);
        checkPermissionCamera();
    }

    @JavascriptInterface
    public void CheckFreePlan(String status) {
        LogUtil.i("H5PayActivity", "CheckFreePlan = " + status);
        // Only the exact string "success" sets the refresh flag and closes the page; any other
        // status is ignored.
        if (status.equals("success")) {
            GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
            this.finish();
        }
    }
}
