/*
 * Shows two plan lists as tabs over a ViewPager, one fragment per tab. initView must run its steps
 * in order. initData fills parallel fragment and title lists indexed by UCLOUD and CLOUD_STORAGE.
 * initViewPager hands those lists to a FragmentStatePagerAdapter, and initTabLayout binds the
 * TabLayout to that pager. The top bar's back button is the only click handled.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudUserPlanBinding;
import com.ralnoto.v380pro.fragments.WalletCloudStoragePlanListFragment;
import com.ralnoto.v380pro.fragments.WalletUCloudPlanListFragment;

import java.util.ArrayList;
import java.util.List;

public class WalletUserPlanActivity extends BaseActivity<ActivityUcloudUserPlanBinding> {

    private final String TAG = "UCloudUserPlanActivity";

    /**
     * Positions shared by both lists and the tabs. The fragment and the title at the same index
     * belong to the same page.
     */
    private final int UCLOUD = 0;
    private final int CLOUD_STORAGE = 1;

    private List<Fragment> mFragmentList = null;
    private List<String> mTabTitleList = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        // Only one ID is bound, so every click here means back.
        onBackPressed();
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WalletUserPlanActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        initTopBar();
        initData();
        initViewPager();
        initTabLayout();
    }

    private void initTopBar() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_wallet_cloud_service_plan));
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        // Uses add(index, ...) with 0 and then 1 on an empty list. Reversing the order would throw
        // IndexOutOfBoundsException, because index 1 is past the size of an empty list.
        mFragmentList.add(UCLOUD, WalletUCloudPlanListFragment.newInstance());

        mFragmentList.add(CLOUD_STORAGE, WalletCloudStoragePlanListFragment.newInstance());

        mTabTitleList = new ArrayList<>();
        mTabTitleList.add(UCLOUD, getResources().getString(R.string.str_fragment_ucloud));
        mTabTitleList.add(CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
    }

    private void initViewPager() {
        // The adapter keeps these same list references, so initData must run before this.
        PlanViewPagerAdapter planViewPagerAdapter = new PlanViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        binding.vpUcloudUserPlan.setAdapter(planViewPagerAdapter);
    }

    private void initTabLayout() {
        TabLayout.Tab uCloudTab = binding.tlUcloudUserPlan.newTab();
        TabLayout.Tab cloudStorageTab = binding.tlUcloudUserPlan.newTab();
        // setupWithViewPager on the next line rebuilds the tabs from the adapter, so the visible
        // tabs end up labelled from mTabTitleList via getPageTitle.
        binding.tlUcloudUserPlan.addTab(uCloudTab, UCLOUD, true);
        binding.tlUcloudUserPlan.addTab(cloudStorageTab, CLOUD_STORAGE, false);
        binding.tlUcloudUserPlan.setupWithViewPager(binding.vpUcloudUserPlan);
        // All three callbacks are empty, so page switching comes only from the setupWithViewPager
        // binding.
        binding.tlUcloudUserPlan.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments from the list instead of creating new ones in getItem.
     * getCount reads the outer field, while getItem and getPageTitle use the adapter's fields. All
     * of them refer to the lists created in initData.
     */
    private class PlanViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList = null;
        private List<String> mTabTitleList = null;

        public PlanViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitleList) {
            super(fm);
            mFragmentList = fragmentList;
            mTabTitleList = tabTitleList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 if initData has not yet created the fragment list.
            return WalletUserPlanActivity.this.mFragmentList == null ? 0 : WalletUserPlanActivity.this.mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }
}
