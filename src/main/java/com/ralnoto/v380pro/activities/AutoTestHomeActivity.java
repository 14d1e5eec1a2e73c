/*
 * Shows a test home fragment in fl_fragment_container and swaps test fragments in on top of it,
 * keeping the top bar title in step. addFragmentToBackStack replaces the container content and
 * pushes one back stack entry. The top-bar back button and the system back key both go through
 * popFragment, which pops one entry or closes the activity when the stack is empty. The title is
 * reset to the general test title after any pop, so it follows only one level of nesting.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAutoTestHomeBinding;
import com.ralnoto.v380pro.fragments.AutoTestHomeFragment;
import com.ralnoto.v380pro.fragments.AutoTestLowPowerWakeUpAndDormancyTestFragment;
import com.ralnoto.v380pro.fragments.AutoTestPreviewLoginTestFragment;

public class AutoTestHomeActivity extends BaseActivity<ActivityAutoTestHomeBinding> {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AutoTestHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        // Added only on the first create; after recreation the fragment manager restores it, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment autoTestHomeFragment = AutoTestHomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, autoTestHomeFragment, AutoTestHomeFragment.class.getSimpleName())
                    .commit();
        }

        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.auto_test_app_auto_test));
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    public void addFragmentToBackStack(Fragment fragment) {
        // Only these two fragment types change the title; any other keeps the current one.
        if (fragment instanceof AutoTestPreviewLoginTestFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.auto_test_preview_login_test);
        } else if (fragment instanceof AutoTestLowPowerWakeUpAndDormancyTestFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.auto_test_low_power_wake_up_and_dormancy_test);
        }

        // The last two animations play when the entry is popped; commitAllowingStateLoss lets this
        // run even after state was saved.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void popFragment() {
        // An empty back stack means the home fragment is showing, so back closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.auto_test_app_auto_test));
        }
    }

}
