package com.ralnoto.v380pro.fragments;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.NativeAdManager;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.aiAlarmNoticeFloatViewManager;
import com.ralnoto.v380pro.widgets.RefreshLayout;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    public static int mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;

    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;

    private HomePageActivity mHomePageActivity;
    private NativeAdManager mNativeAdManager;
    private boolean isCurrentOnTop = true;
    private boolean isVisible = true;
    private boolean isFirstInitFragment;
    private aiAlarmNoticeFloatViewManager aiAlarmNoticeFloatViewManager;
    private float percentage;
    private boolean mIsOnPause;
    private long mOnPauseTimestamp;
    private boolean isSystemSwitch;

    private void initRefreshLayout() {
        binding.flDeviceListAdContainer.setVisibility(View.GONE);
        binding.refreshLayout.setMoveDownOffset(25);
        // 设置下拉刷新显示的控件
        binding.refreshLayout.setRefreshHeader(
                LayoutInflater.from(mHomePageActivity).inflate(R.layout.headerview, null));
        if (binding.refreshLayout != null) {
            binding.refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh(View headView) {
                    ((TextView) headView.findViewById(R.id.tv_state)).setText(R.string.str_list_loadmoring_2);
                    headView.findViewById(R.id.iv_top).setVisibility(View.GONE);
                    headView.findViewById(R.id.lv_top).setVisibility(View.VISIBLE);

                    startDiscoverDevice();
                    // Only when sAPPMode is 1 is the user device list also requested again.
                    if (GlobalDefines.sAPPMode == 1)//重新获取用户设备列表
                    {
                        startGetUserDeviceListThread(false);
                    }
                }

                @Override
                public void onPull(View headView) {
                    LogUtil.i("DeviceListFragment", "onPull");
                    ((TextView) headView.findViewById(R.id.tv_state)).setText(R.string.str_list_refresh_release_2);
                    headView.findViewById(R.id.iv_top).setVisibility(View.GONE);
                    headView.findViewById(R.id.lv_top).setVisibility(View.GONE);
                    PAGFile pagFile = PAGFile.Load(mHomePageActivity.getAssets(), "vid_loading_nor_24.pag");
                    PAGImageView pagTop = headView.findViewById(R.id.pag_top);
                    pagTop.setComposition(pagFile);
                    // A repeat count of -1 loops the animation until onComplete pauses it.
                    pagTop.setRepeatCount(-1);
                    pagTop.play();
                }

                @Override
                public void onComplete(View headView) {
                    LogUtil.i("DeviceListFragment", "onComplete");
                    mHomePageActivity.dismissLoadingDialog();

                    PAGImageView pagTop = headView.findViewById(R.id.pag_top);
                    pagTop.pause();
                }
            });
        }
        // The same params object is fetched once and mutated on each transition.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.llPushTips.getLayoutParams();
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // This tracks the current width mode so layout params are reset only on a transition,
            // not on every offset callback.
            boolean isPushTipHasRadius = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // 0 means fully expanded and 1 fully collapsed. For example, a range of 200 and an
                // offset of -50 give 0.25, a background alpha of 63 and a toolbar alpha of 0.75.
                percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
                LogUtil.i("DeviceListFragment", "percentage = " + percentage + ", isCurrentOnTop = " + isCurrentOnTop);
                //如果不是最顶部，就不允许下拉刷新
                if (percentage == 0 && isCurrentOnTop) {
                    binding.refreshLayout.setEnabled(true);
                    if (!isPushTipHasRadius) {//产生圆角
                        LogUtil.d("DeviceListFragment", "产生圆角 lp.height= " + lp.height);
                        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        binding.llPushTips.setLayoutParams(lp);
                        isPushTipHasRadius = true;
                    }
                } else {
                    binding.refreshLayout.setEnabled(false);
                }
                // The base gray is 34 in dark mode and 255 otherwise; only the alpha changes with
                // the scroll.
                int bgBaseColor = BaseActivity.getDarkModeStatus(mHomePageActivity) ? 34 : 255;
                int bgAlpha = (int) (percentage * 255);
                binding.collapsingToolbarLayout.setAlpha(1 - percentage);
                binding.appBarLayout.setBackgroundColor(Color.argb(bgAlpha, bgBaseColor, bgBaseColor, bgBaseColor));
                // Exact equality holds only at full collapse, which is the only state that shows
                // the search entrance.
                if (percentage == 1) {//去除圆角
                    if (isPushTipHasRadius) {
                        isPushTipHasRadius = false;
                        LogUtil.d("DeviceListFragment", "去除圆角 lp.height= " + lp.height);
                        lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        binding.llPushTips.setLayoutParams(lp);
                    }

                    binding.clGroupManagement.setSelected(true);
                    binding.ivSearchEntrance.setVisibility(View.VISIBLE);
                } else {

                    binding.clGroupManagement.setSelected(false);
                    binding.ivSearchEntrance.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadListData() {
        initDeviceData();
        initGroupList();
        // The nickname lookup works on a snapshot copy of DeviceManager's list.
        ArrayList<DeviceInfoWithAlarmMessage> temp = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        if (GlobalDefines.sAPPMode == 1) {
            ScreenNicknameUtils.getAllDeviceScreenNickname(mAttachActivity, temp);
        }
    }

    /**
     * 刷新设备列表数据，只从DeviceManager中拿设备不去获取服务器上的
     * @param z true为重置默认分组。
     */
    public void refreshDeviceListData(boolean z) {
        LogUtil.d("DeviceListFragment", "refreshDeviceListData isReset = " + z + ", mSelectedGroupID = " + mSelectedGroupID);
        // The tab index is taken from mSelectedGroupID, so after the reset that value has to be a
        // valid tab position.
        if (z) {
            setSelectedGroupID(DeviceGroupInfo.GROUP_ID_DEFAULT);
            binding.tlGroup.getTabAt(mSelectedGroupID).select();
        }
        boolean z2 = false;
        if (mSelectedGroupID != DeviceGroupInfo.GROUP_ID_DEFAULT) {
            // The scan works on a copy so that changes to HomePageActivity's group list cannot
            // disturb the loop.
            List<DeviceGroupInfo> arrayList = new ArrayList<>();
            arrayList.addAll(HomePageActivity.getmDeviceGroupList());
            for (int i = 0; i < arrayList.size(); i++) {
                if (mSelectedGroupID == arrayList.get(i).getGroupId()) {
                    z2 = true;
                    break;
                }
            }
            LogUtil.i("DeviceListFragment", "refreshDeviceListData isHaveThisGroup = " + z2);

            // If the selected group id no longer exists, the view falls back to the default group
            // before data is rebuilt.
            if (!z2) {//当前被选中的组已经被移除
                setSelectedGroupID(DeviceGroupInfo.GROUP_ID_DEFAULT);
            }
        }
        refreshCurrentGroupData();
        showAppropriateView();
    }

    //在DeviceManager 里面 重新过滤分配 当前组的数据
    private void refreshCurrentGroupData() {
        // The existing list is reused and cleared in place, so any reference handed out by
        // getCurrentGroupDeviceListData sees the new contents. That includes a list passed in
        // through setCurrentGroupDeviceListData.
        if (mCurrentGroupDeviceListData == null) {
            mCurrentGroupDeviceListData = new ArrayList<>();
        }else  {
            mCurrentGroupDeviceListData.clear();
        }
        if(!DeviceManager.getInstance().isDeviceListEmpty()){
            List<DeviceInfoWithAlarmMessage> infoList = DeviceManager.getInstance().getDeviceList();
            if(infoList==null){
                // This returns with the list already cleared and without calling
                // setGroupDeviceInfo, so DeviceManager keeps whatever group data it had before.
                return;
            }
            try {
                for (DeviceInfoWithAlarmMessage cameraInfo : infoList) {
                    LogUtil.i("DeviceListFragment", "refreshDeviceListData deviceId = " + cameraInfo.getnDevID() + ", groupId = " + cameraInfo.getnGroupId()+", deviceModel = "
                            + cameraInfo.getDeviceModel()+", " + cameraInfo.getListLowPowerDeviceState()+"\nfactoryId = "+ cameraInfo.getFactoryId());
                    //保存厂商id到本地(如果是)
                    String factoryId = cameraInfo.getFactoryId();
                    if(!TextUtils.isEmpty(factoryId)&&mHomePageActivity!=null) {
                        SPUtil.setFactoryId(mHomePageActivity,factoryId);
                    }

                    // Repeater-station devices appear only in the repeater-station group. They are
                    // skipped even when the selected group is -1 or 0.
                    if (GlobalDefines.isRepeaterStationDevice(cameraInfo.getModel()) && mSelectedGroupID != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                        continue;
                    }

                    // Group ids -1 and 0 take every remaining device; any other id keeps only
                    // devices whose getnGroupId matches it.
                    if (mSelectedGroupID == -1 || mSelectedGroupID == 0
                            || cameraInfo.getnGroupId() == mSelectedGroupID) {
                        //遍历infoList时其他地方可能修改DeviceManager的设备列表，会抛出ConcurrentModificationException
                        mCurrentGroupDeviceListData.add(cameraInfo);
                    }
                }
            }catch (ConcurrentModificationException e){
                LogUtil.e("DeviceListFragment","refreshCurrentGroupData 使用infoList过程中，全局设备列表被修改，延迟500ms重新执行  \ne=" + e);
                // The list was already cleared above, so after this return it stays partly filled
                // and DeviceManager is not updated until the retry runs 500 ms later. The retry
                // repeats for as long as the global list keeps changing mid-loop.
                mBaseFragmentHandler.postDelayed(this::refreshCurrentGroupData,500);
                return;
            }
        }
        DeviceManager.getInstance().setGroupDeviceInfo(mCurrentGroupDeviceListData);
    }

    public List<DeviceInfoWithAlarmMessage> getCurrentGroupDeviceListData() {
        return mCurrentGroupDeviceListData;
    }

    /**
     *  获取完数据之后更新 data ，如果 分组改变 则不更新
     * @param deviceOperateList 新的设备列表数据
     * @param requestGroupId 当前要设置数据的分组
     */
    public void setCurrentGroupDeviceListData(List<DeviceInfoWithAlarmMessage> deviceOperateList,int requestGroupId) {
        LogUtil.d("DeviceListFragment", "setCurrentGroupDeviceListData size: " + deviceOperateList.size());
        // This discards a result that was requested for a group that is no longer selected, so a
        // late response cannot overwrite the current group's data.
        if (mSelectedGroupID == requestGroupId) {//获取到数据时分组没变，才会改变data，否则不变
            // The caller's list itself becomes the field; no copy is made. A later
            // refreshCurrentGroupData will clear and refill that same list.
            mCurrentGroupDeviceListData = deviceOperateList;
            DeviceManager.getInstance().setGroupDeviceInfo(mCurrentGroupDeviceListData);
        }
    }

    public List<DeviceListItemFragment> getGroupItemFragmentList() {
        return mGroupItemFragmentList;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("DeviceListFragment", "deviceListFragment onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i("DeviceListFragment", "deviceListFragment onResume isVisible = " + isVisible);
        mIsOnPause = false;

        LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onResume -> isXiaoMi = " + mHomePageActivity.isXiaoMi);
        if (mHomePageActivity.isXiaoMi) {
            // mOnPauseTimestamp starts at 0, so a resume with no earlier pause gives a huge
            // interval and takes the normal path.
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("DeviceListFragment-SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("DeviceListFragment-SytemSwitchTest", "间隔时间：" + intervalTime);
            // A resume within 2000 ms of the pause sets isSystemSwitch. The delayed pause runnable
            // then skips doOnPause, and this resume skips doInOnResume, so the pair is dropped
            // entirely.
            if (intervalTime < 2000) {//如果间隔时间< 2000ms， 则忽略本次操作
                LogUtil.e("DeviceListFragment-SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
            } else {
                LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onResume -> 正常执行");
                if (isVisible) {
                    HomePageActivity.isShowFullScreenCall = true;
                    doInOnResume();
                }
            }
        } else {
            LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onResume -> 正常执行");
            if (isVisible) {
                BaseActivity.isShowFullScreenCall = true;
                doInOnResume();
            }
        }
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest","deviceListFragment doInOnResume isXiaoMi = "+mHomePageActivity.isXiaoMi+"\nisSystemSwitch = "+mHomePageActivity.isSystemSwitch);
        // This checks the activity's isSystemSwitch, not this fragment's field of the same name.
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.i("SytemSwitchTest", "deviceListFragment 忽略处理");
        }
        else{
            LogUtil.d("SytemSwitchTest","deviceListFragment onResume 正常执行");
            if (mNativeAdManager != null) {
                mNativeAdManager.nativeAdResume();
            }

            if (mHomePageActivity != null) {
                //预加载界面原生广告

                if (isFirstInitFragment) {
                    isFirstInitFragment = false;
                    startPreloadNativeAd();
                } else {
                    //根据fragment可见性来请求对应的原生广告
                    if (isVisible) {
                        startRefreshNativeAd(true, false);
                    } else {
                        LogUtil.e("TAG_NATIVE_AD", "doOnResume current fragment is hidden!!!");
                    }

                }

            } else {
                LogUtil.e("TAG_NATIVE_AD", "mBaseActivity is null!!");
            }
            LogUtil.i("DeviceListFragment", "GlobalDefines.sIsFirstLoadUserDeviceList = " + GlobalDefines.sIsFirstLoadUserDeviceList +
                    "\n GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode + "\nGlobalDefines.sIsGetDeviceListFromService = "
                    + GlobalDefines.sIsGetDeviceListFromService + "\nGlobalDefines.sIsDealWithShareDeviceFormMyMessage = "
                    + GlobalDefines.sIsDealWithShareDeviceFormMyMessage + "\nGlobalDefines.sIsDeleteRepeaterDeviceList = "+ GlobalDefines.sIsDeleteRepeaterDeviceList);
            // The flag is cleared before refreshing so the repeater-deletion refresh runs once.
            if (GlobalDefines.sIsDeleteRepeaterDeviceList) {//删除中继后刷新列表
                GlobalDefines.sIsDeleteRepeaterDeviceList = false;
                if (GlobalDefines.sAPPMode == 0) {
                    updateListDataAndUI(false);
                } else {
                    startRefreshDeviceListData(isVisible());
                }

                // With no devices left, the tab is refreshed and the AppBar is expanded without
                // animation.
                if (DeviceManager.getInstance().isDeviceListEmpty()) {//列表为空时刷新tab并展开AppBar
                    LogUtil.d("DeviceListFragment","doInOnResume: isCurrentOnTop="+isCurrentOnTop);
                    if (!isCurrentOnTop){
                        refreshTab(true);
                    }
                    if (binding != null) {
                        binding.appBarLayout.setExpanded(true, false);
                    }
                }
            }


            //首次加载用户设备列表时不从数据库加载
            if (GlobalDefines.sIsFirstLoadUserDeviceList && GlobalDefines.sAPPMode != 0) {
                LogUtil.e("DeviceListFragment", "onResume sIsFirstLoadUserDeviceList = " + GlobalDefines.sIsFirstLoadUserDeviceList
                        + ", GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
            } else {
                DeviceManager.getInstance().loadAllDevicesFromDB();

                if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                    startIpUpdate();
                    startOnlineStateCheck();
                    refreshCurrentGroupData();
                    if (binding != null) {
                        int pos = binding.tlGroup.getSelectedTabPosition();
                        LogUtil.i("DeviceListFragment", "onResume pos = " + pos);
                        // Notifies with the selected tab position; without a binding it falls back
                        // to 0, 0.
                        notifyDeviceListData(1, pos, null);
                    }else{
                        notifyDeviceListData(0,0,null);
                    }

                } else {
                    LogUtil.e("DeviceListFragment", "onResume 设备列表没设备 ");
                }
            }

            if (!GlobalDefines.sIsFirstLoadUserDeviceList) {
                // The runnable runs once and is then cleared, so a later resume does not show the
                // float view again.
                if (aiAlarmNoticeFloatViewManager != null && aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView != null) {
                    aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView.run();
                    aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView = null;
                }

            }

            if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsGetDeviceListFromService) {//从服务器获取用户设备列表
                LogUtil.e("DeviceListFragment", "onResume startGetUserDeviceListThread 00");
                startGetUserDeviceListThread(!mHomePageActivity.isShowUserPositionDialog);
            } else {
                // Only the first set flag is consumed on this resume; any other set flag waits for
                // a later resume. All three are skipped when the server fetch above runs.
                if (GlobalDefines.sIsDealWithShareDeviceFormMyMessage) {
                    GlobalDefines.sIsDealWithShareDeviceFormMyMessage = false;
                    startRefreshDeviceListData(isVisible());
                } else if (GlobalDefines.sIsChangeInternationalConnectFormMeSetting) {
                    GlobalDefines.sIsChangeInternationalConnectFormMeSetting = false;
                    startRefreshDeviceListData(isVisible());
                } else if (GlobalDefines.sIsNeedRefreshDeviceList) {
                    GlobalDefines.sIsNeedRefreshDeviceList = false;
                    startRefreshDeviceListData(isVisible());
                }
            }
            showMessageAd();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        mIsOnPause = true;
        LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onPause -> isXiaoMi = " + mHomePageActivity.isXiaoMi);
        if (mHomePageActivity.isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);

            // doOnPause is deferred by 2000 ms so a quick resume can cancel it through
            // isSystemSwitch. The flag is reset here, so it cancels only one pause.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                        return;
                    }
                    LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    doOnPause();
                }
            }, 2000);
        } else {
            doOnPause();
        }
    }

}
