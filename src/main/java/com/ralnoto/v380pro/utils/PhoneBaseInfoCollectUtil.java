/*
 * Holds process-wide app, phone and user descriptors in a lazily created singleton. The
 * context-taking getters build each descriptor on first use from resources, build properties,
 * GlobalDefines and shared preferences. They store it through the setters and return the stored
 * copy on later calls, so later changes to those sources show only if a setter replaces it.
 * Container detection reads /proc/self/cgroup and searches it for keywords; the result decides the
 * reported OS name and the brand prefix used by getMQBrand.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.phoneCommonInfo.AppInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.PhoneInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.UserInfo;
import com.ralnoto.v380pro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PhoneBaseInfoCollectUtil {

    private static volatile PhoneBaseInfoCollectUtil instance;
    private static final String TAG = "PhoneBaseInfoCollectUtil";
    private AppInfo mAppInfo;
    private PhoneInfo mPhoneInfo;
    private UserInfo mUserInfo;

    private static final String KEY_GAID = "key_gaid";
    private static final String SP_NAME_DEVICE_INFO = "device_info";

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static PhoneBaseInfoCollectUtil getInstance() {
        if (instance == null) {
            synchronized (PhoneBaseInfoCollectUtil.class) {
                if (instance == null) {
                    instance = new PhoneBaseInfoCollectUtil();
                }
            }
        }
        return instance;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return mPhoneInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        mPhoneInfo = phoneInfo;
    }

    /**
     * Goes through getInstance() rather than this, so the cache lives on the singleton whichever
     * object the call is made on; the same holds for the phone and user getters below.
     */
    public AppInfo getAppInfo(Context context){
        if (PhoneBaseInfoCollectUtil.getInstance().getAppInfo() != null){
            return PhoneBaseInfoCollectUtil.getInstance().getAppInfo();
        }else {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(context.getResources().getString(R.string.app_name));
            appInfo.setPackageName("com.ralnoto.v380pro");
            appInfo.setVersionName("2.2.92");
            appInfo.setVersionCode(230);
            PhoneBaseInfoCollectUtil.getInstance().setAppInfo(appInfo);
            return PhoneBaseInfoCollectUtil.getInstance().getAppInfo();
        }
    }

    public PhoneInfo getPhoneInfo(Context context){
        if (PhoneBaseInfoCollectUtil.getInstance().getPhoneInfo() != null){
            return PhoneBaseInfoCollectUtil.getInstance().getPhoneInfo();
        }else {
            PhoneInfo phoneInfo = new PhoneInfo();
            // Runs container detection, and so a file read, only when the descriptor is first
            // built.
            if (isRunningInZhuoyitong()){
                phoneInfo.setOs("zuoyitong");
            }else {
                phoneInfo.setOs("Android");
            }
            phoneInfo.setOsVersion(getAndroidVersion());
            phoneInfo.setBrand(getBrand());
            phoneInfo.setModel(getModel());
            // The GAID is filled in only when the oversea flag is set; otherwise the field keeps
            // PhoneInfo's default.
            if (GlobalConfiguration.sIsOversea) {
                phoneInfo.setGaid(getGAID(context));
            }
            PhoneBaseInfoCollectUtil.getInstance().setPhoneInfo(phoneInfo);
            return PhoneBaseInfoCollectUtil.getInstance().getPhoneInfo();
        }
    }

    public UserInfo getUserInfo(Context context){
        if (PhoneBaseInfoCollectUtil.getInstance().getUserInfo() != null){
            return PhoneBaseInfoCollectUtil.getInstance().getUserInfo();
        }else {
            UserInfo userInfo = new UserInfo();
            // Mode, user name and language are captured at the first call; a later change to them
            // reaches callers only after setUserInfo replaces the cached object.
            userInfo.setAppMode(GlobalDefines.sAPPMode);
            userInfo.setUserName(GlobalDefines.sUsername);
            userInfo.setAppLanguage(context.getResources().getString(R.string.common_language_code));
            PhoneBaseInfoCollectUtil.getInstance().setUserInfo(userInfo);
            return PhoneBaseInfoCollectUtil.getInstance().getUserInfo();
        }
    }


    private static String getBrand() {
        try {
            return android.os.Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getAndroidVersion() {
        try {
            // Release string followed by the SDK level, e.g. "13(API33)".
            return android.os.Build.VERSION.RELEASE + "(API" + Build.VERSION.SDK_INT + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only reads a value previously stored under this key in these preferences; returns "" when
     * nothing has been stored.
     */
    private static String getGAID(Context context) {
        String gaid = context.getSharedPreferences(SP_NAME_DEVICE_INFO, Context.MODE_PRIVATE).getString(KEY_GAID, null);
        if (gaid != null) {
            return gaid;
        }
        return "";
    }

    /**
     * Returns the file's lines, each terminated by "\n", an empty string for an empty file, or
     * null if opening or reading fails. The reader is closed on every path that opened it.
     */
    public static String readCurrentProcessCgroup() {
        StringBuilder cgroupInfo = new StringBuilder();
        BufferedReader reader = null;
        try {
            File cgroupFile = new File("/proc/self/cgroup");
            reader = new BufferedReader(new FileReader(cgroupFile));

            String line;
            while ((line = reader.readLine()) != null) {
                cgroupInfo.append(line).append("\n");
                LogUtil.d("CgroupDetector", "Cgroup line: " + line);
            }
        } catch (IOException e) {
            LogUtil.e("CgroupDetector", "Error reading cgroup file", e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.e("CgroupDetector", "Error closing reader", e);
                }
            }
        }
        LogUtil.i("CgroupDetector", "Cgroup info: " + cgroupInfo.toString());
        return cgroupInfo.toString();
    }

    /**
     * Reads the cgroup file anew on every call, and treats a null or empty read as a non-container
     * environment. Keywords are matched against the lower-cased text, so "LXC" in the file matches
     * "lxc".
     */
    public static boolean isRunningInZhuoyitong() {
        String cgroupInfo = readCurrentProcessCgroup();

        if (cgroupInfo == null || cgroupInfo.isEmpty()) {
            LogUtil.w("CgroupDetector", "无法读取 cgroup 信息，默认非容器环境或权限不足");
            return false;
        }

        LogUtil.d("CgroupDetector", "Full Cgroup Info:\n" + cgroupInfo);

        String[] keywords = {"isulad", "lxc", "zhuoyi", "com.huawei.zhuoyitong"};

        final int keywordsLength = keywords.length;
        for (int i = 0; i < keywordsLength; i++) {
            String keyword = keywords[i];
            if (cgroupInfo.toLowerCase().contains(keyword)) {
                LogUtil.i("CgroupDetector", "检测到卓易通环境特征: " + keyword);
                return true;
            }
        }

        if (cgroupInfo.contains("/lxc/") || cgroupInfo.contains("/isulad/")) {
            LogUtil.i("CgroupDetector", "检测到容器路径结构，判定为卓易通环境");
            return true;
        }

        LogUtil.d("CgroupDetector", "未检测到明显的卓易通/iSulad 特征，判定为原生环境或非容器环境");
        return false;
    }

    /**
     * Requires app info to have been set, through getAppInfo(Context) or setAppInfo, since a null
     * AppInfo here throws. The result joins the app name and version name with an underscore.
     */
    public String getMQAppVersion() {
        return getInstance().getAppInfo().getAppName() + "_" + getInstance().getAppInfo().getVersionName();
    }

    /**
     * Runs container detection, and so a file read, on every call.
     */
    public String getMQBrand() {
        if (isRunningInZhuoyitong()){
            return "zhuoyitong_" + getInstance().getBrand();
        }else {
            return getInstance().getBrand();
        }
    }

    /**
     * This is the bare release string, without the "(API…)" suffix stored in PhoneInfo.
     */
    public String getMQSysVersion() {
        return Build.VERSION.RELEASE;
    }

}
