/*
 * Walks the user through setting up a 4G camera on two pages of one layout, a SIM-install page and
 * a reset page, switched by toggling their visibility. "Next" moves from the SIM page to the reset
 * page. Back on the reset page returns to the SIM page before leaving the screen. Overseas builds
 * also show an APN button; opening that screen sets mIsBackFromAPN, so the next onResume lands on
 * the reset page.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDevice4gResetBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDevice4gResetFragment extends BaseFragment<FragmentAddDevice4gResetBinding> {

    private static final String TAG = "AddDevice4gResetFragment";
    private AddDeviceActivity mActivity;
    /**
     * True from the APN tap until the next onResume consumes it, so the page switch happens only
     * once per tap.
     */
    private boolean mIsBackFromAPN = false;

    public static AddDevice4gResetFragment newInstance() {
        return new AddDevice4gResetFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.add_device_4g_device);
        showSimInstallPage();
        binding.tvSetVpn.setVisibility(GlobalConfiguration.sIsOversea ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here means a later resume, for example after leaving the app, keeps
        // whichever page is current.
        if (mIsBackFromAPN) {
            showResetPage();
            mIsBackFromAPN = false;
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDevice4gResetFragment onBackPressed");
        // Back steps through the pages first and leaves only from the SIM page. It finishes the
        // activity when its back stack is empty and pops the stack otherwise. Returning true
        // reports the event as handled.
        if (binding.llResetPage.getVisibility() == View.VISIBLE) {
            showSimInstallPage();
        } else if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_sim_next, R.id.tv_scan_qr_code, R.id.tv_set_vpn};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.tv_sim_next) {
            showResetPage();
        } else if (id == R.id.tv_scan_qr_code) {
            // Stores this type value on the activity before handing the camera permission check
            // and the scan to it.
            mActivity.addDeviceType = 8;
            mActivity.checkPermissionCamera();
        } else if (id == R.id.tv_set_vpn) {
            if (mActivity != null) {
                mIsBackFromAPN = true;
                mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(null));
            }
        }
    }

    private void showSimInstallPage() {
        LogUtil.feedback().d(TAG, "showSimInstallPage");
        binding.llResetPage.setVisibility(View.GONE);
        binding.llSimPage.setVisibility(View.VISIBLE);
    }

    private void showResetPage() {
        LogUtil.feedback().d(TAG, "showResetPage");
        binding.llSimPage.setVisibility(View.GONE);
        binding.llResetPage.setVisibility(View.VISIBLE);
    }
}
