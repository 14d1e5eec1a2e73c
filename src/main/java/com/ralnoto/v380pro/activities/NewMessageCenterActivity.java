package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.NewMessageCenterAdapter;
import com.ralnoto.v380pro.databinding.ActivityNewMessageCenterBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.widgets.MessageTabView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class NewMessageCenterActivity extends BaseActivity<ActivityNewMessageCenterBinding> {

    private static final String TAG = "NewMessageCenterActivity";

    private ArrayList<Integer> mCategories = new ArrayList<>();
    private int mTimeout = 3;
    private List<MessageCenterManager.Message> mMessageList = new ArrayList<>();
    private NewMessageCenterAdapter mNewMessageCenterAdapter;

    private PopupWindow mDropdownWindow;
    private boolean hasImportant;
    public static void actionStart(Context context) {
        if (null == context) return;
        Intent intent = new Intent(context, NewMessageCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tab 相关数据
     */
    private String[] allTabTitles = null;
    private final int[] allTabTypes = {0, 1, 2, 3, 4};
    private final List<String> activeTabTitles = new ArrayList<>();
    private final List<Integer> activeTabTypes = new ArrayList<>();
    private int mCurrentSelectedType = 0;

    /**
     * 加载状态与回调有效性标记
     */
    private boolean isDataLoaded = false;
    private int mRefreshThreadId = 0;

    private static final int FIRST_TAB_START_PADDING_DP = 16;
    private static final int TAB_SPACING_DP = 24;
    private static final int TAB_SPACING_WITH_BADGE_DP = 12;
    public Runnable mOnUnreadCountReceivedListener;
    private TabLayout.OnTabSelectedListener mTabListener;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        allTabTitles = new String[]{
                getString(R.string.str_order_type_all),
                getString(R.string.str_important_notice),
                getString(R.string.str_sys_notice),
                getString(R.string.str_service_notice),
                getString(R.string.str_custom_notice)
        };
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        // 1. 初始化并绘制 TabLayout 分类标签
        initDefaultTabs();

        // 2. 初始化网络拉取、顶栏、搜索、下拉刷新
        initGetMessage();
        initTopBar();
        initSearch();
        initRefreshLayout();
    }

    @Override
    protected void onDestroy() {
        mOnUnreadCountReceivedListener = null;
        mRefreshThreadId++;
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.btn_right_common_top_bar2, R.id.tv_reload, R.id.ll_all_dropdown};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.btn_right_common_top_bar2) {
            // 进入搜索模式
            binding.llSearch.setVisibility(View.VISIBLE);
            // 搜索弹出时，隐藏分类标签行
            binding.llTabContainer.setVisibility(View.GONE);

            binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
            if (mNewMessageCenterAdapter != null) {
                mNewMessageCenterAdapter.searchData("");
            }
            // 设置搜索空状态图标和文字
            binding.ivNoMessageTip.setImageDrawable(getDrawable(R.drawable.img_nullstatus_nor_250));
            binding.tvDataEmptyTip.setText(getString(R.string.no_content));

            playSlideInFromRight(binding.recyclerEmptySupportEmptyView);
            playSlideInFromRight(binding.llSearch);
        } else if (id == R.id.btn_right_common_top_bar) {
            CommonBottomNewDialog dialog = new CommonBottomNewDialog(this);
            dialog.setCancelText(getString(R.string.str_no));
            dialog.setConfirmText(getString(R.string.str_yes));
            dialog.setTitle(getString(R.string.str_clear_all_unread_message));
            dialog.setHasTip(false);
            dialog.setHasHint(false);
            dialog.setListener(new CommonBottomNewDialog.Listener() {
                @Override
                public void onConfirmClicked() {
                    ArrayList<Integer> categories = new ArrayList<>();
                    if (mMessageCenterUnreadMessageMap != null) {
                        for (Map.Entry<Integer, Integer> entry : mMessageCenterUnreadMessageMap.entrySet()) {
                            // 过滤掉聊天的大类 (12000)
                            if (entry.getValue() != null && entry.getValue() > 0 && entry.getKey() != 12000) {
                                categories.add(entry.getKey());
                            }
                        }
                    }

                    if (categories.isEmpty()) {
                        // 没有未读消息时提示并关闭弹窗
                        showToast(getString(R.string.str_unread_empty), Toast.LENGTH_SHORT);
                        dialog.dismiss();
                        return;
                    }

                    CommonBottomNewDialog.Listener.super.onConfirmClicked();

                    MessageCenterManager.getInstance().publishMessageAllMarkMessageTopic(categories, 2, new MessageCenterManager.MarkMessageResponseCallback() {
                        @Override
                        public void onResponsesReceived(MessageCenterManager.MarkOrDeleteMessageJsonParse markOrDeleteMessageJsonParse) {
                            runOnUiThread(() -> {
                                showToast(getString(R.string.str_clear_unread_success), Toast.LENGTH_SHORT);
                                mMessageCenterUnreadMessageMap.clear();

                                // 刷新本地消息列表
                                mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
                                if (mNewMessageCenterAdapter != null) {
                                    mNewMessageCenterAdapter.updateData(mMessageList);
                                }
                                updateTabBadges();
                            });
                        }

                        @Override
                        public void onTimeOut() {
                            runOnUiThread(() -> showToast(getString(R.string.str_clear_unread_fail), Toast.LENGTH_SHORT));
                        }
                    });
                    dialog.dismiss();
                }

                @Override
                public void onCancelClicked() {
                    CommonBottomNewDialog.Listener.super.onCancelClicked();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.tv_reload) {
            binding.llFailureLayout.setVisibility(View.GONE);
            binding.swipeToLoadLayoutMessage.setVisibility(View.VISIBLE);
            initGetMessage();
        } else if (id == R.id.ll_all_dropdown) {
            // 点击弹出下拉分类菜单
            showDropdownMenu();
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.llSearch.getVisibility() == View.VISIBLE) {
            // 取消搜索返回
            binding.llSearch.setVisibility(View.GONE);
            binding.etSearch.setText("");
            binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            // 返回列表界面时，重新显示 Tab 组件
            binding.llTabContainer.setVisibility(View.VISIBLE);

            if (mNewMessageCenterAdapter != null) {
                mNewMessageCenterAdapter.setType(mNewMessageCenterAdapter.getLaterType());
            }
            // 恢复列表默认图标和文字
            binding.ivNoMessageTip.setImageDrawable(getDrawable(R.drawable.img_nonews_nor_250));
            binding.tvDataEmptyTip.setText(getString(R.string.no_news_at_the_moment));

            playSlideInFromLeft(binding.recyclerEmptySupportRecyclerView);
            playSlideInFromLeft(binding.llSearch);
        } else if (mNewMessageCenterAdapter != null) {
            int lastType = mNewMessageCenterAdapter.getType();
            mRefreshThreadId++; // ★ 废弃在途消息回调 ★

            if (lastType >= 10000) {
                // 二级页面退回一级列表
                // 重新展现 LinearLayout 标签容器与 TabLayout
                binding.llTabContainer.setVisibility(View.VISIBLE);
                binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_messages));
                if (lastType == 11000 && !hasImportant) {
                    updateDropdownHeader(getString(R.string.str_order_type_all), 0);
                } else {
                    mNewMessageCenterAdapter.setType(mNewMessageCenterAdapter.getLaterType());
                }
                binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
                binding.rlCommonTopBar.btnRightCommonTopBar2.setVisibility(View.VISIBLE); // 恢复搜索图标

                updateSwipeRefreshState();
                playSlideInFromLeft(binding.recyclerEmptySupportRecyclerView);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 动态初始化分类 Tab 标签
     */
    private void initDefaultTabs() {
        binding.tlLayoutMessage.removeAllTabs();
        // 解绑所有页签的选中监听器
        binding.tlLayoutMessage.clearOnTabSelectedListeners();

        activeTabTitles.clear();
        activeTabTypes.clear();

        // 1. 查询本地数据库判断是否有重要通知
        List<MessageCenterManager.Message> cachedMessages = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
        boolean realHasImportant = false;
        if (cachedMessages != null) {
            for (MessageCenterManager.Message msg : cachedMessages) {
                if (msg != null && msg.getCategory() == 11000) {
                    realHasImportant = true;
                    break;
                }
            }
        }
        this.hasImportant = realHasImportant; // 重置为最新本地数据真实状态

        // 2. 组装当前应该展现的页签集合
        for (int i = 0; i < allTabTitles.length; i++) {
            if (allTabTypes[i] == 1 && !hasImportant) continue; // 没有重要通知，直接隐藏页签位
            activeTabTitles.add(allTabTitles[i]);
            activeTabTypes.add(allTabTypes[i]);
        }

        float density = getResources().getDisplayMetrics().density;
        boolean hasTwoLineTab = false;
        for (int i = 0; i < activeTabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tlLayoutMessage.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_message_tab, null);
            TextView tvTitle = tabView.findViewById(R.id.tv_tab_title);
            TextView tvBadge = tabView.findViewById(R.id.tv_tab_badge);

            tvTitle.setText(activeTabTitles.get(i));
            tvTitle.setTextColor(getColor(R.color.ColorGrayNormal));

            int count = getUnreadCountByTabType(activeTabTypes.get(i));
            if (count > 0) hasTwoLineTab = true;
            if (tvBadge != null) {
                if (count > 0) {
                    tvBadge.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        tvBadge.setText("99+");
                    } else {
                        tvBadge.setText(String.valueOf(count));
                    }
                    tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), (int) (12 * density), tvTitle.getPaddingBottom());
                } else {
                    tvBadge.setVisibility(View.GONE);
                    tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), 0, tvTitle.getPaddingBottom());
                }
            }
            tab.setCustomView(tabView);
            binding.tlLayoutMessage.addTab(tab);
        }
        updateTabBarHeight(hasTwoLineTab);
        binding.tlLayoutMessage.setSelectedTabIndicatorColor(Color.parseColor("#00FFFFFF"));
        bindTabSelectionListener();
        applyInitialAllTabSelection();
    }

    private void applyInitialAllTabSelection() {
        int allTabIndex = activeTabTypes.indexOf(0);
        if (allTabIndex < 0) return;
        TabLayout.Tab allTab = binding.tlLayoutMessage.getTabAt(allTabIndex);
        if (allTab == null) return;
        mCurrentSelectedType = 0;
        applyTabSelectionStyle(allTab);
    }

    private void applyTabSelectionStyle(TabLayout.Tab selectedTab) {
        if (selectedTab == null) return;
        for (int i = 0; i < binding.tlLayoutMessage.getTabCount(); i++) {
            TabLayout.Tab item = binding.tlLayoutMessage.getTabAt(i);
            if (item != null && item.getCustomView() != null) {
                TextView tv = item.getCustomView().findViewById(R.id.tv_tab_title);
                if (tv != null) {
                    tv.setTextColor(getColor(item == selectedTab ? R.color.ColorBlue : R.color.ColorGrayNormal));
                }
                setCustomTabIndicatorVisible(item, item == selectedTab);
            }
        }
        // 原生指示条设为透明，只显示自定义指示器
        binding.tlLayoutMessage.setSelectedTabIndicatorColor(android.graphics.Color.TRANSPARENT);
    }

    private void bindTabSelectionListener() {
        if (mTabListener == null) {
            mTabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    if (position < 0 || position >= activeTabTypes.size()) return;
                    mCurrentSelectedType = activeTabTypes.get(position);
                    LogUtil.i(TAG, "切换分类 Tab: " + activeTabTitles.get(position));

                    if (mNewMessageCenterAdapter != null) {
                        mNewMessageCenterAdapter.setType(activeTabTypes.get(position));
                    }

                    // 点击 Tab 时修改文字颜色
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        updateSelectedTabIndicator(tab, true);
                        TextView tv = customView.findViewById(R.id.tv_tab_title);
                        if (tv != null) {
                            tv.setTextColor(getColor(R.color.ColorBlue));
                        }
                        TextView tvBadge = customView.findViewById(R.id.tv_tab_badge);
                        if (tv != null) {
                            float density = getResources().getDisplayMetrics().density;
                            if (tvBadge != null && tvBadge.getVisibility() == View.VISIBLE) {
                                tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), (int) (12 * density), tv.getPaddingBottom());
                            } else {
                                tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), 0, tv.getPaddingBottom());
                            }
                        }
                    }

                    updateSwipeRefreshState();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setCustomTabIndicatorVisible(tab, false);
                    // 未选中状态复原为灰色
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView tv = customView.findViewById(R.id.tv_tab_title);
                        if (tv != null) {
                            tv.setTextColor(getColor(R.color.ColorGrayNormal));
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    if (position >= 0 && position < activeTabTypes.size()) {
                        mCurrentSelectedType = activeTabTypes.get(position);
                        updateSelectedTabIndicator(tab, true);
                        View customView = tab.getCustomView();
                        if (customView != null) {
                            TextView tv = customView.findViewById(R.id.tv_tab_title);
                            if (tv != null) tv.setTextColor(getColor(R.color.ColorBlue));
                        }
                        if (mNewMessageCenterAdapter != null) {
                            mNewMessageCenterAdapter.setType(activeTabTypes.get(position));
                        }
                        updateSwipeRefreshState();
                    }
                }
            };
        }
        binding.tlLayoutMessage.removeOnTabSelectedListener(mTabListener);
        binding.tlLayoutMessage.addOnTabSelectedListener(mTabListener);
    }

    private void setCustomTabIndicatorVisible(TabLayout.Tab tab, boolean visible) {
        if (tab == null || tab.getCustomView() == null) return;
        if (tab.getCustomView() instanceof MessageTabView) {
            ((MessageTabView) tab.getCustomView()).setIndicatorVisible(visible);
        }
    }

    private void updateSelectedTabIndicator(TabLayout.Tab selectedTab, boolean visible) {
        for (int i = 0; i < binding.tlLayoutMessage.getTabCount(); i++) {
            setCustomTabIndicatorVisible(binding.tlLayoutMessage.getTabAt(i), false);
        }
        setCustomTabIndicatorVisible(selectedTab, visible);
        // 原生指示条保持透明
        binding.tlLayoutMessage.setSelectedTabIndicatorColor(android.graphics.Color.TRANSPARENT);
    }

    private void initTopBar() {
        // 初始化顶部栏
        binding.rlCommonTopBar.btnRightCommonTopBar.setImageDrawable(getDrawable(R.drawable.icon_cleanall_nor_20));
        binding.rlCommonTopBar.btnRightCommonTopBar2.setImageDrawable(getDrawable(R.drawable.icon_search_nor_20));
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_messages));
    }

    /**
     * 实时更新 Tab 标签上的红点小圆圈数字
     */
    public void updateTabBadges() {
        if (binding.tlLayoutMessage == null) return;
        float density = getResources().getDisplayMetrics().density;
        boolean hasTwoLineTab = false;

        for (int i = 0; i < activeTabTypes.size(); i++) {
            TabLayout.Tab tab = binding.tlLayoutMessage.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                View customView = tab.getCustomView();
                int count = getUnreadCountByTabType(activeTabTypes.get(i));
                if (count > 0) hasTwoLineTab = true;

                TextView tvBadge = customView.findViewById(R.id.tv_tab_badge);
                TextView tvTitle = customView.findViewById(R.id.tv_tab_title);

                if (tvBadge != null) {
                    if (count > 0) {
                        tvBadge.setVisibility(View.VISIBLE);
                        if (count > 99) {
                            tvBadge.setText("99+");
                        } else {
                            tvBadge.setText(String.valueOf(count));
                        }
                        if (tvTitle != null) {
                            tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), (int) (12 * density), tvTitle.getPaddingBottom());
                        }
                    } else {
                        tvBadge.setVisibility(View.GONE);
                        if (tvTitle != null) {
                            tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), 0, tvTitle.getPaddingBottom());
                        }
                    }
                }
                customView.requestLayout();
            }
        }
        updateTabBarHeight(hasTwoLineTab);
        binding.tlLayoutMessage.requestLayout();
        binding.tlLayoutMessage.invalidate();
    }

    private void updateTabBarHeight(boolean hasTwoLineTab) {
        int tabHeightDp = hasTwoLineTab ? 47 : 36;
        setHeightDp(binding.llTabContainer, tabHeightDp);
        setHeightDp(binding.tlLayoutMessage, tabHeightDp);
        for (int i = 0; i < binding.tlLayoutMessage.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tlLayoutMessage.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                setHeightDp(tab.getCustomView(), tabHeightDp);
            }
        }
        updateTabItemSpacing();
        binding.llTabContainer.requestLayout();
        binding.tlLayoutMessage.requestLayout();
        TabLayout.Tab selectedTab = binding.tlLayoutMessage.getTabAt(binding.tlLayoutMessage.getSelectedTabPosition());
        if (selectedTab != null) {
            updateSelectedTabIndicator(selectedTab, true);
        }
    }

    private void updateTabItemSpacing() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < binding.tlLayoutMessage.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tlLayoutMessage.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) continue;
            View customView = tab.getCustomView();
            boolean useCompactSpacing = false;
            TextView tvBadge = customView.findViewById(R.id.tv_tab_badge);
            if (tvBadge != null && tvBadge.getVisibility() == View.VISIBLE) {
                useCompactSpacing = true;
            }
            if (containsVisiblePagView(customView)) {
                useCompactSpacing = true;
            }

            int startPaddingPx = (int) ((i == 0 ? FIRST_TAB_START_PADDING_DP : 0) * density + 0.5f);
            int endPaddingPx = (int) ((useCompactSpacing ? TAB_SPACING_WITH_BADGE_DP : TAB_SPACING_DP) * density + 0.5f);
            customView.setPaddingRelative(startPaddingPx, customView.getPaddingTop(), endPaddingPx, customView.getPaddingBottom());
        }
    }

    private boolean containsVisiblePagView(View view) {
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof PAGView && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private void setHeightDp(View view, int heightDp) {
        if (view == null) return;
        int heightPx = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx));
            return;
        }
        if (params.height != heightPx) {
            params.height = heightPx;
            view.setLayoutParams(params);
        }
    }

    private int getUnreadCountByTabType(int type) {
        if (mMessageCenterUnreadMessageMap == null) return 0;
        int count = 0;
        switch (type) {
            case 1:
                Integer imp = mMessageCenterUnreadMessageMap.get(11000);
                count += (imp != null) ? imp : 0;
                break;
            case 2:
                for (int c = 10000; c <= 10199; c++) {
                    Integer num = mMessageCenterUnreadMessageMap.get(c);
                    if (num != null) count += num;
                }
                break;
            case 3:
                for (int c = 10200; c <= 10399; c++) {
                    Integer num = mMessageCenterUnreadMessageMap.get(c);
                    if (num != null) count += num;
                }
                break;
            case 4:
                for (int c = 10600; c <= 10699; c++) {
                    Integer num = mMessageCenterUnreadMessageMap.get(c);
                    if (num != null) count += num;
                }
                break;
            case 0:
                Integer importantAll = mMessageCenterUnreadMessageMap.get(11000);
                count += (importantAll != null) ? importantAll : 0;
                for (int c = 10000; c <= 10399; c++) {
                    Integer num = mMessageCenterUnreadMessageMap.get(c);
                    if (num != null) count += num;
                }
                for (int c = 10600; c <= 10699; c++) {
                    Integer num = mMessageCenterUnreadMessageMap.get(c);
                    if (num != null) count += num;
                }
                break;
            default:
                break;
        }
        return count;
    }

    private void initSearch() {
        EditTextUtil editTextUtil = new EditTextUtil(binding.etSearch, binding.ivSearchClean, null);
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    binding.etSearch.clearFocus();
                    hideKeyboard(binding.etSearch.getWindowToken());
                    return true;
                }
                return false;
            }
        });
        binding.ivSearchClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etSearch.setText("");
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                binding.ivSearchClean.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
                if (binding.llSearch.getVisibility() != View.VISIBLE) return;

                if (mNewMessageCenterAdapter != null) {
                    if (content.isEmpty()) {
                        mNewMessageCenterAdapter.searchData(content);
                        return;
                    }

                    // 需要检查断链的分类列表
                    List<Integer> targetCategories = new ArrayList<>();
                    targetCategories.add(11000); // 重要通知
                    targetCategories.add(10000); // 系统通知
                    targetCategories.add(10001); // 账号通知
                    targetCategories.add(10002); // 登录错误通知
                    targetCategories.add(10003); // 密码通知
                    targetCategories.add(10200); // 服务通知
                    targetCategories.add(10201); // 云存储到期通知
                    targetCategories.add(10600); // 自定义公告

                    // 1. 弹出可取消的加载框
                    LogUtil.w(TAG, "搜索框输入触发精准对接，弹出 loading 框（至多10s）保护...");
                    showLoadDialogWithCancelControl(true, false, getString(R.string.str_searching_message_load), new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            // 手动取消时，解除补链监听并直接触发搜索
                            dismissLoadingDialog();
                            mOnRepairCompletedListener = null;
                            mNewMessageCenterAdapter.searchData(content);
                        }
                    });

                    // 2. 监听补链完成
                    mOnRepairCompletedListener = new OnRepairCompletedListener() {
                        @Override
                        public void onCompleted() {
                            runOnUiThread(() -> {
                                // 自愈闭合成功，解除挂载
                                dismissLoadingDialog();
                                LogUtil.i(TAG, "自愈缝合成功，开始过滤并渲染搜索视图。");
                                mNewMessageCenterAdapter.searchData(content);
                            });
                        }
                    };

                    // 3. 未在自愈中时开始检查并修补断链
                    if (!isRepairing) {
                        checkAndRepairChainGaps(targetCategories);
                    } else {
                        LogUtil.i(TAG, "检测到后台已存在运行中的自愈，静默等待监听闭合...");
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        binding.swipeToLoadLayoutMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mNewMessageCenterAdapter != null) {
                    int currentThreadId = mRefreshThreadId;
                    long pivot = mNewMessageCenterAdapter.getId(true);
                    int currentType = mNewMessageCenterAdapter.getType();
                    MessageCenterManager.getInstance().publishMessageGetMessageTopic(currentType, pivot, true, 5, false, mTimeout, new MessageCenterManager.GetMessageResponseCallback() {
                        @Override
                        public void onResponsesReceived(MessageCenterManager.GetMessageJsonParse getMessageJsonParse) {
                            if (currentThreadId != mRefreshThreadId) return;
                            runOnUiThread(() -> {
                                if (mNewMessageCenterAdapter.getType() >= 10000 && getMessageJsonParse != null && getMessageJsonParse.getMessages() != null && !getMessageJsonParse.getMessages().isEmpty()) {
                                    if (getMessageJsonParse.getMessages().size() > 0) {
                                        mNewMessageCenterAdapter.incrementDisplayLimit(getMessageJsonParse.getMessages().size());
                                        mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
                                        mNewMessageCenterAdapter.updateData(mMessageList);
                                    }
                                } else if (mNewMessageCenterAdapter.getType() >= 10000) {
                                    showToast(R.string.last_alarm_image, 0);
                                }

                                // 仍在同一分类时，标记可见的未读消息为已读
                                if (mNewMessageCenterAdapter.getType() == currentType) {
                                    mNewMessageCenterAdapter.markVisibleUnreadMessagesRead(mTimeout);
                                }
                                binding.swipeToLoadLayoutMessage.setRefreshing(false);
                            });
                        }

                        @Override
                        public void onTimeOut() {
                            if (currentThreadId != mRefreshThreadId) return;
                            runOnUiThread(() -> {
                                binding.swipeToLoadLayoutMessage.setRefreshing(false);
                                showToast(R.string.str_message_load_fail, 0);
                            });
                        }
                    });
                } else {
                    binding.swipeToLoadLayoutMessage.setRefreshing(false);
                }
            }
        });
        binding.swipeToLoadLayoutMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mNewMessageCenterAdapter != null) {
                    int type = mNewMessageCenterAdapter.getType();

                    // ★ 拦截逻辑：如果是二级分类，检查本地是否连续充足！★
                    if (type >= 10000) {
                        if (mNewMessageCenterAdapter.hasLocalOlderConnection()) {
                            LogUtil.i(TAG, "本地有连续充足的历史缓存，直接展开本地缓存");
                            mNewMessageCenterAdapter.incrementDisplayLimit(5);
                            mNewMessageCenterAdapter.markVisibleUnreadMessagesRead(mTimeout); // 补标
                            binding.swipeToLoadLayoutMessage.setLoadingMore(false);
                            return; // 成功拦截
                        } else {
                            // 本地历史不连续或不足时，走网络拉取
                            LogUtil.w(TAG, "上拉刷新触发 checkAndRepairChainGaps 精准断链对接补全...");
                        }
                    }

                    long pivot = mNewMessageCenterAdapter.getId(false);
                    int currentThreadId = mRefreshThreadId;
                    MessageCenterManager.getInstance().publishMessageGetMessageTopic(type, pivot, false, 5, false, mTimeout, new MessageCenterManager.GetMessageResponseCallback() {
                        @Override
                        public void onResponsesReceived(MessageCenterManager.GetMessageJsonParse getMessageJsonParse) {
                            if (currentThreadId != mRefreshThreadId) return;
                            runOnUiThread(() -> {
                                if (mNewMessageCenterAdapter.getType() >= 10000 && getMessageJsonParse != null && getMessageJsonParse.getMessages() != null && !getMessageJsonParse.getMessages().isEmpty()) {
                                    if (getMessageJsonParse.getMessages().size() > 0) {
                                        mNewMessageCenterAdapter.incrementDisplayLimit(getMessageJsonParse.getMessages().size());
                                        mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
                                        mNewMessageCenterAdapter.updateData(mMessageList);
                                        mNewMessageCenterAdapter.markVisibleUnreadMessagesRead(mTimeout);
                                    }
                                } else if (mNewMessageCenterAdapter.getType() >= 10000) {
                                    showToast(R.string.last_alarm_image, 0);
                                }
                                binding.swipeToLoadLayoutMessage.setLoadingMore(false);
                            });
                        }

                        @Override
                        public void onTimeOut() {
                            if (currentThreadId != mRefreshThreadId) return;
                            runOnUiThread(() -> {
                                binding.swipeToLoadLayoutMessage.setLoadingMore(false);
                                showToast(R.string.str_message_load_fail, 0);
                            });
                        }
                    });
                } else {
                    binding.swipeToLoadLayoutMessage.setLoadingMore(false);
                }
            }
        });
    }

    private boolean canUpdateUi() {
        return binding != null && !isFinishing() && !isDestroyed();
    }

    private void initGetMessage() {
        showBackCancelableLoadDialogWithoutButton(false, getString(R.string.str_message_load), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mOnUnreadCountReceivedListener = null;
                NewMessageCenterActivity.super.onBackPressed();
            }
        });
        boolean isInitialized = mMessageCenterUnreadCountInitialized;
        long startTime = System.currentTimeMillis();

        if (isInitialized) {
            LogUtil.i(TAG, "initGetMessage: 检测到未读数总数数据已在缓存中，直接开始第二步历史消息拉取");
            startSecondStepGetMessage(10);
        } else {
            LogUtil.i(TAG, "initGetMessage: 未读数缓存尚未初始化，主动请求 unreadcount 并等待解析通知...");
            Runnable listener = new Runnable() {
                @Override
                public void run() {
                    if (mOnUnreadCountReceivedListener == this && canUpdateUi()) {
                        mOnUnreadCountReceivedListener = null;
                        long ms = System.currentTimeMillis() - startTime;
                        int remainingSeconds = (int) Math.max(1, (10000 - ms) / 1000);
                        LogUtil.i(TAG, "unreadcount 等待通知被触发！总耗时: " + ms + "ms, 第二步可用剩余时间: " + remainingSeconds + "s");
                        startSecondStepGetMessage(remainingSeconds);
                    }
                }
            };
            mOnUnreadCountReceivedListener = listener;
            if (mMessageCenterUnreadCountInitialized && mOnUnreadCountReceivedListener != null) {
                mOnUnreadCountReceivedListener.run();
            }

            if (mOnUnreadCountReceivedListener == listener) {
                MessageCenterManager.getInstance().publishMessageUnreadCountTopic();
            }

            // 设置本地 10s 配套定时器以防网络彻底 TimeOut 导致页面弹窗一直停滞
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOnUnreadCountReceivedListener != listener) return;
                    if (!canUpdateUi()) {
                        mOnUnreadCountReceivedListener = null;
                        return;
                    }
                    if (mOnUnreadCountReceivedListener != null) {
                        LogUtil.w(TAG, "unreadcount 等待总超时 10s，执行退避保护直接渲染页面");
                        mOnUnreadCountReceivedListener = null;
                        dismissLoadingDialog();
                        onGetMessageInitFail(getString(R.string.str_message_load_fail));
                    }
                }
            }, 10000L);
        }
    }

    private void startSecondStepGetMessage(int remainingTimeoutSeconds) {
        if (!Functions.isNetworkAvailable(this)) {
            runOnUiThread(() -> {
                dismissLoadingDialog();
                showToast(getString(R.string.str_messsage_network_error), Toast.LENGTH_SHORT);
                onGetMessageInitFail(getString(R.string.str_messsage_network_error));
            });
            return;
        }

        mCategories.clear();
        // 按固定顺序筛选有消息的分类
        if (mMessageCenterTotalMessageMap != null && !mMessageCenterTotalMessageMap.isEmpty()) {
            if (mMessageCenterTotalMessageMap.get(10000) != null && mMessageCenterTotalMessageMap.get(10000) > 0) {
                mCategories.add(10000);
            }
            if (mMessageCenterTotalMessageMap.get(10001) != null && mMessageCenterTotalMessageMap.get(10001) > 0) {
                mCategories.add(10001);
            }
            if (mMessageCenterTotalMessageMap.get(10002) != null && mMessageCenterTotalMessageMap.get(10002) > 0) {
                mCategories.add(10002);
            }
            if (mMessageCenterTotalMessageMap.get(10003) != null && mMessageCenterTotalMessageMap.get(10003) > 0) {
                mCategories.add(10003);
            }
            if (mMessageCenterTotalMessageMap.get(10200) != null && mMessageCenterTotalMessageMap.get(10200) > 0) {
                mCategories.add(10200);
            }
            if (mMessageCenterTotalMessageMap.get(10201) != null && mMessageCenterTotalMessageMap.get(10201) > 0) {
                mCategories.add(10201);
            }
            if (mMessageCenterTotalMessageMap.get(10600) != null && mMessageCenterTotalMessageMap.get(10600) > 0) {
                mCategories.add(10600);
            }
            if (mMessageCenterTotalMessageMap.get(11000) != null && mMessageCenterTotalMessageMap.get(11000) > 0) {
                mCategories.add(11000);
            }
        }

        if (mCategories.isEmpty()) {
            LogUtil.i(TAG, "第二步：过滤后无任何需要拉取历史消息的分类，直接渲染。");
            dismissLoadingDialog();
            initAdapter();
            return;
        }

        LogUtil.i(TAG, "第二步：拉取分类消息: " + mCategories.toString() + "，超时设置: " + remainingTimeoutSeconds + "s");
        MessageCenterManager.getInstance().publishMessageGetMessageTopicInit(mCategories, remainingTimeoutSeconds, new MessageCenterManager.GetMessagesResponseCallback() {
            @Override
            public void onResponsesReceived(ArrayList<MessageCenterManager.GetMessageJsonParse> getMessageJsonParses) {
                LogUtil.d(TAG, "第二步历史消息拉取成功！");
                runOnUiThread(() -> {
                    if (!canUpdateUi()) return;
                    dismissLoadingDialog();
                    initAdapter();
                });
            }

            @Override
            public void onTimeOut() {
                LogUtil.e(TAG, "第二步拉取历史消息在限时内超时！");
                runOnUiThread(() -> {
                    if (!canUpdateUi()) return;
                    dismissLoadingDialog();
                    onGetMessageInitFail(getString(R.string.str_message_load_fail));
                });
            }
        });
    }

    /**
     * 消息加载失败时显示失败布局
     */
    private void onGetMessageInitFail(String failReason) {
        binding.tvFailure.setText(failReason);
        binding.llFailureLayout.setVisibility(View.VISIBLE);
        binding.swipeToLoadLayoutMessage.setVisibility(View.GONE);
        binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
        binding.rlCommonTopBar.btnRightCommonTopBar2.setVisibility(View.GONE);
    }

    private void updateSwipeRefreshState() {
        if (mNewMessageCenterAdapter != null && binding.swipeToLoadLayoutMessage != null) {
            boolean isSecondLevel = (mNewMessageCenterAdapter.getType() >= 10000);

            // 一级页面隐藏刷新状态文字并结束刷新
            if (!isSecondLevel) {
                if (binding.swipeRefreshHeader != null && binding.swipeRefreshHeader.getmTvRefreshStatus() != null) {
                    binding.swipeRefreshHeader.getmTvRefreshStatus().setVisibility(View.GONE);
                }
                if (binding.swipeToLoadLayoutMessage.isRefreshing()) {
                    binding.swipeToLoadLayoutMessage.setRefreshing(false);
                }
                if (binding.swipeToLoadLayoutMessage.isLoadingMore()) {
                    binding.swipeToLoadLayoutMessage.setLoadingMore(false);
                }
            } else {
                if (binding.swipeRefreshHeader != null && binding.swipeRefreshHeader.getmTvRefreshStatus() != null) {
                    binding.swipeRefreshHeader.getmTvRefreshStatus().setVisibility(View.VISIBLE);
                }
            }

            binding.swipeToLoadLayoutMessage.setRefreshEnabled(isSecondLevel);
            binding.swipeToLoadLayoutMessage.setLoadMoreEnabled(isSecondLevel);
            LogUtil.d(TAG, "updateSwipeRefreshState: 当前是否二级页面=" + isSecondLevel + ", type=" + mNewMessageCenterAdapter.getType());
        } else {
            binding.swipeToLoadLayoutMessage.setRefreshEnabled(false);
            binding.swipeToLoadLayoutMessage.setLoadMoreEnabled(false);
        }
    }

    /**
     * 显示顶部全部下拉菜单
     */
    private void showDropdownMenu() {
        if (mDropdownWindow == null) {
            View menuView = LayoutInflater.from(this).inflate(R.layout.layout_message_dropdown_menu, null);
            mDropdownWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mDropdownWindow.setOutsideTouchable(true);

            LinearLayout llMenuAll = menuView.findViewById(R.id.ll_menu_all);
            LinearLayout llMenuImportant = menuView.findViewById(R.id.ll_menu_important);
            LinearLayout llMenuSystem = menuView.findViewById(R.id.ll_menu_system);
            LinearLayout llMenuService = menuView.findViewById(R.id.ll_menu_service);
            LinearLayout llMenuCustomer = menuView.findViewById(R.id.ll_menu_customer);

            llMenuAll.setOnClickListener(v -> {
                updateDropdownHeader(getString(R.string.str_order_type_all), 0);
                mCurrentSelectedType = 0;
                mDropdownWindow.dismiss();
            });
            if (!hasImportant) {
                llMenuImportant.setVisibility(View.GONE);
            }

            llMenuImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDropdownHeader(getString(R.string.str_important_notice), 1);
                    mCurrentSelectedType = 1;
                    mDropdownWindow.dismiss();
                }
            });
            llMenuSystem.setOnClickListener(v -> {
                updateDropdownHeader(getString(R.string.str_sys_notice), 2);
                mCurrentSelectedType = 2;
                mDropdownWindow.dismiss();
            });
            llMenuService.setOnClickListener(v -> {
                mCurrentSelectedType = 3;
                updateDropdownHeader(getString(R.string.str_service_notice), 3);
                mDropdownWindow.dismiss();
            });
            llMenuCustomer.setOnClickListener(v -> {
                mCurrentSelectedType = 4;
                updateDropdownHeader(getString(R.string.str_custom_notice), 4);
                mDropdownWindow.dismiss();
            });
        }
        float density = getResources().getDisplayMetrics().density;
        updateDropdownMenuUIState(mDropdownWindow.getContentView());
        mDropdownWindow.showAsDropDown(binding.llAllDropdown, -(int) (20 * density), -(int) (10 * density));
    }

    /**
     * 更新 PopupWindow 中的选中状态 UI（文本颜色 + 图标）
     */
    private void updateDropdownMenuUIState(View menuView) {
        if (menuView == null) return;

        LinearLayout llMenuImportant = menuView.findViewById(R.id.ll_menu_important);
        if (llMenuImportant != null) {
            llMenuImportant.setVisibility(hasImportant ? View.VISIBLE : View.GONE);
        }

        ImageView ivAll = menuView.findViewById(R.id.iv_menu_all);
        TextView tvAll = menuView.findViewById(R.id.tv_menu_all);
        ImageView ivImportant = menuView.findViewById(R.id.iv_menu_important);
        TextView tvImportant = menuView.findViewById(R.id.tv_menu_important);
        ImageView ivSys = menuView.findViewById(R.id.iv_menu_system);
        TextView tvSys = menuView.findViewById(R.id.tv_menu_system);
        ImageView ivService = menuView.findViewById(R.id.iv_menu_service);
        TextView tvService = menuView.findViewById(R.id.tv_menu_service);
        ImageView ivCustomer = menuView.findViewById(R.id.iv_menu_customer);
        TextView tvCustomer = menuView.findViewById(R.id.tv_menu_customer);

        ivAll.setImageDrawable(getDrawable(R.drawable.icon_allnew_nor_20));
        tvAll.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
        if (ivImportant != null && tvImportant != null) {
            ivImportant.setImageDrawable(getDrawable(R.drawable.icon_importancenew_nor_20));
            tvImportant.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
        }
        ivSys.setImageDrawable(getDrawable(R.drawable.icon_systemnew_nor_20));
        tvSys.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
        ivService.setImageDrawable(getDrawable(R.drawable.icon_servenew_nor_20));
        tvService.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
        ivCustomer.setImageDrawable(getDrawable(R.drawable.icon_servicenew_nor_20));
        tvCustomer.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));

        int curType = (mNewMessageCenterAdapter != null) ? mNewMessageCenterAdapter.getType() : 0;
        switch (curType) {
            case 0:
                ivAll.setImageDrawable(getDrawable(R.drawable.icon_all_sel_20));
                tvAll.setTextColor(getResources().getColor(R.color.ColorBlue));
                break;
            case 1:
                if (ivImportant != null && tvImportant != null) {
                    ivImportant.setImageDrawable(getDrawable(R.drawable.icon_importancenew_sel_20));
                    tvImportant.setTextColor(getResources().getColor(R.color.ColorBlue));
                }
                break;
            case 2:
                ivSys.setImageDrawable(getDrawable(R.drawable.icon_systemnew_sel_20));
                tvSys.setTextColor(getResources().getColor(R.color.ColorBlue));
                break;
            case 3:
                ivService.setImageDrawable(getDrawable(R.drawable.icon_servenew_sel_20));
                tvService.setTextColor(getResources().getColor(R.color.ColorBlue));
                break;
            case 4:
                ivCustomer.setImageDrawable(getDrawable(R.drawable.icon_servicenew_sel_20));
                tvCustomer.setTextColor(getResources().getColor(R.color.ColorBlue));
                break;
        }
    }

    /**
     * 切换当前分类，并同步下拉菜单状态与 TabLayout 选中项
     */
    private void updateDropdownHeader(String title, int type) {
        mCurrentSelectedType = type;
        if (mNewMessageCenterAdapter != null) {
            mNewMessageCenterAdapter.setType(type);
        }
        if (mDropdownWindow != null) {
            updateDropdownMenuUIState(mDropdownWindow.getContentView());
        }

        int targetTabIndex = activeTabTypes.indexOf(type);
        if (targetTabIndex != -1) {
            TabLayout.Tab tab = binding.tlLayoutMessage.getTabAt(targetTabIndex);
            if (tab != null) {
                tab.select();
                if (tab.getPosition() == binding.tlLayoutMessage.getSelectedTabPosition()) {
                    applyTabSelectionStyle(tab);
                }
            }
        }
    }

    /**
     * 滑动消息中心列表到顶部
     */
    public void scrollMessageListToTop() {
        binding.recyclerEmptySupportRecyclerView.scrollToPosition(0);
    }

    /**
     * 初始化 Adapter
     */
    private void initAdapter() {
        if (!canUpdateUi()) {
            LogUtil.w(TAG, "initAdapter ignored because Activity is finishing or destroyed");
            return;
        }
        binding.llTabContainer.setVisibility(View.VISIBLE); // ★ 显示 TabLayout 外壳容器 ★
        binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
        binding.rlCommonTopBar.btnRightCommonTopBar2.setVisibility(View.VISIBLE);

        mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
        hasImportant = false;
        if (mMessageList != null) {
            for (MessageCenterManager.Message msg : mMessageList) {
                if (msg.getCategory() == 11000) {
                    hasImportant = true;
                    break;
                }
            }
        }
        mNewMessageCenterAdapter = new NewMessageCenterAdapter(mMessageList, this, new NewMessageCenterAdapter.IClickListener() {
            @Override
            public void onBtnClick(ContentParse contentParse, int type) {
                if (contentParse == null) return;
                if (type == 10201) {
                    if (contentParse.getDeviceId() == 0) {
                        return;
                    }
                    goToNewCloudStoragePurchasePage(NewMessageCenterActivity.this, contentParse.getDeviceId());
                }
            }

            @Override
            public void onMoreClick(int type) {
                // 隐藏 TabLayout 容器
                binding.llTabContainer.setVisibility(View.GONE);

                if (mNewMessageCenterAdapter != null) {
                    mNewMessageCenterAdapter.setType(type);
                }
                updateSwipeRefreshState();

                binding.rlCommonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
                binding.rlCommonTopBar.btnRightCommonTopBar2.setVisibility(View.GONE);
                playSlideInFromRight(binding.recyclerEmptySupportRecyclerView);
                switch (type) {
                    case 11000:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_important_notice));
                        break;
                    case 10000:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_sys_notice));
                        break;
                    case 10001:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_account_notice));
                        break;
                    case 10002:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_login_error_notice));
                        break;
                    case 10003:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_password_notice));
                        break;
                    case 10200:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_service_notice));
                        break;
                    case 10201:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_cloud_expired_notice));
                        break;
                    case 10600:
                        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_custom_notice));
                        break;
                    default:
                        break;
                }
            }
        });
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false));
        binding.recyclerEmptySupportRecyclerView.setAdapter(mNewMessageCenterAdapter);

        if (hasImportant && !activeTabTypes.contains(1)) {
            activeTabTitles.add(1, allTabTitles[1]);
            activeTabTypes.add(1, 1);
            TabLayout.Tab tabImportant = binding.tlLayoutMessage.newTab();
            View viewImp = LayoutInflater.from(this).inflate(R.layout.item_message_tab, null);
            TextView tvImpTitle = viewImp.findViewById(R.id.tv_tab_title);
            tvImpTitle.setText(allTabTitles[1]);
            tvImpTitle.setTextColor(getColor(R.color.ColorGrayNormal));
            tabImportant.setCustomView(viewImp);
            binding.tlLayoutMessage.addTab(tabImportant, 1);
        }

        int targetType = activeTabTypes.contains(mCurrentSelectedType) ? mCurrentSelectedType : 0;
        updateDropdownHeader(allTabTitles[targetType], targetType);
        updateSwipeRefreshState();
        updateTabBadges();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d(TAG, "handleBaseMessage " + msg.arg1);
        switch (msg.what) {
            case 21001: // 新消息
                updateAdapter(msg.obj);
                break;
            case 21002: // 未读数、总数已更新
                if (mOnUnreadCountReceivedListener != null) {
                    mOnUnreadCountReceivedListener.run();
                }
                break;
            case 21003: // 消息撤回
                if (mNewMessageCenterAdapter == null) {
                    break;
                }
                // 第一步：重新读取数据库，检查是否仍有重要通知
                mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
                boolean existedImportant = false;
                if (mMessageList != null) {
                    for (MessageCenterManager.Message msg2 : mMessageList) {
                        if (msg2.getCategory() == 11000) {
                            existedImportant = true;
                            break;
                        }
                    }
                }

                int currentViewType = mNewMessageCenterAdapter.getType();
                boolean isTabRemoved = false;

                if (hasImportant && !existedImportant) {
                    hasImportant = false;
                    if (mDropdownWindow != null) {
                        updateDropdownMenuUIState(mDropdownWindow.getContentView());
                    }
                    // 移除重要通知类型
                    activeTabTypes.remove(Integer.valueOf(1));
                    activeTabTitles.remove(allTabTitles[1]);

                    // 先移除 Tab 选中监听，再删除重要通知 Tab
                    if (mTabListener != null) {
                        binding.tlLayoutMessage.removeOnTabSelectedListener(mTabListener);
                    }
                    int curTabCount = binding.tlLayoutMessage.getTabCount();
                    if (curTabCount > 0) {
                        binding.tlLayoutMessage.removeTabAt(1);
                        isTabRemoved = true;
                    }
                }

                if (currentViewType == 11000) {
                    showToast(R.string.str_important_message_recalled, Toast.LENGTH_SHORT);
                }

                // 第二步：重置 Tab 选中状态
                if (isTabRemoved) {
                    if (currentViewType == 1) {
                        updateDropdownHeader(getString(R.string.str_order_type_all), 0);
                    } else {
                        // 其他分类时，重新选中当前分类对应的 Tab
                        int tabIndex = activeTabTypes.indexOf(currentViewType);
                        if (tabIndex != -1) {
                            TabLayout.Tab tab = binding.tlLayoutMessage.getTabAt(tabIndex);
                            if (tab != null) tab.select();
                        }
                    }
                }
                bindTabSelectionListener();
                updateTabBadges();

                // 第三步：同步通知 Adapter 重新渲染主页新消息列表
                mNewMessageCenterAdapter.updateData(mMessageList);
                break;
        }
    }


    private void updateAdapter(Object messageObj) {
        MessageCenterManager.Message message = (MessageCenterManager.Message) messageObj;
        if (message == null || mNewMessageCenterAdapter == null) return;

        // ★ 如果当前恰好处于该消息二级页面，直接作为已读处理，不飘红点
        if (mNewMessageCenterAdapter.getType() == message.getCategory()) {
            message.setIs_read(true);
            // 单次实时接收到当前二级消息，改为自动实时上报后端标记已读
            int currentRed = 0;
            if (mMessageCenterUnreadMessageMap.containsKey(message.getCategory())) {
                Integer val = mMessageCenterUnreadMessageMap.get(message.getCategory());
                currentRed = (val != null) ? val : 0;
            }
            mMessageCenterUnreadMessageMap.put(message.getCategory(), Math.max(0, currentRed - 1));
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add((int) message.getId());
            MessageCenterManager.getInstance().publishMessageMarkMessageTopic(message.getCategory(), ids, mTimeout, new MessageCenterManager.MarkMessageResponseCallback() {
                @Override
                public void onResponsesReceived(MessageCenterManager.MarkOrDeleteMessageJsonParse markOrDeleteMessageJsonParse) {
                    LogUtil.i(TAG, "实时收到且处于当前二级页面，成功自动同步标记已读。ID = " + message.getId());
                    runOnUiThread(() -> {
                        mNewMessageCenterAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onTimeOut() {
                    LogUtil.e(TAG, "实时同步标记已读超时。ID = " + message.getId());
                }
            });
        } else {
            // ★ 新消息涌入非当前页面，目标 Tab 注入数字红点 ★
            if (message.getCategory() == 11000) {
                if (hasImportant && mNewMessageCenterAdapter.getType() <= 4) {
                    // 当前不在二级页面，则刷新显示顶栏标题“重要通知”
                    runOnUiThread(() -> {
                        updateDropdownHeader(getString(R.string.str_important_notice), 1);
                    });
                }
                if (!hasImportant && mNewMessageCenterAdapter.getType() <= 4) {
                    hasImportant = true;
                    runOnUiThread(() -> {
                        if (mDropdownWindow != null) {
                            updateDropdownMenuUIState(mDropdownWindow.getContentView());
                        }
                        if (!activeTabTypes.contains(1)) {
                            // ★ 于下标 1 的位置（即第二列）插入带 PAG 动画的重要通知 Tab ★
                            activeTabTitles.add(1, allTabTitles[1]);
                            activeTabTypes.add(1, 1);

                            TabLayout.Tab importantTab = binding.tlLayoutMessage.newTab();
                            View tabView = LayoutInflater.from(this).inflate(R.layout.item_message_tab, null);
                            TextView tvTitle = tabView.findViewById(R.id.tv_tab_title);
                            tvTitle.setText(allTabTitles[1]);
                            tvTitle.setTextColor(getColor(R.color.ColorGrayNormal));

                            float density = getResources().getDisplayMetrics().density;
                            PAGView pagView = new PAGView(this);
                            int pagSize = (int) (density * 26f);
                            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(pagSize, pagSize);
                            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                            params.topToTop = R.id.tv_tab_title;
                            params.bottomToBottom = R.id.tv_tab_title;
                            pagView.setLayoutParams(params);
                            try {
                                pagView.setComposition(PAGFile.Load(getAssets(), "important_message_loading.pag"));
                                pagView.setRepeatCount(0);
                                pagView.play();
                            } catch (Exception e) {
                                LogUtil.e(TAG, "载入 PAG 动画出错: " + e.getMessage());
                            }

                            // 标题先隐藏，待 PAG 动画结束后弹出
                            tvTitle.setVisibility(View.INVISIBLE);
                            tvTitle.setAlpha(0f);
                            tvTitle.setScaleX(0.2f);
                            tvTitle.setScaleY(0.2f);
                            if (tabView instanceof ViewGroup) {
                                ((ViewGroup) tabView).addView(pagView);
                            }
                            importantTab.setCustomView(tabView);
                            binding.tlLayoutMessage.addTab(importantTab, 1);
                            updateTabBarHeight(true);

                            ViewGroup finalTabView = (ViewGroup) tabView;
                            tabView.setAlpha(0f);
                            tabView.animate().alpha(1f).setDuration(260).start();

                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                pagView.animate().alpha(0f).setDuration(260).withEndAction(() -> {
                                    pagView.stop();
                                    pagView.setVisibility(View.GONE);
                                    if (finalTabView != null) {
                                        finalTabView.removeView(pagView);
                                    }
                                }).start();
                                tvTitle.setVisibility(View.VISIBLE);
                                tvTitle.animate()
                                        .alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(420)
                                        .setInterpolator(new OvershootInterpolator(1.2f))
                                        .start();

                                if (mMessageList == null) {
                                    mMessageList = new ArrayList<>();
                                }
                                mMessageList.add(message);
                                if (mNewMessageCenterAdapter != null) {
                                    mNewMessageCenterAdapter.updateData(mMessageList);
                                }
                                updateTabBadges();
                                LogUtil.i(TAG, "PAG 动效收官渲染完成。");
                                runOnUiThread(() -> {
                                    updateDropdownHeader(getString(R.string.str_important_notice), 1);
                                    updateSelectedTabIndicator(importantTab, true);
                                });
                            }, 2000L);
                        }
                    });
                    return;
                }
                if (!hasImportant) {
                    hasImportant = true;
                    runOnUiThread(() -> {
                        if (mDropdownWindow != null) {
                            updateDropdownMenuUIState(mDropdownWindow.getContentView());
                        }
                        // ★ 于下标 1 的位置（即第二列）动态插入重要通知 ★
                        activeTabTitles.add(1, allTabTitles[1]);
                        activeTabTypes.add(1, 1);

                        if (binding.tlLayoutMessage != null) {
                            TabLayout.Tab newTab = binding.tlLayoutMessage.newTab();
                            View viewImp = LayoutInflater.from(this).inflate(R.layout.item_message_tab, null);
                            TextView tvImpTitle = viewImp.findViewById(R.id.tv_tab_title);
                            if (tvImpTitle != null) {
                                tvImpTitle.setText(allTabTitles[1]);
                                tvImpTitle.setTextColor(getColor(R.color.ColorGrayNormal));
                            }
                            newTab.setCustomView(viewImp);
                            binding.tlLayoutMessage.addTab(newTab, 1);
                        }
                    });
                }
            }

            message.setIs_read(false); // 保持未读状态

            // 主线程刷新未读红点与列表
            runOnUiThread(() -> {
                updateTabBadges();
                mNewMessageCenterAdapter.notifyDataSetChanged();
            });
        }

        // 主线程重新读取数据库并刷新列表
        runOnUiThread(() -> {
            if (mMessageList == null) mMessageList = new ArrayList<>();
            mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
                LogUtil.i(TAG, "兜底 updater msg size = " + mMessageList.size());
                if (mNewMessageCenterAdapter != null) {
                    mNewMessageCenterAdapter.updateData(mMessageList);
                }
        });

    }

    /**
     * 列表向右滑进 (进入二级或进入搜索)
     */
    private void playSlideInFromRight(View view) {
        if (view == null) return;
        view.clearAnimation();
        // 从右侧屏幕宽度位移到 0
        view.setTranslationX(view.getWidth() > 0 ? view.getWidth() : 1000f);
        view.animate()
                .translationX(0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * 列表从左滑进 (从二级退回或从搜索顶回)
     */
    private void playSlideInFromLeft(View view) {
        if (view == null) return;
        view.clearAnimation();
        // 从左侧屏幕负宽度位移到 0
        view.setTranslationX(-(view.getWidth() > 0 ? view.getWidth() : 1000f));
        view.animate()
                .translationX(0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
    // =====================================================================
    // 自愈防卡死状态与回调（Lock, Listener & Safety Mechanisms）
    // =====================================================================
    private boolean isRepairing = false;
    private final android.os.Handler mLockHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private OnRepairCompletedListener mOnRepairCompletedListener;

    /**
     * 自愈闭合后的回调监听器定义
     */
    public interface OnRepairCompletedListener {
        void onCompleted();
    }

    /**
     * 强制安全锁释放逻辑：如果 10 秒内自愈未完成，强制解除自愈锁并通知等待方
     */
    private final Runnable mUnlockRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRepairing) {
                LogUtil.w(TAG, "自愈任务触发 10 秒强制防死锁保护，执行安全解锁并通知搜索");
                isRepairing = false;
                dismissLoadingDialog();
                if (mOnRepairCompletedListener != null) {
                    mOnRepairCompletedListener.onCompleted();
                    mOnRepairCompletedListener = null;
                }
            }
        }
    };

    /**
     * 检测并修复传入分类列表中各单链的断链段
     */
    private void checkAndRepairChainGaps(List<Integer> categories) {
        if (categories == null || categories.isEmpty()) return;
        if (isRepairing) {
            LogUtil.w(TAG, "当前自愈修补链路已被锁定，拒绝重复触发");
            return;
        }

        isRepairing = true;
        // 加入 10s 防卡死锁
        mLockHandler.removeCallbacks(mUnlockRunnable);
        mLockHandler.postDelayed(mUnlockRunnable, 10000L);

        LogUtil.i(TAG, "开始执行自愈，目标分类列表为: " + categories.toString());

        // 启动递归扫描
        performNextCategoryRepair(categories, 0);
    }

    /**
     * 按分类列表顺序挨个扫描断链，完成所有所需分类自愈后才通知外部
     */
    private void performNextCategoryRepair(List<Integer> categories, int index) {
        if (index >= categories.size()) {
            LogUtil.i(TAG, "传入的所有分类单链自愈修补已全部闭合完毕，释放自愈锁并通知搜索...");
            mLockHandler.removeCallbacks(mUnlockRunnable);
            isRepairing = false;

            // 自愈修补完毕，在 UI 线程通知等待方
            runOnUiThread(() -> {
                dismissLoadingDialog();
                if (mOnRepairCompletedListener != null) {
                    mOnRepairCompletedListener.onCompleted();
                    mOnRepairCompletedListener = null;
                }
            });
            return;
        }

        int category = categories.get(index);
        mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
        if (mMessageList == null || mMessageList.isEmpty()) {
            performNextCategoryRepair(categories, index + 1);
            return;
        }

        List<MessageCenterManager.Message> categoryList = new ArrayList<>();
        for (MessageCenterManager.Message msg : mMessageList) {
            if (msg.getCategory() == category) {
                categoryList.add(msg);
            }
        }

        // 按 ID 降序排列
        Collections.sort(categoryList, new Comparator<MessageCenterManager.Message>() {
            @Override
            public int compare(MessageCenterManager.Message o1, MessageCenterManager.Message o2) {
                return Long.compare(o2.getId(), o1.getId());
            }
        });

        for (int j = categoryList.size() - 1; j > 0; j--) {
            MessageCenterManager.Message currentItem = categoryList.get(j);
            MessageCenterManager.Message prevItem = categoryList.get(j - 1);

            if (currentItem.getNext_id() == -1) {
                final long lowerAnchor = currentItem.getId();
                final long upperTarget = prevItem.getId();

                LogUtil.w(TAG, "分类 " + category + " 检测到断链: " + lowerAnchor + " -> -1, 上边界: " + upperTarget + "，启动修复。");

                performChainRepairSingleNode(category, lowerAnchor, upperTarget, new Runnable() {
                    @Override
                    public void run() {
                        // ★ 续约保护！当前单链修补完成，立即重置解锁计时器，续命 10 秒
                        isRepairing = false; // 先暂时退行状态以允许递归
                        mLockHandler.removeCallbacks(mUnlockRunnable);
                        isRepairing = true;
                        mLockHandler.postDelayed(mUnlockRunnable, 10000L);

                        // 递归处理
                        performNextCategoryRepairRecursion(categories, index, category);
                    }
                });
                return;
            }
        }

        LogUtil.i(TAG, "分类 " + category + " 链表完整，准备检测下一分类...");
        performNextCategoryRepair(categories, index + 1);
    }

    /**
     * 递归检测当前单链断链修补完成后的下一段连续断点
     */
    private void performNextCategoryRepairRecursion(List<Integer> categories, int index, int category) {
        mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
        List<MessageCenterManager.Message> categoryList = new ArrayList<>();
        for (MessageCenterManager.Message msg : mMessageList) {
            if (msg.getCategory() == category) {
                categoryList.add(msg);
            }
        }

        Collections.sort(categoryList, new Comparator<MessageCenterManager.Message>() {
            @Override
            public int compare(MessageCenterManager.Message o1, MessageCenterManager.Message o2) {
                return Long.compare(o2.getId(), o1.getId());
            }
        });

        for (int j = categoryList.size() - 1; j > 0; j--) {
            MessageCenterManager.Message currentItem = categoryList.get(j);
            MessageCenterManager.Message prevItem = categoryList.get(j - 1);

            if (currentItem.getNext_id() == -1) {
                final long lowerAnchor = currentItem.getId();
                final long upperTarget = prevItem.getId();

                performChainRepairSingleNode(category, lowerAnchor, upperTarget, new Runnable() {
                    @Override
                    public void run() {
                        performNextCategoryRepairRecursion(categories, index, category);
                    }
                });
                return;
            }
        }

        // 当前链表已彻底连续，继续检查下一个分类
        performNextCategoryRepair(categories, index + 1);
    }

    /**
     * 执行单段补洞请求，从下锚点开始拉取至多 10 条消息
     */
    private void performChainRepairSingleNode(int category, long lowerAnchorId, long upperTargetId, Runnable onCompleted) {
        MessageCenterManager.getInstance().publishMessageGetMessageTopic(
                category,
                lowerAnchorId,
                true,
                10,
                false,
                mTimeout,
                new MessageCenterManager.GetMessageResponseCallback() {
                    @Override
                    public void onResponsesReceived(MessageCenterManager.GetMessageJsonParse getMessageJsonParse) {
                        if (getMessageJsonParse != null && getMessageJsonParse.getMessages() != null && !getMessageJsonParse.getMessages().isEmpty()) {
                            int size = getMessageJsonParse.getMessages().size();
                            com.ralnoto.v380pro.sdk.manager.DatabaseManager.saveMessagesWithChain(category, getMessageJsonParse.getMessages(), lowerAnchorId, true);

                            long maxId = 0;
                            for (MessageCenterManager.Message msg : getMessageJsonParse.getMessages()) {
                                if (msg.getId() > maxId) {
                                    maxId = msg.getId();
                                }
                            }

                            if (maxId >= upperTargetId) {
                                LogUtil.i(TAG, "链条已闭合");
                            } else if (size < 10) {
                                com.ralnoto.v380pro.sdk.manager.DatabaseManager.updateNextIdPublic(maxId, upperTargetId);
                                LogUtil.i(TAG, "数据耗尽，执行空洞桥接: " + maxId + " -> " + upperTargetId);
                            }
                        } else {
                            com.ralnoto.v380pro.sdk.manager.DatabaseManager.updateNextIdPublic(lowerAnchorId, upperTargetId);
                            LogUtil.i(TAG, "返回空，桥接连通: " + lowerAnchorId + " -> " + upperTargetId);
                        }
                        runOnUiThread(() -> {
                            mMessageList = com.ralnoto.v380pro.sdk.manager.DatabaseManager.getAllMessages();
                            if (mNewMessageCenterAdapter != null) {
                                mNewMessageCenterAdapter.updateData(mMessageList);
                            }
                            onCompleted.run();
                        });
                    }

                    @Override
                    public void onTimeOut() {
                        LogUtil.e(TAG, "自愈请求超时");
                        runOnUiThread(onCompleted);
                    }
                });
    }

    /**
     * 普通单条新消息头插动画
     */
    private void playNormalMessageInsertionAnimation(MessageCenterManager.Message newMsg) {
        if (mNewMessageCenterAdapter == null || binding.recyclerEmptySupportRecyclerView == null) return;

        // 1. 暂存并关闭 ItemAnimator，避免默认动画与自定义动画冲突
        androidx.recyclerview.widget.RecyclerView.ItemAnimator originalItemAnimator = binding.recyclerEmptySupportRecyclerView.getItemAnimator();
        binding.recyclerEmptySupportRecyclerView.setItemAnimator(null);

        // 2. 执行 Adapter 头插逻辑
        mNewMessageCenterAdapter.insertNewMessage(newMsg);
        binding.recyclerEmptySupportRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                androidx.recyclerview.widget.RecyclerView.ViewHolder topHolder =
                        binding.recyclerEmptySupportRecyclerView.findViewHolderForAdapterPosition(0);

                if (topHolder == null) {
                    binding.recyclerEmptySupportRecyclerView.setItemAnimator(originalItemAnimator);
                    return;
                }

                final android.view.View newCardView = topHolder.itemView;
                final int cardHeight = newCardView.getHeight();
                float density = getResources().getDisplayMetrics().density;
                final float spacingPx = 16 * density;

                final java.util.List<android.view.View> otherVisibleViews = new java.util.ArrayList<>();
                for (int i = 0; i < binding.recyclerEmptySupportRecyclerView.getChildCount(); i++) {
                    android.view.View child = binding.recyclerEmptySupportRecyclerView.getChildAt(i);
                    if (child != newCardView) {
                        otherVisibleViews.add(child);
                    }
                }

                // 开启硬件层加速确保 GPU 并发渲染动画
                newCardView.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
                for (android.view.View child : otherVisibleViews) {
                    child.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
                }

                newCardView.setPivotX(newCardView.getWidth() / 2f);
                newCardView.setPivotY(cardHeight / 2f);

                android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(600); // 动画时长 0.6s
                animator.setInterpolator(new android.view.animation.LinearInterpolator());

                animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
                        float progress = (float) valueAnimator.getAnimatedValue();
                        float scale, alpha;

                        // 第一阶段：前 60% 进度，缩放 0.1 -> 1.02
                        if (progress <= 0.6f) {
                            float p1 = progress / 0.6f;
                            scale = 0.1f + 0.92f * (1f - (float)Math.pow(1f - p1, 3));
                        }
                        // 第二阶段：后 40% 进度，缩放 1.02 平滑回落到 1.0
                        else {
                            float p2 = (progress - 0.6f) / 0.4f;
                            float hoverBreath = 1.02f - (0.02f * (p2 * p2 * (3f - 2f * p2)));
                            scale = hoverBreath;
                        }

                        // 透明度：由 0 渐变到 1
                        alpha = 1f - (float) Math.pow(1f - progress, 3);

                        newCardView.setScaleX(scale);
                        newCardView.setScaleY(scale);
                        newCardView.setAlpha(alpha);

                        // Y 轴像素精准控制，防止卡片跳动出现缝隙白屏
                        float newCardTranslationY = -(cardHeight / 2f) * (1f - scale);
                        newCardView.setTranslationY(newCardTranslationY);

                        // 其余卡片随新卡片的缩放与透明度同步下移补位
                        float gapFillDown = alpha * spacingPx;
                        float dropTravel = (cardHeight * scale) + gapFillDown - (cardHeight + spacingPx);
                        for (android.view.View child : otherVisibleViews) {
                            child.setTranslationY(dropTravel);
                        }
                    }
                });

                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        // 动画结束：回收硬件层并复原视图状态
                        newCardView.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
                        for (android.view.View child : otherVisibleViews) {
                            child.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
                        }
                        newCardView.setScaleX(1f);
                        newCardView.setScaleY(1f);
                        newCardView.setAlpha(1f);
                        newCardView.setTranslationY(0f);

                        for (android.view.View child : otherVisibleViews) {
                            child.setTranslationY(0f);
                        }

                        // 恢复列表原有的 ItemAnimator
                        binding.recyclerEmptySupportRecyclerView.setItemAnimator(originalItemAnimator);
                    }
                });

                animator.start();

            }
        });
    }


    // Parsers
    public static class ContentParse {

        private String btn;
        private String main;

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public void setSubcopy(String subcopy) {
            this.subcopy = subcopy;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getBtn() {
            return btn;
        }

        public String getMain() {
            return main;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public String getSubcopy() {
            return subcopy;
        }

        public String getTitle() {
            return title;
        }

        private String subcopy;
        private String title;
        private String img_url;
        private String redirect_type;
        private String redirect_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        private int device_id;

        public void setDeviceId(int device_id) {
            this.device_id = device_id;
        }

        public int getDeviceId() {
            return device_id;
        }

        @Override
        public String toString() {
            return "ContentParse{" +
                    "btn='" + btn + '\'' +
                    ", title='" + title + '\'' +
                    ", main='" + main + '\'' +
                    ", subcopy='" + subcopy + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", redirect_type='" + redirect_type + '\'' +
                    ", redirect_url='" + redirect_url + '\'' +
                    ", deviceId=" + device_id +
                    '}';
        }
    }

    public static class CubicSpline {

        private final double[] x, y, a, b, d, c;

        public CubicSpline(double[] x, double[] y) {
            int n = x.length; this.x = x; this.y = y;
            this.a = new double[n]; System.arraycopy(y, 0, this.a, 0, n);
            this.b = new double[n]; this.d = new double[n];
            double[] h = new double[n - 1];
            for (int i = 0; i < n - 1; i++) h[i] = x[i + 1] - x[i];
            double[] alpha = new double[n - 1];
            for (int i = 1; i < n - 1; i++) {
                alpha[i] = 3.0 / h[i] * (y[i + 1] - y[i]) - 3.0 / h[i - 1] * (y[i] - y[i - 1]);
            }
            double[] l = new double[n], mu = new double[n], z = new double[n];
            l[0] = 1; mu[0] = 0; z[0] = 0;
            for (int i = 1; i < n - 1; i++) {
                l[i] = 2.0 * (x[i + 1] - x[i - 1]) - h[i - 1] * mu[i - 1];
                mu[i] = h[i] / l[i];
                z[i] = (alpha[i] - h[i - 1] * z[i - 1]) / l[i];
            }
            l[n - 1] = 1; this.c = new double[n]; z[n - 1] = 0; c[n - 1] = 0;
            for (int j = n - 2; j >= 0; j--) {
                c[j] = z[j] - mu[j] * c[j + 1];
                b[j] = (a[j + 1] - a[j]) / h[j] - h[j] * (c[j + 1] + 2.0 * c[j]) / 3.0;
                d[j] = (c[j + 1] - c[j]) / (3.0 * h[j]);
            }
        }

        public double interpolate(double xInterp) {
            int n = x.length;
            if (xInterp <= x[0]) return y[0];
            if (xInterp >= x[n - 1]) return y[n - 1];
            int i = 0;
            for (int j = 0; j < n - 1; j++) {
                if (xInterp >= x[j] && xInterp <= x[j + 1]) { i = j; break; }
            }
            double dx = xInterp - x[i];
            return a[i] + b[i] * dx + c[i] * dx * dx + d[i] * dx * dx * dx;
        }
    }

}
