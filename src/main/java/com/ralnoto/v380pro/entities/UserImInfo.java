/*
 * Takes a snapshot of phone, app, push and user details for one device and feedback id when
 * constructed. It reads the logged-in username from GlobalDefines, the area code and push
 * registration id from shared preferences, the notification setting, PushManager's receive flag,
 * and the system build, time zone and locale. The fields are private with no getters, so toString
 * is the only way the collected values leave the object.
 */
package com.ralnoto.v380pro.entities;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.GetPhoneInfoUtils;

import java.util.Locale;
import java.util.TimeZone;

public class UserImInfo {
    private String sys_vendor_brand;
    private String sys_vendor_ver;
    private String sys_stock;
    private String sys_stock_ver;
    private String sys_zone;
    private String sys_lan;             //系统语言
    private String sys_area;            //系统区域
    private String app_name;            //应用名称
    private String app_ver;             //应用版本号
    private String app_lan;             //应用界面语言
    private String push_reg_id;         //推送注册ID
    private boolean push_notify_enable; //是否允许推送通知消息
    private boolean push_alarm_enable;  //是否允许推送报警消息
    private String username;            //用户名
    private String dev_id;              //设备ID
    private String dev_title;           //设备别名
    private String dev_model;           //设备型号
    private String f_id;                //反馈ID

    /**
     * All values are read once here, so later changes to locale, push settings or the username are
     * not reflected until a new instance is built.
     */
    public UserImInfo(Context context, String deviceId, String deviceTitle, String deviceModel, String feedbackId) {
        //非邮箱用户名前拼接区号（86除外）
        String areaCode = "";
        // Example: with stored code "44" and username "5551234" the result is "445551234". When no
        // code is stored, the empty default adds nothing. sUsername must be non-null because
        // contains is called on it.
        username = GlobalDefines.sUsername;
        if (!username.contains("@")) {
            areaCode = SPUtil.getAppSharePreferences(context).getString("SP_KEY_SREA_CODE_CODE", "");
            if (!areaCode.equals("86")) {
                username = areaCode + username;
            }
        }

        app_name = context.getResources().getString(R.string.app_name);
        // The app version is a fixed string here rather than being read from the installed
        // package.
        app_ver = "2.2.92";
        app_lan = context.getResources().getString(R.string.common_language_code);

        sys_vendor_brand = Build.BRAND;
        sys_vendor_ver = GetPhoneInfoUtils.getRomVersion();
        sys_stock = "Android";
        sys_stock_ver = sys_stock + " " + Build.VERSION.RELEASE;
        sys_zone = TimeZone.getDefault().getID();
        sys_lan = Locale.getDefault().getLanguage();
        sys_area = Locale.getDefault().getCountry();

        push_reg_id = SPUtil.getJPushRegID(context);
        push_notify_enable = GlobalDefines.isNotificationEnable(context);
        push_alarm_enable = PushManager.isRecvMsg;

        dev_id = deviceId;
        // A null or empty title or model becomes "", so among the device fields only dev_id can
        // end up null, along with f_id.
        dev_title = (deviceTitle == null || TextUtils.isEmpty(deviceTitle)) ? "" : deviceTitle;
        dev_model = (deviceModel == null || TextUtils.isEmpty(deviceModel)) ? "" : deviceModel;

        f_id = feedbackId;
    }

    @Override
    public String toString() {
        return "UserImInfo{" +
                "sys_vendor_brand='" + sys_vendor_brand + '\'' +
                ", sys_vendor_ver='" + sys_vendor_ver + '\'' +
                ", sys_stock='" + sys_stock + '\'' +
                ", sys_stock_ver='" + sys_stock_ver + '\'' +
                ", sys_zone='" + sys_zone + '\'' +
                ", sys_lan='" + sys_lan + '\'' +
                ", sys_area='" + sys_area + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_ver='" + app_ver + '\'' +
                ", app_lan='" + app_lan + '\'' +
                ", push_reg_id='" + push_reg_id + '\'' +
                ", push_notify_enable=" + push_notify_enable +
                ", push_alarm_enable=" + push_alarm_enable +
                ", username='" + username + '\'' +
                ", dev_id='" + dev_id + '\'' +
                ", dev_title='" + dev_title + '\'' +
                ", dev_model='" + dev_model + '\'' +
                ", f_id='" + f_id + '\'' +
                '}';
    }
}
