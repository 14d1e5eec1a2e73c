/*
 * Hosts the common settings screen as one fragment container whose top-bar title follows the
 * fragment on show. On creation it reloads a few GlobalDefines statics from shared preferences if
 * the saved state says the activity was recreated. It then applies insets or a status-bar colour
 * and adds the main settings fragment once. Sub-screens are pushed through addFragmentToBackStack
 * and unwound by popFragment or onBackPressed, which reset the title or leave the activity.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonSettingBinding;
import com.ralnoto.v380pro.fragments.CommonSettingAreaFragment;
import com.ralnoto.v380pro.fragments.CommonSettingLanguageFragment;
import com.ralnoto.v380pro.fragments.CommonSettingMainFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

public class CommonSettingActivity extends BaseActivity<ActivityCommonSettingBinding> {

    private static final String TAG = "CommonSettingActivity";
    /**
     * Written as true by every onSaveInstanceState, so a recreated instance can tell it must
     * reload the global settings.
     */
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Check if the activity is destroyed and recreated
        if (savedInstanceState != null) {
            // A first launch has a null bundle, and a bundle without the key reads false, so only
            // a recreated instance reaches the reload.
            boolean isDestroy = savedInstanceState.getBoolean(KEY_IS_DESTROY, false);
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + isDestroy);
            if (isDestroy) {
                // Restore the global settings from the AppSharePreferences
                GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
                GlobalDefines.sArea = SPUtil.getAppSharePreferences(this).getString("login_user_area", GlobalDefines.sArea);
                GlobalDefines.sIsOpenIntegralSwitch = SPUtil.getAppSharePreferences(this).getBoolean("KEY_INTEGRAL_SWITCH", false);
            }
        }
        // On API 35 and above the root view gets padding for the system bars; older levels only
        // tint the status bar.
        if (Build.VERSION.SDK_INT >= 35) {
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        } else {
            SystemStatusBar.setStatusBarColor(CommonSettingActivity.this, getResources().getColor(R.color.ColorBackgroundNew));
        }
        // Panning the window keeps the focused field visible without resizing the layout under the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    private void initViews() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_me_setting);

        initMainFragment();
    }

    private void initMainFragment() {
        // Create CommonSettingMainFragment
        if (getSupportFragmentManager().findFragmentById(R.id.fl_common_setting_container) != null) {
            return;
        }
        CommonSettingMainFragment commonSettingMainFragment = CommonSettingMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_common_setting_container, commonSettingMainFragment, "CommonSettingMainFragment").commit();
    }

    /**
     * Only the area and language fragments change the title; any other fragment keeps the current
     * one. The unnamed back-stack entry lets popFragment undo this replace, with the last two
     * animations used on pop.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        if (fragment instanceof CommonSettingAreaFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_my_setting_area_selection);
        } else if (fragment instanceof CommonSettingLanguageFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.language));
        }
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_common_setting_container, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    public void popFragment() {
        // With nothing to pop, super.onBackPressed is called rather than this class's override,
        // which would lead straight back here.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            // Every pop resets to the main title, which fits only because pushed fragments sit one
            // level above the main fragment.
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_me_setting);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_common_setting_container) instanceof CommonSettingLanguageFragment) {
            // When the language fragment is shown and its static sSettingLanguage flag is set, the
            // whole activity finishes instead of returning to the main fragment.
            if (CommonSettingLanguageFragment.sSettingLanguage) {
                finish();
            } else {
                popFragment();
            }
        } else {
            popFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        outState.putBoolean(KEY_IS_DESTROY, true);
        super.onSaveInstanceState(outState);
    }
}
