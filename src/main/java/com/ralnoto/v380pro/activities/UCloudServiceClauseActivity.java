/*
 * Shows the web page whose address comes from the launch intent's "package_data" bundle, with a
 * progress bar that tracks loading and hides at 100. Links tapped in the page load in the same
 * WebView only when they start with "http"; others are dropped. The back key steps back through
 * the page history before leaving, while the top-bar button closes the screen at once.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudServiceClauseBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class UCloudServiceClauseActivity extends BaseActivity<ActivityCloudServiceClauseBinding> {

	private String mUrl;
	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
		// Without the bundle, no title is set and nothing loads.
		Bundle bundle = intent.getBundleExtra("package_data");
		if (bundle != null) {
			mUrl = bundle.getString("CLAUSEURL");
			initView();
			setWebViewUrl(mUrl);
		}
	}
	@Override
	protected int[] bindClickId() {
		return new int[]{R.id.btn_left_common_top_bar};
	}
	@Override
	protected void onClicked(View view) {
	    finish();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key-up: while the WebView has history, the back key navigates within it
		// instead of closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && binding.webCloudServiceClause.canGoBack()) {
			binding.webCloudServiceClause.goBack();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}


	public static void actionstart(Context context, String url){
		Intent intent = new Intent(context, UCloudServiceClauseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CLAUSEURL", url);
		intent.putExtra("package_data", bundle);
		context.startActivity(intent);
	}
	private void initView() {
		binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_clause_title));
		binding.pbCloudServiceClause.setMax(100);
	}
	private void setWebViewUrl(String url) {
		binding.webCloudServiceClause.getSettings().setJavaScriptEnabled(true);
		binding.webCloudServiceClause.loadUrl(url);
		LogUtil.i("xdt_test_20200611", "url = " + url);
		binding.webCloudServiceClause.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The "http" prefix also covers "https". Returning true for every URL means the
				// WebView never loads a link on its own, so schemes such as "tel:" do nothing.
				if (url.startsWith("http") || url.startsWith("https")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		binding.webCloudServiceClause.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (binding != null && binding.pbCloudServiceClause != null) {
					// At 100 the bar is hidden; any lower value shows it again, so a new page load
					// brings it back.
					if (newProgress == 100) {
						binding.pbCloudServiceClause.setVisibility(View.GONE);
					} else {
						binding.pbCloudServiceClause.setVisibility(View.VISIBLE);
						binding.pbCloudServiceClause.setProgress(newProgress);
					}
				}
			}
		});
	}
}
