/*
 * Hosts one of three fragments, picked by the view type a caller puts into EnterParams: device
 * binding, the time album view, or device settings. actionStart packs EnterParams into a single
 * Bundle extra, doInOnCreateMethod unpacks it into fields, and initView dispatches on the view
 * type. Each branch sets the title and adds the matching fragment to fl_container unless one is
 * already there. Fragments can push further screens with addFragmentToBackStack and rename the top
 * bar with setTitle. Both the system back and the top-bar back button go through popFragment,
 * which unwinds that stack before the activity finishes.
 */
package com.ralnoto.v380pro.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivitySmartMiniatureManagerBinding;
import com.ralnoto.v380pro.fragments.MiniatureDeviceSettingFragment;
import com.ralnoto.v380pro.fragments.SmartMiniatureBindFragment;
import com.ralnoto.v380pro.fragments.SmartMiniatureManagerFragment;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;

import java.util.ArrayList;

public class SmartMiniatureManagerActivity extends BaseActivity<ActivitySmartMiniatureManagerBinding> {
    private static final String TAG = SmartMiniatureManagerActivity.class.getSimpleName();
    private static final String KEY_EXTRA_BUNDLE = "KEY_EXTRA_BUNDLE";
    private static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_PACKAGE_DATA_BEAN = "KEY_PACKAGE_DATA_BEAN";
    private static final String KEY_DISK_FILE_ID = "KEY_DISK_FILE_ID";
    private static final String KEY_BOUND_DID_LIST = "KEY_BOUND_DID_LIST";

    /**
     * The view types are 1, 2 and 3. The default 0, which is also what arrives when EnterParams is
     * null, matches no case in initView, so no fragment is added.
     */
    public static final int VIEW_TYPE_SMART_MINIATURE_BIND = 1;
    public static final int VIEW_TYPE_SMART_MINIATURE = VIEW_TYPE_SMART_MINIATURE_BIND + 1;
    public static final int VIEW_TYPE_DEVICE_SETTING = VIEW_TYPE_SMART_MINIATURE + 1;

    private int mViewType = 0;
    private int mDeviceId = 0;
    /**
     * VIEW_TYPE_DEVICE_SETTING reads isIs4g from this bean, and it is also passed to the time
     * album fragment.
     */
    private TimePackageListJsonParse.DataBean mPackageDataBean = null;
    private int mDiskFileId = 0;
    private ArrayList<Integer> mBoundDidList = null;

    public static void actionStart(
            Context context,
            EnterParams enterParams
    ) {
        Intent intent = new Intent(context, SmartMiniatureManagerActivity.class);
        // With null params no extras bundle is attached, so every field keeps its default.
        if (enterParams != null) {
            Bundle extras = new Bundle();
            extras.putInt(KEY_VIEW_TYPE, enterParams.viewType);
            extras.putInt(KEY_DEVICE_ID, enterParams.did);
            extras.putParcelable(KEY_PACKAGE_DATA_BEAN, enterParams.dataBean);
            extras.putInt(KEY_DISK_FILE_ID, enterParams.diskFileId);
            extras.putIntegerArrayList(KEY_BOUND_DID_LIST, enterParams.boundDidList);
            intent.putExtra(KEY_EXTRA_BUNDLE, extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
        };
    }

    @Override
    protected void onClicked(View v) {
        // The only bound id is the top-bar back button, so every click is treated as back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back goes through popFragment so that it first removes fragments pushed with
        // addFragmentToBackStack.
        popFragment();
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
        if (intent != null) {
            Bundle extras = intent.getBundleExtra(KEY_EXTRA_BUNDLE);
            if (extras != null) {
                mViewType = extras.getInt(KEY_VIEW_TYPE, 0);
                mDeviceId = extras.getInt(KEY_DEVICE_ID, 0);
                mPackageDataBean = extras.getParcelable(KEY_PACKAGE_DATA_BEAN);
                mDiskFileId = extras.getInt(KEY_DISK_FILE_ID, 0);
                mBoundDidList = extras.getIntegerArrayList(KEY_BOUND_DID_LIST);
            }
        }
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This transaction is committed only in the fragment != null branch below. When the
        // container was empty it stays unused and the init methods commit their own add.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_container);
        // A fragment already in the container, for example one restored after recreation, is kept
        // and only the top bar is set up again, so no second one is added on top of it.
        switch (mViewType) {
            case VIEW_TYPE_SMART_MINIATURE_BIND:
                initSmartMiniatureBindView();
                break;
            case VIEW_TYPE_SMART_MINIATURE:
                initSmartMiniatureView();
                break;
            case VIEW_TYPE_DEVICE_SETTING:
                initDeviceSettingsView();
                break;
        }
        if (fragment != null) {
            transaction.show(fragment).commit();
        }
    }

    private void initSmartMiniatureBindView() {
        binding.layoutTopBar.tvTextCommonTopBar
                .setText(getResources().getString(R.string.selsect_device));
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addFragment(SmartMiniatureBindFragment.newInstance(
                    mDiskFileId, mBoundDidList
            ));
        }
    }

