/*
 * Shows the install step of adding a repeater station, where the user confirms the indicator light
 * looks right before continuing. Ticking the check row flips mActivated, which enables the next
 * button. Next opens the fast-PIN bind fragment when the QR carries a fast PIN, or else the
 * capture activity when the QR supports WPS config. The light-problem link hands the QR and bind
 * token to the troubleshooting fragment, and every page change goes through the host
 * AddDeviceActivity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AddDeviceRepeaterFastPinCaptureActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationInstallBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDeviceRepeaterStationInstallFragment
        extends BaseFragment<FragmentAddDeviceRepeaterStationInstallBinding> {

    private static final String TAG = "AddDeviceRepeaterStationInstallFragment";

    private AddDeviceActivity mActivity;

    private DeviceQR mDeviceQR;

    private String mBindToken;

    /**
     * Whether the user has confirmed the indicator light; it is kept on the fragment so initViews
     * can restore the check mark and the next button when the view is rebuilt.
     */
    private boolean mActivated;

    public static class Param {
        public DeviceQR deviceQR;
        public String bindToken;
    }

    public static AddDeviceRepeaterStationInstallFragment newInstance(Param param) {
        return new AddDeviceRepeaterStationInstallFragment(param);
    }

    /**
     * With a null param the QR and bind token stay null, so next has no effect and the
     * light-problem page receives nulls.
     */
    private AddDeviceRepeaterStationInstallFragment(Param param) {
        if (param == null) {
            return;
        }
        mDeviceQR = param.deviceQR;
        mBindToken = param.bindToken;
    }

    public AddDeviceRepeaterStationInstallFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationInstallFragment initViews");
        initStepView();
        binding.ivIndicatorLightCheck.setActivated(mActivated);
        binding.tvNext.setEnabled(mActivated);
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationInstallFragment onBackPressed");
        mActivity.popFragment();
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_check,
                R.id.tv_next,
                R.id.tv_indicator_light_has_problem,
        };
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");
        // Returns early when CanClickUtil.isCanClick(500) is false, so that tap triggers nothing
        // beyond the log line above.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_check) {
            // The new state comes from the view's current activation, not from mActivated, and is
            // then written to both so they stay in step; for example, checked (true) becomes false
            // and disables next.
            mActivated = !binding.ivIndicatorLightCheck.isActivated();
            binding.ivIndicatorLightCheck.setActivated(mActivated);
            binding.tvNext.setEnabled(mActivated);
        } else if (id == R.id.tv_next) {
            // A non-empty fast PIN takes precedence over WPS support; with a null QR, or with
            // neither, the tap has no effect.
            if (mDeviceQR != null && !TextUtils.isEmpty(mDeviceQR.getStrFastPin())) {
                AddDeviceRepeaterStationBindFastPinFragment.Param param = new AddDeviceRepeaterStationBindFastPinFragment.Param();
                param.deviceQR = mDeviceQR;
                mActivity.addFragmentToBackStack(AddDeviceRepeaterStationBindFastPinFragment.newInstance(param));
            } else if (mDeviceQR != null && mDeviceQR.isSupportWPSConfig()) {
                int nDevUID = mDeviceQR != null ? mDeviceQR.getDeviceId() : 0;
                // The bind token goes to the capture activity, while the fast-PIN fragment's Param
                // receives only the QR.
                AddDeviceRepeaterFastPinCaptureActivity.actionStart(mActivity, 8, nDevUID, mDeviceQR, mBindToken);
            }
        } else if (id == R.id.tv_indicator_light_has_problem) {
            AddDeviceRepeaterStationLightProblemFragment.Param param = new AddDeviceRepeaterStationLightProblemFragment.Param();
            param.deviceQR = mDeviceQR;
            param.bindToken = mBindToken;
            mActivity.addFragmentToBackStack(AddDeviceRepeaterStationLightProblemFragment.newInstance(param));
        }
    }

    /**
     * Marks only step one's icon and title active and leaves later steps and connecting lines
     * inactive, which places this page first of three steps.
     */
    private void initStepView() {
        binding.layoutStep.tvStepIcon1.setActivated(true);
        binding.layoutStep.tvStepTitle1.setActivated(true);
        binding.layoutStep.viewStepLine1.setActivated(false);
        binding.layoutStep.tvStepIcon2.setActivated(false);
        binding.layoutStep.tvStepTitle2.setActivated(false);
        binding.layoutStep.viewStepLine2.setActivated(false);
        binding.layoutStep.tvStepIcon3.setActivated(false);
        binding.layoutStep.tvStepTitle3.setActivated(false);
    }
}
