/*
 * Shows the user's cloud recording storage: a two-page tab pager (plan list and device manager), a
 * storage usage bar drawn from a plan-list parse kept in GlobalDefines, and buttons that fetch a
 * payment page link. Each network callback reports back through sendMsg with a what code (10300
 * for the plan list, 10115 for the pay link) that handleMessage switches on, and all UI changes
 * happen there. A successful plan-list fetch stores the parse globally before sending, so
 * refreshData can redraw the header and then ask both fragments to reload. onResume fetches again
 * while the global refresh flag is set. Once initReceiver has run, a broadcast with the FINISH
 * action closes the screen.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudManagerBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.UCloudDevicemanagertFragment;
import com.ralnoto.v380pro.fragments.UCloudPackageListFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务管理界面
 */
public class UCloudManagerActivity extends BaseActivity<ActivityUcloudManagerBinding> {

    private static final String TAG = "UCloudManagerActivity";

    private UCloudPackageListFragment mPackageListFragment = null;
    private UCloudDevicemanagertFragment mDevicemanagertFragment = null;
    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    //TabLayout 要显示的页面下标
    private static final int TAB_PACKAGE = 0, TAB_MANAGER = 1;
    /**
     * Action string used by initReceiver's IntentFilter; a broadcast with this action makes
     * FinishReceiver finish this activity.
     */
    public static final String FINISH_UCLOUD_MANAGER_ACTIVITY = "FINISH_UCLOUD_MANAGER_ACTIVITY";
    public boolean isBindingService = false;
    /**
     * Null until initReceiver runs; releaseReceiver skips unregistering while it is null, so
     * onDestroy works whether or not a receiver was registered.
     */
    private FinishReceiver mFinishReceiver = null;
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.i(TAG, "run: onViewCreate");
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // Cleared before the first load, so the onResume that follows onCreate does not start a
        // second plan-list request on top of the one initData may start.
        GlobalDefines.sIsNeedRefreshUCloudManagerData = false;
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.ucloud_my_cloud_record_title));
        initTabLayout();
        // initData either draws the cached global parse or, with nothing cached, starts a fetch.
        initData();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_expland, R.id.tv_reopen
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.btn_expland || id == R.id.tv_reopen) {
            LogUtil.i(TAG, "run: onClicked");
            // renewFlag 1 is a new purchase: startGetH5PayLink marks a renewal and sets a renew ID
            // only when the flag is 2, so the 0 here is ignored.
            startGetH5PayLink(1, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: onResume -> GlobalDefines.sIsNeedRefreshUCloudManagerData = " + GlobalDefines.sIsNeedRefreshUCloudManagerData);
        // Set outside this screen; when true the plan list is fetched again, and refreshData
        // clears the flag once new data has arrived.
        if (GlobalDefines.sIsNeedRefreshUCloudManagerData) {
            startGetUCloudPlanListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the finish receiver if initReceiver registered one.
        releaseReceiver();
    }

    /**
     * Every result message closes the loading dialog first. For 10300 (plan list) and 10115 (pay
     * link), arg1 is 10000 on success and 10001 on failure, and arg2 carries the error code. That
     * code is -1 for transport, HTTP, empty-body or parse failures, except that a pay link HTTP
     * failure carries its status code.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            case 10300:
                LogUtil.e(TAG, "run: MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA");
                switch (msg.arg1) {
                    case 10000:
                        // Checked because refreshData calls initData, and initData would start
                        // another fetch instead of drawing if the global parse were null.
                        if (null != GlobalDefines.sUCloudPlanInfoListJsonParse) {
                            refreshData();
                        }
                        break;
                    case 10001:
                        handleGetUCloudPlanDataFailure(msg.arg2);
                        break;
                }
                break;
            case 10115:
                LogUtil.i("LoadingTAG", "run: UCloudManagerActivity -> dismissLoading 0");
                switch (msg.arg1) {
                    case 10000:
                        String aliPayOrWeChatPayLink = (String) msg.obj;
                        // The sender only reports success with a non-empty link, so the toast here
                        // is a fallback.
                        if (!aliPayOrWeChatPayLink.equals("")) {
                            H5PayActivity.actionStart(this, aliPayOrWeChatPayLink, 1);
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        // 401 arrives either as the HTTP status of the pay link request or as
                        // error_code 401 in its JSON body; both lead to token handling.
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Maps a plan-list failure code to a reaction: 401 goes to token handling, 21011 switches from
     * the main layout to the empty layout, and anything else, including -1, shows a
     * refresh-failure toast. For 21011 the callback has already stored the parse globally before
     * this runs.
     */
    private void handleGetUCloudPlanDataFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            case 21011:
                // The visibility checks only skip calls that would change nothing.
                if (binding.llMainLayout.getVisibility() == View.VISIBLE) {
                    binding.llMainLayout.setVisibility(View.GONE);
                }
                if (binding.clEmptyLayout.getVisibility() == View.GONE) {
                    binding.clEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * No extras are passed; the screen takes its data from GlobalDefines or the network.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Titles and fragments are inserted at TAB_PACKAGE and then TAB_MANAGER, so both lists stay
     * aligned by position, and the adapter reads both with the same index. The lists are never
     * cleared, so a second call would append duplicate pages.
     */
    private void initTabLayout() {
        mTabTitleList.add(TAB_PACKAGE, getResources().getString(R.string.str_plan_list_title));
        mTabTitleList.add(TAB_MANAGER, getResources().getString(R.string.ucloud_device_manager));

        //通过实例化方法添加实例对象,防止重复加载
        if (mPackageListFragment == null) {
            mPackageListFragment = UCloudPackageListFragment.newInstance();
        }
        if (mDevicemanagertFragment == null) {
            mDevicemanagertFragment = UCloudDevicemanagertFragment.newInstance();
        }

        mFragmentList.add(TAB_PACKAGE, mPackageListFragment);
        mFragmentList.add(TAB_MANAGER, mDevicemanagertFragment);

        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        binding.vpFragment.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page and takes the labels from
        // getPageTitle.
        binding.tlMyUcloud.setupWithViewPager(binding.vpFragment);
    }

    /**
     * Keeps the activity's own list references, not copies, so the page count and titles follow
     * those two lists.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList;
        private List<String> mTabTitleList;

        /**
         * 重载的构造函数,传入对应的数据
         *
         * @param fm
         * @param mFragmentList Adapter要显示页面实例对象集合
         * @param mTabTitleList Adapter要显示的标题集合
         */
        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> mTabTitleList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTabTitleList = mTabTitleList;
        }

        /**
         * 选择要创建的tab
         *
         * @param i 下表
         * @return Fragment
         */
        @Override
        public Fragment getItem(int i) {
            // Returns the instances built in initTabLayout rather than creating new fragments; an
            // index outside 0..size-1 throws IndexOutOfBoundsException.
            return mFragmentList.get(i);
        }

        /**
         * 页面的数量
         *
         * @return
         */
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * 设置选项卡的标题
         *
         * @param position 对应的下标
         * @return
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }

    /**
     * Takes one of two paths. Without a cached parse it restores the token if needed and fetches.
     * With a cached parse it shows the main layout and draws storage. For example, percent 30 sets
     * the bar to 30 and the text to "70%" (the share remaining), and sum 50 with use 15 shows
     * "15/50".
     */
    private void initData() {
        if (null == GlobalDefines.sUCloudPlanInfoListJsonParse) {
            LogUtil.e(TAG, "run: initData 没数据");
            // If the in-memory token is empty, it is reloaded from shared preferences and passed
            // to the SDK only in app mode 1 (other modes get an empty token), and the server list
            // is requested before the fetch.
            if (GlobalDefines.sAccessToken.equals("")) {
                GlobalDefines.sAccessToken = SPUtil.getAppSharePreferences(UCloudManagerActivity.this).getString("login_user_accesstoken", GlobalDefines.sAccessToken);
                SDKHelper.initAppToken(GlobalDefines.sAPPMode, (GlobalDefines.sAPPMode == 1) ? GlobalDefines.sAccessToken : "");
                GlobalDefines.getServerList();
            }
            startGetUCloudPlanListData();
        } else {
            if (binding.llMainLayout.getVisibility() == View.GONE) {
                binding.llMainLayout.setVisibility(View.VISIBLE);
            }
            if (binding.clEmptyLayout.getVisibility() == View.VISIBLE) {
                binding.clEmptyLayout.setVisibility(View.GONE);
            }
            binding.pbUcloudStorage.setMax(100);
            int usagePercent = GlobalDefines.sUCloudPlanInfoListJsonParse.getPercent();
            int remainingPercent = 100 - usagePercent;
            binding.pbUcloudStorage.setProgress(usagePercent);
            // The loop-video notice appears from 99 percent used upward, so 98 hides it and 99 or
            // 100 shows it.
            if (usagePercent >= 99) {
                binding.tvLoopVideo.setVisibility(View.VISIBLE);
            } else {
                binding.tvLoopVideo.setVisibility(View.GONE);
            }
            binding.tvPercent.setText(remainingPercent + "%");
            int sumSize = GlobalDefines.sUCloudPlanInfoListJsonParse.getSum();
            int useSize = GlobalDefines.sUCloudPlanInfoListJsonParse.getUse();
            binding.tvCount.setText(useSize + "/" + sumSize);
        }
    }

    public void startGetUCloudPlanListData() {
        LogUtil.d("WIFI_TAG", "79");
        // If the network check fails, only a toast is shown: no dialog is opened and no message is
        // sent.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the dialog cancels the request; the callbacks then see call.isCanceled()
            // and, on those paths, send no message.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUCloudPlanInfoList();
                }
            });
            OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(this), new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed without reading its body and reported as -1.
                    if (response.isSuccessful()) {
                        String jsonData = null;
                        if (response.body() != null) {
                            jsonData = response.body().string();
                        }
                        LogUtil.i(TAG, "getUserUCloudPlanList -> " + jsonData);
                        // A null body or a call cancelled after the body was read sends failure -1
                        // only if the call is not cancelled, so a cancelled call sends nothing.
                        if ((jsonData != null) && !call.isCanceled()) {
                            UCloudPlanInfoListJsonParse parse = null;
                            Gson gson = new Gson();
                            try {
                                parse = gson.fromJson(jsonData, UCloudPlanInfoListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "JsonSyntaxException: " + e.toString());
                                sendFailureMsg(-1);
                                return;
                            }
                            if (parse != null) {
                                int result = parse.getResult();
                                int errorCode = parse.getError_code();
                                // Both result and error_code must be 0. The parse becomes the
                                // shared global before the message is sent, so handleMessage finds
                                // it in place.
                                if (result == 0 && errorCode == 0) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = parse;
                                    sendMsg(10300, 10000, errorCode);
                                } else {
                                    // For 21011 the parse is kept globally too, and the failure
                                    // message with 21011 makes handleGetUCloudPlanDataFailure show
                                    // the empty layout.
                                    if (errorCode == 21011) {
                                        GlobalDefines.sUCloudPlanInfoListJsonParse = parse;
                                    }
                                    sendFailureMsg(errorCode);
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
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // arg1 10001 marks a failure and the error code travels in arg2, the values
                // handleMessage reads for what 10300.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10300, 10001, errorCode);
                }

            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Redraws the header from the global parse, clears the refresh flag, and then calls initData
     * on each fragment that exists.
     */
    private void refreshData() {
        LogUtil.i(TAG, "run: refreshData");
        initData();
        GlobalDefines.sIsNeedRefreshUCloudManagerData = false;
        if (mDevicemanagertFragment != null) {
            mDevicemanagertFragment.initData();
        }
        if (mPackageListFragment != null) {
            mPackageListFragment.initData();
        }
    }

    /**
     * A renewFlag of 2 means a renewal of renewID; any other value is a new purchase and renewID
     * is dropped. In oversea builds, Google Play billing is checked first and IapVer becomes 1 if
     * it is available, else 0. Other builds always send 0.
     */
    public void startGetH5PayLink(int renewFlag, int renewID) {
        LogUtil.d("WIFI_TAG", "80");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(renewFlag == 2);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType("new-disk");
            if (renewFlag == 2) {
                h5PayInfo.setRenewID(renewID);
            }
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            //如果是海外Google Play支付
            if (GlobalConfiguration.sIsOversea) {
                // This dialog has no cancel listener and covers only the billing check;
                // getH5PayLink then opens its own cancellable one.
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "UCloudManagerActivity onResultCallBack " + "available = " + available + ", responseCode = " + responseCode);
                        // The rest runs through the activity handler, so the dialog dismissal and
                        // the pay-link request happen on the handler's thread rather than the
                        // billing callback's.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sends the pay info and expects result, error_code, link and google_link in the reply. If any
     * of these keys is missing, getInt or getString throws JSONException and the reply is reported
     * as -1.
     */
    private void getH5PayLink(H5PayInfo h5PayInfo) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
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
                    String jsonData = null;
                    if (response.body() != null) {
                        jsonData = response.body().string();
                    }
                    LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + jsonData);
                    if ((jsonData != null) && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String aliPayOrWeChatPayLink = jsonObject.getString("link");
                                String googlePlayPaymentLink = jsonObject.getString("google_link");
                                //保存谷歌支付链接
                                SPUtil.setGooglePlayPaymentLink(UCloudManagerActivity.this, googlePlayPaymentLink);
                                // An empty main link counts as failure -1 even though the server
                                // reported success.
                                if (!aliPayOrWeChatPayLink.equals("")) {
                                    sendMsg(10115, 10000, errorCode, aliPayOrWeChatPayLink);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                // A non-zero server error code is forwarded as it is, so
                                // error_code 401 reaches handleToken401 in handleMessage.
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    // The status code is still readable after close. For example, 401 leads to
                    // token handling and 500 to a network-error toast.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(response.code());
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    /**
     * Each call creates a new receiver and overwrites the field, so only the most recent one is
     * unregistered in onDestroy; call it at most once per activity.
     */
    public void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 up, the overload that takes flags is used with RECEIVER_NOT_EXPORTED.
            registerReceiver(mFinishReceiver, new IntentFilter(FINISH_UCLOUD_MANAGER_ACTIVITY), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, new IntentFilter(FINISH_UCLOUD_MANAGER_ACTIVITY));
        }
    }

    private void releaseReceiver() {
        if (mFinishReceiver != null) {
            unregisterReceiver(mFinishReceiver);
        }
    }

    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent){
            // The intent's contents are ignored: any broadcast that matches the filter closes the
            // activity.
            finish();
        }
    }
}
