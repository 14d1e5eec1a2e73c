/*
 * Handles JPush callbacks for notification taps, arrivals, registration, vendor-token results and
 * tag operations. Taps are routed by their JSON extras to the login screen, the home screen or a
 * cloud-service screen, and the choice is passed to the opened activity through static
 * GlobalDefines fields that are set before startActivity. The JPush registration ID and
 * vendor-channel tokens both go to PushManager.savePushInfo, but in different argument slots.
 * Arrivals on two channels record their notification ID in GlobalDefines.PUSH_ID, a static that
 * XiaomiMessageReceiver also writes, and may be cancelled depending on GlobalDefines.PUSH_SOUND.
 */
package com.ralnoto.v380pro.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.UCloudManagerActivity;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiverNew extends JPushMessageReceiver {


    private static final String TAG = "JPushReceiverNew";

    //通知栏点击回调
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.i(TAG, "run: onNotifyMessageOpened -> notificationMessage: " + notificationMessage.toString());
        super.onNotifyMessageOpened(context, notificationMessage);
        String extras = notificationMessage.notificationExtras;
        LogUtil.i(TAG, "run: onNotifyMessageOpened -> extras: " + extras);

        // The substring checks are only a quick prefilter: extras such as {"types":1,"methods":2}
        // pass them, then fail getString("type") and reach defaultMethod through the JSONException
        // handler. Null or empty extras go straight to defaultMethod.
        if (extras != null && extras.length() > 0 && extras.contains("type") &&
                extras.contains("method")) {
            // The login state is reloaded from shared preferences, defaulting to 0 when unset, and
            // any mode other than 1 is treated as logged out. Unlike defaultMethod, this check
            // ignores GlobalConfiguration.sIsOversea, so an overseas build with mode 0 still lands
            // on LoginActivity here.
            GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(context).getInt("app_mode", 0);
            LogUtil.i(TAG, "run: onNotifyMessageOpened -> GlobalDefines.sAPPMode: " + GlobalDefines.sAPPMode);

            if (GlobalDefines.sAPPMode != 1) {
                LogUtil.e(TAG, "run: onNotifyMessageOpened -> 未登录 -> 跳转到登录页");
                LoginActivity.actionStart(context);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(extras);
                    // getString throws JSONException when a key is absent, and the catch below
                    // turns that into the default route.
                    String type = jsonObject.getString("type");
                    String method = jsonObject.getString("method");
                    LogUtil.i(TAG, "run: onNotifyMessageOpened -> type: " + type + ", method: " + method);
                    // Only the method value "renew_servcie" gets routing by type; every other
                    // method opens the default route.
                    if (method.equals("renew_servcie")) {
                        if (type.equals("disk") || type.equals("disk-vip") || type.equals("service")) {
                            // sFromEnter is set to 14 before the switch and only for the three
                            // known types, so an unknown type under this method leaves it
                            // unchanged and goes to defaultMethod.
                            GlobalDefines.sFromEnter = 14;
                            LogUtil.i("CloudClicked", "run: 点击推送通知(JPushReceiverNew) -> sFromEnter = " + GlobalDefines.sFromEnter);
                        }

                        switch (type) {
                            case "disk":
                                // The stored cloud service version, defaulting to 1, is written to
                                // sUserCloudVersion just before isSupportNewCloudStorage() chooses
                                // between HomePageActivity and UCloudManagerActivity.
                                GlobalDefines.sUserCloudVersion = SPUtil.getAppSharePreferences(context).getInt("KEY_CLOUD_SERVICE_VERSION", 1);
                                LogUtil.d(TAG, "onNotifyMessageOpened sUserCloudVersion = " + GlobalDefines.sUserCloudVersion);
                                if (GlobalDefines.isSupportNewCloudStorage()) {
                                    Intent intent = new Intent(context, HomePageActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's
                                    // Context is not an Activity; CLEAR_TOP reuses an existing
                                    // HomePageActivity by finishing any activities above it in its
                                    // task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // These globals and show_index 1 are set before startActivity;
                                    // this path differs from the "service" case only in that
                                    // sIsCloud is false here.
                                    GlobalDefines.isChangeFragment = true;
                                    GlobalDefines.sIsCloud = false;
                                    GlobalDefines.sShowBindServiceDialog = false;
                                    intent.putExtra("show_index", 1);
                                    context.startActivity(intent);
                                } else {
                                    LogUtil.i(TAG, "run: onNotifyMessageOpened -> disk");
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = null;// 跳转页面前先清除数据
                                    Intent sNightLampIntent = new Intent(context, UCloudManagerActivity.class);
                                    sNightLampIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(sNightLampIntent);
                                }
                                break;
                            case "disk-vip":
                                LogUtil.i(TAG, "run: onNotifyMessageOpened -> disk-vip");
                                // disk-vip sets only sIsAIDiskPushClick and opens HomePageActivity
                                // without show_index or the fragment-change flags used by the
                                // other two types.
                                GlobalDefines.sIsAIDiskPushClick = true;
                                Intent paySuccessVIPIntent = new Intent(context, HomePageActivity.class);
                                paySuccessVIPIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(paySuccessVIPIntent);
                                break;
                            case "service":
                                LogUtil.i(TAG, "run: onNotifyMessageOpened -> service");
                                Intent serviceIntent = new Intent(context, HomePageActivity.class);
                                serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                GlobalDefines.isChangeFragment = true;
                                GlobalDefines.sIsCloud = true;
                                GlobalDefines.sShowBindServiceDialog = false;
                                serviceIntent.putExtra("show_index", 1);
                                context.startActivity(serviceIntent);
                                break;
                            default:
                                defaultMethod(context);
                                break;
                        }
                    } else {
                        defaultMethod(context);
                    }
                } catch (JSONException e) {
                    // Any parse failure, such as malformed JSON or a missing key, is logged and
                    // still falls back to the default route, so a tap always starts an activity.
                    e.printStackTrace();
                    LogUtil.e(TAG, "run: onNotifyMessageOpened -> exception: " + e.toString());
                    defaultMethod(context);
                }
            }
        } else {
            defaultMethod(context);
        }
    }

    //注册极光回调，返回唯一标识 RegisterId
    @Override
    public void onRegister(Context context, String s) {
        // The JPush registration ID goes into the second argument of savePushInfo, with an empty
        // third argument and PushManager's brand type; vendor tokens in onCommandResult use the
        // opposite slots.
        super.onRegister(context, s);
        LogUtil.i("PushTest", "onRegister s: " + s);
        PushManager.getInstance().savePushInfo(context, s, "", PushManager.getInstance().getBrandType());
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtil.i("PushTest", "onCommandResult");
        if (cmdMessage != null) {
            LogUtil.i("PushTest", "onCommandResult cmd = " + cmdMessage.cmd + "\ncmdMessage.toString(): " + cmdMessage.toString());
            // Only command 10000 with a non-null extra bundle is handled; other commands are just
            // logged.
            if (cmdMessage.cmd == 10000) {
                if (cmdMessage.extra != null) {
                    // Bundle.getInt returns 0 for a missing platform key, which matches no saved
                    // platform and is logged as "unkown"; getString likewise returns null for a
                    // missing token.
                    String regId = cmdMessage.extra.getString("token");
                    int platform = cmdMessage.extra.getInt("platform");
                    // Platforms 6 and 8 have labels below, but their tokens are only logged, not
                    // saved. For example, platform 4 with token t calls savePushInfo(context, "",
                    // t, 4).
                    if (platform == 1 || platform == 2 || platform == 3 || platform == 4 || platform == 5 || platform == 7) {
                        // 小米、华为、魅族、OPPO、VIVO、HONOR
                        PushManager.getInstance().savePushInfo(context, "", regId, platform);
                    }
                    String platformStr;
                    // The switch only builds a label for the log line and has no effect on what is
                    // saved.
                    switch (platform) {
                        case 2:
                            platformStr = "华为";
                            break;
                        case 1:
                            platformStr = "小米";
                            break;
                        case 3:
                            platformStr = "魅族";
                            break;
                        case 4:
                            platformStr = "OPPO";
                            break;
                        case 5:
                            platformStr = "VIVO";
                            break;
                        case 6:
                            platformStr = "ASUS";
                            break;
                        case 7:
                            platformStr = "HONOR";
                            break;
                        case 8:
                            platformStr = "FCM";
                            break;
                        default:
                            platformStr = "unkown";
                            break;
                    }
                    LogUtil.i(TAG, "获取到 " + platformStr + " 的token:" + regId);
                }
            }
        }
    }

    /**
     * Goes to LoginActivity only when the build is not overseas and the stored app_mode is not 1;
     * overseas builds always open HomePageActivity. For example, sIsOversea false with app_mode 0
     * gives the login screen, while sIsOversea true with app_mode 0 gives the home screen.
     */
    private void defaultMethod(Context context) {
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(context).getInt("app_mode", 0);
        LogUtil.i(TAG, "run: defaultMethod -> GlobalDefines.sAPPMode: " + GlobalDefines.sAPPMode);
        if (!GlobalConfiguration.sIsOversea
                && GlobalDefines.sAPPMode != 1) {
            LogUtil.e(TAG, "run: defaultMethod -> 未登录 -> 跳转到登录页");
            LoginActivity.actionStart(context);
        } else {
            Intent defaultIntent = new Intent(context, HomePageActivity.class);
            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(defaultIntent);
        }
    }

    //通知到达的回调
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.d(TAG, notificationMessage.toString());
        String channelId = notificationMessage.notificationChannelId;

        // For channels hscch_Belldoor and hscch_InterVideo, the notification ID is stored in the
        // shared GlobalDefines.PUSH_ID before the cancellation check.
        if (channelId.equals("hscch_Belldoor") || channelId.equals("hscch_InterVideo")) {
            GlobalDefines.PUSH_ID = notificationMessage.notificationId;
        }
        // Each channel is paired with one PUSH_SOUND value: hscch_Belldoor is cancelled when
        // PUSH_SOUND is 1 and hscch_InterVideo when it is 2; any other combination keeps the
        // notification.
        if ((channelId.equals("hscch_Belldoor") && GlobalDefines.PUSH_SOUND == 1) || (channelId.equals("hscch_InterVideo") && GlobalDefines.PUSH_SOUND == 2)) {
            LogUtil.d(TAG, "PUSH_SOUND=" + GlobalDefines.PUSH_SOUND + ",取消通知id=" + notificationMessage.notificationId);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationMessage.notificationId);
        }
        // The superclass handler runs last on every path, after the optional cancel.
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // Tag results update sPushTag only in beta mode and are otherwise ignored after the
        // superclass call; null tags store an empty string instead of keeping the old value.
        if (GlobalConfiguration.sIsBetaMode && jPushMessage != null) {
            LogUtil.i(TAG, "onTagOperatorResult msg: " + jPushMessage.toString());
            if (jPushMessage.getTags() != null)
                GlobalDefines.sPushTag = jPushMessage.getTags().toString();
            else
                GlobalDefines.sPushTag = "";
        }
    }

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        return super.getNotification(context, notificationMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

}
