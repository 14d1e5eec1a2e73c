package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import androidx.fragment.app.Fragment;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private int mLinkType = 1;
    private int mDeviceId = 0;
    private String mHomepageUrl = "";
    private String mCurrentUrl = "";
    private String mCurrentReqUrl = "";
    private boolean isPaymentResultPage;
    private boolean isAlipay = false;
    private int backCount = 0;
    private boolean isError = false;
    private boolean isBreak = false;
    private boolean isReturn = false;

    @Override
    public void onBackPressed() {
        LogUtil.e("H5PayActivity", "onBackPressed: mLinkType=" + mLinkType + ", mCurrentUrl=" + mCurrentUrl + "\nisBreak = " +
            isBreak + "\nisError = " + isError + "\nisReturn = " + isReturn + "\nisPaymentResultPage = " +
            isPaymentResultPage);
        // A payment result page closes the screen for every link type, before any per-type
        // handling.
        if (isPaymentResultPage) {
            cleanCookies();
            super.onBackPressed();
            return;
        }
        if (mLinkType == 4) {
            LogUtil.i("xdt_test_20210310", "isReturn = " + isReturn + ",isError = " + isError);
            // Either isReturn or isError closes the screen directly, and isReturn is cleared on
            // the way out.
            if (!isReturn && !isError) {
                if (binding.wvH5Pay.canGoBack()) {
                    binding.wvH5Pay.goBack();
                } else {
                    finish();
                }
            } else {
                isReturn = false;
                finish();
            }
            return;
        } else if (mLinkType == 3) {
            // Only URLs with remarks=1 or remarks=0 end here; any other type 3 URL falls through
            // to the shared handling.
            if (mCurrentUrl.contains("remarks=1")) {
                logout();
                finish();
                return;
            } else if (mCurrentUrl.contains("remarks=0")) {
                cleanCookies();
                super.onBackPressed();
                return;
            }
        } else if (mLinkType == 7) {
            // Types 7 and 14 never reach the cloud refresh flags below because this is an else-if
            // chain.
            GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        } else if (mLinkType == 2 || mLinkType == 13) {
            // Returns without acting when CanClickUtil rejects the press for the 500 ms window.
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }
            if (mCurrentUrl.contains("wx.linksfield.net")) {
                finish();
                return;
            }
            // 4G页面返回直接退出
            if (isHomepage(mCurrentUrl)) {
                LogUtil.i("H5PayActivity", "onBackPressed isHomePage 4G");
                finish();
                return;
            } else if (isPayResultPage(mCurrentReqUrl)) {
                LogUtil.i("H5PayActivity", "onBackPressed isPayResultPage 4G");
                binding.wvH5Pay.loadUrl(mHomepageUrl);
                return;
            }
        } else if (mLinkType == 11) {
            if (binding.wvH5Pay.canGoBack()) {
                binding.wvH5Pay.goBack();
            } else {
                finish();
            }
            return;
        } else if (mLinkType == 14) {
            GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
            // On an error, or on any page other than a pay status page, this branch does nothing
            // and the press falls through to the shared handling below.
            if (!isError && isPayStatusPage(mCurrentUrl)) {
                backCount = 0;
                isBreak = false;
                if (!isPaySuccessStatusPage(mCurrentUrl)) {
                    int index = 0;
                    WebBackForwardList backForwardList = binding.wvH5Pay.copyBackForwardList();
                    LogUtil.d("H5PayActivity", "onBackPressed: size=" + backForwardList.getSize() + ", backCount=" + backCount);
                    // Keeps the first matching entry, counting from the oldest end of the history.
                    for (int i = 0; i < backForwardList.getSize(); i++) {
                        WebHistoryItem historyItem = backForwardList.getItemAtIndex(i);
                        if (isAiAlarmOrderPage(historyItem.getUrl())) {
                            index = i;
                            break;
                        } else {
                            LogUtil.d("H5PayActivity", "onBackPressed: " + historyItem.getTitle() + "\n" + historyItem.getUrl() + "\n" + historyItem.getOriginalUrl());
                        }
                    }
                    // go back to the AI alarm order page (or the first history entry)
                    for (int i = 0; i < backForwardList.getSize() - 1 - index; i++) {
                        onWebViewGoBack();
                    }
                    return;
                } else {
                    GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
                    goAiAlarmHomePage(mDeviceId);
                    return;
                }
            }
        } else if (mLinkType == 15 && mCurrentUrl.contains("/manual/preview")) {
            // Back from a manual preview reloads the instruction index instead of stepping through
            // history.
            binding.wvH5Pay.clearHistory();
            mHomepageUrl = OkHttpUtil.getInstructionIndexH5Url(this, 0);
            binding.wvH5Pay.loadUrl(mHomepageUrl);
            return;
        } else if (mLinkType != 0 && mLinkType != 9) {
            if (mLinkType != 2) {
                GlobalDefines.refreshCloudServiceType = true;
            }
            LogUtil.e("H5PayActivity", "ture 00");
            GlobalDefines.sIsNeedRefreshUCloudData = true;
        }
        isAlipay = false;
        LogUtil.i("H5PayActivity", "isHomePage 00");
        // A completed type 10 order, whose URL carries out_trade_no, closes the screen instead of
        // going back into the purchase flow.
        if (mLinkType == 10 && mCurrentUrl.contains("/new-cloud-buy/index") && mCurrentUrl.contains("out_trade_no")) {
            if (isError) {
                isError = false;
            }
            if (isBreak) {
                isBreak = false;
            }
            cleanCookies();
            super.onBackPressed();
            return;
        }
        // Web history is used only off the homepage and with neither the error nor the break flag
        // set. Otherwise both flags are cleared and the activity handles the press.
        if (binding != null && binding.wvH5Pay != null && !isHomepage(mCurrentUrl) && binding.wvH5Pay.canGoBack() && !isError && !isBreak) {
            LogUtil.e("H5PayActivity", "onBackPressed: onWebViewGoBack");
            onWebViewGoBack();
        } else {
            LogUtil.i("H5PayActivity", "onBackPressed");
            if (isError) {
                isError = false;
            }
            if (isBreak) {
                isBreak = false;
            }
            cleanCookies();
            super.onBackPressed();
        }
    }

    /**
     * Clears cookies on every finish, including the type-specific branches that call finish
     * without cleanCookies.
     */
    @Override
    public void finish() {
        cleanCookies();
        super.finish();
    }

    /**
     * Omits KEY_DEVICE_ID; use the overload below when the page needs a device.
     */
    public static void actionStart(Context context, String data, int linkType) {
        Intent intent = new Intent(context, H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LINK", data);
        bundle.putInt("LINK_TYPE", linkType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String data, int linkType, int deviceId) {
        Intent intent = new Intent(context, H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LINK", data);
        bundle.putInt("LINK_TYPE", linkType);
        bundle.putInt("KEY_DEVICE_ID", deviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionStartForResult(Fragment fragment, String data, int linkType, int deviceId, int requestCode) {
        // Launches nothing when the fragment is null or has no context.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LINK", data);
        bundle.putInt("LINK_TYPE", linkType);
        bundle.putInt("KEY_DEVICE_ID", deviceId);
        intent.putExtras(bundle);
        // The result is delivered to the fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改状态栏为全屏，文字及图标为黑色
     */
    private void initLightStatusBar() {
        View decorView = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN draws content under the status bar, and the light flags make the bar
        // icons dark.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /**
     * 修改状态栏为全屏，文字及图标为白色
     */
    private void initDarkStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 恢复状态栏样式，文字及图标为黑色
     */
    private void clearLightStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 恢复状态栏样式文字及图标为白色
     */
    private void clearDarkStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
