/*
 * Shows the hardware-version check tip. The top-bar back button and the acknowledge text both go
 * through onBackPressed, which leaves this screen and opens HomePageActivity.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeviceUpdateTipsBinding;

public class DeviceUpdateTipsActivity extends BaseActivity<ActivityDeviceUpdateTipsBinding> {

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        binding.commonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_check_hardware_version));

    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_device_update_tips_ikonw, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        int clickedId = view.getId();
        if (clickedId == R.id.btn_left_common_top_bar || clickedId == R.id.tv_device_update_tips_ikonw) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the home page is started and this
        // activity is finished, so back always ends on the home page.
        super.onBackPressed();
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

}
