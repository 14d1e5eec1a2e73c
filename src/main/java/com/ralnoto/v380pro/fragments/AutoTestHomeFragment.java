/*
 * Menu screen for the automatic tests: tapping one of its four rows pushes a new instance of the
 * matching test fragment onto the host activity's back stack. The host must be
 * AutoTestHomeActivity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AutoTestHomeActivity;
import com.ralnoto.v380pro.databinding.FragmentAutoTestHomeBinding;

public class AutoTestHomeFragment extends BaseFragment<FragmentAutoTestHomeBinding> {
    private AutoTestHomeActivity mActivity;

    public static AutoTestHomeFragment newInstance() {
        return new AutoTestHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AutoTestHomeActivity) context;
   }

    @Override
    public void initViews(View view) {
    }

    @Override
    protected int[] bindClickId() {
        // Each ID listed here reaches onClicked; a row left out of this list does nothing when
        // tapped.
        return new int[]{R.id.cl_auto_test_preview_login_test,R.id.cl_auto_test_low_power_wake_up_and_dormancy_test
                , R.id.cl_auto_test_answer_and_hangup_test, R.id.cl_auto_test_sd_card_rec_search_replay_test};
    }

    @Override
    protected void onClicked(View v) {
        // The IDs are distinct, so at most one of these checks matches a click, and a new fragment
        // instance is created each time.
        int viewID = v.getId();
        if(viewID == R.id.cl_auto_test_preview_login_test){
            mActivity.addFragmentToBackStack(AutoTestPreviewLoginTestFragment.newInstance());
        }
        if(viewID == R.id.cl_auto_test_low_power_wake_up_and_dormancy_test){
            mActivity.addFragmentToBackStack(AutoTestLowPowerWakeUpAndDormancyTestFragment.newInstance());
        }

        if (viewID == R.id.cl_auto_test_answer_and_hangup_test) {
            mActivity.addFragmentToBackStack(AutoTestAnswerAndHangupTestFragment.newInstance());
        }

        if (viewID == R.id.cl_auto_test_sd_card_rec_search_replay_test) {
            mActivity.addFragmentToBackStack(AutoTestSDCardRecSearchReplayFragment.newInstance());
        }
    }
}
