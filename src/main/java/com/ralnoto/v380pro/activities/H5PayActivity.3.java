package com.ralnoto.v380pro.activities;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;
import java.util.Arrays;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private String mHomepageUrl = "", mCurrentUrl = "";
    private String mCurrentReqUrl = "";
    public static boolean isAIServiceIncludingPage = false;

    private View mCustomView;
    private boolean isError = false, isFirstLoad = true;
    private boolean isOnTop = true;
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private int mLinkType = 1;
    private String mQRCodeUrl;


    private void initWebview() {
        binding.wvH5Pay.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);


        LogUtil.i("H5PayActivity", "ua: " + binding.wvH5Pay.getSettings().getUserAgentString());

        WebSettings mWebSettings = binding.wvH5Pay.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        if (isAIServiceIncludingPage) {
            binding.wvH5Pay.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageEnd");
                    if (isHomepage(mCurrentUrl)) {
                        isOnTop = false;
                    }
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageTop");
                    if (isHomepage(mCurrentUrl)) {
                        isOnTop = true;
                    }
                    if (binding.llAiServiceTopbar.getVisibility() == View.VISIBLE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_out));
                        binding.llAiServiceTopbar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onScrollChanged");
                    isOnTop = false;
                    if (isHomepage(mCurrentUrl) && binding.llAiServiceTopbar.getVisibility() == View.GONE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_enter));
                        binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (mLinkType == 7) {
            binding.wvH5Pay.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageEnd() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageTop() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
                    if (isTimeSelectPackagePage(mCurrentReqUrl) && binding.llAiServiceTopbar.getVisibility() != View.VISIBLE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_enter));
                        binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onScrollChanged() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
                    if (isTimeSelectPackagePage(mCurrentReqUrl) && t > oldt && t > 30 && binding.llAiServiceTopbar.getVisibility() == View.VISIBLE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_out));
                        binding.llAiServiceTopbar.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (mLinkType == 8) {
            binding.wvH5Pay.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageEnd");
                    if (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl)) {
                        isOnTop = false;
                    }
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageTop");
                    if (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl)) {
                        isOnTop = true;
                    }
                    if (binding.llIntegralTopBar != null && (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl))) {
                        binding.llIntegralTopBar.setVisibility(View.VISIBLE);
                        binding.llIntegralTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00000000));
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onScrollChanged");
                    isOnTop = false;
                    if (binding.llIntegralTopBar != null && (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl))) {
                        binding.llIntegralTopBar.setVisibility(View.VISIBLE);
                        binding.llIntegralTopBar.setBackgroundColor(getResources().getColor(R.color.ColorWhite));
                    }
                }
            });
        }

        binding.wvH5Pay.setWebViewClient(new WebViewClient() {
            /**
             * 页面重转向
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.d("H5PayActivity", "shouldOverrideUrlLoading   request= " + request);
                String url = request.getUrl().toString();
                LogUtil.d("H5PayActivity", "shouldOverrideUrlLoading request重载 \nurl= " + url);

                showWebViewBackButton(url);

                if (handleAliPay(url)) return true;

                if (handleWeChatPay(view, url)) return true;

                if (handleApkDownload(url)) return true;

                if (handleSubscribePay(view, url)) return true;

                if (handleOrderStatus(url)) return false;

                if (handleOverSeaDeepLinkPay(view, request)) return true;

                if (handleRedirectAndRequireSystemProcessing(url)) return false;

                handleNormalHttpLink(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e("H5PayActivity", "onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mLinkType == 14 && binding != null) {
                    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.ai_alarm_event_analysis);
                }
                isError = true;
                if (binding != null && binding.wvH5Pay != null) {
                    binding.wvH5Pay.setVisibility(View.GONE);
                }
                if (binding != null && binding.clNetworkErrorLayout != null) {
                    binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.i("H5PayActivityAI", "onProgressChanged newProgress = " + newProgress + ", isOnTop = " + isOnTop);
                mCurrentReqUrl = view.getUrl();
                if (binding == null || binding.pbH5Pay == null) {
                    return;
                }
                if (newProgress != 100) {
                    if (binding.pbH5Pay.getVisibility() != View.VISIBLE) {
                        binding.pbH5Pay.setVisibility(View.VISIBLE);
                    }
                    binding.pbH5Pay.setProgress(newProgress);
                } else {
                    mCurrentUrl = view.getUrl();
                    LogUtil.d("H5PayActivity", "onProgressChanged progress 100 mCurrentUrl: " + mCurrentUrl);
                    if (mLinkType == 16) {
                        injectAlarmImageCallbackBridge(view);
                    }
                    showWebViewBackButton(view.getUrl());
                    if (isAIServiceIncludingPage) {
                        if (isHomepage(mCurrentUrl)) {
                            binding.viewAiService.setVisibility(View.GONE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                            if (isOnTop) {
                                if (binding.llAiServiceTopbar.getVisibility() == View.VISIBLE) {
                                    LogUtil.e("H5PayActivityAI", "title gone");
                                    if (isFirstLoad) {
                                        isFirstLoad = false;
                                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_out));
                                    }
                                    binding.llAiServiceTopbar.setVisibility(View.GONE);
                                }
                            } else {
                                LogUtil.e("H5PayActivityAI", "title visible");
                                binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.viewAiService.setVisibility(View.VISIBLE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                            binding.llAiServiceTopbar.setVisibility(View.GONE);
                        }
                    }
                    if (mLinkType == 7) {
                        if (isTimeSelectPackagePage(mCurrentUrl)) {
                            binding.viewAiService.setVisibility(View.GONE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                            binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                            binding.ivBack.setImageResource(R.drawable.common_btn_back_gary_30);
                            binding.tvAiTitle.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                            binding.llAiServiceTopbar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00000000));
                        } else {
                            binding.viewAiService.setVisibility(View.VISIBLE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                            binding.llAiServiceTopbar.setVisibility(View.GONE);
                            binding.ivBack.setImageResource(R.drawable.common_btn_back_gray);
                            binding.tvAiTitle.setTextColor(getResources().getColor(R.color.ColorGrayBlack));
                        }
                    } else if (mLinkType == 8) {
                        if (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl)) {
                            binding.llIntegralTopBarWithBg.setVisibility(View.GONE);
                            binding.llIntegralTopBar.setVisibility(View.VISIBLE);
                            binding.llIntegralTopBar.setBackgroundColor(isOnTop ? getResources().getColor(R.color.color_invariant_00000000) : getResources().getColor(R.color.ColorWhite));
                        } else {
                            binding.llIntegralTopBar.setVisibility(View.GONE);
                            binding.llIntegralTopBarWithBg.setVisibility(View.VISIBLE);
                        }
                    } else if (mLinkType == 10) {
                        if (isNewCloudStorageSelectPlan(mCurrentUrl)) {
                            binding.viewAiService.setVisibility(View.GONE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                            binding.llNewCloudStorageTitleBar.setPadding(0, DimenUtil.dp2pxInt(H5PayActivity.this, 55f), 0, 0);
                            binding.llNewCloudStorageTitleBar.setVisibility(View.VISIBLE);
                        } else {
                            binding.viewAiService.setVisibility(View.VISIBLE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                            binding.llNewCloudStorageTitleBar.setVisibility(View.GONE);
                        }
                    } else if (mLinkType == 14) {
                        binding.commonTopBar.btnRightCommonTopBar2.setVisibility(View.VISIBLE);
                    } else if (mLinkType == 15) {
                        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                        SharedPreferences pref = SPUtil.getAppSharePreferences(H5PayActivity.this);
                        if (pref.getInt("KEY_INSTRUCTION_INDEX_FIRST_ENTRY", 1) == 1) {
                            pref.edit().putInt("KEY_INSTRUCTION_INDEX_FIRST_ENTRY", 0).apply();
                        }
                    }
                    if (binding.pbH5Pay.getVisibility() != View.GONE) {
                        binding.pbH5Pay.setVisibility(View.GONE);
                    }
                    if (!isError) {
                        if (binding.wvH5Pay.getVisibility() != View.VISIBLE) {
                            binding.wvH5Pay.setVisibility(View.VISIBLE);
                        }
                        if (binding.clNetworkErrorLayout.getVisibility() != View.GONE) {
                            binding.clNetworkErrorLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i("H5PayActivity", "title: " + title);
                if (mLinkType == 14 && isError) {
                    return;
                }

                if (mLinkType == 15) {
                    return;
                }

                if (title != null && !title.startsWith("http")) {
                    if (binding.commonTopBar.tvTextCommonTopBar != null) {
                        binding.commonTopBar.tvTextCommonTopBar.setText(title);
                    }
                    if (binding.tvAiTitle != null) {
                        binding.tvAiTitle.setText(title);
                    }
                    if (binding.tvIntegralTitle != null) {
                        binding.tvIntegralTitle.setText(title);
                    }
                    if (binding.tvIntegralTitleWithBg != null) {
                        binding.tvIntegralTitleWithBg.setText(title);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                ViewGroup parent = (ViewGroup) binding.wvH5Pay.getParent();

                //在Parent里面移除WebView
                parent.removeView(binding.wvH5Pay);

                //在Parent里面添加Video的布局
                parent.addView(view);

                //自定义VideoView赋值
                mCustomView = view;

                //隐藏标题栏
                binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                //隐藏播放的VideoView,并清空内容等操作
                if (mCustomView != null) {
                    //获取Parent布局
                    ViewGroup parent = (ViewGroup) mCustomView.getParent();

                    //移除Parent布局中的VideoView
                    parent.removeView(mCustomView);

                    //恢复Parent原来的布局
                    parent.addView(binding.wvH5Pay);

                    //置空VideoView
                    mCustomView = null;
                }

                //显示标题栏
                binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            /**
             * 支持文件选择
             */
            @Deprecated
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                LogUtil.d("H5PayActivity", "openFileChooser() called with: filePathCallback = [" + filePathCallback + "], acceptType = [" + acceptType + "], capture = [" + capture + "]");
                // 初始化变量
                mFilePathCallback = filePathCallback;

                // 文件选择器
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 3);
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                LogUtil.d("H5PayActivity", "onShowFileChooser() called with: webView = [" + webView + "], filePathCallback = [" + filePathCallback + "], fileChooserParams = [" + (fileChooserParams != null ? Arrays.toString(fileChooserParams.getAcceptTypes()) : "null") + "]");
                mFilePathCallbacks = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 3);
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                LogUtil.d("H5PayActivity", "onPermissionRequest mLinkType = " + mLinkType);
                if (mLinkType == 6) {//intercom 对讲服务
                    boolean isGetPermission = checkPermissionForIntercomOnlineServer();
                    LogUtil.d("H5PayActivity", "onPermissionRequest isGetPermission = " + isGetPermission);
                    if (isGetPermission) {
                        request.grant(request.getResources());//允许WebView使用所请求的权限
                        request.getOrigin();
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.d("H5PayActivity", "onJsAlert url: " + url + ", message: " + message);
                return super.onJsAlert(view, url, message, result);
            }
        });

        binding.wvH5Pay.addJavascriptInterface(this, "android");

        //设置开发者模式后进行调试，不设置不用调试
        if (GlobalConfiguration.sIsBetaMode) {
            LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
        }

        if (mLinkType == 4 || mLinkType == 6) {
            binding.wvH5Pay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

                    int type = hitTestResult.getType();

                    mQRCodeUrl = hitTestResult.getExtra();
                    LogUtil.d("H5PayActivity", "setOnLongClickListener type = " + type + "\nmQRCodeUrl: " + mQRCodeUrl);

                    //如果是图片类型或者是带有图片链接的类型
                    if (type == WebView.HitTestResult.IMAGE_TYPE
                            || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE  // 带有链接的图片类型
                    ) {
                        checkPermissionStorage();
                        return true;
                    } else {
                        //如果是其他类型的链接，那么不要做对应的处理
                        return false;
                    }
                }
            });
        }

        binding.wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
        binding.wvH5Pay.loadUrl(mHomepageUrl);
    }

}
