/*
 * Offers a free cloud pre-record service for a device during device adding, inside
 * AddDeviceActivity. When the view is built, it tints the system bars and picks title and button
 * texts from the activity's preRecordService value. It also reads the target device id from the
 * arguments. Receiving shows a loading dialog and asks the activity to bind the service for that
 * device. Declining hands the flow straight back to the activity as finished, with no request.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.FragmentUcloudPreRecordReceiveBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

public class ReceiveUcloudPreRecordFragment extends BaseFragment<FragmentUcloudPreRecordReceiveBinding> {
    private final String TAG = "ReceiveUcloudPreRecordFragment";
    private AddDeviceActivity mActivity;
    private int deviceId;

    public ReceiveUcloudPreRecordFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be AddDeviceActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        if (mActivity != null) {
            SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_invariant_FFFFE8C7));
            SystemStatusBar.setNavigationBarColor(mActivity, getResources().getColor(R.color.color_invariant_FFF1F1F1));
            // The root view gets a gradient background only on API level 35 and above; older
            // versions keep only the status and navigation bar colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                mActivity.setRootViewBackgroundDrawable(R.drawable.shape_fill_invariant_ffffe8c7_invariant_fff1f1f1);
            }
            binding.tvFreeService.setVisibility(View.VISIBLE);

            // Value 50 shows the free-service texts and the alarm row, and 60 hides both. Any
            // other value keeps the layout's own texts, with the free-service text visible.
            switch (mActivity.preRecordService) {
                case 50:
                    binding.tvFreeServiceTitle.setText(R.string.str_send_free_service);
                    binding.tvFreeService.setText(R.string.str_free_service);
                    binding.llAlarm.setVisibility(View.VISIBLE);
                    binding.tvReceive.setText(R.string.str_receive_for_free);
                    break;
                case 60:
                    binding.tvFreeServiceTitle.setText(R.string.str_cloud_storage_record_benefits);
                    binding.tvFreeService.setVisibility(View.GONE);
                    binding.llAlarm.setVisibility(View.GONE);
                    binding.tvReceive.setText(R.string.str_claim_now);
                    break;
                default:
                    break;
            }
        }
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, deviceId stays 0 and that value is passed on to
            // bindPreRecordService.
            deviceId = args.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID");
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.tv_receive,
                R.id.tv_not_receive_now
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (!CanClickUtil.isCanClick(500)) return;

        if (id == R.id.tv_receive) {
            LogUtil.d(TAG, "点击领取");
            onReceiveUcloudPreRecord();
        } else if (id == R.id.tv_not_receive_now) {
            LogUtil.d(TAG, "点击暂不领取");
            onNotReceiveUcloudPreRecord();
        }
    }

    public void onReceiveUcloudPreRecord() {
        LogUtil.feedback().d(TAG, "onReceiveUcloudPreRecord() called");

        mActivity.showLoadDialog(
                false,
                false,
                BaseActivity.getDarkModeStatus(mActivity),
                getString(R.string.str_receiving),
                true,
                null
        );
        // The dialog is left open here; the activity's bind flow is expected to close it.
        mActivity.bindPreRecordService(deviceId);
    }

    public void onNotReceiveUcloudPreRecord() {
        LogUtil.feedback().d(TAG, "onNotReceiveUcloudPreRecord() called");

        // Declining reports the bind flow as finished without calling bindPreRecordService.
        mActivity.handleBindPreRecordServiceFinish(true, false, false);
    }
}
