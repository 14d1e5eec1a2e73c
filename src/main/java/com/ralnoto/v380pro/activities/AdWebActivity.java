/*
 * Shows an ad link in a WebView with a progress bar and registers this activity with the page
 * under the JavaScript name "android", so the page can open cloud features. In app mode 0, both
 * page callbacks open HomePageActivity with global flags set. In other modes, the disk callback
 * opens UCloudExpandPlanAcivity and the storage callback asks the server for an H5 pay link. The
 * network callback reports back through message 10115, with arg1 10000 carrying the link or 10001
 * carrying an error code in arg2, and handleMessage acts on it. Back presses walk the WebView
 * history until the last fully loaded page is the ad link.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAdWebBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ads web view page
 */
public class AdWebActivity extends BaseActivity<ActivityAdWebBinding> {
    /**
     * Ad link string
     */
    private String mAdLink;
    /**
     * TAG
     */
    private static final String TAG = "AdWebActivity";
    /**
     * URL of the last page that reached 100% progress. It starts empty, and onBackPressed compares
     * it with mAdLink.
     */
    private String mUrl = "";

    /**
     * Jump this page
     *
     * @param context The context
     * @param adLink  Ad link string
     */
    public static void actionStart(Context context, String adLink) {
        // The extra key "AD_LIST_LINK" must match the one read in doInOnCreateMethod.
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra("AD_LIST_LINK", adLink);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // When the extra is absent, mAdLink stays null. finish() only asks for the activity to
        // close, so execution still goes on to set the title and build the WebView.
        if (null != intent && intent.hasExtra("AD_LIST_LINK")) {
            mAdLink = intent.getStringExtra("AD_LIST_LINK");
            if (null == mAdLink || mAdLink.length() == 0) {
                this.finish();
            }
        }

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_ad_detail);
        initWebView();
    }

    @Override
    protected int[] bindClickId() {
        // The top bar's left button is the only bound id, so onClicked treats every click as back.
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    private void initWebView() {
        WebSettings webSettings = binding.webViewAd.getSettings();
        //Enable JavaScript
        webSettings.setJavaScriptEnabled(true);
        //Do not use the cache, enable DOM storage
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        /** Set whether the web page can be scaled */
        webSettings.setSupportZoom(true);
        //Use the wide viewport
        webSettings.setUseWideViewPort(true);
        //Set the layout display mode
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //Scale the content to fit the screen width
        webSettings.setLoadWithOverviewMode(true);

        LogUtil.d(TAG, "mAdLink = " + mAdLink);
        binding.webViewAd.loadUrl(mAdLink);
        // Exposes the @JavascriptInterface methods of this activity to page scripts, for example
        // android.startCloudStorageFunction().
        binding.webViewAd.addJavascriptInterface(this, "android");
        binding.webViewAd.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Open http(s) links inside this WebView
        binding.webViewAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from doing any navigation of its own. URLs that
                // start with "http" are loaded again by hand, and any other scheme is dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        binding.webViewAd.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden and mUrl is updated only at 100%, so a page still loading does
                // not change what back navigation compares.
                if (newProgress == 100 && binding.pbAdWeb != null) {
                    // Loading completed
                    mUrl = view.getUrl();
                    binding.pbAdWeb.setVisibility(View.GONE);
                } else {
                    if (null != binding && binding.pbAdWeb != null) {
                        binding.pbAdWeb.setVisibility(View.VISIBLE);
                        binding.pbAdWeb.setProgress(newProgress);
                    }
                }
            }
        });
    }

    /**
     * receive the web app function from h5
     */
    @JavascriptInterface
    public void startCloudDiskFunction() {
        // Mode 0 sends the user to HomePageActivity. The extra show_index 1 and the global flags
        // are read there.
        if (GlobalDefines.sAPPMode == 0) {
            Intent intentMyDevice = new Intent(AdWebActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intentMyDevice.putExtra("show_index", 1);
            // sIsCloud false is what separates this path from the mode-0 path of
            // startCloudStorageFunction.
            GlobalDefines.sIsCloud = false;
            startActivity(intentMyDevice);
        } else {
            // The static flag is set before the plan page starts, so that page can read it when it
            // opens.
            UCloudExpandPlanAcivity.isBackCloudService = true;
            UCloudExpandPlanAcivity.actionStart(AdWebActivity.this);
        }
        // Runs on both branches, so this page closes as soon as the target is started.
        this.finish();
    }

    /**
     * receive the web app function from h5
     */
    @JavascriptInterface
    public void startCloudStorageFunction() {
        if (GlobalDefines.sAPPMode == 0) {
            Intent intentMyDevice = new Intent(AdWebActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intentMyDevice.putExtra("show_index",1);
            // In mode 0 this page closes here. In other modes it stays open until handleMessage
            // gets a non-empty link.
            GlobalDefines.sIsCloud = true;
            startActivity(intentMyDevice);
            this.finish();
        } else {
            startGetH5PayLink();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible bar means a page is still loading, so loading is stopped and the bar hidden
        // before the back decision.
        if (null != binding && binding.pbAdWeb != null && binding.pbAdWeb.getVisibility() == View.VISIBLE) {
            binding.pbAdWeb.setVisibility(View.GONE);
            if (binding.webViewAd != null) {
                binding.webViewAd.stopLoading();
            }
        }
        // Example: the ad link A loads, so mUrl is A; the user opens B, so mUrl is B. Back then
        // goes to A. When A finishes, mUrl is A again and the next back leaves the activity.
        if (!mUrl.equals(mAdLink) && binding.webViewAd.canGoBack()) {
            binding.webViewAd.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // 10115 is the only message posted by startGetH5PayLink; arg1 tells success (10000)
            // from failure (10001).
            case 10115:
                int errorCode = msg.arg1;
                switch (errorCode) {
                    case 10000:
                        String link = (String) msg.obj;
                        if (!link.equals("")) {
                            // The V380 Pro build opens the link in the in-app H5PayActivity. Other
                            // builds set the two global flags and hand the link to an external
                            // ACTION_VIEW handler.
                            if (GlobalConfiguration.sIsV380Pro) {
                                H5PayActivity.actionStart(AdWebActivity.this, link, H5PayActivity.LINK_TYPE_AI_UCLOUD);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            }
                            // Both ways of opening the link close this page; an empty link only
                            // shows a toast.
                            this.finish();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        // arg2 holds the server's error_code, or -1 for local failures, so only a
                        // server-reported 401 goes to the token handler.
                        if (msg.arg2 == 401){
                            handleToken401();
                        }else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Get the pay link
     */
    private void startGetH5PayLink() {
        LogUtil.d("WIFI_TAG", "00");
        // With no usable network, no request is made and only the toast below is shown.
        if (GlobalDefines.canRequestDataFromNetwork(AdWebActivity.this)) {
            // Cancelling the dialog cancels the HTTP call. Each callback path checks isCanceled,
            // so a cancelled call posts no failure message.
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            // Request body: a new purchase (renew false) of type "service", tagged with the app
            // type, the language and the dark mode status.
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(AdWebActivity.this));
            h5PayInfo.setType("service");
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(AdWebActivity.this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body is read once into a string. A missing body leaves null,
                            // which is reported as failure -1.
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (call.isCanceled() || null == responseData) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt and getString throw JSONException when a key is missing, and
                            // the catch below reports that as -1.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String link = jsonObject.getString("link");
                                // google_link is required even on success. If it is missing, the
                                // call ends in failure before the link is used.
                                String google_link = jsonObject.getString("google_link");
                                // The Google Play link is stored before the main link is checked,
                                // so it is saved even when link is empty.
                                SPUtil.setGooglePlayPaymentLink(AdWebActivity.this, google_link);
                                if (!link.equals("")) {
                                    // errorCode is 0 here, because this branch runs only when
                                    // result and error_code are both 0.
                                    sendMsg(10115, 10000, errorCode, link);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                // Passes the server's code through, so for example 401 reaches
                                // handleToken401 as arg2.
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        // The body of an unsuccessful response is closed without being read.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure path uses the same what/arg1 pair (10115, 10001) and differs only
                // in arg2.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }
}
