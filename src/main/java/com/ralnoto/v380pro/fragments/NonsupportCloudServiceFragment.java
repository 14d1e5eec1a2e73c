/*
 * Placeholder page for the cloud-service area that shows exactly one of three layouts: load
 * failure, no device, or cloud service not supported. The caller sets flags through setters, and
 * initViews reads them once through showLayout. The reload listener passed to the constructor is
 * attached directly to the reload button.
 */
package com.ralnoto.v380pro.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.FragmentNonsupportCloudServiceBinding;

public class NonsupportCloudServiceFragment extends BaseFragment<FragmentNonsupportCloudServiceBinding> {

    /**
     * The listener lives only in this instance. A copy built with the no-argument constructor
     * keeps it null, and setOnClickListener(null) then leaves the reload button without a handler.
     */
    private View.OnClickListener mOnclickReloadListener;
    private boolean isNetFailed = false, isNoDevice = false;

    public NonsupportCloudServiceFragment() {
    }

    public NonsupportCloudServiceFragment(View.OnClickListener onclickReloadListener) {
        mOnclickReloadListener = onclickReloadListener;
    }

    public static NonsupportCloudServiceFragment newInstance(View.OnClickListener onclickReloadListener) {
        return new NonsupportCloudServiceFragment(onclickReloadListener);
    }

    @Override
    protected int[] bindClickId() {
        // An empty array binds nothing, because the only active button gets its listener directly
        // in initViews.
        return new int[0];
    }

    @Override
    protected void onClicked(@NonNull View v) {

    }

    @Override
    public void initViews(@NonNull View rootView) {
        // INVISIBLE rather than GONE hides the back button but keeps its space, so the title
        // layout does not shift.
        rootView.findViewById(R.id.btn_left_common_top_bar).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.btn_reload).setOnClickListener(mOnclickReloadListener);
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_list_cloud_service));
        showLayout();
    }

    /**
     * The setters only store the flag. showLayout runs from initViews alone, so a flag set after
     * the view is built does not change what is shown.
     */
    public void setNetFailed(boolean netFailed) {
        isNetFailed = netFailed;
    }

    public void setNoDevice(boolean noDevice) {
        isNoDevice = noDevice;
    }

    private void showLayout() {
        // Without a binding there are no views to switch, so the method returns and changes
        // nothing.
        if (binding == null
                || binding.llNonsupportCloudService == null
                || binding.clLoadFail == null
                || binding.llNoDevice == null) {
            return;
        }
        // Network failure takes priority: with both flags true the load-fail layout is shown, and
        // with neither the not-supported layout is shown.
        if (isNetFailed) {
            binding.llNonsupportCloudService.setVisibility(View.GONE);
            binding.clLoadFail.setVisibility(View.VISIBLE);
            binding.llNoDevice.setVisibility(View.GONE);
        } else {
            if (isNoDevice) {
                binding.llNonsupportCloudService.setVisibility(View.GONE);
                binding.clLoadFail.setVisibility(View.GONE);
                binding.llNoDevice.setVisibility(View.VISIBLE);
            } else {
                binding.llNonsupportCloudService.setVisibility(View.VISIBLE);
                binding.clLoadFail.setVisibility(View.GONE);
                binding.llNoDevice.setVisibility(View.GONE);
            }
        }
    }
}
