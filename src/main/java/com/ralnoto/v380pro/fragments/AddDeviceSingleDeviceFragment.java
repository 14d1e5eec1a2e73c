/*
 * Shows the single-camera add-device menu and hands each chosen option to the hosting
 * AddDeviceActivity, which runs the permission check and configuration for that mode. The
 * "connected" option instead pushes AddDeviceConnectedDeviceFragment with the model string, which
 * travels from newInstance through the arguments bundle into qrModel during initViews. A help
 * panel for devices without voice prompts replaces the menu in place with slide animations.
 * backMethod undoes that swap first, and otherwise pops the back stack or finishes the activity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceSingleDeviceBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDeviceSingleDeviceFragment extends BaseFragment<FragmentAddDeviceSingleDeviceBinding> {

    private static final String TAG = "AddDeviceSingleDeviceFragment";

    private AddDeviceActivity mActivity;

    /**
     * Stays null when the fragment was created without a model, because newInstance then leaves
     * the key out of the arguments.
     */
    private String qrModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AddDeviceActivity; any other host makes attaching
        // throw ClassCastException.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_qr_selection, R.id.cl_ap_selection,
                R.id.cl_station_selection, R.id.cl_connected_selection, R.id.tv_no_voice_prompts, R.id.cl_ble_selection};
    }


    @Override
    protected void onClicked(View v) {
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + v + "]");
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.cl_qr_selection) {
            mActivity.checkPermissionLocationQr();
        } else if (id == R.id.cl_ap_selection) {
            // The AP and smart-link options store a config type before the permission check, while
            // the QR and BLE options leave the stored type unchanged.
            mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
            mActivity.checkPermissionLocationAp();
        } else if (id == R.id.cl_station_selection) {
            mActivity.setmConfigType(AddDeviceActivity.ConfigType.SMART_LINK);
            mActivity.checkPermissionLocationSmartLink();
        } else if (id == R.id.cl_connected_selection) {
            // qrModel is passed on as it is, so it may be null here.
            mActivity.addFragmentToBackStack(AddDeviceConnectedDeviceFragment.newInstance(qrModel));
        } else if (id == R.id.tv_no_voice_prompts) {
            // The title change and panel swap here are mirrored exactly in backMethod, which
            // reverses each step.
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_add_device_no_voice0));
            binding.clNoVoicePromptsLayout.setVisibility(View.VISIBLE);
            binding.clNoVoicePromptsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            binding.clAddSingleDeviceSelectionLayout.setVisibility(View.GONE);
            binding.clAddSingleDeviceSelectionLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else if (id == R.id.cl_ble_selection) {
            mActivity.checkPermissionsBluetoothNetworkConfig();
        }
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
        }
        // The menu panel is made visible and the help panel hidden each time views are built, so
        // backMethod's visibility check starts from the menu state.
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.single_camera));
        binding.clAddSingleDeviceSelectionLayout.setVisibility(View.VISIBLE);
        binding.clNoVoicePromptsLayout.setVisibility(View.GONE);
        // These texts are parsed as HTML, so markup inside the string resources shows as styled
        // text.
        binding.tvAddDeviceNoVoice1.setText(Html.fromHtml(getString(R.string.str_add_device_no_voice1)));
        binding.tvAddDeviceNoVoice2.setText(Html.fromHtml(getString(R.string.str_add_device_no_voice2)));
        binding.tvAddDeviceNoVoice3.setText(Html.fromHtml(getString(R.string.str_add_device_no_voice3)));
    }


    public static AddDeviceSingleDeviceFragment newInstance(String newDeviceModel) {
        AddDeviceSingleDeviceFragment fragment = new AddDeviceSingleDeviceFragment();
        Bundle args = new Bundle();
        if (newDeviceModel != null) {
            args.putString("KEY_NEW_DEVICE_MODEL", newDeviceModel);
        }
        fragment.setArguments(args);
        return fragment;
    }


    public void backMethod() {
        LogUtil.feedback().i(TAG, "backMethod");
        // The help panel's visibility is the only record of which panel is showing, so back first
        // returns to the menu instead of leaving the screen.
        if (binding.clNoVoicePromptsLayout.getVisibility() == View.VISIBLE) {
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.single_camera));
            binding.clNoVoicePromptsLayout.setVisibility(View.GONE);
            binding.clNoVoicePromptsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.clAddSingleDeviceSelectionLayout.setVisibility(View.VISIBLE);
            binding.clAddSingleDeviceSelectionLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        } else {
            // An empty back stack means this is the first screen shown, so the whole activity is
            // closed instead.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

}
