package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.MessageCenterActivity;
import com.ralnoto.v380pro.activities.UCloudExchangeActivity2;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.network.NewAdResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.PCLoginQRCodeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.DeviceListMoreDialog;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    private CountDownTimer mAdTimer;
    private Runnable mExposureRunnable;
    /**
     * This must be greater than 0 before any slot is wrapped with %.
     */
    private int adItemAmount;
    /**
     * Display seconds per ad slot, where 0 means the 5-second default.
     */
    private ArrayList<Integer> mListShowDuration;
    private HomePageActivity mHomePageActivity;

    private void startAdTimer(int position) {
        // This guard must stay before the modulo below, because an ad count of 0 would divide by
        // zero.
        if (adItemAmount <= 0) {
            LogUtil.e("AdsInfoService", "startAdTimer: adItemAmount <= 0, return");
            return;
        }

        if (mListShowDuration == null || mListShowDuration.isEmpty()) return;

        // The previous timer is cancelled so that only one timer is pending. Two live timers would
        // each advance the pager and skip pages.
        if (mAdTimer != null) {
            mAdTimer.cancel();
        }

        // The pager index keeps growing past the ad count, so it is wrapped to an ad slot before
        // the duration lookup. For example, position 7 with 3 ads reads the duration of slot 1.
        position = position % adItemAmount;

        int showDuration;
        // A stored duration of 0 falls back to 5 seconds, giving a 5000 ms timer. Durations are in
        // seconds and are scaled by 1000L, so the multiplication is done in long.
        if (mListShowDuration.get(position) == 0) {
            showDuration = 5; // 默认值
        } else {
            showDuration = mListShowDuration.get(position);
        }
        long millisInFuture = showDuration * 1000L;

        // The tick interval equals the whole span, so only onFinish does any work. Each timer
        // advances the pager exactly once, and the next page's start call sets up the next timer.
        mAdTimer = new CountDownTimer(millisInFuture, millisInFuture) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // binding 可用时切换到下一页
                if (binding != null && binding.viewpagerLayout != null) {
                    // The raw index is incremented without wrapping. Code that reads ad data wraps
                    // it with % adItemAmount.
                    int nextItem = binding.viewpagerLayout.getCurrentItem() + 1;
                    binding.viewpagerLayout.setCurrentItem(nextItem);
                }
            }
        };
        mAdTimer.start();
    }

    private void startExposureTimer(int position) {
        // A pending exposure check for an earlier page is dropped, so a page is only reported if
        // it is still the latest one selected.
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        // When the fragment is hidden or unbound, nothing new is scheduled, and the earlier check
        // has already been removed above.
        if (!isVisible || binding == null) return;

        // After 1 second this checks that the pager still shows the same ad slot, so a page swiped
        // past sooner is not reported. Both sides are wrapped, so with 3 ads, items 2 and 5 match.
        mExposureRunnable = () -> {
            int currentItem = binding.viewpagerLayout.getCurrentItem();
            int actualIndex = currentItem % adItemAmount;
            if (actualIndex == position % adItemAmount) {
                reportBannerStatus(actualIndex);
            }
        };
        mBaseFragmentHandler.postDelayed(mExposureRunnable, 1000);
    }

    private void reportBannerStatus(int position) {
        // Type 1 is used for exposure and type 2 for clicks. Both share the same per-user
        // reporting key scheme.
        int bannerType = 1;
        try {
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mHomePageActivity);

            String strMainIdList = sharedPreferences.getString("AD_LIST_ID_LIST", "");
            ArrayList<String> arrayListMain = new ArrayList<>();
            // An empty stored list makes the JSONArray constructor throw. An out-of-range position
            // or a non-numeric id also throws. All of these land in the outer catch and are only
            // logged.
            JSONArray jsonArray = new JSONArray(strMainIdList);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayListMain.add(jsonArray.get(i).toString());
            }
            String idStr = arrayListMain.get(position);
            if (TextUtils.isEmpty(idStr)) {
                return;
            }
            // The key covers the user, the ad id and the type, so each ad is reported at most once
            // per user and type. This holds once the server has accepted it.
            String key = "AD_BANNER_" + GlobalDefines.sLoginUserId + "_" + idStr + "_" + bannerType;
            boolean hasReportedBanner = sharedPreferences.getBoolean(key, false);
            if (!hasReportedBanner) {
                OkHttpUtil.uploadBannerAdStatus(Integer.valueOf(idStr), bannerType, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("DeviceListFragment", "uploadBannerAdStatus fail" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (!response.isSuccessful()) {
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: not successful.");
                            return;
                        }

                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d("DeviceListFragment", "uploadBannerAdStatus onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: body is empty.");
                            return;
                        }

                        JSONObject objJson = null;
                        try {
                            objJson = new JSONObject(strBody);
                        } catch (JSONException jsonException) {
                        }
                        // A body that is not a JSON object is dropped without logging.
                        if (objJson == null) return;

                        int result = objJson.optInt("code", -1);
                        if (result == 1000) {
                            // Only code 1000 sets the flag. Failures, other codes and unparsable
                            // bodies leave it unset, so a later exposure tries again. This runs on
                            // an OkHttp callback thread.
                            sharedPreferences.edit().putBoolean(key, true).apply();
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态成功 result success  result=" + result);
                        } else {
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态失败 result fail  result=" + result);
                        }
                    }
                });
            } else {
                LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 已上报Banner");
            }
        } catch (Exception e) {
            LogUtil.e("DeviceListFragment", "banner曝光上报失败: " + e.toString());
        }
    }

    /**
     * The position must be a valid index into both the mold list and the id list. Otherwise the
     * exception skips both the click report and the navigation. A missing jump-link list only
     * leaves the link empty.
     */
    public void showAdContent(int position) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mHomePageActivity);
        String linkUrl = "";
        int bannerType = 2;//点击
        String strJumpLinkList = sharedPreferences.getString("AD_LIST_JUMP_LINK_LIST", "");
        String strMoldList = sharedPreferences.getString("AD_LIST_MOLD_LIST", "");
        String strMainIdList = sharedPreferences.getString("AD_LIST_ID_LIST", "");
        ArrayList<String> arrayListMold = new ArrayList<>();
        ArrayList<String> arrayListMain = new ArrayList<>();
        ArrayList<NewAdResponse.Link> linkList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(strJumpLinkList)) {
                Gson gson = new Gson();
                ArrayList<ArrayList<NewAdResponse.Link>> arrayListJumpLink = gson.fromJson(strJumpLinkList, new TypeToken<ArrayList<ArrayList<NewAdResponse.Link>>>() {
                }.getType());
                // When there is no link entry for this position, linkList stays empty and linkUrl
                // stays "".
                if (arrayListJumpLink != null && position < arrayListJumpLink.size()) {
                    linkList = arrayListJumpLink.get(position);
                }
            }

            JSONArray jsonArray = new JSONArray(strMoldList);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayListMold.add(jsonArray.get(i).toString());
            }
            String moldType = arrayListMold.get(position);

            JSONArray jsonArrayMain = new JSONArray(strMainIdList);
            for (int i = 0; i < jsonArrayMain.length(); i++) {
                arrayListMain.add(jsonArrayMain.get(i).toString());
            }
            String idStr = arrayListMain.get(position);
            String key = "AD_BANNER_" + GlobalDefines.sLoginUserId + "_" + idStr + "_" + bannerType;
            boolean hasReportedBanner = sharedPreferences.getBoolean(key, false);
            // The click is reported before navigating, and navigation does not wait for the upload
            // or depend on its result.
            if (!hasReportedBanner) {
                OkHttpUtil.uploadBannerAdStatus(Integer.valueOf(idStr), bannerType, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("DeviceListFragment", "uploadBannerAdStatus fail" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (!response.isSuccessful()) {
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: not successful.");
                            return;
                        }

                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d("DeviceListFragment", "uploadBannerAdStatus onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: body is empty.");
                            return;
                        }

                        JSONObject objJson = null;
                        try {
                            objJson = new JSONObject(strBody);
                        } catch (JSONException jsonException) {
                        }
                        if (objJson == null) return;

                        int result = objJson.optInt("code", -1);
                        if (result == 1000) {
                            sharedPreferences.edit().putBoolean(key, true).apply();
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态成功 result success  result=" + result);
                        } else {
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态失败 result fail  result=" + result);
                        }
                    }
                });
            }

            int openType = 0;
            if (linkList != null && !linkList.isEmpty()) {
                // Only the first link of the ad's list is used.
                NewAdResponse.Link link = linkList.get(0);
                if (link != null) {
                    linkUrl = link.getLink();
                    openType = link.getOpen_type();
                }
            }

            // A mold value that does not parse as an integer throws here and is caught below, so
            // the click does nothing.
            switch (Integer.valueOf(moldType)) {
                //套餐页
                case 1:
                case 2:
                case 3: {
                    //两种页面
                    if (GlobalDefines.isSupportNewCloudStorage()) {
                        mHomePageActivity.goToNewCloudStoragePurchasePage(mHomePageActivity, 0);
                    } else {
                        Intent intent = new Intent(mHomePageActivity, HomePageActivity.class);
                        // The flag is set before starting HomePageActivity with show_index 1.
                        GlobalDefines.isChangeFragment = true;
                        intent.putExtra("show_index", 1);
                        startActivity(intent);
                    }
                }
                break;

                case 4:
                    // Mold 4 needs a link to act. Mold 5 passes the link even when it is empty.
                    if (!linkUrl.isEmpty()) {
                        mHomePageActivity.clickAIBanner(mHomePageActivity, linkUrl, 4);
                    }
                    break;

                case 5:
                    mHomePageActivity.clickAIBanner(mHomePageActivity, linkUrl, 5);
                    break;

                case 6:
                    //积分商城
                    mHomePageActivity.goToIntegral(1);
                    break;

                default:
                    if (!linkUrl.isEmpty()) {
                        // An open type other than 1 or 2 does nothing.
                        switch (openType) {
                            case 1://内部跳转
                                H5PayActivity.actionStart(mHomePageActivity, linkUrl, 0);
                                LogUtil.d("AdsInfoService", "newAdResponse.AdItem.OPEN_TYPE_INTERNAL");
                                break;
                            case 2://外部浏览器跳转
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                                LogUtil.d("AdsInfoService", "newAdResponse.AdItem.OPEN_TYPE_EXTERNAL");
                                // The intent is only started when some activity can handle it,
                                // which avoids an ActivityNotFoundException when no browser is
                                // installed.
                                if (intent.resolveActivity(mHomePageActivity.getPackageManager()) != null) {
                                    mHomePageActivity.startActivity(intent);
                                } else {
                                    LogUtil.e("AdsInfoService", "No activity found to handle browser intent");
                                }
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void authorizedShareUpdateInfo(int deviceID, int devicePlatformType, String accessId, String deviceUserName, String devicePassword) {
        // The update is sent only for platform types below DEVICE_PLATFORM_TYPE_NEW, in app mode
        // 1, and with network access. The response is only logged.
        if (devicePlatformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) return;
        LogUtil.d("WIFI_TAG", "112");
        if (GlobalDefines.sAPPMode != 1) return;
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) return;
        OkHttpUtil.updateShareInfo(deviceID, accessId, deviceUserName, devicePassword, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("DeviceListFragment", "updateShareInfo onFailure exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) return;
                String strResponseData = response.body() != null ? response.body().string() : null;
                if (strResponseData != null) {
                    LogUtil.i("DeviceListFragment", "updateShareInfo onResponse responseData: " + strResponseData);
                }
            }
        });
    }

    private void allowPCLogin(String loginKey) {
        LogUtil.d("WIFI_TAG", "113");
        // Without network the user gets a toast and no request is made. Any response body is only
        // logged.
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            OkHttpUtil.PCLogin(loginKey, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("DeviceListFragment", "PCLogin onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) return;
                    String strResponseData;
                    if (response.body() != null) {
                        strResponseData = response.body().string();
                    } else {
                        strResponseData = null;
                    }
                    if (strResponseData != null) {
                        LogUtil.i("DeviceListFragment", "PCLogin onResponse responseData: " + strResponseData);
                    }
                }
            });
        } else {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    private int mCheckNetWorkAvailableThreadID = 0;
    private Comparable<Boolean> mCheckNetWorkAvailableCallback;
    private DeviceListMoreDialog mDeviceListMoreDialog = null;
    private boolean isVisible = true;

    public void checkAccountLoginStatus() {
        // On the new platform in app mode 0, adding a device closes every activity and opens login
        // instead of the scanner.
        if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.sAPPMode == 0) {
            mHomePageActivity.showToast(R.string.pls_login_account_first_before_add_device);
            ActivityManager.getActivityManager().finishAllActivity();
            LoginActivity.actionStart(mHomePageActivity);
        } else {
            checkPermissionCamera();
        }
    }

    /**
     * EasyPermissions calls this method again after permission 108 is granted, so it must keep
     * taking no arguments.
     */
    @AfterPermissionGranted(108)
    private void checkPermissionCamera() {
        if (checkPermissionForScanDeviceQRCode(mHomePageActivity)) {
            if (mHomePageActivity != null) {
                mHomePageActivity.stopBLEDeviceSearch();
            }
            Intent intent = new Intent(mHomePageActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 0);
            // Request code 2 is the value that onActivityResult matches for scanner results.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("DeviceListFragment", "onActivityResult requestCode:" + requestCode + ",resultCode : " + resultCode + ",data : " + data);
        // Result 1008 from the scanner ends handling before the data check. A null intent for
        // request 2 also does nothing.
        if (requestCode == 2 && resultCode == 1008) {
            return;
        }
        if ((requestCode == 2) && (data != null)) {
            // The key is final so the dialog listener can capture it. It may be null when the
            // extra is absent.
            final String key = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i("DeviceListFragment", "onActivityResult: key = " + key);
            DeviceQR deviceQR;

            switch (resultCode) {
                case Activity.RESULT_OK:
                    GlobalDefines.sIsFromAddWayLayout = true;
                    AddDeviceActivity.actionStart(mHomePageActivity);
                    break;
                case 1001:
                    LogUtil.d("WIFI_TAG", "114");
                    if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
                        if (GlobalDefines.sAPPMode == 1) {
                            // The dialog is shown before its listener is set. allowPCLogin runs
                            // only when the user confirms.
                            PCLoginQRCodeDialog pcLoginQRCodeDialog = new PCLoginQRCodeDialog();
                            pcLoginQRCodeDialog.show(mHomePageActivity.getSupportFragmentManager(), "PCLoginQRCodeDialog");
                            pcLoginQRCodeDialog.setLoginClickListener(new PCLoginQRCodeDialog.OnPCLoginClickListener() {
                                @Override
                                public void onConfirm() {
                                    allowPCLogin(key);
                                }
                            });
                        } else {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                    }
                    break;
                case 1005:
                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                    break;
                case 1004:
                    String qrCodeType = data.getStringExtra("KEY_QR_CODE_TYPE");
                    int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                    int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);

                    LogUtil.i("exchange_code_tag", "DeviceListFragment codeType = " + qrCodeType + ", deviceId = " + deviceId + ", scannerType = " + scannerType);

                    UCloudExchangeActivity2.actionStart(mHomePageActivity, key, qrCodeType, deviceId, scannerType, true);
                    break;
                case 1002:
                case 1003:
                    H5PayActivity.startGetH5PayLink("new-disk", mHomePageActivity);
                    break;
                case 1006:
                    AddDeviceActivity.actionStart(mHomePageActivity, AddDeviceActivity.ConfigType.REPEATER, key);
                    break;
                case 1007:
                    deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                    // Only QR codes flagged as WiFi low-power lead to the add flow. A null or
                    // other QR shows the unknown-code toast.
                    if (deviceQR != null && deviceQR.isWiFiLowPower()) {
                        AddDeviceActivity.actionStart(mHomePageActivity, AddDeviceActivity.ConfigType.OTHER, deviceQR);
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    private void showMoreMenu() {
        // The dialog and its listener are created once and then reused on later calls.
        if (mDeviceListMoreDialog == null) {
            mDeviceListMoreDialog = new DeviceListMoreDialog(getContext());
            mDeviceListMoreDialog.setListener(new DeviceListMoreDialog.IMorePopupWindow() {
                @Override
                public void onClickScan() {
                    checkPermissionCamera();
                }

                @Override
                public void onClickAdd() {
                    gotoActivity(AddDeviceActivity.class);
                }
            });
        }
        mDeviceListMoreDialog.show();
    }

    private void showMoreMenuLayout() {
        mHomePageActivity.showMoreMenu(new HomePageActivity.MoreMenuClickListener() {
            @Override
            public void onClickAddDevice() {
                checkAccountLoginStatus();
            }

            @Override
            public void onClickSearchDevice() {
                DeviceListSearchActivity.actionStart(mHomePageActivity);
            }

            @Override
            public void onClickMsgCenter() {
                // Share tips are set to be ignored before the message center opens.
                GlobalDefines.setIgnoreShareTips(true);
                MessageCenterActivity.actionStart(mHomePageActivity);
            }
        });
    }

    private void hintKbTwo(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            // No soft input is hidden when the fragment has no activity.
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
        }
    }

    private void checkNetWorkAvailable(Comparable<Boolean> callback) {
        // Each thread is given the current id. Bumping the counter makes the id held by any
        // earlier thread differ from this field. Only the latest callback is kept.
        mCheckNetWorkAvailableThreadID++;
        mCheckNetWorkAvailableCallback = callback;
        CheckNetWorkAvailableThread checkNetWorkAvailableThread = new CheckNetWorkAvailableThread(mCheckNetWorkAvailableThreadID);
        checkNetWorkAvailableThread.start();
    }

    private void stopCheckNetWorkAvailableThread() {
        // The counter is bumped without starting a thread, so every running check holds an id that
        // no longer matches.
        mCheckNetWorkAvailableThreadID++;
    }
}
