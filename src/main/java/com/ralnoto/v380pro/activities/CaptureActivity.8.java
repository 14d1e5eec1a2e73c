package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AddDeviceScanNearbyDeviceAdapter;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 二维码管理
 */
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    private WifiManager mWifiManager;

    private final List<WifiScanInfo> mScanInfoAP;

    private AddDeviceScanNearbyDeviceAdapter mScanNearbyDeviceAdapter;
    private final List<SearchDeviceInfo> mSearchDeviceInfoList;
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList;
    private boolean mIsFold;
    private int mFoldMinHeight;

    /**
     * Vertical scrolling of svAddWays follows the fold state from the start. The touch handler
     * toggles it together with mIsFold.
     */
    private void initFoldListener() {
        ((ActivityQrCodeNewBinding) binding).svAddWays.setScrollVerticallyEnable(mIsFold);
        ((ActivityQrCodeNewBinding) binding).clFold.setOnTouchListener(new View.OnTouchListener() {
            float lastDownRawY = 0;
            float lastRawY = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("CaptureActivity", "onTouch() called with: v = [" + v + "], event = [" + event + "]");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDownRawY = event.getRawY();
                    lastRawY = lastDownRawY;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A zero lastDownRawY means no ACTION_DOWN was seen for this gesture. The
                    // first MOVE then only records the start point and does not resize.
                    if (lastDownRawY == 0) {
                        lastDownRawY = event.getRawY();
                        lastRawY = lastDownRawY;
                        return false;
                    }
                    float diffY = event.getRawY() - lastRawY;
                    lastRawY = event.getRawY();
                    LogUtil.d("CaptureActivity", "onTouch: diffY=" + diffY);
                    if (diffY == 0) {
                        return false;
                    }
                    int height = ((ActivityQrCodeNewBinding) binding).clFold.getHeight();
                    float dst;
                    float max;
                    // A negative diffY means the finger moved up, so the panel grows. For example,
                    // height 300 and diffY -20 give dst 320, then dst is clamped to max.
                    if (diffY < 0) {
                        // The tallest the panel may grow is the part of rlScanHome below the top
                        // bar.
                        max = ((ActivityQrCodeNewBinding) binding).rlScanHome.getHeight() - ((ActivityQrCodeNewBinding) binding).llQrCodeCommonTopBar.getBottom();
                        if (height >= max) {
                            return false;
                        }
                        dst = height - diffY;
                        if (dst > max) {
                            dst = max;
                        }
                    } else {
                        // A downward drag shrinks the panel, but never below mFoldMinHeight.
                        max = mFoldMinHeight;
                        if (height <= max) {
                            return false;
                        }
                        dst = height - diffY;
                        if (dst < max) {
                            dst = max;
                        }
                    }
                    ((ActivityQrCodeNewBinding) binding).clFold.getLayoutParams().height = (int) dst;
                    ((ActivityQrCodeNewBinding) binding).clFold.requestLayout();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The total drag since ACTION_DOWN, not the last MOVE step, decides whether
                    // the panel snaps open or closed.
                    float diffRawY = event.getRawY() - lastDownRawY;
                    lastDownRawY = 0;
                    lastRawY = 0;
                    LogUtil.d("CaptureActivity", "onTouch: diffRawY=" + diffRawY + ", mIsFold=" + mIsFold);
                    if (diffRawY == 0) {
                        return false;
                    }
                    boolean oldIsFold = mIsFold;
                    int height = ((ActivityQrCodeNewBinding) binding).clFold.getHeight();
                    int dst;
                    if (diffRawY < 0) {
                        // The panel is already expanded to full height, so there is nothing to
                        // animate.
                        if (mIsFold && height == ((ActivityQrCodeNewBinding) binding).rlScanHome.getHeight() - ((ActivityQrCodeNewBinding) binding).llQrCodeCommonTopBar.getBottom()) {
                            return false;
                        }
                        // mIsFold true means the panel is expanded to full height, and only then
                        // may svAddWays scroll.
                        mIsFold = true;
                        ((ActivityQrCodeNewBinding) binding).svAddWays.setScrollVerticallyEnable(true);
                        dst = ((ActivityQrCodeNewBinding) binding).rlScanHome.getHeight() - ((ActivityQrCodeNewBinding) binding).llQrCodeCommonTopBar.getBottom();
                    } else {
                        ((ActivityQrCodeNewBinding) binding).svAddWays.scrollTo(0, 0);
                        // The panel is already collapsed to the minimum height, so there is
                        // nothing to animate.
                        if (!mIsFold && height == mFoldMinHeight) {
                            return false;
                        }
                        mIsFold = false;
                        ((ActivityQrCodeNewBinding) binding).svAddWays.setScrollVerticallyEnable(false);
                        dst = mFoldMinHeight;
                    }
                    // Animates over 200 ms from the height left by the drag to the snap target.
                    ValueAnimator mHeightValueAnimator = ValueAnimator.ofInt(height, dst);
                    mHeightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animatedValue = (int) animation.getAnimatedValue();
                            ((ActivityQrCodeNewBinding) binding).clFold.getLayoutParams().height = animatedValue;
                            ((ActivityQrCodeNewBinding) binding).clFold.requestLayout();
                        }
                    });
                    mHeightValueAnimator.setDuration(200);
                    mHeightValueAnimator.start();

                    int deviceSize = mSearchDeviceInfoList.size() + mSearchBleDeviceInfoList.size();
                    // 4 matches the deviceSize > 4 checks that decide whether "more devices" is
                    // shown.
                    int showMaxSize = 4;
                    if (diffRawY < 0) {
                        if (((ActivityQrCodeNewBinding) binding).gvDiscoveredDevices.getVisibility() == View.VISIBLE) {
                            // The panel was already expanded and svAddWays is hidden, so the
                            // add-ways list stays hidden and the device grid gets showMaxSize -1
                            // instead of 4.
                            if (oldIsFold && ((ActivityQrCodeNewBinding) binding).svAddWays.getVisibility() != View.VISIBLE) {
                                ((ActivityQrCodeNewBinding) binding).svAddWays.setVisibility(View.GONE);
                                ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setText(R.string.add_device_see_nearby_devices);
                                ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(CaptureActivity.this, 10));
                                ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setVisibility(deviceSize > 4 ? View.VISIBLE : View.GONE);
                                ((ActivityQrCodeNewBinding) binding).tvMoreAddWays.setVisibility(View.VISIBLE);
                                ((ActivityQrCodeNewBinding) binding).tvInputDid.setVisibility(View.GONE);
                                showMaxSize = -1;
                            } else {
                                ((ActivityQrCodeNewBinding) binding).svAddWays.setVisibility(View.VISIBLE);
                                ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setText(R.string.add_device_more_devices);
                                ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setPadding(0, DimenUtil.dp2pxInt(CaptureActivity.this, 10), 0, 0);
                                ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setVisibility(deviceSize > 4 ? View.VISIBLE : View.GONE);
                                ((ActivityQrCodeNewBinding) binding).tvMoreAddWays.setVisibility(View.GONE);
                                ((ActivityQrCodeNewBinding) binding).tvInputDid.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setVisibility(View.GONE);
                            ((ActivityQrCodeNewBinding) binding).tvMoreAddWays.setVisibility(View.GONE);
                            ((ActivityQrCodeNewBinding) binding).tvInputDid.setVisibility(View.VISIBLE);
                        }
                        ((ActivityQrCodeNewBinding) binding).llBottom.setVisibility(View.VISIBLE);
                    } else {
                        if (((ActivityQrCodeNewBinding) binding).gvDiscoveredDevices.getVisibility() == View.VISIBLE) {
                            ((ActivityQrCodeNewBinding) binding).svAddWays.setVisibility(View.GONE);
                            ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setText(R.string.add_device_more_devices);
                            ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(CaptureActivity.this, 10));
                            ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setVisibility(deviceSize > 4 ? View.VISIBLE : View.GONE);
                            ((ActivityQrCodeNewBinding) binding).tvMoreAddWays.setVisibility(View.VISIBLE);
                            ((ActivityQrCodeNewBinding) binding).tvInputDid.setVisibility(View.GONE);
                            ((ActivityQrCodeNewBinding) binding).llBottom.setVisibility(View.VISIBLE);
                        } else {
                            ((ActivityQrCodeNewBinding) binding).tvMoreDevices.setVisibility(View.GONE);
                            ((ActivityQrCodeNewBinding) binding).llBottom.setVisibility(View.GONE);
                        }
                    }
                    mScanNearbyDeviceAdapter.setShowMaxSize(showMaxSize);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    private void setDiscoveryTips(boolean isNext) {
        if (mDiscoveryTipsTxtResIdArray == null) {
            return;
        }
        if (isNext) {
            // Pre-increment then wrap, so the tips cycle: with 3 entries and position 2, ++2 is 3
            // and 3 % 3 gives 0, back to the first tip.
            mDiscoveryTipsTxtCurPos = ++mDiscoveryTipsTxtCurPos % mDiscoveryTipsTxtResIdArray.length;
        }
        // Keeps the array index in range, for example when the array is empty and isNext is false.
        if (mDiscoveryTipsTxtCurPos < 0 || mDiscoveryTipsTxtCurPos >= mDiscoveryTipsTxtResIdArray.length) {
            return;
        }
        if (mDiscoveryTipsRunnable == null) {
            mDiscoveryTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    setDiscoveryTips(true);
                }
            };
        }
        if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_no_necessary_permissions) {
            View curView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getCurrentView();
            if (curView instanceof TextView) {
                ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_icon_hint_16, 0, R.drawable.scanning_icon_more_16, 0);
            }
            ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_auto_searching_nearby_devices) {
            // setText animates to the switcher's next view, so the icon goes on that view;
            // setCurrentText replaces the current view without animation, so the icon goes on the
            // current view.
            if (isNext) {
                View nextView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getNextView();
                if (nextView instanceof TextView) {
                    ((TextView) nextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            } else {
                View curView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getCurrentView();
                if (curView instanceof TextView) {
                    ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            }
            // Re-calls setDiscoveryTips(true) after 3 seconds to rotate to the next tip. The
            // no-permission, no-nearby-devices and found-count tips post nothing, so the rotation
            // stops on them.
            mBaseActivityHandler.postDelayed(mDiscoveryTipsRunnable, 3000);
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_turn_on_or_reset_device) {
            if (isNext) {
                View nextView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getNextView();
                if (nextView instanceof TextView) {
                    ((TextView) nextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            } else {
                View curView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getCurrentView();
                if (curView instanceof TextView) {
                    ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            }
            mBaseActivityHandler.postDelayed(mDiscoveryTipsRunnable, 3000);
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_open_necessary_permissions) {
            if (isNext) {
                View nextView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getNextView();
                if (nextView instanceof TextView) {
                    ((TextView) nextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_icon_hint_16, 0, R.drawable.scanning_icon_more_16, 0);
                }
                ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            } else {
                View curView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getCurrentView();
                if (curView instanceof TextView) {
                    ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_icon_hint_16, 0, R.drawable.scanning_icon_more_16, 0);
                }
                ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            }
            mBaseActivityHandler.postDelayed(mDiscoveryTipsRunnable, 3000);
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_no_nearby_devices) {
            View curView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getCurrentView();
            if (curView instanceof TextView) {
                ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
            }
            ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.device_search_total_found_some_device) {
            View curView = ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.getCurrentView();
            if (curView instanceof TextView) {
                ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
            }
            ((ActivityQrCodeNewBinding) binding).tsDiscoveryTips.setCurrentText(Html.fromHtml(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos], mSearchDeviceInfoList.size()+mSearchBleDeviceInfoList.size())));
        }
    }

    private Runnable mDiscoveryTipsRunnable;
    private int mDiscoveryTipsTxtCurPos;
    private int[] mDiscoveryTipsTxtResIdArray;
    private Runnable mDiscoveryTimeoutRunnable;

    private void startDiscoveryTimeout() {
        LogUtil.d("CaptureActivity", "startDiscoveryTimeout() called");
        // The runnable is created once so that stopDiscoveryTimeout removes the same instance that
        // was posted.
        if (mDiscoveryTimeoutRunnable == null) {
            mDiscoveryTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("CaptureActivity", "run: discovery timeout");
                    // On timeout, both the device search thread and the BLE search stop before the
                    // UI is refreshed.
                    stopDeviceSearchThread();
                    stopBLEDeviceSearch();
                    refreshUI(true);
                }
            };
        }
        // Ends discovery after 120000 ms, which is 2 minutes. Each call posts one more run, so
        // call stopDiscoveryTimeout before restarting.
        mBaseActivityHandler.postDelayed(mDiscoveryTimeoutRunnable, 120000);
    }

    private void stopDiscoveryTimeout() {
        LogUtil.d("CaptureActivity", "stopDiscoveryTimeout() called");
        if (mDiscoveryTimeoutRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mDiscoveryTimeoutRunnable);
        }
    }

    /**
     * Returns true only when both location permissions are granted, GPS is on, the Wi-Fi switch is
     * on and the user agreement has been accepted.
     */
    public boolean isHasPermissionLocation() {
        boolean isHasPermissions = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (isHasPermissions) {
            if (!getGpsStatus(this)) {
                return false;
            }
            if (!checkWifiSwitchStatus(this)) {
                return false;
            }
            if (!com.ralnoto.v380pro.utils.GlobalDefines.isAcceptedUserAgreementAndPrivacy(this)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            // Fetched lazily from the application context. The result is cached for scanWifiList,
            // which does nothing while this is null.
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mWifiManager == null) {
            return "";
        }

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d("CaptureActivity", "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        // Android returns the SSID wrapped in double quotes when it can be decoded as text, so the
        // quotes are stripped. Returns "" when there is no connection info.
        return wifiInfo != null ? wifiInfo.getSSID().replace("\"", "") : "";
    }

    /**
     * Synchronized so that concurrent callers do not clear and refill mScanInfoAP at the same
     * time.
     */
    public synchronized void scanWifiList() {
        if (mWifiManager != null) {
            // getScanResults returns the latest results available, which need not come from the
            // scan started here.
            mWifiManager.startScan();
            List<ScanResult> listResult = null;
            try {
                listResult = mWifiManager.getScanResults();
            } catch (Exception e) {
                e.getStackTrace();
            }
            // A failed or null result leaves the previous list untouched. The list is cleared only
            // when fresh results exist.
            if (listResult != null) {
                mScanInfoAP.clear();
                for (ScanResult scanResult : listResult) {
                    LogUtil.i("CaptureActivity", "scanWifiList: " + scanResult.SSID + " " + scanResult.toString());
                    boolean isCodeSupport = false;
                    // Only SSIDs that match a device AP pattern of an enabled platform are kept.
                    if (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(scanResult.SSID)) {
                        isCodeSupport = true;
                    } else if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.isNewPlatformDeviceAP(scanResult.SSID)) {
                        isCodeSupport = true;
                    }
                    if (isCodeSupport) {
                        WifiScanInfo newWifiInfo = new WifiScanInfo();
                        newWifiInfo.setScanResult(scanResult);
                        LogUtil.d("CaptureActivity", "scan result.ssid=" + scanResult.SSID);
                        newWifiInfo.setWifiType(2);
                        // Duplicate SSIDs are dropped and the first entry in scan order wins,
                        // because sorting happens only afterwards.
                        boolean isSame = false;
                        for (WifiScanInfo scanInfo : mScanInfoAP) {
                            if (scanInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isSame = true;
                                break;
                            }
                        }
                        if (!isSame) {
                            mScanInfoAP.add(newWifiInfo);
                        }
                    }
                }
                sortWifiList(mScanInfoAP);
            }
        }
    }

    /**
     * Sorts in place, strongest signal first. Does nothing for a null list.
     */
    private void sortWifiList(List<WifiScanInfo> scanInfoList) {
        if (scanInfoList != null) {
            Collections.sort(scanInfoList, new Comparator<WifiScanInfo>() {//按照信号强度排序
                @Override
                public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                    // level is in dBm and is negative, so o2 - o1 puts -40 before -70. The small
                    // range cannot overflow the subtraction.
                    return o2.getScanResult().level - o1.getScanResult().level;
                }
            });
        }
    }
}
