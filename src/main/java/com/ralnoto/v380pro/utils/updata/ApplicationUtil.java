/*
 * Builds the URL parameter for an app-update check: it fills an ApplicationInfo with app, system
 * and locale fields plus a time-based signature, serializes it with Gson, Base64-encodes it and
 * then URL-encodes the result. The signature is the 32-digit lowercase hex MD5 of the timestamp in
 * seconds followed by a fixed suffix.
 */
package com.ralnoto.v380pro.utils.updata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.entities.ApplicationInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class ApplicationUtil {
    private static final String TAG = "ApplicationUtil";

    /**
     * The assigned app id is used only when beta mode, developer options and the assign flag are
     * all on.
     */
    public static String getURLParameter(Context context, int type) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsAssignCheckUpdateAppID) {
            applicationInfo.setApp_id(GlobalConfiguration.sAssignCheckUpdateAppID);
        } else {
            applicationInfo.setApp_id(GlobalDefines.NEW_APP_ID);
        }
        //版本号
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        android.content.pm.ApplicationInfo appInfo = null;
        // If the lookup fails, version and name stay unset and the rest is still built.
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            appInfo = manager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            applicationInfo.setApp_version(20);
        }
        if (appInfo != null) {
            applicationInfo.setApp_name((String) manager.getApplicationLabel(appInfo));
        }
        applicationInfo.setSystem_ver(Build.VERSION.SDK_INT);
        applicationInfo.setSystem_id(15);
        applicationInfo.setSystem_lan(Locale.getDefault().getLanguage());
        // Converts milliseconds to seconds by dropping the last three digits, e.g. 123456789
        // becomes 123456.
        String temp = System.currentTimeMillis() + "";
        long time = Long.parseLong(temp.substring(0, temp.length() - 3));
        applicationInfo.setTimestamp(time);
        // The signature uses the same seconds value that is sent as the timestamp.
        applicationInfo.setSign(getSign(time));
        applicationInfo.setType(type);
        applicationInfo.setLanguage(OkHttpUtil.getLanguage(context));
        applicationInfo.setKernel_type("android");
        LogUtil.e(TAG, "applicationInfo to string: " + applicationInfo.toString());
        String s = new Gson().toJson(applicationInfo);
        // Base64.DEFAULT wraps lines and ends with a newline, so those characters are URL-encoded
        // too; getBytes uses the platform default charset.
        s = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        LogUtil.i(TAG, "content: " + s);
        s = OkHttpUtil.toURLEncoded(s);
        LogUtil.i(TAG, "toURLEncoded content: " + s);
        return s;
    }

    private static String getSign(long timestamp) {
        StringBuffer signTemp = new StringBuffer();
        signTemp.append(timestamp);
        signTemp.append("sign_salt_placeholder");
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(signTemp.toString().getBytes());
            // BigInteger with signum 1 keeps the value positive; toString(16) drops leading zeros,
            // which fillMD5 restores.
            return fillMD5( new BigInteger(1, md5.digest()).toString(16));
        } catch (Exception e) {
            throw new RuntimeException("MD5\u9354\u72b2\u7611\u95bf\u6b12\ue1e4:" + e.getMessage(), e);
        }
    }
    private static String fillMD5(String md5) {
        // Prepends zeros until the length is 32, e.g. a 30-digit string gets two.
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

}
