/*
 * Lists the devices bound to cloud plans, taken from the globally parsed plan list, and sends the
 * add button to the add-device fragment. A row's settings click records its position and opens the
 * device settings page. On return, onResume redraws just that row and clears the mark.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;
import com.ralnoto.v380pro.adapters.UCloudBoundDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudBoundDeviceBinding;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

public class UCloudBoundDeviceFragment extends BaseFragment<FragmentUcloudBoundDeviceBinding> {

    private UCloudDeviceManagerActivity mActivity;

    /**
     * -1 means no row is waiting to be redrawn.
     */
    private int mClickPosition = -1;

    private UCloudBoundDeviceListAdapter mUCloudBoundDeviceListAdapter;

    public static UCloudBoundDeviceFragment newInstance() {
        return new UCloudBoundDeviceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (UCloudDeviceManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.ll_add_device_button};
    }

    @Override
    protected void onClicked(View view) {
        // Only one click id is bound, so every click here opens the add-device page.
        mActivity.addFragmentToBackStack(UCloudAddDeviceFragment.newInstance());
    }

    @Override
    public void initViews(View view) {
        mActivity.setTitle(getResources().getString(R.string.str_banged_device));

        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the row whose settings were opened, once, then resets the marker so later
        // resumes skip it.
        if (mUCloudBoundDeviceListAdapter != null
                && mClickPosition != -1) {
            mUCloudBoundDeviceListAdapter.notifyItemChanged(mClickPosition);
            mClickPosition = -1;
        }
    }

    private void initRecycleView() {
        binding.rvBoundDevice.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Without parsed plan data no adapter is set, the list stays empty, and onResume skips the
        // redraw.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
            return;
        }
        mUCloudBoundDeviceListAdapter = new UCloudBoundDeviceListAdapter(GlobalDefines.sUCloudPlanInfoListJsonParse.getData2(), true, new UCloudBoundDeviceListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, int deviceIndex) {

            }

            @Override
            public void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean data2Bean) {
                mClickPosition = position;
                // The position is stored first so onResume can redraw that row when the settings
                // page closes.
                mActivity.gotoDeviceSettingPage(2, position, data2Bean);
            }
        });
        binding.rvBoundDevice.setAdapter(mUCloudBoundDeviceListAdapter);
    }
}
