/*
 * Tells the user why adding a shared device failed and offers two exits. The error code passed to
 * newInstance travels in the fragment arguments, and onCreate reads it back. initViews turns it
 * into a reason string. Rescan goes through the activity's camera-permission path, while the home
 * button replaces the whole add-device activity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceShareFailBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDeviceShareFailFragment extends BaseFragment<FragmentAddDeviceShareFailBinding> {
    private static final String TAG = "AddDeviceShareFailFragment";
    private AddDeviceActivity mActivity;
    private int mErrCode;


    /**
     * Storing the code in arguments lets it survive fragment recreation, unlike a plain field.
     */
    public static AddDeviceShareFailFragment newInstance(int errCode) {
        final AddDeviceShareFailFragment fragment = new AddDeviceShareFailFragment();
        final Bundle args = new Bundle();
        args.putInt("errCode", errCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mErrCode = args.getInt("errCode", 0);
        } else {
            // A missing code becomes 0, which falls through to the generic verify-failed reason.
            mErrCode = 0;
        }
    }

    @Override
    public void initViews(@NonNull View view) {
        LogUtil.feedback().d(TAG, "initViews: errCode=" + mErrCode);
        // Codes 28007, 28008, and 28009 or 28013 each pick their own reason string; any other
        // code, 0 included, gets the share-again message, always prefixed by fail_reason.
        if (mErrCode == 28007) {
            binding.tvFailReason.setText(getString(R.string.fail_reason) + getString(R.string.fail_reason_qr_invalid_or_verify_code_err));
        } else if(mErrCode == 28008){
            binding.tvFailReason.setText(getString(R.string.fail_reason) + getString(R.string.fail_reason_qr_expired));
        } else if (mErrCode == 28009 || mErrCode == 28013) {
            binding.tvFailReason.setText(getString(R.string.fail_reason) + getString(R.string.fail_reason_share_max_limit));
        } else {
            binding.tvFailReason.setText(getString(R.string.fail_reason) + getString(R.string.fail_reason_verify_fail_pls_share_again));
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_rescan, R.id.tv_back_home};
    }



    @Override
    protected void onClicked(View view) {
        final int id = view.getId();
        if(id == R.id.tv_rescan){
            rescan();
        }else if(id == R.id.tv_back_home){
            backHome();
        }
    }

    private void rescan(){
        LogUtil.feedback().i(TAG, "rescan() called");
        // Resets addDeviceType to 0 before asking the activity for camera permission to restart
        // scanning.
        mActivity.addDeviceType = 0;
        mActivity.checkPermissionCamera();
    }

    private void backHome(){
        LogUtil.feedback().i(TAG, "backHome() called");
        final Intent intent = new Intent(mActivity, HomePageActivity.class);
        mActivity.startActivity(intent);
        // Finishes the add-device activity so that back from the home page does not return to this
        // failure screen.
        mActivity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed and ignored, leaving only the two buttons to exit.
        return true;
    }
}
