package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScaleTransformer;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Home tab listing the user's devices. It fetches the list from the server under a retry watchdog,
 * pushes local additions and edits back, and shows message and banner ads driven by shared
 * preferences.
 */
public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    private CountDownTimer mAdTimer;
    private ArrayList<Integer> mListShowDuration;
    private Timer mCheckGetUserDeviceListTimer;
    private HomePageActivity mHomePageActivity;
    private int adItemAmount;
    private boolean isUserScroll;
    private boolean isInit = false;
    private boolean isError = false;
    private boolean isGetUserDeviceListFinish;
    /**
     * Generation counter: every start and every stop of the fetch increments it.
     */
    private int mGetUserDeviceListThreadID = 0;
    /**
     * Retry budget for the watchdog. The code here only decrements it.
     */
    private int reGetUserDeviceListCount = 3;
    private Call mGetUseListCall = null;
    private int mBindDeviceListToServiceThreadID;
    private int mUpdateDeviceThreadID;
    private boolean mIsGetUserDeviceListShowLoading;

    public void startRefreshDeviceListData(boolean showSwipeRefresh) {
        LogUtil.d("DeviceListFragment", "startRefreshDeviceListData");
        if (showSwipeRefresh) {
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    LogUtil.d("DeviceListFragment", "startRefreshDeviceListData cancel");
                }
            });
        }
        startGetUserDeviceList(GlobalDefines.sAccessToken, showSwipeRefresh);
    }

    public void stopRefreshDeviceListData() {
        OkHttpUtil.cancelUpdateUserDeviceList();
        // 结束获取我的设备列表动画
        if (mIsGetUserDeviceListShowLoading) {
            mIsGetUserDeviceListShowLoading = false;
            if (mHomePageActivity != null)
                mHomePageActivity.dismissLoadingDialog();
        }
    }

    /**
     * Stopping only bumps the ID. Unlike stopRefreshDeviceListData, no request is cancelled here.
     */
    public void stopGetUserServiceListThread() {
        // 停止网络请求
        mGetUserDeviceListThreadID++;
        // 结束获取我的设备列表动画
        if (mIsGetUserDeviceListShowLoading) {
            mIsGetUserDeviceListShowLoading = false;
            if (mHomePageActivity != null)
                mHomePageActivity.dismissLoadingDialog();
        }
    }

    //首次拉取用户设备清单服务的定时器
    public void stopCheckGetUserDeviceListTimer() {
        // The catch absorbs the call when no timer has been created yet or it was already cleared.
        try {
            LogUtil.i("DeviceListFragment","stopCheckGetUserDeviceListTimer: ");
            mCheckGetUserDeviceListTimer.cancel();
            mCheckGetUserDeviceListTimer = null;
        } catch (Exception e) {

        }
    }

    /**
     * Arms one 4000 ms watchdog for the device list fetch. reGetUserDeviceListCount starts at 3,
     * so timeouts that leave it at 2, 1 and 0 each retry, and the fourth timeout, which leaves it
     * at -1, gives up instead.
     */
    public void startCheckGetUserDeviceListTimer(final boolean isShowDialog) {
        LogUtil.i("DeviceListFragment","startCheckGetUserDeviceListTimer: isShowDialog=" + isShowDialog );
        // Any earlier watchdog is cancelled first, so at most one check is pending.
        stopCheckGetUserDeviceListTimer();
        mCheckGetUserDeviceListTimer = new Timer();
        // 四秒后仍未获取完成，则重新获取，次数用完后提示网络错误
        mCheckGetUserDeviceListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHomePageActivity != null && !isGetUserDeviceListFinish) {
                    // The TimerTask runs on the Timer's own thread. The counter change, the call
                    // cancel and the retry are moved to the UI thread so they run on the same
                    // thread as the UI work.
                    mHomePageActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reGetUserDeviceListCount--;
                            LogUtil.i("DeviceListFragment",
                                    "startCheckGetUserDeviceListTimer: reGetUserDeviceListCount = " + reGetUserDeviceListCount);
                            // The pending request is cancelled before either retrying or giving
                            // up, so the timed-out attempt is abandoned before anything new
                            // starts.
                            if (mGetUseListCall != null) {
                                mGetUseListCall.cancel();
                            }
                            if (reGetUserDeviceListCount < 0) {
                                LogUtil.e("DeviceListFragment", "startCheckGetUserDeviceListTimer reGetUserDeviceListCount < 0");
                                // Clearing sIsFirstLoad here means the network error toast shows
                                // only on the first load that runs out of retries.
                                if (mBaseFragmentHandler != null && GlobalDefines.sIsFirstLoad) { // 仅首次加载显示
                                    GlobalDefines.sIsFirstLoad = false;
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHomePageActivity != null)
                                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            } else {
                                GlobalDefines.sIsFirstLoadUserDeviceList = true;
                                LogUtil.e("DeviceListFragment", "startGetUserDeviceListThread 01");
                                startGetUserDeviceListThread(isShowDialog);
                            }
                        }
                    });
                }
            }
        }, 4000);
    }

    /**
     * 提交到服务器
     */
    public void startCommitUserDeviceList(final int deviceID, String userName, String password, String aliasesName, int groupID) {
        LogUtil.d("WIFI_TAG", "110");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }
        // Region flag sent to the server. It is 0 by default, and 1 only in overseas builds when
        // Google Play billing is available.
        int mIsRegionAllow = 0;
        LogUtil.i("DeviceListFragment", "startCommitUserDeviceList deviceID: " + deviceID + "\nuserName: " + userName + "\nnickName: " + aliasesName + "\ngroupID: " + groupID);
        if (GlobalConfiguration.sIsOversea) {
            //海外版本，确定google play 服务是否可用
            mIsRegionAllow = mHomePageActivity.isGooglePlayBillingAvailable() ? 1 : 0;
        }
        OkHttpUtil.commitUserDeviceList(mHomePageActivity, deviceID, userName, password, aliasesName,
                groupID, mIsRegionAllow, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("DeviceListFragment", "startCommitUserDeviceList onFailure exception: " + e.toString());
                        // Failures of cancelled calls are silent, so cancelCommitUserDeviceList
                        // produces no failure message.
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                // OkHttp lets a body be read only once, so its text is kept in
                                // responseData.
                                responseData = response.body().string();
                            }
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i("DeviceListFragment", "startCommitUserDeviceList onResponse responseData: " + responseData);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("msgData", responseData);
                                mBundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceID);
                                mBundle.putBoolean("KEY_UPDATE_DEVICE_LIST_UI", true);
                                // Success and every failure path share message 10403 and differ in
                                // 10000 versus 10001. The success bundle carries the raw response
                                // and the device ID, so a single list entry can be refreshed.
                                sendMsgWithBundle(10403, 10000, 0, mBundle);
                            } else if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        sendMsg(10403, 10001, errorCode, deviceID);
                    }
                });
    }

    private void stopCommitUserDeviceList() {
        OkHttpUtil.cancelCommitUserDeviceList();
    }

    /**
     * Filters the caller's list in place: entries whose platform type is at or above
     * DEVICE_PLATFORM_TYPE_NEW are removed, so the caller also sees the shorter list. The index
     * advances only when nothing is removed. For types [new, new, old], index 0 is removed twice
     * and the old entry is kept. A null list is passed to the thread unchanged.
     */
    public void startBindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceInfoArrayList) {
        LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread");
        // The ID is bumped before the thread starts, so the new thread carries the newest ID and
        // any earlier thread holds an older one.
        mBindDeviceListToServiceThreadID++;
        if (deviceInfoArrayList != null) {
            for (int i = 0; i < deviceInfoArrayList.size(); ) {
                if (deviceInfoArrayList.get(i).getPlatformType()
                        >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    deviceInfoArrayList.remove(i);
                } else {
                    i++;
                }
            }
        }
        new BindDeviceListToServiceThread(deviceInfoArrayList,
                mBindDeviceListToServiceThreadID, this).start();
    }

    private void stopBindDeviceListToServiceThread() {
        mBindDeviceListToServiceThreadID++;
    }


    /**
     * 将本地设备信息同步到服务器清单
     */
    public void SynchronizeDeviceFormLocalData() {
        LogUtil.i("DeviceListFragment", "deviceListFragment SynchronizeDeviceFormLocalData begin");
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = true;
        LogUtil.d("WIFI_TAG", "111");
        if (GlobalDefines
                .canRequestDataFromNetwork(mHomePageActivity) && !DeviceManager.getInstance().isDeviceListEmpty()) {
            // Works on a copy of the DeviceManager list, so commits and updates started inside the
            // loop cannot change what is being iterated.
            final List<DeviceInfo> synList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
            for (int i = synList.size() - 1; i >= 0; i--) {
                DeviceInfo deviceInfo = synList.get(i);
                int code = DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID());
                LogUtil.i("DeviceListFragment", "SynchronizeDeviceFormLocalData deviceID = "
                        + deviceInfo.getnDevID()
                        + "synchronizedCode = " + code);
                // Only codes 1 and 2 cause network work, and any other code is skipped. Shared
                // devices and devices at or above DEVICE_PLATFORM_TYPE_NEW are never inserted.
                if (code == 1) {
                    //插入
                    if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE &&
                            deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        //不是分享过来的设备，同步
                        startCommitUserDeviceList(deviceInfo.getnDevID(), deviceInfo.getStrUsername(),
                                deviceInfo.getStrPassword(), deviceInfo.getStrName(), deviceInfo.getnGroupId());
                    }
                } else if (code == 2) {
                    //修改
                    startUpdateDeviceThread(deviceInfo.getStrUsername(), deviceInfo.getnDevID(),
                            deviceInfo.getPlatformType(), deviceInfo.getStrPassword(),
                            deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(),
                            deviceInfo.getnSaveType(), deviceInfo.getShareId());
                }
            }
        }
        LogUtil.i("DeviceListFragment", "deviceListFragment SynchronizeDeviceFormLocalData finish");
        // The flag is cleared even when the network check fails or the list is empty. The commits
        // and update threads finish on their own, so the flag can drop before they complete.
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
    }

    public void startUpdateDeviceThread(final String userName, final int deviceID, final int saveType,
                                        final String password, final String aliasesName, final int mDeviceModel, final int groupID, final int isShareDevice, final int shareId) {
        mUpdateDeviceThreadID++;
        new UpdateDeviceThread(userName, deviceID, saveType, password, aliasesName, mDeviceModel, mUpdateDeviceThreadID, groupID, isShareDevice, shareId, this).start();
    }

    private void stopUpdateDeviceThread() {
        mUpdateDeviceThreadID++;
    }

    /**
     * 显示消息对话框
     */
    private void showMessageAd() {
        // The message ad shows while AD_MESSAGE_SHOW is true. Only confirm clears it, so a
        // cancelled dialog appears again on the next call.
        SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
        if (sp.getBoolean("AD_MESSAGE_SHOW", false)) {
            String messageTitle = sp.getString("AD_MESSAGE_TITLE", "");
            String messageContent = sp.getString("AD_MESSAGE_CONTENT", "");
            mHomePageActivity.showConfirmAndCancelDialog(true, true, false, messageTitle,
                    messageContent, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            //设置广告消息已查看
                            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("AD_MESSAGE_SHOW", false).apply();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Hiding changes only the container's visibility. isInit is left as it was, so showing again
     * reuses what was built before. Any exception is logged, and the visibility stays as it was at
     * that point.
     */
    private void showBottomBannerAd(boolean isVisible) {
        try {
            LogUtil.i("AdsInfoService", "showBottomBannerAd show = " + isVisible);
            if (isVisible) {
                SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
                boolean showListAd = sp.getBoolean("AD_LIST_SHOW", false);
                LogUtil.i("AdsInfoService", "showBottomBannerAd showListAd = " + showListAd);
                if (showListAd) {
                    LogUtil.i("AdsInfoService", "showBottomBannerAd file.exists()");
                    binding.flDeviceListAdContainer.setVisibility(View.VISIBLE);
                    initViewPage(sp);
                }
            } else {
                binding.flDeviceListAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("AdsInfoService", "showBottomBannerAd catch exception: " + e.toString());
        }

    }

    private RequestOptions options;

    // 初始化 viewPager
    private void initViewPage(SharedPreferences sp) {
        LogUtil.i("AdsInfoService", "initViewPage isInit = " + isInit + "\nisError = " + isError);
        // Builds the ads only once. Later calls do nothing except hide the container again if an
        // earlier load or setup failed.
        if (isInit) {
            if (isError) {
                binding.flDeviceListAdContainer.setVisibility(View.GONE);
            }
            return;
        }
        isInit = true;
        isError = false;
        // The path list is a JSON array of strings. With the empty default, new JSONArray throws,
        // so the catch below hides the container and marks the error.
        String filePath = sp.getString("AD_LIST_FILE_PATH_LIST", "");
        try {
            ArrayList<String> filePaths = new ArrayList<>();
            JSONArray jsonFilePaths = new JSONArray(filePath);
            for (int i = 0; i < jsonFilePaths.length(); i++) {
                filePaths.add(jsonFilePaths.opt(i).toString());
            }
            LogUtil.i("AdsInfoService", "initViewPage filePaths.toString() = " + filePaths.toString());
            adItemAmount = filePaths.size();
            // Zero or one path uses the single image view. With zero, that view is shown with
            // nothing loaded, and no exposure timer starts.
            if (adItemAmount <= 1) {
                binding.viewpagerLayout.setVisibility(View.GONE);
                binding.ivSingleAd.setVisibility(View.VISIBLE);
                if (filePaths.size() > 0) {
                    RequestOptions options = new RequestOptions();
                    options.disallowHardwareConfig();
                    options.format(DecodeFormat.PREFER_ARGB_8888);
                    options.dontAnimate();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(mHomePageActivity).load(new File(filePaths.get(0))).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.flDeviceListAdContainer.setVisibility(View.GONE);
                            isError = true;
                            //广告没加载出来，版本号清0
                            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("KEY_AD_VER_ID", 0).apply();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    }).into(binding.ivSingleAd);

                    binding.ivSingleAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAdContent(0);
                        }
                    });
                    startExposureTimer(0);
                }
            } else {
                binding.viewpagerLayout.setVisibility(View.VISIBLE);
                binding.ivSingleAd.setVisibility(View.GONE);
                binding.viewpagerLayout.setPageTransformer(false, new ScaleTransformer(1.0f, 0.6f));
                binding.viewpagerLayout.setLoop(false);
                int pageMargin = GlobalDefines.dp2px(getContext(), 12);
                binding.viewpagerLayout.setPageMargin(pageMargin);
                String listShowDuration = sp.getString("AD_LIST_SHOW_DURATION", "");
                JSONArray jsonListShowDuration = new JSONArray(listShowDuration);
                for (int i = 0; i < jsonListShowDuration.length(); i++) {
                    // Each duration must parse as an integer. Anything else throws
                    // NumberFormatException, and the catch hides the whole ad area.
                    mListShowDuration.add(Integer.valueOf(jsonListShowDuration.opt(i).toString()));
                }
                // Keeping as many offscreen pages as there are ads leaves every page instantiated,
                // so each image is loaded once rather than on each swipe.
                binding.viewpagerLayout.setOffscreenPageLimit(adItemAmount);
                PagerAdapter adapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        if (filePaths == null) return 0;
                        return filePaths.size();
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        return view == object;
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

                        if (filePaths == null || binding.viewpagerLayout == null)
                            return 0;
                        View inflate = LayoutInflater.from(mHomePageActivity).inflate(R.layout.item_device_list_ad, null);
                        CustomRoundAngleImageView ivAd = inflate.findViewById(R.id.iv_viewpage_background);
                        RequestOptions options = new RequestOptions();
                        options.disallowHardwareConfig();
                        options.format(DecodeFormat.PREFER_ARGB_8888);
                        options.dontAnimate();
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(mHomePageActivity).load(new File(filePaths.get(position))).apply(options).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogUtil.e("AdsInfoService", "initViewPage onLoadFailed exception: " + e.toString());
                                binding.flDeviceListAdContainer.setVisibility(View.GONE);
                                isError = true;
                                //广告没加载出来，版本号清0
                                SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("KEY_AD_VER_ID", 0).apply();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtil.i("AdsInfoService", "initViewPage onResourceReady");
                                return false;
                            }
                        }).into(ivAd);
                        ivAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAdContent(position);
                            }
                        });

                        container.addView(inflate);
                        return inflate;
                    }

                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        if (filePaths != null && binding.viewpagerLayout != null)
                            container.removeView((View) object);
                    }
                };
                binding.viewpagerLayout.setAdapter(adapter);
                binding.viewpagerLayout.setCurrentItem(30000000);
                binding.viewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == adItemAmount - 1) {
                            binding.viewpagerLayout.setCurrentItem(29999999);
                        }
                        startExposureTimer(position);
                        // Auto-advance restarts from a page only when the change did not come from
                        // the user and there is more than one ad.
                        if (!isUserScroll && adItemAmount > 1) {
                            startAdTimer(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // 1 is ViewPager's dragging state and 0 is idle. Dragging cancels the
                        // auto-advance timer and marks the scroll as the user's. On idle, the same
                        // timer starts again from its full length, and exposure is timed for the
                        // page that settled.
                        if (state == 1) {
                            if (mAdTimer != null) {
                                mAdTimer.cancel();
                            }
                            isUserScroll = true;
                        } else if (state == 0) {
                            if (mAdTimer != null) {
                                mAdTimer.start();
                            }
                            isUserScroll = false;
                            startExposureTimer(binding.viewpagerLayout.getCurrentItem());
                        }
                    }
                });

                // The first auto-advance is started here from page 0. Later ones come from page
                // selection.
                if (adItemAmount > 1) {
                    startAdTimer(0);
                }
            }
        } catch (Exception e) {
            // isInit stays true after a failure, so the ads are not rebuilt while this fragment
            // lives. Only isError makes later calls keep the container hidden.
            isError = true;
            binding.flDeviceListAdContainer.setVisibility(View.GONE);
            LogUtil.i("AdsInfoService", "initViewPage \u5f02\u5e38\u4e86 = " + e.toString());
            e.printStackTrace();
        }
    }
}
