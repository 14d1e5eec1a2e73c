/*
 * Shows a web page in a WebView inside a tab of HomePageActivity, with a progress bar and a
 * failure layout that has a reload button. The fragment builds a new WebView whenever it resumes
 * or is shown again, and destroys it when it is hidden, paused or destroyed. loadUrl uses the
 * network check and the global login state to decide whether to load the page or show the failure
 * layout. Full-screen video moves into an overlay, switches the activity to landscape and hides
 * its tab bar until the video exits. An IM entry view follows a switch read from ImManager, and
 * backMethod walks the page history before exiting the app.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAssistBinding;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class AssistFragment extends BaseFragment<FragmentAssistBinding> {

    private static final String TAG = "AssistFragment";

    /**
     * Set in onAttach by casting the host context, so attaching to any other activity type throws
     * ClassCastException.
     */
    private HomePageActivity mActivity;
    /**
     * Null while the fragment is hidden, paused or destroyed; only initWebView and releaseWebView
     * assign it.
     */
    private WebView mWebView = null;

    public static AssistFragment newInstance() {
        return new AssistFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The reload button of the failure layout and the IM entry.
        return new int[]{R.id.tv_common_loading_failure_reload, R.id.tv_im};
    }

    @Override
    protected void onClicked(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_common_loading_failure_reload /*网络连接失败后，点击重试*/) {
            loadUrl();
        } else if (vId == R.id.tv_im) {
            mActivity.onImEntryClick(5, null);
        }
    }

    /**
     * im开关变化更新ui
     */
    public void refreshImView() {
        // The method is public and can be called before the views exist, so it does nothing while
        // binding is null.
        if (binding == null) {
            return;
        }
        int visibility = ImManager.getInstance(mActivity).getImSwitch(5) ? View.VISIBLE : View.GONE;
        // The page reloads only when the visibility actually changes. For example, onResume loads
        // the page in initWebView, and refreshImView reloads it a second time only if clIm flips
        // between VISIBLE and GONE.
        if (binding.clIm.getVisibility() != visibility) {
            binding.clIm.setVisibility(visibility);
            loadUrl();
        }
    }

    @Override
    public void initViews(View view) {
        // Matches the 0 to 100 range that onProgressChanged reports.
        binding.pbAssist.setMax(100);

        // Sets the top padding to the status bar height so the content starts below the status
        // bar; the other padding values are kept.
        binding.clRoot.setPadding(binding.clRoot.getPaddingLeft(), getStatusBarHeight(), binding.clRoot.getPaddingRight(), binding.clRoot.getPaddingBottom());
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; when it is not found the id is 0 and the
        // padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtil.e(TAG, "onHiddenChanged hidden = " + hidden);

        // A hidden tab holds no WebView; showing it again rebuilds the WebView and reloads the
        // page.
        if (hidden) {
            releaseWebView();
        } else {
            initWebView();
            refreshImView();
        }
    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();
        initWebView();
        refreshImView();
    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "onPause");
        releaseWebView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        // Does nothing if onPause has already released the WebView.
        releaseWebView();

        super.onDestroy();
    }

    private void initWebView() {
        // Each call releases the previous WebView, builds a fresh one, adds it to
        // flWebviewContainer and loads the URL. It runs on resume and whenever the fragment is
        // shown again.
        releaseWebView();
        mWebView = new WebView(mActivity);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        //设置WebViewClient防拦截
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "shouldOverrideUrlLoading url: " + url);
                // Below API 26 the client loads the link itself and returns true; from API 26 on
                // it returns false so the WebView loads the link. In both cases navigation stays
                // inside this WebView.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtil.e(TAG, "onReceivedError errorCode = " + errorCode + "\ndescription: " + description
                        + "\nfailingUrl: " + failingUrl);

                // The failure layout stays visible until loadUrl hides it after a reload or an IM
                // visibility change.
                showErrorLayout(true);
            }
        });

        //设置WebChromeClient 显示当前加载进度，处理全屏视频
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

                // Progress callbacks can arrive while binding is null, so they are ignored then.
                if (binding == null || binding.pbAssist == null) {
                    return;
                }

                // At 100 the bar is hidden; any other value shows the bar with that value, e.g. 40
                // shows the bar at 40 of 100.
                if (i == 100) {
                    if (binding.pbAssist.getVisibility() == View.VISIBLE) {
                        binding.pbAssist.setVisibility(View.GONE);
                    }
                } else {
                    if (binding.pbAssist.getVisibility() != View.VISIBLE) {
                        binding.pbAssist.setVisibility(View.VISIBLE);
                    }
                    binding.pbAssist.setProgress(i);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtil.i(TAG, "onShowCustomView");
                super.onShowCustomView(view, callback);

                //将webview全屏显示
                binding.fl.addView(view);
                binding.fl.setVisibility(View.VISIBLE);
                mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                        .FLAG_FULLSCREEN);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mActivity.hideButtomTabBar();
            }

            @Override
            public void onHideCustomView() {
                LogUtil.i(TAG, "onHideCustomView");
                super.onHideCustomView();

                //退出全屏显示
                binding.fl.setVisibility(View.GONE);
                binding.fl.removeAllViews();
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                // Masks FLAG_FULLSCREEN out of the window attributes, then clears
                // FLAG_LAYOUT_NO_LIMITS and returns the activity to portrait.
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mActivity.getWindow().setAttributes(params);
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mActivity.showButtomTabBar();
            }
        });

        mWebView.setBackgroundColor(getResources().getColor(R.color.ColorForeground));

        // releaseWebView later removes the WebView from this container through getParent.
        binding.flWebviewContainer.addView(mWebView);

        loadUrl();
    }

    private void loadUrl() {
        LogUtil.d(TAG, "loadUrl:");
        // Without network access nothing is loaded and only the failure layout is shown.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // When sAPPMode is 1 the logged-in access token and user id go into the URL; otherwise
            // a fixed token string and user id 1 are used.
            String accessToken = GlobalDefines.sAPPMode == 1
                    ? GlobalDefines.sAccessToken
                    : "YOUR_ACCESS_TOKEN";
            int userId = GlobalDefines.sAPPMode == 1
                    ? GlobalDefines.sLoginUserId
                    : 1;
            String url = OkHttpUtil.getAssistUrl(mActivity, accessToken, userId);
            LogUtil.i(TAG, "initViews url: " + url);
            // A null or empty URL counts as a failure, just like having no network.
            if (TextUtils.isEmpty(url)) {
                showErrorLayout(true);
            } else {
                showErrorLayout(false);
                mWebView.loadUrl(url);
            }
        } else {
            showErrorLayout(true);
        }
    }

    private void releaseWebView() {
        if (mWebView != null) {
            LogUtil.d(TAG, "releaseWebView");
            mWebView.stopLoading();
            // Disabling JavaScript and detaching both clients stops further callbacks from
            // touching binding or the activity after the release.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.clearFormData();
            mWebView.removeAllViews();
            // The WebView is detached from its container before destroy, and the field is set to
            // null afterwards so that repeated calls do nothing.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void showErrorLayout(boolean show) {
        binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void backMethod() {
        if (mWebView != null) {
            // Back goes to the previous page while the history allows it; with no history or no
            // WebView, the app exits.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mActivity.exitApp(true);
            }
        } else {
            mActivity.exitApp(true);
        }
    }
}
