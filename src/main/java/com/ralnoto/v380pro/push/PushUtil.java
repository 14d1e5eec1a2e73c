/*
 * Builds the default JPush notification style from two user choices, sound and vibration, with the
 * notification light always on.
 */
package com.ralnoto.v380pro.push;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ralnoto.v380pro.utils.LogUtil;

public class PushUtil {

    /**
     * 设置 JPush 默认通知栏样式，指示灯始终开启
     *
     * @param mContext
     * @param mIsSound     是否设置铃音
     * @param mIsVibration 是否设置震动
     */
    public static void setJPushNotificationBuilder(Context mContext, boolean mIsSound,
                                                   boolean mIsVibration) {
        BasicPushNotificationBuilder builder =
                new BasicPushNotificationBuilder(mContext);

        // The four branches amount to OR-ing DEFAULT_LIGHTS with DEFAULT_SOUND when mIsSound is
        // true and with DEFAULT_VIBRATE when mIsVibration is true; for example, sound on and
        // vibration off gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        if (mIsSound && mIsVibration) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND |
                    Notification.DEFAULT_VIBRATE
                    | Notification.DEFAULT_LIGHTS;
        } else if (mIsSound && !mIsVibration) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND |
                    Notification.DEFAULT_LIGHTS;
        } else if (!mIsSound && mIsVibration) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE |
                    Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }

        LogUtil.d("Push_init_c", "接口调用 01");
        // Installs the builder as JPush's default, so the flags chosen above apply to
        // notifications JPush builds from then on.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
