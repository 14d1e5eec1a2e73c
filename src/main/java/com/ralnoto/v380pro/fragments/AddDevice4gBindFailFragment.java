/*
 * Shows the screen a user sees after a 4G device fails to bind, and lets them either restart
 * adding a device or go back to the home page. The top bar title is set and three tip lines are
 * filled in. The second tip gets a tappable refill-card span only when a stored preference flag is
 * true. The third tip links to the APN settings page only when the global configuration supports
 * APN, and is hidden otherwise. Every handler goes through mActivity, so the hosting context must
 * be an AddDeviceActivity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDevice4gBindFailBinding;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class AddDevice4gBindFailFragment extends BaseFragment<FragmentAddDevice4gBindFailBinding> {
    private static final String TAG = "AddDevice4gBindFailFragment";

    private AddDeviceActivity mActivity;

    public static AddDevice4gBindFailFragment newInstance() {
        return new AddDevice4gBindFailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws if the fragment is hosted by any other activity type, and every click
        // handler below relies on mActivity.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.bind_fail);
        // The left arrow is hidden, so the user can leave only through the rebind or back-home
        // buttons, even though its id is still listed in bindClickId.
        binding.rlCommonTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);

        // The three tip strings get their position (1, 2, 3) as their format argument.
        binding.tvTopSubTips1.setText(getString(R.string.bind_fail_desc1, 1));

        //处理点击 充值点
        ClickableSpan clickableSpan = null;
        SharedPreferences preferences = SPUtil.getAppSharePreferences(mActivity);
        // A missing key reads as false, so clickableSpan stays null and the second tip is styled
        // without a refill-card action.
        boolean isShowRefillCardAd = preferences.getBoolean("IS_SHOW_REFILL_CARD_AD", false);
        if (isShowRefillCardAd) {
            clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    mActivity.clickRefillCard(mActivity);
                }
            };
        }
        CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvTopSubTips2, getString(R.string.device_not_ready_desc2, 2),
                getString(R.string.device_not_ready_desc2_span), R.color.color_invariant_FFF94956, clickableSpan);

        //判断 APN设置入口是否显示
        if (GlobalConfiguration.sIsSupportAPNConfig) {
            CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvTopSubTips3, getString(R.string.device_not_ready_desc3, 3),
                    getString(R.string.device_not_ready_desc3_span), R.color.ColorBlue, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The APN fragment is created with a null argument and pushed onto the back
                    // stack, so back returns here.
                    mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(null));
                }
            });
            binding.tvTopSubTips3.setVisibility(View.VISIBLE);
        } else {
            binding.tvTopSubTips3.setVisibility(View.GONE);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_rebind,
                R.id.tv_back_home
        };
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + v + "]");
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (viewId == R.id.tv_rebind) {
            // Every other activity is closed and then the capture activity, so launching a new
            // AddDeviceActivity with 26 and finishing this one restarts the add flow with nothing
            // left underneath.
            ActivityManager.getActivityManager().finishAllExceptCurrentActivity(AddDeviceActivity.class.getName(), mActivity);
            ActivityManager.getActivityManager().finishActivity(CaptureActivity.class.getName());

            AddDeviceActivity.actionStart(mActivity, 26, null);
            mActivity.finish();
        } else if (viewId == R.id.tv_back_home) {
            backHome();
        }
    }

    /**
     * Starts the home page and finishes only the current activity; no other activities are closed
     * here.
     */
    private void backHome() {
        LogUtil.feedback().i(TAG, "backHome() called");
        Intent intent = new Intent(mActivity, HomePageActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks back as handled, so the back key does nothing on this screen.
        return true;
    }
}
