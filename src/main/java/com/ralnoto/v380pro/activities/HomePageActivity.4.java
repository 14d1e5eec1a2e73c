package com.ralnoto.v380pro.activities;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.InterstitialAdManager;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.MeFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 主Activity，内部包括多个fragment
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    public static boolean sIsLoginActivityAccess = false;

    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private WifiManager.MulticastLock mMulticastLock;
    private DeviceListFragment mDeviceListFragment;
    private MeFragment mMeFragment;
    private View decorView;
    private int option;
    private boolean isDarkStatusBar;
    private ShareNewsResponse mShareNewsResponse;
    private boolean mNeedUpdateListDataAndUI;
    private boolean isShowNewsRedPot;
    private int mShareId;
    private int mShareDeviceId;
    private CommonBottomDialog mShareDeviceDialog;
    private boolean isShowShareDialog;
    private SharedPreferences mSP;

    private SplashAdManager mSplashAdManager;
    private InterstitialAdManager mInterstitialAdManager;

    private void doOnHandleShareNews(Message msg) {
        String strResponse = null;
        int iErrorCode = msg.arg1;
        if (iErrorCode == 10000) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                strResponse = bundle.getString("msgData");
            }
            if (strResponse == null) {
                return;
            }
            LogUtil.i("HomePageActivity", "run: share/news -> handlemessage -> strResponse: " + strResponse);
            GlobalDefines.getsNoticeBean().setType("");

            ShareNewsResponse shareNewsResponse = null;
            try {
                shareNewsResponse = new Gson().fromJson(strResponse, ShareNewsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("HomePageActivity", "run: share/new exception1: " + e.toString());
            }
            if (shareNewsResponse == null) {
                return;
            }
            GlobalDefines.sPreviewPM = shareNewsResponse.getPreview_pm();
            int newDiscount = shareNewsResponse.getDiscount();
            final boolean isNeedRefreshDeviceList = GlobalDefines.sCloudStorageDiscount != newDiscount;
            LogUtil.d("HomePageActivity", "handle share news " +
                    "newDiscount = " + newDiscount + "\n" +
                    "oldDiscount = " + GlobalDefines.sCloudStorageDiscount + "\n" +
                    "isNeedRefreshDeviceList = " + isNeedRefreshDeviceList);
            GlobalDefines.sCloudStorageDiscount = newDiscount;

            if (shareNewsResponse.getNotice() != null) {
                GlobalDefines.getsNoticeBean().setType(shareNewsResponse.getNotice().getType());
                GlobalDefines.getsNoticeBean().setExpire_time(shareNewsResponse.getNotice().getExpire_time());
            }

            GlobalDefines.setShareTips(shareNewsResponse.getTips());
            if (mDeviceListFragment != null) {
                mDeviceListFragment.setRightTopRedDot();
            }
            GlobalDefines.mark = shareNewsResponse.getMark();
            TextView tabNum = null;
            if (binding != null
                    && binding.bottomTabBar != null
                    && binding.bottomTabBar.getTabAt(1) != null
                    && binding.bottomTabBar.getTabAt(1).getCustomView() != null)
                tabNum = binding.bottomTabBar.getTabAt(1).getCustomView().findViewById(R.id.tv_mark);
            if (tabNum != null) {
                if (!GlobalDefines.mark.equals("")) {
                    tabNum.setVisibility(View.VISIBLE);
                    tabNum.setText(GlobalDefines.mark);
                } else {
                    tabNum.setVisibility(View.GONE);
                }
            }
            mShareNewsResponse = shareNewsResponse;
            int iStatusCode = shareNewsResponse.getResult();
            switch (iStatusCode) {
                case 0:
                    List<ShareNewsResponse.ShareNewBean> shareNewBeanList = shareNewsResponse.getData();
                    int msg_ver = shareNewsResponse.getMsg_ver();

                    initSharePreferences();

                    if ((mSP.getInt("KEY_MY_MESSAGE_MSG_VER", 0) < msg_ver && GlobalDefines.sAPPMode == 1)
                            || (SPUtil.isPushSwitchNotificationON(this) && PushManager.sIsShowPushMsgTips)) {
                        isShowNewsRedPot = true;
                    } else {
                        isShowNewsRedPot = false;
                    }
                    showNewsRedPot(getRedPotShowStatus());
                    if (shareNewBeanList != null) {
                        LogUtil.i("xdt_test_20211012", "shareNewBeanList.size() = " + shareNewBeanList.size());
                        if (shareNewBeanList.size() > 0) {
                            for (int i = 0; i < shareNewBeanList.size(); i++) {
                                ShareNewsResponse.ShareNewBean shareNewBean = shareNewBeanList.get(i);
                                boolean b1 = DeviceManager.getInstance().isValidDeviceID(String.valueOf(shareNewBean.getDevice_id()));
                                boolean b2;
                                try {
                                    b2 = DeviceManager.getInstance().isDeviceExistInList(shareNewBean.getDevice_id());
                                } catch (ConcurrentModificationException e) {
                                    LogUtil.e("HomePageActivity", "doOnHandleShareNews 在判断设备列表是否已有此分享设备时,列表被修改，延迟1s重新调用");
                                    Message message = Message.obtain();
                                    message.copyFrom(msg);
                                    mBaseActivityHandler.postDelayed(() -> doOnHandleShareNews(message), 1000);
                                    return;
                                }
                                LogUtil.i("xdt_test_20211012", "shareNewBean.getStatus() = " + shareNewBean.getStatus()
                                        + ",isLoginActivityAccess = " + sIsLoginActivityAccess
                                        + ",b1 = " + b1 + ",b2 = " + (!b2));
                                if (!sIsLoginActivityAccess) {
                                    if (b1 && !b2) {
                                        LogUtil.i("xdt_test_20211012", "shareDeviceDialog == null? = " + (mShareDeviceDialog == null));
                                        if (mShareDeviceDialog == null) {
                                            mShareDeviceDialog = new CommonBottomDialog(this)
                                                    .setTopIconId(R.drawable.share_icon_device)
                                                    .setCancelTextColor(R.color.ColorRed)
                                                    .setConfirmTextColor(R.color.ColorBlue)
                                                    .setConfirmText(R.string.str_accept)
                                                    .setCancelText(R.string.str_refuse)
                                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                        @Override
                                                        public void onClickConfirm() {
                                                            LogUtil.i("xdt_test_20201104", "shareId = " + mShareId + ",shareDeviceId = " + mShareDeviceId);
                                                            shareHander("add", mShareId, mShareDeviceId);
                                                            mShareDeviceDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onClickCancel() {
                                                            shareHander("del", mShareId, mShareDeviceId);
                                                        }
                                                    });
                                        }
                                        LogUtil.i("xdt_test_20201028", "show = " + mShareDeviceDialog.isShowing());
                                        if ((mDeviceListFragment != null
                                                    && mDeviceListFragment.isVisible()
                                                    && !mShareDeviceDialog.isShowing())
                                                || isShowShareDialog) {
                                            isShowShareDialog = false;
                                            mShareDeviceDialog.setContentText(getString(R.string.share_device_content, shareNewBean.getFrom_username()));
                                            mShareDeviceDialog.setTitleText(getString(R.string.str_save_qrcode_device_id, shareNewBean.getDevice_id() + ""));
                                            mShareDeviceId = shareNewBean.getDevice_id();
                                            mShareId = shareNewBean.getShare_id();
                                            LogUtil.i("xdt_test_20201104", "shareId = " + mShareId + ",shareDeviceId = " + mShareDeviceId);
                                            mShareDeviceDialog.show();
                                            if (isUpdate) {
                                                mShareDeviceDialog.hide();
                                            }
                                        }
                                    }
                                }
                            }
                            if (sIsLoginActivityAccess) {
                                sIsLoginActivityAccess = false;
                            }
                        }
                    }
                    if (shareNewBeanList != null || isNeedRefreshDeviceList) {
                        LogUtil.d("HomePageActivity", "handle share news updateListDataAndUI");
                    }
                    break;
                case 401:
                    String requestToken = "";
                    if (bundle != null) {
                        requestToken = bundle.getString("request_token", "");
                    }
                    LogUtil.i("REFRESH_TOKEN", "run: HomepageActivity -> share/news -> 401" +
                            " -> isOnRenewToken = " + isOnRenewToken + ", requestToken: " + requestToken);
                    startRenewUserToken(requestToken);
                    //token过期
                    break;
                default:
                    LogUtil.e("HomePageActivity", "run: load share/news failure");
                    break;
            }
        }
    }

    private void handleShareOperationFailure(int iErrorCode) {
        switch (iErrorCode) {
            case 401:
                handleToken401();
                break;
            case 28005:
                showToast(this.getResources().getString(R.string.str_my_message_handle_record_not_found), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(this.getResources().getString(R.string.str_my_message_handle_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void updateListDataAndUI() {
        if ((mDeviceListFragment != null && mDeviceListFragment.isVisible()) || sIsFirstLoadShareMsgOrAddShareDevice) {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = true");
            LogUtil.i("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> sIsFirstLoadShareMsgOrAddShareDevice = " + sIsFirstLoadShareMsgOrAddShareDevice);
            if (mDeviceListFragment != null) {
                mDeviceListFragment.updateListDataAndUI(false);
            }

            if (sIsFirstLoadShareMsgOrAddShareDevice) {
                sIsFirstLoadShareMsgOrAddShareDevice = false;
                if (mDeviceListFragment != null && !DeviceManager.getInstance().isDeviceListEmpty()) {
                    LogUtil.e("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> 重新开启在线状态查询");
                    mDeviceListFragment.reStartOnlineStateCheck();
                }
            }
            LogUtil.i("LYQ_TEST", "updateListDataAndUI_8");
        } else {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = false");
            mNeedUpdateListDataAndUI = true;
        }
    }

    private void shareHander(final String strAct, final int shareId, final int did) {
        if ("del".equals(strAct) || "add".equals(strAct)) {
            if ("add".equals(strAct) && DeviceManager.getInstance().isValidDeviceID(String.valueOf(did)) && DeviceManager.getInstance().isDeviceExistInList(did)) {
                showToast(getString(R.string.str_my_message_handle_failed_exist, String.valueOf(did)), Toast.LENGTH_SHORT);
                return;
            }
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 0");
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelHandleShareDevice();
                }
            });
            OkHttpUtil.handleShareDevice(strAct, shareId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("HomePageActivity", "run: handleShareDevice -> onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        if (response.body() != null) {
                            strResponse = response.body().string();
                        }
                        if (strResponse != null && !call.isCanceled()) {
                            LogUtil.i("HomePageActivity", "run: handleShareDevice -> onResponse -> responseData: " + strResponse);
                            int iStatus;
                            int iErrorCode;
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                iStatus = jsonObject.getInt("result");
                                iErrorCode = jsonObject.getInt("error_code");
                                if (iStatus == 0 && iErrorCode == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_SHARE_TYPE", strAct);
                                    bundle.putInt("KEY_SHARE_ID", shareId);
                                    bundle.putInt("KEY_SHARE_DEVICE_ID", did);
                                    sendMsgWithBundle(10135, 10000, iErrorCode, bundle);
                                } else {
                                    sendFailureMsg(iErrorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("HomePageActivity", "run: shareHander -> onResponse -> exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int iErrorCode) {
                    sendMsg(10135, 10001, iErrorCode);
                }
            });
        }
    }

    private void showNewsRedPot(int messageCount) {
        refreshTabRedPot();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null && fragment instanceof MeFragment) {
            ((MeFragment) fragment).showRedPot(messageCount);
        } else if (mMeFragment != null && mMeFragment.isVisible()) {
            mMeFragment.showRedPot(messageCount);
        }
    }

    public int getRedPotShowStatus() {
        int sum = 0;
        for (int i = 10000; i < 16000; i++) {
            if (i != 12000 && mMessageCenterUnreadMessageMap.get(i) != null) {
                sum += mMessageCenterUnreadMessageMap.get(i);
            }
        }
        return sum;
    }

    @Override
    protected void onDestroy() {
        stopUpdateSplashAdCache();
        mMulticastLock = null;
        unregisterReceiver(mNetworkChangeReceiver);
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        isNeedConnectMQ = false;
        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onDestroy");
        unsignWeChat();
        if (mSplashAdManager != null) {
            mSplashAdManager.destroySplashAd();
            mSplashAdManager = null;
        }
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.destroyInterstitialAd();
            mInterstitialAdManager = null;
        }
        stopChcekDoorBellMsg();

        super.onDestroy();
    }

    private void initLightStatusBar() {
        option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (decorView == null) {
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    binding.bottomTabBar.setPadding(0, 0, 0, systemBarsInsets.bottom);
                    return insets;
                }
            });
            setStatusBarTextColor(decorView, true);
        }
        isDarkStatusBar = false;
    }

    private void initDarkStatusBar() {
        option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (decorView == null) {
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    binding.bottomTabBar.setPadding(0, 0, 0, systemBarsInsets.bottom);
                    return insets;
                }
            });
        }
        isDarkStatusBar = true;
    }
}
