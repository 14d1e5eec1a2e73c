/*
 * Shows the outcome of a cloud storage purchase, reading a success flag from the "package_data"
 * bundle that actionStart builds. On success it sets the global cloud refresh flag and, unless the
 * build is customized, offers an upgrade button that requests a "disk-vip" pay link; on failure
 * only the failure layout shows. Leaving through the success button or Back sets
 * refreshCloudServiceType, while the failure button closes without setting it.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudPayResultBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

/**
 * 云存储购买成功失败对话框
 */
public class UCloudPayResultActivity extends BaseActivity<ActivityUcloudPayResultBinding> {

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // With no intent or no bundle, initView is never called and both layouts keep the
        // visibility set in the layout file.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("package_data");
            if (bundle != null) {
                // A missing key defaults to false, which shows the failure layout.
                boolean isSuccess = bundle.getBoolean("PAYRESULT", false);
                initView(isSuccess);
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_ucloud_pay_successful, R.id.btn_ucloud_pay_fail, R.id.btn_updata_ai_ucloud};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_ucloud_pay_successful) {
            GlobalDefines.refreshCloudServiceType = true;
            finish();
        } else if (id == R.id.btn_ucloud_pay_fail) {
            finish();
        } else if (id == R.id.btn_updata_ai_ucloud) {
            H5PayActivity.startGetH5PayLink("disk-vip", this);
        }
    }

    public static void actionStart(Context context, boolean isSuccess) {
        Intent intent = new Intent(context, UCloudPayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("PAYRESULT", isSuccess);
        intent.putExtra("package_data", bundle);
        context.startActivity(intent);
    }

    private void initView(boolean isSuccess) {
        if (isSuccess) {
            if (GlobalConfiguration.sIsCustomized) {
                binding.btnUpdataAiUcloud.setVisibility(View.GONE);
                binding.tvUpdataAiUcloud.setVisibility(View.GONE);
            } else {
                binding.btnUpdataAiUcloud.setVisibility(View.VISIBLE);
                binding.tvUpdataAiUcloud.setVisibility(View.VISIBLE);
            }
            // Set as soon as the success view is built, before any button is pressed.
            GlobalDefines.sIsNeedRefreshUCloudData = true;
            binding.clUcloudPaySuccessfulLayout.setVisibility(View.VISIBLE);
            binding.clUcloudPayFailLayout.setVisibility(View.GONE);
        } else {
            binding.clUcloudPaySuccessfulLayout.setVisibility(View.GONE);
            binding.clUcloudPayFailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sets the flag whether the purchase succeeded or failed, unlike the failure button.
        GlobalDefines.refreshCloudServiceType = true;
        super.onBackPressed();
    }
}
