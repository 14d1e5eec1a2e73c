package com.ralnoto.v380pro.activities;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.CloudStorageFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private final Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;
    private final Uri CALENDAR_EVENT_URI = CalendarContract.Events.CONTENT_URI;
    private final Uri CALENDAR_REMINDER_URI = CalendarContract.Reminders.CONTENT_URI;

    private String CALENDAR_EVENT_TITLE;
    private String CALENDAR_EVENT_DESCRIPTION;

    private boolean isClickChecked = false;

    private String mQRCodeUrl;

    /**
     * Claims the free offer. The loading dialog's cancel aborts the request, and the outcome is
     * delivered through sendMsg.
     */
    private void getFreeService() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeEvent();
            }
        });
        OkHttpUtil.getFreeEvent(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("H5PayActivity", "getFreeEvent onFailure exception: " + e.toString());
                // A cancelled call reports nothing, since cancelling the loading dialog is what
                // cancels the request.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("H5PayActivity", "getFreeEvent onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt and getString throw when a key is missing, and that lands in
                            // the catch as failure -1.
                            final int result = jsonObject.getInt("result");
                            final int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                // Only "disk" selects the memory-card trial. Any other type is
                                // handled as a cloud package.
                                if (jsonObject.getString("type").equals("disk")) {
                                    // 体验内存卡
                                    GlobalDefines.sIsCloud = false;
                                    GlobalDefines.sIsOpenUCloudImmediately = true;
                                } else {
                                    // 领取云服务
                                    GlobalDefines.sIsCloud = true;
                                    // optInt yields 0 when order_id is absent, so the stored ID is
                                    // then "0".
                                    GlobalDefines.sCloudStorageOrderID = String.valueOf(jsonObject.optInt("order_id"));
                                    CloudStorageFragment.sIsGetThePackage = true;//领取套餐
                                    GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                }
                                // Success and failure send the same first value and differ only in
                                // the second.
                                sendMsg(10150, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("H5PayActivity", "getFreeEvent onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10150, 10001, errorCode);
            }
        });
    }

    /**
     * Runs directly and again after permission request 115 is granted. The calendar work happens
     * only once the permission check passes.
     */
    @AfterPermissionGranted(115)
    private void checkPermissionAddReminder() {
        if (checkPermissionForAddReminder()) {
            LogUtil.d("H5PayActivity", "has Permissions");
            calendarEventOperation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        LogUtil.i("H5PayActivity", "onPermissionsDenied requestCode = " + requestCode);
        // Only a denial of the calendar request resets the page's reminder switch to 0.
        if (requestCode == 115) {
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl("javascript:updateRemindStatus(0)"));
            }
        }
    }

    private void calendarEventOperation() {
        LogUtil.i("H5PayActivity", "calendarEventOperation isClickChecked = " + isClickChecked);
        boolean result;
        // A checked box adds the reminder and an unchecked one removes it. The page is told 1 for
        // "reminder set" and 0 for "not set".
        if (isClickChecked) {
            boolean isCalendarEventExist = checkCalendarEvent();
            // An existing event counts if it matches either the fixed ID or the localized notice
            // title. When the ID query already matched, the title query is skipped.
            isCalendarEventExist = isCalendarEventExist || checkOldCalendarEvent();
            LogUtil.i("H5PayActivity", "calendarEventOperation add isExist = " + isCalendarEventExist);
            if (isCalendarEventExist) {
                if (mBaseActivityHandler != null) {
                    // WebView calls are posted to the handler, and nothing is reported when the
                    // handler is null.
                    mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl("javascript:updateRemindStatus(1)"));
                }
            } else {
                boolean addResult = addCalendarEvent();
                LogUtil.i("H5PayActivity", "calendarEventOperation add result = " + addResult);
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl(addResult ? "javascript:updateRemindStatus(1)" : "javascript:updateRemindStatus(0)"));
                }
            }
        } else {
            result = deleteCalendarEvent();
            // Because of the &&, the title-matched events are deleted only when deleting the
            // fixed-ID event reported success.
            result = result && deleteOldCalendarEvent();
            LogUtil.i("H5PayActivity", "calendarEventOperation delete result = " + result);
            boolean finalResult = result;
            if (mBaseActivityHandler != null) {
                // If deletion fails, the page is told the reminder is still set.
                mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl(finalResult ? "javascript:updateRemindStatus(0)" : "javascript:updateRemindStatus(1)"));
            }
        }
    }

    private long getCalendarAccount() {
        String selection = "((" + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " = ?))";
        String[] selectionArgs = new String[]{CalendarContract.Calendars.CAL_ACCESS_OWNER + ""};
        // Only calendars the user owns are considered, and sorting IS_PRIMARY descending puts the
        // primary one first. If none exists, a local calendar is created instead.
        try (Cursor cursor = getContentResolver().query(CALENDAR_URI, null, selection, selectionArgs, CalendarContract.Calendars.IS_PRIMARY + " desc")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        }
        // Reached when no owner-level calendar exists or the cursor is null.
        return addCalendarAccount();
    }

    private long addCalendarAccount() {
        String accountName = "calendar@app-vendor.example";
        // The sync-adapter flag plus account name and type are what the calendar provider needs to
        // accept a new calendar row. A local account type keeps it off any server sync.
        Uri calendarUri = CALENDAR_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, "V380 Pro Calendar");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "V380 Pro");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        //设置时区
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri result = getContentResolver().insert(calendarUri, values);
        // -1 signals that the insert failed, and addCalendarEvent stops on it.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    private boolean checkOldCalendarEvent() {
        String selection = "(" + CalendarContract.Events.TITLE + " = ?)";
        String[] selectionArgs = new String[]{getResources().getString(R.string.calendar_notice_title)};
        try (Cursor cursor = getContentResolver().query(CALENDAR_EVENT_URI, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        }
        LogUtil.i("H5PayActivity", "calendarEventOperation checkOldCalendarEvent = false");
        return false;
    }

    private boolean checkCalendarEvent() {
        String selection = "(" + CalendarContract.Events._ID + " = ?)";
        // The lookup is by the fixed ID that addCalendarEvent writes.
        String[] selectionArgs = new String[]{String.valueOf(999999L)};
        try (Cursor cursor = getContentResolver().query(CALENDAR_EVENT_URI, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                LogUtil.i("H5PayActivity", "calendarEventOperation checkCalendarEvent = true");
                return true;
            }
        }
        LogUtil.i("H5PayActivity", "calendarEventOperation checkCalendarEvent = false");
        return false;
    }

    private boolean addCalendarEvent() {
        long initCalendarAccount = getCalendarAccount();
        if (initCalendarAccount == -1) return false;
        ContentValues values = new ContentValues();
        // 固定的事件ID，便于之后查询和删除
        values.put(CalendarContract.Events._ID, 999999L);
        values.put(CalendarContract.Events.TITLE, CALENDAR_EVENT_TITLE);
        values.put(CalendarContract.Events.DESCRIPTION, CALENDAR_EVENT_DESCRIPTION);
        values.put(CalendarContract.Events.DTSTART, getSecondsNextEarlyMorning(10));//获取的是毫秒数
        values.put(CalendarContract.Events.DURATION, "PT1H"); //表示持续1小时
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1");//设置为每天提醒一次

        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.CALENDAR_ID, initCalendarAccount);

        Uri uri = getContentResolver().insert(CALENDAR_EVENT_URI, values);
        // Without the event row there is nothing to attach a reminder to, so the reminder is not
        // inserted.
        if (uri == null) {
            return false;
        }

        //通知
        ContentValues reminderValues = new ContentValues();
        // The reminder is tied to the same fixed ID rather than to the ID parsed from the URI
        // returned by the event insert.
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, 999999L);
        reminderValues.put(CalendarContract.Reminders.MINUTES, 0);//设置提醒时间。0表示准点提醒，越大越提前。
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        uri = getContentResolver().insert(CALENDAR_REMINDER_URI, reminderValues);
        boolean isAddReminderSuccess = uri != null;
        LogUtil.i("H5PayActivity", "calendarEventOperation addCalendarEvent = " + isAddReminderSuccess);
        checkCalendarEvent();
        // Only the reminder insert decides the result. The checkCalendarEvent call above only
        // logs, and its return value is ignored.
        return isAddReminderSuccess;
    }

    private boolean deleteOldCalendarEvent() {
        boolean isDeleteOldEventSuccess = true;
        String selection = "(" + CalendarContract.Events.TITLE + " = ?)";
        String[] selectionArgs = new String[]{getResources().getString(R.string.calendar_notice_title)};
        try (Cursor cursor = getContentResolver().query(CALENDAR_EVENT_URI, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                //遍历所有事件，删除字段
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Every event carrying the notice title is deleted by its own ID.
                    long id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
                    Uri deleteUri = ContentUris.withAppendedId(CALENDAR_EVENT_URI, id);
                    int rows = getContentResolver().delete(deleteUri, null, null);
                    if (rows == -1) {
                        //事件删除失败
                        isDeleteOldEventSuccess = false;
                        break;
                    }
                }
            }
        }
        checkOldCalendarEvent();
        LogUtil.i("H5PayActivity", "calendarEventOperation deleteOldCalendarEvent = " + isDeleteOldEventSuccess);
        return isDeleteOldEventSuccess;
    }

    private boolean deleteCalendarEvent() {
        Uri deleteUri = ContentUris.withAppendedId(CALENDAR_EVENT_URI, 999999L);
        int rows = getContentResolver().delete(deleteUri, null, null);
        LogUtil.i("H5PayActivity", "calendarEventOperation deleteCalendarEvent = " + (rows != -1));
        checkCalendarEvent();
        return rows != -1;
    }

    /**
     * 获取下X点的毫秒数
     */
    public Long getSecondsNextEarlyMorning(int time) {
        Calendar cal = Calendar.getInstance();//使用日历类
        // At or past the target hour, move to tomorrow before setting the hour. With time 10, at
        // 09:59 this gives today 10:00, and at 10:00 or 10:30 it gives tomorrow 10:00. The value
        // returned is epoch milliseconds, not seconds.
        if ((cal.get(Calendar.HOUR_OF_DAY) - time) >= 0) { //已过time点，从明天开始
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, time);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0); //分钟清0
        cal.set(Calendar.MILLISECOND, 0);//毫秒数置为0
        return cal.getTime().getTime();
    }

    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        if (checkPermissionForSaveQRCode()) {
            // Any string that is not a valid URL is treated as base64 data. Saving runs on a new
            // thread because it does content-resolver and network I/O.
            new Thread(() -> savePicture(!URLUtil.isValidUrl(mQRCodeUrl), mQRCodeUrl)).start();
        }
    }

    public void savePicture(boolean isBase64Data, String uri) {
        try {
            String fileName = "qrCode_" + System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            // From Android S, the file is placed by display name and a path relative to DCIM.
            // Below that, the absolute path goes into DATA. The timestamp keeps names distinct
            // between saves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            } else {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + fileName);
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri insertUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = getContentResolver().openOutputStream(insertUri);
            if (isBase64Data) {
                // Keep only the text after the first comma, so "data:image/jpeg;base64,QUJD"
                // becomes "QUJD". With no comma, indexOf gives -1 and the whole string is decoded.
                String encodedString = uri.substring(uri.indexOf(",") + 1);
                byte[] decode = Base64.decode(encodedString, Base64.DEFAULT);
                for (int i = 0; i < decode.length; ++i) {
                    if (decode[i] < 0) {//调整异常数据
                        decode[i] += 256;
                    }
                }
                outputStream.write(decode);
            } else {
                URL url = new URL(uri);
                InputStream inputStream = url.openConnection().getInputStream();
                // The download is copied in 1024-byte chunks until read returns -1 at end of
                // stream.
                byte[] bytes = new byte[1024];
                int len = inputStream.read(bytes);
                while (len != -1) {
                    outputStream.write(bytes, 0, len);
                    len = inputStream.read(bytes);
                }
                inputStream.close();
            }
            outputStream.flush();
            outputStream.close();
            // Toasts go through runOnUiThread because this runs on the worker thread. Any
            // exception ends in the failure toast.
            runOnUiThread(() -> showToast(getResources().getString(R.string.save_success), Toast.LENGTH_SHORT));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("H5PayActivity", "savePicture exception: " + e.toString());
            runOnUiThread(() -> showToast(getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT));
        }
    }

    private boolean isAiAlarmPackagePage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/smart-service/index");
    }

    private boolean isAiAlarmOrderPage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/smart-service/order-page");
    }

    private boolean isPayStatusPage(String url) {
        // The "?" requires a query string, and success or fail is then decided by a substring of
        // that query.
        return !TextUtils.isEmpty(url) && url.contains("/return/status-page?");
    }

    private boolean isPaySuccessStatusPage(String url) {
        return isPayStatusPage(url) && url.contains("status=success");
    }

    private boolean isPayFailStatusPage(String url) {
        return isPayStatusPage(url) && url.contains("status=fail");
    }

    private void goAiAlarmHomePage(int did) {
        LogUtil.d("H5PayActivity", "goAiAlarmHomePage() called with: did = [" + did + "], sFromEnter=" + GlobalDefines.sFromEnter);
        // The device is looked up by ID in the local database. If it is not found, nothing is
        // requested.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(did);
        if (deviceInfo == null) {
            LogUtil.e("H5PayActivity", "goAiAlarmHomePage: device is null.");
            return;
        }
        startGetH5PayLinkAi(deviceInfo);
    }

    private void startGetH5PayLinkAi(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("H5PayActivity", "startGetH5PayLinkAi: device is null.");
            return;
        }

        H5PayInfo info =new H5PayInfo();
        info.setDid(deviceInfo.getnDevID());
        info.setNickName(deviceInfo.getStrName());
        info.setFromApp(GlobalDefines.APP_TYPE);
        info.setType("summary");
        info.setLanguage(OkHttpUtil.getLanguage(this));
        info.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        // Devices saved as shared are flagged 1 so the page can tell them from owned devices.
        info.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(),
                deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? 1 : 0,
                deviceInfo.getStrUsername(),
                deviceInfo.getStrPassword(),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.e("H5PayActivity", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doOnFail(call, -1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            LogUtil.e("H5PayActivity", "getAiReportToken onResponse: not successful.");
                            doOnFail(call, -1);
                            return;
                        }
                        String strBody = response.body() != null ? response.body().string() : null;
                        // Only the body length is logged, keeping the token out of the log.
                        LogUtil.d("H5PayActivity", "getAiReportToken onResponse: strBody length=" + (strBody == null ? 0 : strBody.length()));
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("H5PayActivity", "getAiReportToken onResponse: body is empty.");
                            doOnFail(call, -2);
                            return;
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(strBody);
                        } catch (JSONException e) {
                            LogUtil.e("H5PayActivity", "getAiReportToken  转json异常");
                        }
                        if (jsonObject == null) {
                            doOnFail(call, -3);
                            return;
                        }

                        // A missing code reads as -1 and falls to the unknown-error branch (-4).
                        // Codes 2003 and 2004 map to -5, the credentials message.
                        int code = jsonObject.optInt("code", -1);
                        if (code == 2000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // When data is absent under code 2000, neither the pay link request
                            // nor a failure follows.
                            if (data != null) {
                                info.setReportToken(data.optString("token", ""));
                                // Overseas builds first check Google Play Billing and send iapVer
                                // 1 only when it is available. Other builds always send 0.
                                if (GlobalConfiguration.sIsOversea) {
                                    showLoadingDialog(false, "", null);
                                    checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                                        @Override
                                        public void onAvailableCallback(boolean available, int responseCode) {
                                            LogUtil.i("H5PayActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available +
                                                    ", responseCode = " + responseCode);
                                            if (mBaseActivityHandler == null) return;
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The result is dropped once the activity is
                                                    // finishing, so no dialog or page call touches a
                                                    // closing screen.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    dismissLoadingDialog();
                                                    info.setIapVer(available ? 1 : 0);
                                                    getH5PayLinkAi(info);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    info.setIapVer(0);
                                    getH5PayLinkAi(info);
                                }
                            }
                        } else if (code == 2004 || code == 2003) {
                            // 连接设备失败，用户名或密码错误，请确认设备用户名和密码
                            doOnFail(call, -5);
                        } else {
                            // 未知错误
                            doOnFail(call, -4);
                        }
                    }

                    private void doOnFail(Call call, int errCode) {
                        // A cancelled call shows nothing.
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        if (mBaseActivityHandler == null) return;
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                // Only -5 gets the credentials message. Every other code shows the
                                // network error.
                                if (errCode == -5) {
                                    // 连接设备失败，用户名或密码错误，请确认设备用户名和密码
                                    showToast(R.string.str_alarm_message_user_pwd_error, new int[]{Toast.LENGTH_SHORT});
                                } else {
                                    // 网络链接失败，请检查网络设置
                                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                });
    }

}
