/*
 * Hosts the developer-option screens in one fragment container. A home page is added on first
 * creation, and option pages are swapped in by addFragmentToBackStack. Both the system back key
 * and the top-bar back button go through popFragment. The top-bar title is kept in step by hand:
 * it is set from the pushed fragment's type on push, reset to the main developer title on pop, and
 * worked out again from the visible fragment after the activity is recreated.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeveloperOptionBinding;
import com.ralnoto.v380pro.fragments.DeveloperAdDebuggingOptionFragment;
import com.ralnoto.v380pro.fragments.DeveloperAssignServerOptionFragment;
import com.ralnoto.v380pro.fragments.DeveloperConfigOptionFragment;
import com.ralnoto.v380pro.fragments.DeveloperDataSimulationOptionFragment;
import com.ralnoto.v380pro.fragments.DeveloperGetInfoFragment;
import com.ralnoto.v380pro.fragments.DeveloperOptionHomePageFragment;

public class DeveloperOptionActivity extends BaseActivity<ActivityDeveloperOptionBinding> {

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // container's fragments itself, so adding again would stack a second home page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, DeveloperOptionHomePageFragment.newInstance(), "DeveloperOptionHomePageFragment")
                    .commit();
        }
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.developer_option_title));
        // The title text is not restored with the fragments, so it is derived again from whichever
        // fragment now sits in the container.
        if (savedInstanceState != null) {
            setTitleOf(getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }

    /**
     * Overridden so that system back pops an option page first, and only leaves the activity when
     * no page is on the back stack.
     */
    @Override
    public void onBackPressed() {
        popFragment();
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, DeveloperOptionActivity.class));
    }

    /**
     * The title is set before the transaction runs. Replacing with an unnamed back-stack entry
     * lets popFragment return to the previous page. The four animations are enter, exit, pop-enter
     * and pop-exit, in that order. commitAllowingStateLoss still commits after state has been
     * saved, but then the transaction may not survive a restore.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        setTitleOf(fragment);

        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                        R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Fragments not matched here, such as the home page, leave the current title text untouched.
     */
    private void setTitleOf(Fragment fragment) {
        if (fragment instanceof DeveloperConfigOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(
                    getResources().getString(R.string.developer_config_option));
        } else if (fragment instanceof DeveloperAssignServerOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(
                    getResources().getString(R.string.developer_assign_server_option));
        } else if (fragment instanceof DeveloperDataSimulationOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(
                    getResources().getString(R.string.developer_data_simulation_option));
        } else if (fragment instanceof DeveloperGetInfoFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(
                    getResources().getString(R.string.developer_info_option));
        } else if (fragment instanceof DeveloperAdDebuggingOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(
                    getResources().getString(R.string.developer_ad_debugging_option));
        }
    }

    /**
     * With an empty back stack this falls through to the default back handling, which finishes the
     * activity. Otherwise the pop is queued and the title goes straight back to the main developer
     * title.
     */
    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(
                    getResources().getString(R.string.developer_option_title));
        }
    }
}
