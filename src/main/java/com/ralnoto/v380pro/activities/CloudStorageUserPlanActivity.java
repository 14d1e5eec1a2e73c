/*
 * Shows the user's cloud storage plans in two tabs, bound and not bound, each backed by its own
 * CloudStoragePlanFragment set up through setUse(true) or setUse(false). doInOnCreateMethod builds
 * a fragment list and a title list that share the same indices. The inner adapter then serves both
 * lists to the ViewPager, and the TabLayout builds its tabs from that pager.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudUserPlanBinding;
import com.ralnoto.v380pro.fragments.CloudStoragePlanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云存储套餐：“已绑定”与“未绑定”两个标签页，各由一个 CloudStoragePlanFragment 列出套餐
 */
public class CloudStorageUserPlanActivity extends BaseActivity<ActivityUcloudUserPlanBinding> {

    /**
     * Index of each tab in both mFragmentList and mTabTitleList, so a page and its title always
     * share one position.
     */
    private final int USING = 0;
    private final int NOT_USED = 1;

    /**
     * Stays null until doInOnCreateMethod fills it; getCount reports 0 while this list is null.
     */
    private List<Fragment> mFragmentList = null;
    private List<String> mTabTitleList = null;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CloudStorageUserPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_user_package));

        CloudStoragePlanFragment usingPlanFragment = CloudStoragePlanFragment.newInstance();
        usingPlanFragment.setUse(true);
        CloudStoragePlanFragment notUsedPlanFragment = CloudStoragePlanFragment.newInstance();
        notUsedPlanFragment.setUse(false);
        mFragmentList = new ArrayList<>();
        // Index-based add only works in this order: add(0) must come before add(1), because add(1)
        // on an empty list throws IndexOutOfBoundsException.
        mFragmentList.add(USING, usingPlanFragment);
        mFragmentList.add(NOT_USED, notUsedPlanFragment);

        mTabTitleList = new ArrayList<>();
        mTabTitleList.add(USING, getResources().getString(R.string.str_bound));
        mTabTitleList.add(NOT_USED, getResources().getString(R.string.str_no_bound));

        binding.vpUcloudUserPlan.setAdapter(new PlanViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds one tab per page and labels it with the adapter's getPageTitle
        // value.
        binding.tlUcloudUserPlan.setupWithViewPager(binding.vpUcloudUserPlan);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        // The only bound click id is the top bar's back button, so every click here means go back.
        onBackPressed();
    }

    private class PlanViewPagerAdapter extends FragmentStatePagerAdapter {

        PlanViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager may destroy and re-request pages, but it gets the same two fragment
            // instances that were built in doInOnCreateMethod.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }
}
