package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.fragments.AssistFragment;
import com.ralnoto.v380pro.fragments.CloudServiceFragment;
import com.ralnoto.v380pro.fragments.CloudStorageFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.MeFragment;
import com.ralnoto.v380pro.fragments.NewCloudStorageFragment;
import com.ralnoto.v380pro.fragments.NonsupportCloudServiceFragment;
import com.ralnoto.v380pro.fragments.SmartMiniatureFragment;
import com.ralnoto.v380pro.fragments.UCloudFragment;
import com.ralnoto.v380pro.fragments.VideoSquareFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Home screen with a bottom tab bar of four tabs: device list (0), cloud service (1), video square
 * or assist page (2) and me (3). Each tab's page is a fragment that is created once and then only
 * hidden and shown, so its state survives tab switches.
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    private boolean isSwitchCloudService = false;

    private int mCurrentIndex;

    private SharedPreferences mSP;

    private int[] mTabIconNormalRes;
    private int[] mTabIconSelectRes;

    private DeviceListFragment mDeviceListFragment;
    private CloudServiceFragment mCloudServiceFragment;
    private UCloudFragment mUCloudFragment;
    private CloudStorageFragment mCloudStorageFragment;
    private NewCloudStorageFragment mNewCloudStorageFragment;
    private SmartMiniatureFragment mSmartMiniatureFragment;
    private NonsupportCloudServiceFragment mNonsupportCloudServiceFragment;
    private VideoSquareFragment mVideoSquareFragment;
    private AssistFragment mAssistFragment;
    private MeFragment mMeFragment;

    private boolean isDarkMode;

    // 更新列表数据和列表样式
    private boolean mNeedUpdateListDataAndUI;
    
    //***************************************************************************************************************************************************************************************
    //TabBar
    private void initBottomTabBar() {
        // A plaza setting of 10, which is also the default when none is stored, makes tab 2 open
        // AssistFragment. Any other value opens VideoSquareFragment.
        GlobalDefines.sPlaza = mSP.getInt("KEY_PLAZA_SWITCH", 10);
        GlobalDefines.sUCloudPlanInfoListJsonParse = null;

        // 删除底部导航栏上的横线
        binding.bottomTabBar.setSelectedTabIndicatorHeight(0);

        // The listener is registered before any tab is added. Adding the first tab to an empty
        // TabLayout selects it, so onTabSelected(0) runs and shows the device list without a
        // separate call.
        binding.bottomTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isSwitchBackground = false;
                LogUtil.i("DoorBellMsgTAG", "HomepageActivity onTabSelected isSwitchBackground = " + isSwitchBackground);
                int position = tab.getPosition();
                // This is true only while the cloud service tab is selected, and it is reset on
                // every selection.
                isSwitchCloudService = position == 1;
                LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onTabSelected = " + position + ", isSwitchCloudService = " + isSwitchCloudService);
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView textView = customView.findViewById(R.id.tv_tab_text);
                textView.setTextColor(getResources().getColor(R.color.ColorBlue));
                if (position == 0) {
                    LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
                    LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
                    LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
                    LottieAnimationView lavDeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
                    LottieAnimationView lavDeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);
                    // On the very first selection the fragment does not exist yet. The icons then
                    // keep the state set when the tab view was built: device icon visible, text
                    // set to the device list title.
                    if (mDeviceListFragment != null) {
                        lavDeviceListIcon.setVisibility(View.INVISIBLE);
                        lavDeviceListIcon2.setVisibility(View.INVISIBLE);
                        lavDeviceListIcon3.setVisibility(View.INVISIBLE);
                        LogUtil.i("xdt_test_20210918_3", "isMoveToTop = " + mDeviceListFragment.isCurrentOnTop());
                        // Tab 0 acts as a "go to top" button once the list has been scrolled. The
                        // label and icon switch to that action here, and reselecting the tab
                        // performs it.
                        if (mDeviceListFragment.isCurrentOnTop()) {
                            lavDeviceListIconTop.setVisibility(View.INVISIBLE);
                            lavDeviceListIconDevice.setVisibility(View.VISIBLE);
                            textView.setText(R.string.str_device_list);
                        } else {
                            lavDeviceListIconTop.setVisibility(View.VISIBLE);
                            lavDeviceListIconDevice.setVisibility(View.INVISIBLE);
                            textView.setText(R.string.goto_top);
                        }
                    }
                } else {
                    ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                    // Position 0 has no iv_tab_icon. The icon arrays are indexed by tab position,
                    // so their slot 0 is never read by these handlers.
                    ivTabIcon.setImageResource(mTabIconSelectRes[position]);
                }
                LogUtil.i("LoadingTAG", "changerFragment 00");
                // This runs before changeFragment on every tab selection, and the order must be
                // kept.
                stopChangeFragmentAfterGetUserCloudServiceType();
                changeFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.i("xdt_test_20210918_3", "onTabUnselected = " + tab.getPosition());
                int position = tab.getPosition();
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView textView = customView.findViewById(R.id.tv_tab_text);
                textView.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                // This restores the unselected tab 0 look: only the gray device list animation is
                // visible and the label goes back to the device list title.
                if (position == 0) {
                    LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
                    LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
                    LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
                    LottieAnimationView lavDeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
                    LottieAnimationView lavDeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);
                    lavDeviceListIcon.setVisibility(View.VISIBLE);
                    lavDeviceListIcon2.setVisibility(View.INVISIBLE);
                    lavDeviceListIcon3.setVisibility(View.INVISIBLE);
                    lavDeviceListIconDevice.setVisibility(View.INVISIBLE);
                    lavDeviceListIconTop.setVisibility(View.INVISIBLE);
                    textView.setText(R.string.str_device_list);
                } else {
                    ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                    ivTabIcon.setImageResource(mTabIconNormalRes[position]);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("xdt_test_20210918_3", "onTabReselected = " + tab.getPosition());
                if (tab.getPosition() == 0 && mDeviceListFragment != null) {
                    mDeviceListFragment.scrollToTop(tab.getCustomView());
                }
            }
        });

        View deviceListTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bar_view_device_list, null);
        LottieAnimationView lavDeviceListIcon = deviceListTabBarView.findViewById(R.id.lav_device_list_icon);
        LottieAnimationView lavDeviceListIcon2 = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_2);
        LottieAnimationView lavDeviceListIcon3 = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_3);
        LottieAnimationView lavDeviceListIconDevice = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_device);
        LottieAnimationView lavDeviceListIconTop = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_top);
        // In dark mode the night animation assets replace the ones set in the layout. This must
        // happen before the tab is added and shown.
        if (isDarkMode) {
            lavDeviceListIcon.setAnimation("device_list_gray_night.json");
            lavDeviceListIcon2.setAnimation("go_to_top_night.json");
            lavDeviceListIcon3.setAnimation("device_list_night.json");
            lavDeviceListIconDevice.setAnimation("go_to_top_night.json");
            lavDeviceListIconTop.setAnimation("device_list_night.json");
        }
        lavDeviceListIcon.setVisibility(View.INVISIBLE);
        lavDeviceListIcon2.setVisibility(View.INVISIBLE);
        lavDeviceListIcon3.setVisibility(View.INVISIBLE);
        lavDeviceListIconDevice.setVisibility(View.VISIBLE);
        lavDeviceListIconTop.setVisibility(View.INVISIBLE);
        TextView textView = deviceListTabBarView.findViewById(R.id.tv_tab_text);
        textView.setText(R.string.str_device_list);

        View ucloudTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView ivTabIcon = ucloudTabBarView.findViewById(R.id.iv_tab_icon);
        ivTabIcon.setImageResource(R.drawable.nav_btn_ucloud_nor);
        TextView tvTabText = ucloudTabBarView.findViewById(R.id.tv_tab_text);
        tvTabText.setText(R.string.str_playback_cloud_service);
        ucloudTabBarView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        // The mark label appears only outside app mode 0 and only when a mark text is set.
        if (GlobalDefines.sAPPMode != 0 && !GlobalDefines.mark.equals("")) {
            TextView markTextView = ucloudTabBarView.findViewById(R.id.tv_mark);
            markTextView.setVisibility(View.VISIBLE);
            markTextView.setText(GlobalDefines.mark);
        }

        View demoTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView ivTabIcon1 = demoTabBarView.findViewById(R.id.iv_tab_icon);
        ivTabIcon1.setImageResource(R.drawable.nav_btn_demo_nor);
        TextView tvTabText1 = demoTabBarView.findViewById(R.id.tv_tab_text);
        tvTabText1.setText(R.string.str_video_square);
        demoTabBarView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        View meTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView ivTabIcon2 = meTabBarView.findViewById(R.id.iv_tab_icon);
        ivTabIcon2.setImageResource(R.drawable.nav_btn_my_nor);
        TextView tvTabText2 = meTabBarView.findViewById(R.id.tv_tab_text);
        tvTabText2.setText(R.string.str_me);
        meTabBarView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        // The order in which tabs are added fixes their positions. It must match the switch in
        // changeFragment and the indices of mTabIconNormalRes and mTabIconSelectRes.
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(deviceListTabBarView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(ucloudTabBarView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(demoTabBarView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(meTabBarView));
    }
    

    //***************************************************************************************************************************************************************************************
    //Fragment
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Every fragment ever created must be hidden here. A new fragment field that is left out
        // would stay visible underneath the selected tab.
        if (mDeviceListFragment != null) {
            fragmentTransaction.hide(mDeviceListFragment);
        }
        if (mCloudServiceFragment != null) {
            fragmentTransaction.hide(mCloudServiceFragment);
        }
        //ucloud
        if (mUCloudFragment != null) {
            fragmentTransaction.hide(mUCloudFragment);
        }
        if (mCloudStorageFragment != null) {
            fragmentTransaction.hide(mCloudStorageFragment);
        }
        //智能缩略图
        if (mSmartMiniatureFragment != null) {
            fragmentTransaction.hide(mSmartMiniatureFragment);
        }
        if (mNewCloudStorageFragment != null) {
            fragmentTransaction.hide(mNewCloudStorageFragment);
        }
        if (mNonsupportCloudServiceFragment != null) {
            fragmentTransaction.hide(mNonsupportCloudServiceFragment);
        }
        if (mVideoSquareFragment != null) {
            fragmentTransaction.hide(mVideoSquareFragment);
        }
        if (mAssistFragment != null) {
            fragmentTransaction.hide(mAssistFragment);
        }
        if (mMeFragment != null) {
            fragmentTransaction.hide(mMeFragment);
        }
    }

    /**
     * Index -1 is never produced by the tab bar. It forces the cloud service page with fixed
     * arguments 10 and 10 and true. Indices outside -1..3 only hide every fragment and never
     * commit the transaction.
     */
    public void changeFragment(int index) {
        mCurrentIndex = index;
        LogUtil.e("HomePageActivity", "changeFragment index = " + index);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);

        switch (index) {
            case -1:
                LogUtil.e("HomePageActivity", "showCloudServiceFragment 01");
                showCloudServiceFragment(fragmentTransaction, 10, 10, true);
                break;
            case 0:
                //视频列表
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = DeviceListFragment.newInstance();
                    // A fragment is added on first use and only shown afterwards. Adding it a
                    // second time would stack a duplicate in fl_container.
                    fragmentTransaction.add(R.id.fl_container, mDeviceListFragment);
                } else {
                    fragmentTransaction.show(mDeviceListFragment);
                }
                // The commit is allowed after the state has been saved, so it does not throw in
                // the background. The change may then be lost if the activity is recreated.
                fragmentTransaction.commitAllowingStateLoss();
                if (mNeedUpdateListDataAndUI && mBaseActivityHandler != null) {
                    // The flag is cleared before posting, so one request triggers only one delayed
                    // refresh. The refresh waits 1000 ms after the commit and is skipped if the
                    // activity is finishing.
                    mNeedUpdateListDataAndUI = false;
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            updateListDataAndUI();
                        }
                    }, 1000);
                }
                break;
            case 1:
                //云服务
                int currentUserCloudServiceType = GlobalDefines.sUserCloudServiceType;
                if (GlobalDefines.sAPPMode == 1) {
                    LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 01");
                    getUserCloudServiceType(currentUserCloudServiceType);
                }
                // In app mode 1 with a type of -1, only the lookup is started and no fragment is
                // shown from here. This case does not commit the transaction in this method;
                // showCloudServiceFragment receives it.
                if (GlobalDefines.sAPPMode == 0 || currentUserCloudServiceType != -1) {
                    LogUtil.e("HomePageActivity", "showCloudServiceFragment 02");
                    showCloudServiceFragment(fragmentTransaction, GlobalDefines.sUserCloudServiceType, GlobalDefines.sUserCloudServiceTimeType, false);
                }
                break;
            case 2:
                //影片广场/体验页
                if (GlobalDefines.sPlaza == 10) {
                    if (mAssistFragment == null) {
                        mAssistFragment = AssistFragment.newInstance();
                        fragmentTransaction.add(R.id.fl_container, mAssistFragment);
                    } else {
                        fragmentTransaction.show(mAssistFragment);
                    }
                } else {
                    if (mVideoSquareFragment == null) {
                        mVideoSquareFragment = VideoSquareFragment.newInstance();
                        fragmentTransaction.add(R.id.fl_container, mVideoSquareFragment);
                    } else {
                        fragmentTransaction.show(mVideoSquareFragment);
                    }
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 3:
                //我的
                if (mMeFragment == null) {
                    mMeFragment = MeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_container, mMeFragment);
                } else {
                    fragmentTransaction.show(mMeFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }
}
