/*
 * Serves as the entry page of the developer options. Each row either pushes a sub-fragment onto
 * the activity's back stack, starts a separate developer activity, or opens a bottom dialog for
 * app-rating tests. The "always show app rating" flag lives both in
 * GlobalConfiguration.sIsAppRatingAlwaysOn and in SPUtil storage. refreshAppRatingShowStatus
 * reloads the static from storage and updates the status label. Two tip texts are rendered from
 * HTML string resources.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperDevLogConfigActivity;
import com.ralnoto.v380pro.activities.DeveloperGetAlarmPngActivity;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.activities.DeveloperOptionBleActivity;
import com.ralnoto.v380pro.databinding.FragmentDeveloperOptionHomepageBinding;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.ArrayList;

public class DeveloperOptionHomePageFragment extends BaseFragment<FragmentDeveloperOptionHomepageBinding> {
    /**
     * Dialog option index that toggles the always-on flag instead of showing a rating dialog; it
     * must match the index given to the third OptionsInfo.
     */
    private final int ALWAYS_SHOW_APP_RATING_DIALOG = 2;
    /**
     * Built lazily and set back to null after a selection, so the next open rebuilds it with the
     * current on/off label.
     */
    private CommonBottomOptionsDialog mAppRatingTypeOptionDialog = null;

    private DeveloperOptionActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if hosted by another activity; the code needs
        // addFragmentToBackStack and showAppRatingDialog from DeveloperOptionActivity.
        mActivity = (DeveloperOptionActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.cl_config_option, R.id.cl_assign_server_option, R.id.cl_data_simulation_option,
                R.id.cl_ad_debugging_option,R.id.cl_info_option, R.id.cl_ble_connect, R.id.cl_get_alarm_png,
                R.id.cl_app_rating ,R.id.cl_dev_log_config};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.cl_config_option) {
            // Sub-screens that are fragments go through the activity back stack, so Back returns
            // here; BLE, alarm image and device-log config open as separate activities.
            mActivity.addFragmentToBackStack(DeveloperConfigOptionFragment.newInstance());
        } else if (id == R.id.cl_assign_server_option) {
            mActivity.addFragmentToBackStack(DeveloperAssignServerOptionFragment.newInstance());
        } else if (id == R.id.cl_data_simulation_option) {
            mActivity.addFragmentToBackStack(DeveloperDataSimulationOptionFragment.newInstance());
        } else if (id == R.id.cl_ad_debugging_option) {
            mActivity.addFragmentToBackStack(DeveloperAdDebuggingOptionFragment.newInstance());
        } else if (id == R.id.cl_info_option) {
            mActivity.addFragmentToBackStack(DeveloperGetInfoFragment.newInstance());
        } else if (id == R.id.cl_ble_connect) {
            startActivity(new Intent(requireContext(), DeveloperOptionBleActivity.class));
        } else if (id == R.id.cl_get_alarm_png) {
            startActivity(new Intent(requireContext(), DeveloperGetAlarmPngActivity.class));
        } else if( id == R.id.cl_app_rating) {
            showSelectAppRatingType();
        } else if(id == R.id.cl_dev_log_config){
            startActivity(new Intent(requireContext(),DeveloperDevLogConfigActivity.class));
        }
    }

    @Override
    public void initViews(View root) {
        // Reads the stored flag first, so the label matches the persisted value each time the view
        // is built.
        refreshAppRatingShowStatus();

        // Html.fromHtml renders the markup inside the tip string resources instead of showing the
        // tags.
        binding.tvTips1.setText(Html.fromHtml(mActivity.getResources().getString(R.string.developer_operation_tips_1)));
        binding.tvTips2.setText(Html.fromHtml(mActivity.getResources().getString(R.string.developer_operation_tips_2)));
    }

    public static DeveloperOptionHomePageFragment newInstance() {
        return new DeveloperOptionHomePageFragment();
    }

    private void showSelectAppRatingType(){
        // Reused only when it was opened before and closed without a selection; its on/off label
        // then reflects the flag at the time it was built.
        if( null == mAppRatingTypeOptionDialog ){
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoList = new ArrayList<>();
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(0, mActivity.getResources().getString(R.string.str_cloud_replay_title), false));
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, mActivity.getResources().getString(R.string.housekeeping_assistant), false));
            // The third option shows the current on/off text and passes the flag as its state.
            optionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, mActivity.getResources().getString(R.string.developer_app_rating_option_always_show_title) , getResources().getString(GlobalConfiguration.sIsAppRatingAlwaysOn ? R.string.str_common_setting_screenshot_optimize_open : R.string.str_common_setting_screenshot_optimize_close), GlobalConfiguration.sIsAppRatingAlwaysOn));
            mAppRatingTypeOptionDialog = new CommonBottomOptionsDialog(mActivity,
                    mActivity.getResources().getString(R.string.developer_app_rating_option_title), optionsInfoList, true, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int indexOption) {
                    mAppRatingTypeOptionDialog.dismiss();
                    if( ALWAYS_SHOW_APP_RATING_DIALOG == indexOption ){
                        // Flips the flag and persists it. For example, true becomes false and
                        // false is stored, which the refresh below reads back.
                        GlobalConfiguration.sIsAppRatingAlwaysOn = !GlobalConfiguration.sIsAppRatingAlwaysOn;
                        SPUtil.setAppRatingAlwaysOn(mActivity, GlobalConfiguration.sIsAppRatingAlwaysOn);
                    } else {
                        // Options 0 and 1 pass their index straight to showAppRatingDialog as the
                        // rating type to preview.
                        mActivity.showAppRatingDialog(mActivity, indexOption, 0);
                    }
                    refreshAppRatingShowStatus();
                    // Cleared so the next open rebuilds the options with the updated flag text.
                    mAppRatingTypeOptionDialog = null;
                }
            });
        }
        mAppRatingTypeOptionDialog.show();
    }

    private void refreshAppRatingShowStatus(){
        // Overwrites the static flag with the stored value, keeping memory and storage in step
        // before the label is set.
        GlobalConfiguration.sIsAppRatingAlwaysOn = SPUtil.getAppRatingAlwaysOn(mActivity);
        binding.tvAlwaysShowStatus.setText(mActivity.getResources().getString(R.string.developer_app_rating_option_always_show_status, getResources().getString(GlobalConfiguration.sIsAppRatingAlwaysOn ? R.string.str_common_setting_screenshot_optimize_open : R.string.str_common_setting_screenshot_optimize_close)));
    }
}