    private void initSmartMiniatureView() {
        binding.layoutTopBar.tvTextCommonTopBar
                .setText(getResources().getString(R.string.time_album));

        // The time album view hides the shared top bar and draws under a transparent status bar,
        // with the icon style chosen by getDarkModeStatus.
        binding.layoutTopBar.getRoot().setVisibility(View.GONE);
        Window window = this.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        if(getDarkModeStatus(this)){
            initDarkStatusBar();
        }else{
            initLightStatusBar();
        }

        SmartMiniatureManagerFragment.EnterParams enterParams =
                new SmartMiniatureManagerFragment.EnterParams();
        enterParams.did = mDeviceId;
        enterParams.dataBean = mPackageDataBean;
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addFragment(SmartMiniatureManagerFragment.newInstance(enterParams));
        }
    }

    private void initDeviceSettingsView() {
        binding.layoutTopBar.tvTextCommonTopBar
                .setText(getResources().getString(R.string.str_settings));

        MiniatureDeviceSettingFragment.EnterParams enterParams =
                new MiniatureDeviceSettingFragment.EnterParams();
        enterParams.did = mDeviceId;
        // This view type requires a non-null dataBean in EnterParams; a null one throws here.
        enterParams.is4g = mPackageDataBean.isIs4g();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addFragment(MiniatureDeviceSettingFragment.newInstance(enterParams));
        }
    }

    /**
     * LAYOUT_FULLSCREEN and LAYOUT_STABLE let the content extend under the status bar. The two
     * LIGHT flags make the status and navigation bar icons dark for a light background.
     */
    private void initLightStatusBar(){
        //透明的状态栏背景、黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /**
     * Both LIGHT flags are left out, so the system bars keep light icons over dark content.
     */
    private void initDarkStatusBar(){
        //透明的状态栏背景、白字
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
    }

    @Override
    public void setTitle(int titleId) {
        binding.layoutTopBar.tvTextCommonTopBar.setText(titleId);
    }

    public void setTitle(String titleStr) {
        binding.layoutTopBar.tvTextCommonTopBar.setText(titleStr);
    }

    @SuppressLint("CommitTransaction")
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, fragment,
                fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Replaces the current fragment and records the step, so popFragment restores the previous
     * one. The four animations are, in order, enter, exit, pop enter and pop exit.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().addToBackStack(null)
                .setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                )
                .replace(R.id.fl_container, fragment,
                        fragment.getClass().getSimpleName())
                .commit();
    }

    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int fragmentBackStackCount = fragmentManager.getBackStackEntryCount();
        // With nothing on the back stack the default back handling of the superclass runs.
        if (fragmentBackStackCount == 0) {
            super.onBackPressed();
        }
        else {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Callers fill this in for actionStart, and every field travels in the extras bundle, with
     * dataBean carried through putParcelable.
     */
    public static class EnterParams {
        public int viewType;
        public int did;
        public TimePackageListJsonParse.DataBean dataBean;
        // 用于处理SmartMiniatureBindFragment相关参数
        public int diskFileId;
        public ArrayList<Integer> boundDidList;
    }

}
