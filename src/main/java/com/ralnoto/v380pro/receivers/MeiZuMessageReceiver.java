/*
 * Receives Meizu push callbacks. The register, unregister, push-switch, tag and alias status
 * callbacks are empty, so those results are discarded. Only a notification tap does any work: it
 * opens the login screen or the home screen using the same rule as the other receivers.
 */
package com.ralnoto.v380pro.receivers;

import android.content.Context;
import android.content.Intent;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuMessageReceiver extends MzPushMessageReceiver {

    private static final String TAG = "MeiZuMessageReceiver";

    /**
     * Empty, so the Meizu registration status is not saved here, unlike the JPush ID and vendor
     * tokens handled in JPushReceiverNew.
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    /**
     * 通知点击回调
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        LogUtil.i(TAG, "onNotificationClicked");
        // The tap ignores the message content, so every Meizu notification opens the same default
        // route.
        defaultMethod(context);
    }

    /**
     * app_mode is reread from preferences, defaulting to 0, on each tap. With sIsOversea false and
     * mode 0 this starts LoginActivity; with sIsOversea true it always opens HomePageActivity with
     * NEW_TASK and CLEAR_TOP.
     */
    private void defaultMethod(Context context) {
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(context).getInt("app_mode", 0);
        LogUtil.i(TAG, "defaultMethod GlobalDefines.sAPPMode: " + GlobalDefines.sAPPMode);
        if (!GlobalConfiguration.sIsOversea
                && GlobalDefines.sAPPMode != 1) {
            LogUtil.e(TAG, "defaultMethod 未登录 跳转到登录页");
            LoginActivity.actionStart(context);
        } else {
            Intent defaultIntent = new Intent(context, HomePageActivity.class);
            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(defaultIntent);
        }
    }
}
