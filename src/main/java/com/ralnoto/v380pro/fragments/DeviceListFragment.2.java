package com.ralnoto.v380pro.fragments;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.aiAlarmNoticeFloatViewManager;
import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    /**
     * Volatile makes a newly assigned list reference visible to other threads.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;
    public OnLineStateCheckHelper mOnLineStateCheckHelper;
    public static int mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;// 当前选中的页面/分组（默认分组）
    private List<DeviceGroupInfo> mDeviceGroupList = null; // 分组数据列表
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;
    private GroupViewPagerAdapter mGroupViewPagerAdapter = null;
    private int mCurrentScrollState = 0;
    private HomePageActivity mHomePageActivity;
    private aiAlarmNoticeFloatViewManager aiAlarmNoticeFloatViewManager;


    /**
     * 初始化 ai 日报通知和重要消息通知浮窗，支持时添加点击监听
     */
    private void initAiNoticeFloatView() {
        LogUtil.d("DeviceListFragment", "initAiNoticeFloatView " + "初始化Ai日报和重要消息通知浮窗" + "  是否支持= " + GlobalConfiguration.sIsSupportAiDailyReport);

        // 判断是否支持Ai日报和重要消息通知浮窗，支持的话添加点击监听
        if (GlobalConfiguration.sIsSupportAiDailyReport) {
            binding.clTopNoticeFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("DeviceListFragment", "initAiNoticeFloatView " + " binding.clTopNoticeFloatView click ");
                    // The click listener is registered before the manager is assigned, so a click
                    // that arrives earlier is ignored.
                    if (aiAlarmNoticeFloatViewManager == null) {
                        return;
                    }
                    // 判断当前显示的是ai日报通知浮窗还是重要消息通知浮窗， 然后做跳转逻辑。
                    if (aiAlarmNoticeFloatViewManager.isShowTypeDailyReport) {
                        LogUtil.d("DeviceListFragment", "当前显示的是ai日报通知浮窗，点击后跳转ai日报的h5");
                        DeviceInfo deviceInfo = aiAlarmNoticeFloatViewManager.getCurrentShowDailyReportDeviceInfo();
                        mHomePageActivity.gotoAiReport(deviceInfo, 33);
                    } else {
                        LogUtil.d("DeviceListFragment", "当前显示的是重要消息通知浮窗，点击跳转告警事件对应消息");
                        aiAlarmNoticeFloatViewManager.ImportantMessage importantMessage = aiAlarmNoticeFloatViewManager.getCurrentShowImportantMessage();
                        DeviceAlarmMessageActivity.actionStart(mHomePageActivity, -1, DeviceManager.getInstance().getDeviceFromDBByDevID(importantMessage.deviceId), importantMessage.messageId);
                    }

                    // The floating view is dismissed after navigating, whichever notice type was
                    // shown.
                    aiAlarmNoticeFloatViewManager.dismissSwipeTopNoticeFloatView();
                }
            });
        }

        // 初始化ai日报和重要消息通知浮窗的管理
        aiAlarmNoticeFloatViewManager = new aiAlarmNoticeFloatViewManager(binding.swipeTopNoticeFloatView, binding.vpDeviceList, mHomePageActivity.isSupportIntegral() && SPUtil.isNeedShowIntegralGuide(mHomePageActivity));
    }

    /**
     * 从数据库加载设备数据，并加载最新消息
     */
    private void initDeviceData() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        loadLatestMessage();

        // The list starts empty here and is filled when the device list data is refreshed.
        mCurrentGroupDeviceListData = new ArrayList<>();
    }

    /**
     * 初始化页面数据
     * 包括有 TabLayout 分组 和 ViewPager 设备列表页面
     */
    public void initGroupList() {
        LogUtil.d("DeviceListFragment", "initGroupList");
        // This binding is captured so that the posted task can tell whether the view was recreated
        // in the meantime.
        FragmentDeviceListBinding currentBinding = binding;
        if (currentBinding == null) {
            return;
        }

        // Re-initialising always reselects the default group. The field is static, so every
        // instance sees the change.
        mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;// 当前选中的页面/分组（默认分组）
        mHomePageActivity.getGroupListFromDB();

        setListeners();
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.post(() -> {
                // 视图已重建或碎片已移除时不再处理
                if (currentBinding != this.binding || !isAdded()) {
                    return;
                }

                // 设置分组 tab
                initGroupData(HomePageActivity.getmDeviceGroupList());

                // 设置分组 ViewPager
                mGroupViewPagerAdapter = new GroupViewPagerAdapter(getChildFragmentManager(), mGroupItemFragmentList);
                binding.vpDeviceList.setAdapter(mGroupViewPagerAdapter);
                // 4 * 13 = 52 pages stay alive on each side, so group pages are kept rather than
                // destroyed while swiping.
                binding.vpDeviceList.setOffscreenPageLimit(4 * 13);

                // 构建当前分组设备数据
                LogUtil.i("LOADTEST", "run 00");
                refreshDeviceListData(false);
                // 刷新分组列表
                if (GlobalDefines.sAPPMode == 1) {
                    // The database list is shown first; the server refresh runs only in app mode
                    // 1.
                    mHomePageActivity.getGroupListFromServer();
                }
            });
        }
    }

    /**
     * 设置 TabLayout 和 ViewPager 滑动、切换事件
     */
    private void setListeners() {
        if (binding == null) {
            return;
        }
        // 页面滚动事件
        // 在 ViewPager 滚动状态变化时回调
        binding.vpDeviceList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tlGroup) {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Calling super keeps the TabLayout indicator in step with ViewPager scrolling;
                // the state is recorded for later reads.
                super.onPageScrollStateChanged(state);
                mCurrentScrollState = state;
                LogUtil.i("DeviceListFragment", "onPageScrollStateChanged mCurrentScrollState = " + mCurrentScrollState);
            }
        });

        // 页面切换事件（设备组页面切换事件）
        // 选中时文字加深加粗，取消选中时恢复
        binding.tlGroup.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.vpDeviceList) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calling super switches the ViewPager to the selected tab's page.
                super.onTabSelected(tab);

                changeViewStyle(tab.getCustomView(), true);

                int position = tab.getPosition();
                LogUtil.i("DeviceListFragment", "onTabSelected position = " + position);
                // A tab position can exceed the group list while tabs are being rebuilt; such
                // positions are ignored.
                if (mDeviceGroupList != null && position < mDeviceGroupList.size()) {
                    setSelectedGroupID(mDeviceGroupList.get(position).getGroupId());

                    // The online-state check is stopped before the current group's device list
                    // changes. The 100 ms sleep gives it time to stop, but it does not wait for
                    // the thread to end.
                    if (mOnLineStateCheckHelper != null && mOnLineStateCheckHelper.isAlive()) {
                        stopOnlineStateCheck();
                        LogUtil.d("DeviceListFragment", "查询在线状态线程运行时切换了分组，  在修改当前分组设备列表前关闭在线状态查询");
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The group data is switched only between stopping and restarting the
                    // online-state check.
                    notifyDeviceListData(1, position, null);
                    startOnlineStateCheck();

                    // -1 means no valid item fragment. The query position is reset only when the
                    // first visible index falls within the current data.
                    int tempIsOnTop = -1;
                    if (mGroupItemFragmentList != null) {
                        if (position >= 0 && position < mGroupItemFragmentList.size()) {
                            boolean onTop = mGroupItemFragmentList.get(position).isOnTop();
                            LogUtil.i("DeviceListFragment", "onTabSelected isOnTop = " + onTop);
                            refreshTab(onTop);
                            tempIsOnTop = mGroupItemFragmentList.get(position).getFirstVisibleItemPosition();
                        }

                        // 切换分组时重置设备在线状态查询起始位置
                        if (tempIsOnTop >= 0 && mCurrentGroupDeviceListData != null && tempIsOnTop < mCurrentGroupDeviceListData.size()) {
                            resetOnlineStateQueryPos(tempIsOnTop);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                changeViewStyle(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }

    /**
     * 刷新分组列表
     *
     * @param groupListData 新的分组列表
     */
    public void refreshGroupList(List<DeviceGroupInfo> groupListData) {
        if (binding == null || groupListData == null) {
            return;
        }
        LogUtil.i("DeviceListFragment", "refreshGroupList");
        initGroupData(groupListData);
        if (mGroupViewPagerAdapter != null) {
            // The adapter is notified before setCurrentItem, so its page count already includes
            // the new groups.
            mGroupViewPagerAdapter.notifyDataSetChanged();

            // 跳动到新建的分组对应的页面
            if (HomePageActivity.isAddGroup) {
                // The newly added group is the last entry in the group list; with no list the
                // pager goes to page 0.
                int selectedPosition = mDeviceGroupList == null ? 0 : mDeviceGroupList.size() - 1;
                if (binding != null && binding.vpDeviceList != null) {
                    binding.vpDeviceList.setCurrentItem(selectedPosition);
                }
                // This is a one-shot flag. It is read by initGroupData above and must be cleared
                // afterwards, so that later refreshes return to page 0.
                HomePageActivity.isAddGroup = false;// 恢复初始值
            } else {
                if (binding != null && binding.vpDeviceList != null) {
                    binding.vpDeviceList.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * 刷新分组Tab和分组Fragment
     *
     * @param groupListData 新的分组列表
     */
    private synchronized void initGroupData(List<DeviceGroupInfo> groupListData) {
        // 分组列表会与当前数据进行比较
        if (binding == null || groupListData == null) {
            return;
        }

        LogUtil.i("sortGroupTEST", "groupListData size = " + groupListData.size());

        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }

        if (mGroupItemFragmentList == null) {
            mGroupItemFragmentList = new ArrayList<>();
        }

        // 暂停滑动切换ViewPager
        if (binding != null) {
            // Sliding stays disabled while tabs and fragments are rebuilt, so the user cannot
            // swipe to a page whose lists are half updated.
            binding.vpDeviceList.setCanSlide(false);
        }

        // 默认高亮显示的分组位置
        int hoverOverGroupIndex = HomePageActivity.isAddGroup ? groupListData.size() - 1 : 0;

        // 还没有分组碎片，全部添加
        if (mDeviceGroupList.size() == 0 && mGroupItemFragmentList.size() == 0) {
            LogUtil.e("sortGroupTEST", "没有任何分组碎片");
            binding.tlGroup.removeAllTabs();

            mDeviceGroupList.addAll(groupListData);

            for (int i = 0; i < mDeviceGroupList.size(); i++) {
                int groupID = mDeviceGroupList.get(i).getGroupId();
                String groupName = mDeviceGroupList.get(i).getGroupName();

                LogUtil.d("sortGroupTEST", "添加分组 groupName：" + groupName + ", groupID = " + groupID);

                mGroupItemFragmentList.add(DeviceListItemFragment.newInstance(this, groupID));
                binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupName, i == hoverOverGroupIndex)));
            }
        } else {

            addLoop:
            for (int i = 0; i < groupListData.size(); i++) {
                if (groupListData.get(i) == null) {
                    continue;
                }

                int groupIDInServer = groupListData.get(i).getGroupId();
                String groupNameInServer = groupListData.get(i).getGroupName();
                LogUtil.i("sortGroupTEST", "(ADD) groupID = " + groupIDInServer + ", groupName: " + groupNameInServer);

                boolean isExistInFragment = false;
                for (int j = 0; j < mGroupItemFragmentList.size(); j++) {// 会有新增的分组
                    int fragmentGroupID = mGroupItemFragmentList.get(j).getFragmentGroupID();
                    LogUtil.i("sortGroupTEST", "(ADD) fragmentGroupID = " + fragmentGroupID + ", groupID = " + groupIDInServer);
                    if (groupIDInServer == fragmentGroupID) {
                        isExistInFragment = true;
                        LogUtil.i("sortGroupTEST", "(ADD) 已存在分组 groupID = " + groupIDInServer + ", groupName = " + groupNameInServer);

                        if (groupListData.get(i).isModify()) { // 更新 Tab 的名字
                            // The flag on the incoming object is cleared so that a later pass with
                            // the same object does not rename the tab again.
                            groupListData.get(i).setModify(false);

                            // The renamed group replaces entry j in place, which keeps the group
                            // list, fragment list and tab at the same index.
                            mDeviceGroupList.remove(j);
                            mDeviceGroupList.add(j, groupListData.get(i));

                            binding.tlGroup.removeTabAt(j);
                            binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupNameInServer, i == hoverOverGroupIndex)), j);
                        }
                        break;
                    }
                }

                // 不存在，添加新分组
                if (!isExistInFragment) {
                    if (HomePageActivity.isAddGroup) { // 新增的分组ID
                        mSelectedGroupID = groupIDInServer;
                    }

                    LogUtil.e("sortGroupTEST", "(ADD) 不存在，需添加 groupID = " + groupIDInServer + ", groupName: " + groupNameInServer);

                    if (groupListData.get(i).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                        // ArrayList.add(2, x) requires at least two existing entries; with fewer
                        // it throws IndexOutOfBoundsException. The repeater group is always placed
                        // third.
                        mGroupItemFragmentList.add(2, DeviceListItemFragment.newInstance(this, groupIDInServer));
                        mDeviceGroupList.add(2, groupListData.get(i));
                        binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupNameInServer, i == hoverOverGroupIndex)), 2);
                        // 添加中继分组后结束添加
                        break addLoop;
                    } else {
                        mGroupItemFragmentList.add(DeviceListItemFragment.newInstance(this, groupIDInServer));
                        mDeviceGroupList.add(groupListData.get(i));
                        binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupNameInServer, i == hoverOverGroupIndex)));
                    }
                }
            }

            // 删除不存在的分组
            for (int k = mGroupItemFragmentList.size() - 1; k >= 0; k--) {// 会有失效的分组
                int groupID = mGroupItemFragmentList.get(k).getFragmentGroupID();
                LogUtil.i("sortGroupTEST", "(DEL) fragmentGroupID = " + groupID);
                boolean isExisInGroupListData = false;
                for (int l = 0; l < groupListData.size(); l++) {
                    int groupIDFromServer = groupListData.get(l).getGroupId();
                    String groupNameFromServer = groupListData.get(l).getGroupName();


                    LogUtil.i("sortGroupTEST", "(DEL) groupID = " + groupIDFromServer + ", groupName: " + groupNameFromServer);
                    if (groupID == groupIDFromServer) {
                        isExisInGroupListData = true;
                        LogUtil.i("sortGroupTEST", "(DEL) 已存在分组 groupID = " + groupID);
                        break;
                    }
                }

                // 不存在，删除失效的项
                if (!isExisInGroupListData) {
                    LogUtil.e("sortGroupTEST", "(DEL) 不存在，需删除的分组 groupID = " + groupID);
                    if (mGroupViewPagerAdapter != null) {
                        mGroupViewPagerAdapter.notifyDataSetChanged();
                    }

                    // This is also a one-shot flag. The pager moves to page 0 before the group is
                    // removed.
                    if (HomePageActivity.isDeleteGroup) {
                        binding.vpDeviceList.setCurrentItem(0);
                        HomePageActivity.isDeleteGroup = false;
                    }

                    // Fragment list, group list and tabs are removed at the same index k, because
                    // the three lists must stay index-aligned.
                    mGroupItemFragmentList.remove(k);

                    if (mGroupViewPagerAdapter != null) {
                        mGroupViewPagerAdapter.notifyDataSetChanged();
                    }

                    mDeviceGroupList.remove(k);
                    binding.tlGroup.removeTabAt(k);
                }
            }
        }

        // 恢复可以滑动切换
        if (binding != null) {
            binding.vpDeviceList.setCanSlide(true);
        }
    }

    /**
     * 获得分组项目的自定义视图.
     *
     * @param groupName 分组名称
     * @param isNewGroup 是否以选中样式显示
     * @return 分组Tab视图
     */
    private View getCustomizedView(String groupName, boolean isNewGroup) {
        View customView = LayoutInflater.from(mHomePageActivity).inflate(R.layout.item_tablayout_view, null);

        TextView tv_tab_text = (TextView) customView.findViewById(R.id.tv_tab_text);

        tv_tab_text.setText(groupName);
        if (isNewGroup) {
            tv_tab_text.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavier));
            tv_tab_text.getPaint().setFakeBoldText(true);
        } else {
            tv_tab_text.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavy));
            tv_tab_text.getPaint().setFakeBoldText(false);
        }

        return customView;
    }

    /**
     * Tabs without a custom view are left unchanged. The styles here must match getCustomizedView
     * so that selected and unselected tabs look the same either way.
     */
    private void changeViewStyle(View customView, boolean isActive) {
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tv_tab_text);
            if (isActive) {
                textView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavier));
                textView.getPaint().setFakeBoldText(true);
            } else {
                textView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavy));
                textView.getPaint().setFakeBoldText(false);
            }
        }
    }
}
