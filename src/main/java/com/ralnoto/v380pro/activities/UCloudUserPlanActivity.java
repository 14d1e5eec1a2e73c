/*
 * Shows the user's cloud-service plans in two swipeable pages, one for plans in use and one for
 * expired plans, with a tab strip above them. initView runs once from the base class's create hook
 * and its steps must keep their order: initData fills the parallel fragment and title lists,
 * initViewPager hands them to an adapter, and initTabLayout links the tabs to the pager, which
 * needs the adapter already set. The top-bar back button only calls onBackPressed.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudUserPlanBinding;
import com.ralnoto.v380pro.fragments.UCloudExpiredPlanFragment;
import com.ralnoto.v380pro.fragments.UCloudUsingPlanFragment;

import java.util.ArrayList;
import java.util.List;

public class UCloudUserPlanActivity extends BaseActivity<ActivityUcloudUserPlanBinding> {

    private final String TAG = UCloudUserPlanActivity.class.getSimpleName();

    /**
     * USING and OVERDUE are positions shared by the fragment list and the title list, so page 0 is
     * the in-use plans and page 1 the expired ones; both lists must be filled in this same order.
     */
    private final int USING = 0;
    private final int OVERDUE = 1;

    private UCloudUsingPlanFragment mUsingPlanFragment;
    private UCloudExpiredPlanFragment mOverduePlanFragment;


    /**
     * Null until initData runs; the adapter's getCount reports 0 pages while it is null.
     */
    private List<Fragment> mFragmentList = null;
    private List<String> mTabTitleList = null;


    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar
        };
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudUserPlanActivity.class);
        context.startActivity(intent);
    }


    private void initView() {
        initTopBar();
        initData();
        initViewPager();
        initTabLayout();
    }


    private void initTopBar() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_user_package));
    }


    private void initData() {

        mFragmentList = new ArrayList<>();
        mUsingPlanFragment = UCloudUsingPlanFragment.newInstance();
        mOverduePlanFragment = UCloudExpiredPlanFragment.newInstance();
        // add(index, item) on an empty list works only because USING (0) goes in before OVERDUE
        // (1); adding at index 1 first would throw IndexOutOfBoundsException.
        mFragmentList.add(USING, mUsingPlanFragment);
        mFragmentList.add(OVERDUE, mOverduePlanFragment);

        mTabTitleList = new ArrayList<>();
        mTabTitleList.add(USING, getResources().getString(R.string.str_in_use));
        mTabTitleList.add(OVERDUE, getResources().getString(R.string.str_overdue));

    }


    private void initViewPager() {
        PackageViewPagerAdapter mViewPagerAdapter = new PackageViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        binding.vpUcloudUserPlan.setAdapter(mViewPagerAdapter);
    }

    private void initTabLayout() {
        // These tabs are added with USING selected, but setupWithViewPager below rebuilds the tab
        // strip from the adapter, so the visible tabs take their text from getPageTitle, that is
        // from mTabTitleList.
        TabLayout.Tab aTab = binding.tlUcloudUserPlan.newTab();
        TabLayout.Tab bTab = binding.tlUcloudUserPlan.newTab();
        binding.tlUcloudUserPlan.addTab(aTab, USING, true);
        binding.tlUcloudUserPlan.addTab(bTab, OVERDUE, false);
        // Must come after initViewPager, since TabLayout reads the pager's adapter here to create
        // one tab per page.
        binding.tlUcloudUserPlan.setupWithViewPager(binding.vpUcloudUserPlan);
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
     * Holds the same list objects the activity built, not copies, so positions match USING and
     * OVERDUE; as a state adapter it may destroy and later restore fragments of pages that are off
     * screen.
     */
    private class PackageViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList = null;
        private List<String> mTabTitleList = null;

        public PackageViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> mTabTitleList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTabTitleList = mTabTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Reads the outer activity's list, which is the same object passed in the constructor,
            // so the count agrees with getItem; with two fragments this gives 2 pages.
            return UCloudUserPlanActivity.this.mFragmentList == null ? 0 : UCloudUserPlanActivity.this.mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }

}
