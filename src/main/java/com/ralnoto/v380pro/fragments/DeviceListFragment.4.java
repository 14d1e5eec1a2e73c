package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.NativeAdManager;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.aiAlarmNoticeFloatViewManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    public OnLineStateCheckHelper mOnLineStateCheckHelper;
    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;
    private List<DeviceGroupInfo> mDeviceGroupList = null;
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;
    private GroupViewPagerAdapter mGroupViewPagerAdapter = null;
    public int mIpUpdateId;
    private IPUpdateThread mIPUpdateThread;
    private CountDownTimer mAdTimer;
    public int mOnlineStateCheckId;
    private HomePageActivity mHomePageActivity;
    public boolean mIsLanSearching = false;
    private Runnable mExposureRunnable;

    private boolean isVisible = true;
    private NativeAdManager mNativeAdManager;
    private boolean isClosePushTipClicked;
    private aiAlarmNoticeFloatViewManager aiAlarmNoticeFloatViewManager;
    private boolean isLeaveDeviceList;

    public void gotoActivity(Class<? extends Activity> cls) {
        // Matched by simple class name; AddDeviceActivity is started through its own actionStart
        // instead of a plain Intent.
        if (cls.getSimpleName().equals("AddDeviceActivity")) {
            AddDeviceActivity.actionStart(getContext());
        } else {
            Intent intent = new Intent(mHomePageActivity, cls);
            startActivity(intent);
        }
    }

    private void startIpUpdate() {
        // Each start takes a fresh id and each stop bumps it again, so an IP update thread created
        // earlier holds an id that no longer equals mIpUpdateId.
        mIpUpdateId = mIpUpdateId + 1;
        mHomePageActivity.closeMulticast();
        mHomePageActivity.openMulticast();
        mIPUpdateThread = new IPUpdateThread(mIpUpdateId, this);
        mIPUpdateThread.start();
    }

    /**
     * 停止刷新设备IP线程。
     */
    private void stopIpUpdate() {
        // Bumping the id makes the running thread's id stale even when interrupt() alone would not
        // stop it.
        mIpUpdateId += 1;
        if (null != mIPUpdateThread) {
            mIPUpdateThread.interrupt();
        }
    }

    public void startOnlineStateCheck() {
        mOnlineStateCheckId = mOnlineStateCheckId + 1;
        LogUtils.dCheckStatusVerbose("DeviceListFragment", "event=list_check_start checkId=", mOnlineStateCheckId
                , " deviceCount=", DeviceManager.getInstance().getDeviceListSize()
                , " appMode=", GlobalDefines.sAPPMode
                , " thread=", Thread.currentThread().getName());
        mOnLineStateCheckHelper = new OnLineStateCheckHelper(mOnlineStateCheckId, this);
        mOnLineStateCheckHelper.start();
        if (mLowPowerDeviceStateCheckHelper == null) {
            mLowPowerDeviceStateCheckHelper = new LowPowerDeviceStateCheckHelper();
        }
        mLowPowerDeviceStateCheckHelper.startTimer();
    }

    public void stopOnlineStateCheck() {
        // Only the id changes here; the online check helper is not interrupted, so its id no
        // longer matching mOnlineStateCheckId is the only signal it gets.
        mOnlineStateCheckId = mOnlineStateCheckId + 1;
        LogUtils.dCheckStatusVerbose("DeviceListFragment", "event=list_check_stop nextCheckId=", mOnlineStateCheckId
                , " thread=", Thread.currentThread().getName());
        if (mLowPowerDeviceStateCheckHelper != null) {
            mLowPowerDeviceStateCheckHelper.stopTimer();
        }
    }

    public void reStartOnlineStateCheck() {
        // With no devices this returns without stopping anything, so checks already running are
        // left as they are.
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            return;
        }

        // Both loops are stopped before they are started again, so the new runs get ids newer than
        // any still running.
        stopIpUpdate();
        stopOnlineStateCheck();
        startIpUpdate();
        startOnlineStateCheck();
    }

    private LowPowerDeviceStateCheckHelper mLowPowerDeviceStateCheckHelper;

    private void checkLowPowerDeviceEqTable() {
        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable: quest");
        OkHttpUtil.checkLowPowerDeviceEqTable(DeviceManager.getInstance().getDeviceList(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Stays null when there is no body, which the isEmpty check below treats the
                    // same as an empty body.
                    String result = null;
                    if (response.body() != null) {
                        result = response.body().string();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: data " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            // Only code 2400 is handled as success; any other code is logged and
                            // ignored.
                            if (code == 2400) {
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                if (jsonObjectData == null) {
                                    return;
                                }
                                JSONArray didList = jsonObjectData.optJSONArray("dids");
                                if (didList != null) {
                                    for (int i = 0; i < didList.length(); i++) {
                                        JSONObject devJson = didList.optJSONObject(i);
                                        int did = devJson.optInt("did");
                                        String eq = devJson.optString("res");
                                        // Iterates a copy so changes to the manager's list do not
                                        // disturb the loop; the copy is taken again for every
                                        // returned did.
                                        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                                        for (DeviceInfoWithAlarmMessage d : list) {
                                            if (d == null) {
                                                continue;
                                            }
                                            LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable update " + d.toString());
                                            // Only the first device with a matching id is updated
                                            // and cached by id in SharedPreferences.
                                            if (did == d.getnDevID()) {
                                                LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: did " + did + " " + eq);
                                                d.setLowPowerDeviceEq(eq);
                                                SPUtil.putLowPowerDeviceElectricQuantityEQ(mHomePageActivity, d.getnDevID(), eq);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                LogUtil.e("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: code " + code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: exception " + e.toString());
                        }
                    } else {
                        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: body empty");
                    }
                } else {
                    LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: failed");
                }
            }
        });
    }

    private void syncLowPowerDeviceEqBySP() {
        // Copies the list before iterating; every device gets the cached value, whatever SPUtil
        // returns when none was stored.
        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        for (DeviceInfoWithAlarmMessage d : list) {
            if (d == null) {
                continue;
            }
            String key = SPUtil.getLowPowerDeviceElectricQuantityEQ(mHomePageActivity, d.getnDevID());
            LogUtil.i("DeviceListFragment", "syncLowPowerDeviceEqBySP " + key + " " + d.getnDevID());
            d.setLowPowerDeviceEq(key);
        }
    }

    public void showAppropriateView() {
        // binding is set to null in onDestroy, so late calls return here.
        if (binding == null) {
            return;
        }
        if (mCurrentGroupDeviceListData != null) {
            LogUtil.d("DeviceListFragment",
                    "showAppropriateView mCurrentGroupDeviceListData.size = " + mCurrentGroupDeviceListData.size());
        }
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showWithoutDeviceLayout();
        } else {
            ((FragmentDeviceListBinding) binding).llGroupListLayout.setVisibility(View.VISIBLE);
            ((FragmentDeviceListBinding) binding).vpDeviceList.setVisibility(View.VISIBLE);
            // Leaving the empty layout: restart IP and online state refresh
            if (((FragmentDeviceListBinding) binding).llDeviceListNoDeviceLayout.getVisibility() == View.VISIBLE) {
                LogUtil.d("DeviceListFragment", "showAppropriateView \u5237\u65b0IP\u548c\u5728\u7ebf\u72b6\u6001");
                ((FragmentDeviceListBinding) binding).llDeviceListNoDeviceLayout.setVisibility(View.GONE);
                startIpUpdate();
                startOnlineStateCheck();
            }
            // The push tip shows only in app mode 1 with notifications enabled, no push message
            // received yet and the tip not closed.
            if (GlobalDefines.sAPPMode == 1 && GlobalDefines.isNotificationEnable(mAttachActivity)
                    && !PushManager.isRecvMsg && !isClosePushTipClicked) {
                ((FragmentDeviceListBinding) binding).llPushTips.setVisibility(View.VISIBLE);
                ((FragmentDeviceListBinding) binding).clPushTips.setVisibility(View.VISIBLE);
                PushManager.sIsShowPushMsgTips = true;
            } else {
                ((FragmentDeviceListBinding) binding).llPushTips.setVisibility(View.GONE);
                ((FragmentDeviceListBinding) binding).clPushTips.setVisibility(View.GONE);
                // The shown flag is cleared only when notifications are off; hiding the tip for
                // other reasons leaves it set.
                if (!GlobalDefines.isNotificationEnable(mAttachActivity) && PushManager.sIsShowPushMsgTips) {
                    PushManager.sIsShowPushMsgTips = false;
                }
            }
            showBottomBannerAd(true);
            LogUtil.d("LOADTEST", "notifyDeviceListDataSetChanged 02");
            notifyDeviceListData(0, 0, null);
            LogUtil.i("DeviceListFragment", "showAppropriateView \u8bbe\u5907\u5217\u8868\u4e0d\u4e3a\u7a7a");
            // Update push registration at most every 2 minutes unless forced
            if (PushManager.isRecvMsg && (System.currentTimeMillis() - GlobalDefines.sLatestUpdateTime > 120000L
                    || GlobalDefines.sUpdateImmediately)) {
                PushManager.getInstance().updatePush(mHomePageActivity);
            }
        }
    }

    public void showWithoutDeviceLayout() {
        LogUtil.d("DeviceListFragment", "showWithoutDeviceLayout");
        ((FragmentDeviceListBinding) binding).llGroupListLayout.setVisibility(View.GONE);
        ((FragmentDeviceListBinding) binding).vpDeviceList.setVisibility(View.GONE);
        ((FragmentDeviceListBinding) binding).llPushTips.setVisibility(View.GONE);
        ((FragmentDeviceListBinding) binding).clPushTips.setVisibility(View.GONE);
        ((FragmentDeviceListBinding) binding).tvAddDevicePermissionTips
                .setVisibility(!mHomePageActivity.hasPermissionsDiscoverNearbyDevices() ? View.VISIBLE : View.GONE);
        ((FragmentDeviceListBinding) binding).llDeviceListNoDeviceLayout.setVisibility(View.VISIBLE);
        // With no devices left, IP updates and online checks are stopped and the banner ad is
        // hidden.
        stopIpUpdate();
        stopOnlineStateCheck();
        showBottomBannerAd(false);
    }

    public void setAddDevicePermissionTipsVisibility(int visibility) {
        ((FragmentDeviceListBinding) binding).tvAddDevicePermissionTips.setVisibility(visibility);
    }

    public void updateListDataAndUI(boolean forceRefresh) {
        // Database loading runs on the shared single-thread executor; UI work is posted back
        // through the handler.
        V380ProApplication.singleThreadExecutor.execute(() -> {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            loadLatestMessage();
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(() -> {
                    // Skips the UI step if the activity went away while the database was loading.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        boolean groupChanged = refreshRepeaterStationGroup();
                        // A change in the group list forces a full refresh and a fresh low power
                        // query, just like forceRefresh.
                        refreshDeviceListData(forceRefresh || groupChanged);
                        if (forceRefresh || groupChanged) {
                            checkLowPowerDeviceEqTable();
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds or removes the repeater station group at position 2 depending on whether
     * any repeater station device exists. Returns true if the group list changed.
     */
    private boolean refreshRepeaterStationGroup() {
        // Works on a copy of mDeviceGroupList, which must be non-null; the copy is handed to
        // refreshGroupList only when something changes.
        List<DeviceGroupInfo> list = new ArrayList<>(mDeviceGroupList);
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        int i = 0;
        // The first repeater station device decides the result: the group is inserted if missing,
        // otherwise false is returned at once.
        while (i < deviceList.size()) {
            if (!GlobalDefines.isRepeaterStationDevice(deviceList.get(i).getModel())) {
                i++;
                continue;
            }
            // The repeater group lives only at index 2; add(2, ...) needs at least two groups
            // already in the list or it throws.
            if (list.size() < 3
                    || list.get(2).getGroupId() != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                DeviceGroupInfo info = new DeviceGroupInfo();
                info.setGroupName(getResources().getString(com.ralnoto.v380pro.R.string.repeater_station));
                info.setGroupId(DeviceGroupInfo.GROUP_ID_REPEATER_STATION);
                info.setUserId(GlobalDefines.sLoginUserId);
                info.setSelect(false);
                list.add(2, info);
                // The same DeviceGroupInfo object is inserted into the activity's shared group
                // list, guarded separately so it is never added twice.
                if (HomePageActivity.getmDeviceGroupList().size() < 3
                        || HomePageActivity.getmDeviceGroupList().get(2).getGroupId()
                        != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                    HomePageActivity.getmDeviceGroupList().add(2, info);
                }
                LogUtil.i("DeviceListFragment", "refreshRepeaterStationGroup: add");
                refreshGroupList(list);
                return true;
            }
            return false;
        }
        // Reached only when no device is a repeater station; the group is then removed from both
        // lists and the activity is flagged to reset its groups.
        if (list.size() >= 3
                && list.get(2).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
            list.remove(2);
            if (HomePageActivity.getmDeviceGroupList().size() >= 3
                    && HomePageActivity.getmDeviceGroupList().get(2).getGroupId()
                    == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                HomePageActivity.getmDeviceGroupList().remove(2);
            }
            LogUtil.i("DeviceListFragment", "refreshRepeaterStationGroup: remove");
            HomePageActivity.isDeleteGroup = true;
            HomePageActivity.isResetGroup = true;
            refreshGroupList(list);
            return true;
        }
        return false;
    }

    public void updateListDataAndUIAtPosition(int position) {
        // Positions outside the current group's list are ignored.
        if (mCurrentGroupDeviceListData != null && mCurrentGroupDeviceListData.size() > 0 && position >= 0
                && position < mCurrentGroupDeviceListData.size()) {
            DeviceInfo info = mCurrentGroupDeviceListData.get(position);
            if (info == null) {
                return;
            }
            DeviceInfo dbDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(info.getnDevID());
            // Only the face image is copied from the database before the whole view is refreshed.
            if (dbDeviceInfo != null && dbDeviceInfo.getFaceImage() != null) {
                info.setFaceImage(dbDeviceInfo.getFaceImage());
            }
            LogUtil.i("LYQ_TEST", "updateListDataAndUIAtPosition notify");
            showAppropriateView();
        }
    }

    public void updateDevicePosition(int devicePosition) {
        LogUtil.i("DeviceListFragment,xdt_test_20220402",
                "updateDevicePosition devicePosition = " + devicePosition + ", getSelectedTabPosition = "
                + ((FragmentDeviceListBinding) binding).tlGroup.getSelectedTabPosition());
        LogUtil.i("LOADTEST", "run 02");
        refreshDeviceListData(false);
        // Reads the volatile field once so the size check uses a single list even if it is
        // replaced meanwhile.
        List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = this.mCurrentGroupDeviceListData;
        if (devicePosition >= 0 && devicePosition < mCurrentGroupDeviceListData.size()) {
            // Position 0 leaves the app bar as it is; any later row collapses it before scrolling.
            if (devicePosition > 0) {
                ((FragmentDeviceListBinding) binding).appBarLayout.setExpanded(false);
            }
            mGroupItemFragmentList.get(((FragmentDeviceListBinding) binding).tlGroup.getSelectedTabPosition())
                    .scrollToPosition(devicePosition);
        }
    }


    @Override
    public void onStop() {
        LogUtil.d("SytemSwitchTest", "DeviceListFragment onStop");
        // Discovery polling is stopped only when a LAN search is in progress.
        if (mIsLanSearching) {
            mHomePageActivity.stopPollingDiscoverDevice();
        }
        stopIpUpdate();
        stopOnlineStateCheck();
        stopRefreshDeviceListData();
        stopGetUserServiceListThread();
        stopCheckNetWorkAvailableThread();
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        isLeaveDeviceList = true;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mGroupItemFragmentList != null) {
            for (DeviceListItemFragment deviceListItemFragment : mGroupItemFragmentList) {
                if (deviceListItemFragment != null && deviceListItemFragment.isAdded()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    if (fragmentManager != null) {
                        // Child fragments are removed synchronously before super.onDestroyView();
                        // state loss is allowed because this can run after state was saved.
                        fragmentManager.beginTransaction()
                                .remove(deviceListItemFragment)
                                .commitNowAllowingStateLoss();
                    }
                }
            }
            mGroupItemFragmentList.clear();
            mGroupItemFragmentList = null;
        }
        // The ad timer and exposure callback are dropped so neither fires after the view is gone.
        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // The adapter is detached before its fragments are cleared, so the pager no longer holds
        // them.
        if (binding != null && ((FragmentDeviceListBinding) binding).vpDeviceList != null) {
            ((FragmentDeviceListBinding) binding).vpDeviceList.setAdapter(null);
        }
        if (mGroupViewPagerAdapter != null) {
            mGroupViewPagerAdapter.clearFragments();
            mGroupViewPagerAdapter = null;
        }
        binding = null;
        if (mNativeAdManager != null) {
            mNativeAdManager.destroyNativeAd();
            mNativeAdManager.resetNativeAdContainer();
            mNativeAdManager = null;
        }
        super.onDestroy();
    }

    private void doOnPause() {
        BaseActivity.isShowFullScreenCall = false;
        LogUtil.i("SytemSwitchTest", "DeviceListFragment onPause isXiaoMi = " + mHomePageActivity.isXiaoMi);
        mHomePageActivity.dismissAiServiceSelectDeviceDialog();
        if (aiAlarmNoticeFloatViewManager != null) {
            aiAlarmNoticeFloatViewManager.isDeviceListVisible = false;
        }

        LogUtil.i("TAG_NATIVE_AD", "DeviceListItemFragment onPause");
        if (mNativeAdManager != null){
            //暂停Native video广告
            mNativeAdManager.nativeAdPause();
        }
        // Native ads are refreshed on pause only while this fragment is visible.
        if (mHomePageActivity != null && isVisible){
            startRefreshNativeAd(false, false);
        }else{
            LogUtil.e("TAG_NATIVE_AD", "doOnPause mBaseActivity is null or fragment is hidden!!!");
        }
        if (mBaseFragmentHandler != null){
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        // The timer is cancelled but kept, unlike onDestroyView, which also drops the reference.
        if (mAdTimer != null){
            mAdTimer.cancel();
        }
    }
}
