/*
 * Helper whose complete call picks the next screen from the launch extras and whether opening
 * succeeded, then clears three global addition flags and finishes the calling activity.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;

/**
 * Decides where to navigate once a device has been added and resets the addition flow flags.
 */
public final class DeviceAdditionNavigator {
    public static final String KEY_INSTALL_URL = "addition_install_url";
    public static final String KEY_DOORBELL = "addition_doorbell";

    private DeviceAdditionNavigator() {
    }

    public static void complete(Activity activity, Bundle launchExtras, boolean openSucceeded) {
        // Copying keeps the key put in the else branch out of the caller's bundle.
        Bundle extras = new Bundle(launchExtras);
        String installUrl = extras.getString(KEY_INSTALL_URL);
        // The guide page opens only when opening failed, the doorbell flag is set and an install
        // URL is present; a missing doorbell key reads as false.
        if (!openSucceeded && extras.getBoolean(KEY_DOORBELL) && !TextUtils.isEmpty(installUrl)) {
            UserAgreementActivity.actionStart(activity, installUrl,
                    activity.getString(R.string.add_device_guide_page_title), true, true,
                    extras);
        } else {
            // The home page receives all extras plus KEY_IS_OPEN_PLAYER, which is true when
            // opening failed.
            extras.putBoolean("KEY_IS_OPEN_PLAYER", !openSucceeded);
            activity.startActivity(new Intent(activity, HomePageActivity.class)
                    .putExtras(extras));
        }
        // Flags are reset on both branches before finish, so the next addition does not inherit
        // them.
        GlobalDefines.sIsFromNearbyDevice = false;
        GlobalDefines.sIsGoToSpecialAP = false;
        GlobalDefines.sIsFromHomePage = false;
        activity.finish();
    }
}
