/*
 * Sets up process-wide services when the app starts: leak watching, the HTTP helpers, push alarm
 * settings and push channels, then the Facebook SDK. The push channel depends on the int
 * 'app_mode' in the app's shared preferences. A value of 1 starts JPush and XGPush together. Any
 * other value, including the default 0 when the key is unset, starts only XGPush. A successful
 * XGPush registration stores its returned data as a string in PushManager.strClientID, and
 * getRefWatcher hands out the watcher saved by initLeakCanary.
 */
package com.ralnoto.v380pro;

import android.app.Application;
import android.content.Context;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.FacebookSdk;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class V380Application extends Application {
    private static String TAG = V380Application.class.getSimpleName();
    private static RefWatcher sRefWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        initLeakCanary();
        OkHttpUtil.initOkHttp3();
        HttpUtils.initialize();
        // 设置后台、信鸽推送
        PushManager.initialize();
        PushManager.getInstance().loadPushAlarmSettings(this);
        initPushChannel(this);
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        FacebookSdk.sdkInitialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // when onCreate first uses them.
        MultiDex.install(this);
    }

    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // In the analyzer process this line is skipped, so sRefWatcher stays null and
        // getRefWatcher returns null there.
        sRefWatcher = LeakCanary.install(this);
    }

    public static RefWatcher getRefWatcher() {
        return sRefWatcher;
    }

    private void initPushChannel(Context context) {
        int is_bind_userphone = SPUtil.getAppSharePreferences(
                context).getInt("app_mode", 0);
        if (is_bind_userphone == 1) {//极光推送和信鸽推送
            initJPushChannel(context);
            initXinGeChannel(context);
            // The flag is set only when it was not set already, so the log appears only on the
            // first JPush start in this process.
            if (!PushManager.isInitJPush) {
                PushManager.isInitJPush = true;
                LogUtil.e("PushManager", "V380Application初始化JPush，isInitJPush = " + PushManager.isInitJPush);
            }
        } else {//信鸽推送
            initXinGeChannel(context);
        }
    }

    /**
     * 初始化极光推送
     *
     * @param context
     */
    private void initJPushChannel(Context context) {
        JPushInterface.init(context);
        // If push was stopped earlier it is resumed after init, so this start-up turns JPush
        // delivery back on.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }

    }

    /**
     * 初始化信鸽推送
     *
     * @param context
     */
    private void initXinGeChannel(Context context) {
        XGPushManager.registerPush(context,new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.i(TAG, "XinGe register success");
                // Concatenation turns the returned data into a string, so a null data value would
                // be stored as the text "null".
                PushManager.strClientID = data + "";
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // On failure strClientID keeps whatever value it already had.
                LogUtil.i(TAG, "XinGe register failed");
            }
        });
    }
}
