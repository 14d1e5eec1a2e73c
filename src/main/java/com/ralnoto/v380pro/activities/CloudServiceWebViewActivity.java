/*
 * Shows a web page in a WebView and lets scripts on that page report a completed payment back to
 * the app. actionStart puts the link into the Intent. On create, the activity reads the link and
 * initWebView loads it with JavaScript on and the cache off. A page-start hook records the current
 * URL. startAliPaylFunction accepts a call only when that URL has the same scheme and host as the
 * link, and then opens DeviceCloudActivity with the service id and a success flag.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class CloudServiceWebViewActivity extends BaseActivity {
	private static final String TAG = "CloudServiceWebViewActivity";

	/**
	 * The Intent extra key under which actionStart passes the link to load.
	 */
	public static final String CLOUD_WEB_LINK = "CLOUD_WEB_LINK";

	public static final String SERVICE_ID = "service_id";
	public static final String IS_PAY_SUCCESSFUL = "IsPaySuccessful";

	private String mLink;

	/**
	 * It is written on the UI thread in onPageStarted and read in startAliPaylFunction, which
	 * WebView runs on its own thread, hence volatile.
	 */
	private volatile String mCurrentUrl;

	@BindView(R.id.pb_cloud_service_web)
	ProgressBar mProgressBar;

	@BindView(R.id.web_view_cloud_service)
	WebView mWebView;

	@BindView(R.id.btn_left_common_top_bar)
	Button mBtnLeftCommonTopBar;

	@BindView(R.id.tv_text_common_top_bar)
	TextView mTvTextCommonTopBar;


	public static void actionStart(Context context, String cloudWebLink) {
		Intent intent = new Intent(context, CloudServiceWebViewActivity.class);
		intent.putExtra(CLOUD_WEB_LINK, cloudWebLink);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_cloud_service_web);
	}

	@Override
	public void doInOnCreateMethod(@Nullable Bundle savedInstanceState,
			@Nullable Intent intentArgument) {
		Intent intent = intentArgument;
		if (intent != null) {
			// Without this extra, mLink stays null, and isFromLinkOrigin then rejects every bridge
			// call.
			if (intent.hasExtra(CLOUD_WEB_LINK)) {
				mLink = intent.getStringExtra(CLOUD_WEB_LINK);
				if (mLink == null || mLink.length() == 0) {
					LogUtil.i(TAG, "mLink = " + mLink);
					finish();
				}
			}
		}
		initWebView();
	}

	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// This exposes this activity's @JavascriptInterface methods to page scripts as the object
		// "android".
		mWebView.addJavascriptInterface(CloudServiceWebViewActivity.this, "android");
		// Every load is fetched again from the network rather than served from the cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		LogUtil.i(TAG, "mLink = " + mLink);

		mWebView.loadUrl(mLink);

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigated link is loaded in this same WebView, and returning true marks it
				// handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The start URL of each page, including redirects, becomes the URL the bridge is
				// checked against.
				mCurrentUrl = url;
				super.onPageStarted(view, url, favicon);
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A value of 100 hides the bar, and any lower value shows it at that level, so 40
				// shows the bar at 40.
				if (newProgress == 100 && mProgressBar != null) {

					// 网页加载完成
					mProgressBar.setVisibility(View.GONE);

				} else {

					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.VISIBLE);

						// 加载中
						mProgressBar.setProgress(newProgress);
					}
				}

			}
		});
	}

	@OnClick(R.id.btn_left_common_top_bar)
	public void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The bar is visible only while a page is still loading. In that state back steps through
		// history if it can, or stops loading and then closes. Once loading has finished, back
		// closes at once.
		if (mProgressBar != null && (mProgressBar.getVisibility() == View.VISIBLE)) {
			mProgressBar.setVisibility(View.GONE);
			if (mWebView != null) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					return;
				} else {
					mWebView.stopLoading();
				}
			}
		}
		super.onBackPressed();
	}

	@JavascriptInterface
	public void startAliPaylFunction(String serviceID) {
		LogUtil.i(TAG, "startAliPaylFunction serviceID" + serviceID);
		if (!isFromLinkOrigin(mCurrentUrl)) {
			LogUtil.i(TAG, "startAliPaylFunction ignored for page " + mCurrentUrl);
			return;
		}
		// A null or empty id is ignored and the activity stays open.
		if (serviceID != null && !serviceID.equals("")) {
			Intent intent = new Intent(this, DeviceCloudActivity.class);
			intent.putExtra(IS_PAY_SUCCESSFUL, true);
			intent.putExtra(SERVICE_ID, Integer.valueOf(serviceID));
			startActivity(intent);
			finish();
		}
	}

	private boolean isFromLinkOrigin(String url) {
		if (url == null || mLink == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri link = Uri.parse(mLink);
		return page.getHost() != null && page.getHost().equalsIgnoreCase(link.getHost())
				&& page.getScheme() != null && page.getScheme().equalsIgnoreCase(link.getScheme());
	}
}
