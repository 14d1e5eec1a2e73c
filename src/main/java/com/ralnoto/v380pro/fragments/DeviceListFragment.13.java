package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.NativeAdManager;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    private HomePageActivity mHomePageActivity = null;
    /**
     * Read by the online-check thread while the UI side swaps in another group's list. The field
     * is volatile so the thread sees the new reference, but the list can still change between a
     * size check and get(), so every read re-checks bounds.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;
    /**
     * Generation id. An IPUpdateThread runs only while this equals the id it was built with, so
     * assigning a new value stops the old thread at its next check.
     */
    public int mIpUpdateId;
    /**
     * Generation id for OnLineStateCheckHelper, used the same way as mIpUpdateId.
     */
    public int mOnlineStateCheckId;
    private int mOnlineStateQueryPos;
    private boolean mIsResetOnlineStateQueryPos;
    /**
     * While true, both background threads skip their network work and keep polling this flag.
     */
    public boolean mIsLanSearching = false;
    private boolean isNeedShowFreeTag;

    private LinearLayout llFreeAdTag;

    ///////////////////////////信息流广告、北字号预加载广告/////////////////////////
    private NativeAdManager mNativeAdManager;

    private void startPreloadNativeAd() {
        // Nothing is loaded for a missing or finishing activity or when ads are not allowed.
        // Preload passes false where showNativeAd() passes true.
        if (null == mHomePageActivity || mHomePageActivity.isFinishing()) {
            return;
        }
        if (!AdControl.isAllowShowNativeAd(mHomePageActivity.getApplicationContext(), false)) {
            return;
        }
        LogUtil.i("TAG_NATIVE_AD", "startPreloadNativeAd called");
        initNativeAdManager();
        if (null != mNativeAdManager) {
            mNativeAdManager.showOrRefreshNativeAd(false);
        }
    }

    private void initNativeAdManager() {
        if (null == mNativeAdManager) {
            LogUtil.i("TAG_NATIVE_AD", "initNativeAdManager called init");
            mNativeAdManager = new NativeAdManager(
                    mHomePageActivity.getApplicationContext(),
                    mHomePageActivity,
                    new NativeAdManager.NativeAdListener() {
                        @Override
                        public void onNativeAdLoadStart() {
                            LogUtil.d("TAG_NATIVE_AD", "onStartNativeAdLoad");
                            // Domestic builds hide the free tag while a new load runs. Render
                            // success or a show sets it again from isNeedShowFreeTag.
                            if (!GlobalConfiguration.sIsOversea && null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(View.GONE);
                            }
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("发起信息流广告请求", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdLoadSuccess() {
                            LogUtil.d("TAG_NATIVE_AD", "onNativeAdLoadSuccess");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告请求成功", Toast.LENGTH_SHORT);
                                }
                            }

                        }

                        @Override
                        public void onNativeAdLoadFailed() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdLoadFailed");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告请求失败", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdLoadCallbackTimeOut() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdLoadCallBackTimeOut");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("接收信息流广告请求回调超时", Toast.LENGTH_LONG);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdRenderSuccess() {
                            LogUtil.d("TAG_NATIVE_AD", "onNativeAdRenderSuccess isNeedShowFreeTag = " + isNeedShowFreeTag);
                            if (null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(isNeedShowFreeTag ? View.VISIBLE : View.GONE);
                            }
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告渲染成功", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdRenderFail() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdRenderFail");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告渲染失败", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdShowCallbackTimeOut() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdShowCallBackTimeOut");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("接收信息流广告渲染/展示回调超时", Toast.LENGTH_LONG);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdShow(int channelId, String channelName) {
                            LogUtil.i("TAG_NATIVE_AD", "onNativeAdShow channelId = " + channelId + ", channelName: " + channelName + ", isNeedShowFreeTag = " + isNeedShowFreeTag);
                            if (null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(isNeedShowFreeTag ? View.VISIBLE : View.GONE);
                            }
                            // Oversea builds start a refresh after every show. A click also starts
                            // one, with the arguments reversed.
                            if (GlobalConfiguration.sIsOversea) {
                                startRefreshNativeAd(false, true);
                            }

                            // The text is built in parts, with the newline added only when both
                            // parts are on. For example, with both flags on, a count of 3 and
                            // channel 5 give two lines. The channel name is added only for oversea
                            // builds.
                            if (GlobalConfiguration.sIsBetaMode) {
                                String toastMsg = "";
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    int bottomNativeAdShowCount = SPUtil.getBottomNativeAdShowCount(mHomePageActivity.getApplicationContext());
                                    toastMsg += "【信息流广告】展示次数：" + bottomNativeAdShowCount;
                                    if (GlobalConfiguration.sIsShowAdChannelToast) {
                                        toastMsg += "\n";
                                    }
                                }
                                if (GlobalConfiguration.sIsShowAdChannelToast) {
                                    toastMsg += "【信息流广告】渠道ID: " + channelId;
                                    if (GlobalConfiguration.sIsOversea) {
                                        toastMsg += ", 渠道名: " + channelName;
                                    }
                                }
                                // Shown only when at least one part was added, so an empty toast
                                // never appears.
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast || GlobalConfiguration.sIsShowAdChannelToast) {
                                    showToast(toastMsg, Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdClicked() {
                            LogUtil.i("TAG_NATIVE_AD", "onNativeAdClicked");
                            startRefreshNativeAd(true, false);
                        }

                        @Override
                        public void onNativeAdClosed() {
                            LogUtil.d("TAG_NATIVE_AD", "onNativeAdClosed");
                            // Closing the ad hides the tag and may scroll the list back to the
                            // top.
                            if (null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(View.GONE);
                            }
                            resetMoveToTopStatus();
                        }
                    }
            );
        }
    }

    public void showNativeAd(LinearLayout llFreeTag, FrameLayout container, View bottomLineVersion2) {
        LogUtil.d("TAG_NATIVE_AD", "showNativeAd called");
        // Only the first non-null tag view is kept. A later one is adopted only after
        // resetNativeAdContainer() clears it.
        if (null == llFreeAdTag && null != llFreeTag) {
            llFreeAdTag = llFreeTag;
        }
        initNativeAdManager();
        if (null != mNativeAdManager) {
            // The container is handed over only in domestic builds.
            if (!GlobalConfiguration.sIsOversea) {
                mNativeAdManager.setBeiZiNativeAdContainer(container);
            }
            // The manager is created even when ads are not allowed. Only the request itself is
            // gated.
            if (AdControl.isAllowShowNativeAd(mHomePageActivity.getApplicationContext(), false)) {
                mNativeAdManager.showOrRefreshNativeAd(true);
            }
        } else {
            LogUtil.e("TAG_NATIVE_AD", "showNativeAd mNativeAdManager is null");
        }
    }

    public void resetNativeAdContainer() {
        LogUtil.d("TAG_NATIVE_AD", "resetNativeAdContainer");
        if (null != mNativeAdManager) {
            mNativeAdManager.resetNativeAdContainer();
        }
        // Clearing the reference lets the next showNativeAd() take the new tag view.
        if (null != llFreeAdTag) {
            llFreeAdTag = null;
        }
    }

    private void resetMoveToTopStatus() {
        int firstVisibleItemPosition = getmCurrentScrollState();
        // Scroll to the top only when getmCurrentScrollState() is 0 and the first group holds
        // exactly one device.
        if (firstVisibleItemPosition == 0 && getDefaultGroupDeviceCount() == 1) {
            LogUtil.i("TAG_NATIVE_AD", "resetMoveToTopStatus");
            moveToTop(true);
        }
    }

    /**
     * Counts the devices of the first group page. Returns 0 when there are no pages or when
     * reading the count throws.
     */
    private int getDefaultGroupDeviceCount() {
        int deviceCount = 0;
        try {
            if (null != mGroupItemFragmentList && !mGroupItemFragmentList.isEmpty()) {
                DeviceListItemFragment groupDeviceListFragment = mGroupItemFragmentList.get(0);
                deviceCount = groupDeviceListFragment.getDeviceListSize();
            }
        } catch (Exception e) {
            LogUtil.e("TAG_NATIVE_AD", "get deviceCount catch exception: " + e.toString());
        }
        LogUtil.i("TAG_NATIVE_AD", "getDefaultGroupDeviceCount deviceCount = " + deviceCount);
        return deviceCount;
    }

    /**
     * 在子线程中进行IP更新操作
     */
    private class IPUpdateThread extends Thread {
        private int mIpUpdateThreadId;
        private WeakReference<DeviceListFragment> mWeakReference;

        public IPUpdateThread(int ipUpdateThreadId, DeviceListFragment deviceListFragment) {
            mIpUpdateThreadId = ipUpdateThreadId;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment == null) {
                return;
            }

            // Every sleep in this loop ends the thread on interrupt instead of retrying.
            while (true) {
                if (mIpUpdateId != mIpUpdateThreadId || mHomePageActivity == null) {
                    break;
                }
                try {
                    // Without Wi-Fi, no scan runs. Re-check every 2 s, and treat a failure of the
                    // check the same way.
                    if (!Functions.isNetworkWifi(mHomePageActivity.getApplicationContext())) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            LogUtil.e("DeviceListFragment", "IPUpdateThread InterruptedException: " + e1.toString());
                            break;
                        }
                        continue;
                    }
                } catch (Exception e) {
                    LogUtil.e("DeviceListFragment", "IPUpdateThread Exception: " + e.toString());
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        break;
                    }
                    continue;
                }
                // A LAN search is running, so this round's scan is deferred by 2 s.
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                        LogUtil.e("DeviceListFragment", "IPUpdateThread InterruptedException2: " + e3.toString());
                        break;
                    }


                } else {
                    ArrayList<DeviceAsSearch> deviceList = DeviceScanner.getDeviceListFromLanByType3(2, 24);
                    if (deviceList != null && deviceList.size() > 0) {
                        LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                "event=lan_scan count=",
                                deviceList.size(), " devices=",
                                summarizeDeviceEndpoints(deviceList));
                        // The scan takes time, so both conditions are checked again. Results from
                        // a superseded thread, or found while a LAN search started, are dropped.
                        if (!mIsLanSearching && mIpUpdateId == mIpUpdateThreadId) {
                            Bundle bundle = new Bundle();
                            // The LAN results go to the fragment's message handler under this key,
                            // and also into the discover dialog.
                            bundle.putParcelableArrayList("KEY_IP_UPDATE_LIST", deviceList);
                            deviceListFragment.sendMsgWithBundle(10137, 10000, 10000, bundle);
                            if (null != mHomePageActivity) {
                                /**
                                 * 1、首页发起LAN搜索；
                                 * 2、在搜索结果弹窗页放入Lan设备列表数据
                                 */
                                mHomePageActivity.putLanDeviceToDiscoverDialog(deviceList);
                            }
                        }
                    }
                    // Leave before the 10 s sleep if the thread was superseded during the scan.
                    if (mIpUpdateId != mIpUpdateThreadId) {
                        break;
                    }
                    try {
                        // Steady state is one LAN scan every 10 s. An interrupt ends the thread.
                        Thread.sleep(10000);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                        LogUtil.e("DeviceListFragment", "IPUpdateThread InterruptedException3: " + e2.toString());
                        break;
                    }
                }
            }
        }
    }

    public class OnLineStateCheckHelper extends Thread {
        private final int mOnlineStateCheckThreadId;
        private final WeakReference<DeviceListFragment> mWeakReference;
        private DeviceStatus deviceStatus = null;
        private int onlineState;
        private List<Integer> deviceIdList = new ArrayList<>();
        private List<String> modelList = new ArrayList<>();
        private List<DeviceStatus> deviceStatusList = null;

        public OnLineStateCheckHelper(int onlineStateCheckThreadId, DeviceListFragment deviceListFragment) {
            mOnlineStateCheckThreadId = onlineStateCheckThreadId;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment == null) {
                return;
            }

            while (mOnlineStateCheckId == mOnlineStateCheckThreadId) {
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    continue;
                }

                // The loop works on a copy, so changes to DeviceManager's list during the pass
                // don't affect the iteration. The emptiness test reads the manager's live size.
                List<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());

                // With no devices, poll every 10 ms until some appear.
                if (DeviceManager.getInstance().getDeviceListSize() == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    continue;
                }
                deviceLoop:
                for (int i = 0; i < deviceList.size() && mOnlineStateCheckId == mOnlineStateCheckThreadId; i++) {
                    // A reset request makes the thread check the current group's list first, from
                    // mOnlineStateQueryPos to its end, before going on with the full snapshot. The
                    // flag is cleared before that pass, so a new reset that arrives during the
                    // pass is seen on the next device.
                    if (mIsResetOnlineStateQueryPos) {
                        LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: reset query position1. pos=" + mOnlineStateQueryPos);
                        mIsResetOnlineStateQueryPos = false;
                        // The j >= 0 test keeps a negative start position from reading the list.
                        // The pass ends at the end of the group list or when the thread is
                        // superseded.
                        for (int j = mOnlineStateQueryPos; j >= 0 && (mCurrentGroupDeviceListData != null && j < mCurrentGroupDeviceListData.size()) && mOnlineStateCheckId == mOnlineStateCheckThreadId; j++) {
                            // A newer reset stops this pass. The next outer iteration then
                            // restarts from the new position.
                            if (mIsResetOnlineStateQueryPos) {
                                LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: reset query position2. pos=" + mOnlineStateQueryPos);
                                break;
                            }

                            if (mCurrentGroupDeviceListData != null && j < mCurrentGroupDeviceListData.size()) {
                                if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                                    return;
                                }

                                int result = 0;
                                // the list may be replaced when the group changes, so check again before reading
                                if (mCurrentGroupDeviceListData != null && j >= 0 && j < mCurrentGroupDeviceListData.size()) {
                                    try {

                                        result = onLineStateCheck(mCurrentGroupDeviceListData.get(j));
                                    } catch (IndexOutOfBoundsException e) {
                                        LogUtil.e("DeviceListFragment", "mCurrentGroupDeviceListData.get(i) 越界，应该是执行get时因为分组切换导致list变动");
                                        result = -1;
                                    }
                                }

                                LogUtil.d("DeviceListFragment", "OnLineStateCheckHelper result = " + result);
                                // -1 ends the whole pass, including the outer loop, and falls
                                // through to the 5 s wait. Any other non-zero result adds a 10 ms
                                // gap before the next query, and 0 adds none.
                                if (result == -1) {
                                    break deviceLoop;
                                }
                                if (result != 0) {
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break deviceLoop;
                                    }
                                }
                            } else {
                                LogUtil.e("DeviceListFragment", "OnLineStateCheckHelper continue");
                                continue;
                            }
                        }
                    }

                    if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                        LogUtil.e("DeviceListFragment", "OnLineStateCheckHelper: threadId changed. " + mOnlineStateCheckId + " " + mOnlineStateCheckThreadId);
                        break;
                    }
                    int result = 0;
                    // After a priority pass, entry i of the snapshot is still checked, so some
                    // devices can be queried twice in one pass.
                    result = onLineStateCheck(deviceList.get(i));

                    if (result == -1) {
                        break;
                    }
                    if (result != 0) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                try {
                    // One full pass, then 5 s before the next. An interrupt at any sleep ends the
                    // thread.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

    }


    private class GroupViewPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public GroupViewPagerAdapter(FragmentManager fragmentManager, List<DeviceListItemFragment> fragments) {
            // With this behavior only the visible page reaches RESUMED. The other pages stop at
            // STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // registeredFragments holds only the pages instantiated now. destroyItem removes them
            // again.
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getCount() is non-zero only when the list is non-null, so the pager calls this only
            // with a valid position.
            return mGroupItemFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mGroupItemFragmentList != null ? mGroupItemFragmentList.size() : 0;
        }

        // 添加这个方法来清理资源
        public void clearFragments() {
            for (int i = 0; i < registeredFragments.size(); i++) {
                Fragment fragment = registeredFragments.valueAt(i);
                if (null != fragment && fragment.isAdded()) {
                    FragmentManager fm = fragment.getFragmentManager();
                    if (fm != null) {
                        fm.beginTransaction()
                                .remove(fragment)
                                .commitNowAllowingStateLoss();
                    }
                }
            }
            registeredFragments.clear();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged(), so a
            // changed group list is never shown with stale pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
