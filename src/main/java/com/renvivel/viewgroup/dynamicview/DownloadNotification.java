/*
 * Builds and updates an Android progress notification for a download, with tap and dismiss actions
 * that broadcast to NotificationReceiver. The constructor runs the static init through
 * NativeBridge, then stores the context and id and looks up the NotificationManager. The builder
 * is assigned only in buildNotification, so that must run before updateProgress or setBehavior,
 * which dereference it. updateProgress rebuilds the notification from the shared builder and hands
 * it on through updateNotification, while show, updateNotification and cancel forward this object
 * to NativeBridge.
 */
package com.renvivel.viewgroup.dynamicview;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.teltenix.R;
import com.teltenix.notification.NotificationReceiver;
import com.cyvenor.nativebridge.NativeBridge;

public class DownloadNotification {
    /**
     * Passed as the request code to both getBroadcast calls; the delete and click intents differ
     * in action, so they still yield two separate PendingIntents.
     */
    public int requestCode;
    private Context context;
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder builder;
    /**
     * Copied into both broadcast intents as the fznotificationID extra.
     */
    public int fzNotificationId;
    private static boolean initialized;

    public DownloadNotification(Context context,int notificationId) {
        // init runs with the incoming context before any instance field is assigned.
        init(context);
        this.context = context;
        this.fzNotificationId=notificationId;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public static void init(Context context) {
        NativeBridge.invokeVoid(new Object[]{6733, context});
    }

    /**
     * 创建notification对象。
     */
    private void buildNotification(String contentTitle, String contentText,String channelId) {
        builder = new NotificationCompat.Builder(context)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setShowWhen(true)
            .setWhen(System.currentTimeMillis());
        // Any Throwable here is swallowed, leaving the builder without a small icon instead of
        // failing construction.
        try {
            builder.setSmallIcon(R.drawable.mgmi_icon_notification_icon);
        } catch(Throwable e){
        }
        try {
            // Decoding or setting the large icon may fail independently of the small icon;
            // failures are ignored the same way.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mgmi_icon_notification_icon);
            builder.setLargeIcon(bitmap);
        } catch(Throwable e){ }
        // Channels exist only from API 26, so channelId is applied only there and ignored on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        // This first build has no progress bar or intents; updateProgress replaces it.
        notification = builder.build();
    }

    public void show() {
        NativeBridge.invokeVoid(new Object[]{6734, this});
    }

    /**
     * proportion is read against a maximum of 100; exactly 100 selects the second notificationType
     * value in both intents, and any other value selects the first.
     */
    public void updateProgress(String UUID, String url,String downLoadTicker, String downLoadContentText, int proportion ) {
        //创建删除广播
        Intent deleteIntent = new Intent(context, NotificationReceiver.class);
        deleteIntent.setAction("mgmi_notification.apk.download.delete");
        if(proportion == 100){
            deleteIntent.putExtra("notificationType", 47362);
        }else {
            deleteIntent.putExtra("notificationType", 47361);
        }
        deleteIntent.putExtra("notificationURL", url);
        deleteIntent.putExtra("notificationUUID", UUID);
        deleteIntent.putExtra("fznotificationID", fzNotificationId);
        PendingIntent pendingDelete;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent on
        // every call.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pendingDelete = PendingIntent.getBroadcast(context, requestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingDelete = PendingIntent.getBroadcast(context, requestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setDeleteIntent(pendingDelete);
        // 创建点击广播
        Intent clickIntent = new Intent(context, NotificationReceiver.class);
        clickIntent.setAction("mgmi_notification.apk.download.click");
        if(proportion == 100){
            clickIntent.putExtra("notificationType", 47362);
        }else {
            clickIntent.putExtra("notificationType", 47361);
        }
        clickIntent.putExtra("notificationURL", url);
        clickIntent.putExtra("notificationUUID", UUID);
        clickIntent.putExtra("fznotificationID", fzNotificationId);
        PendingIntent pendingClick;
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            pendingClick = PendingIntent.getBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingClick = PendingIntent.getBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Tapping fires the click broadcast, dismissing fires the delete broadcast, each carrying
        // the same url, UUID and id.
        builder.setContentIntent(pendingClick);

        // A null or empty ticker falls back to the finish-title string, which becomes the content
        // title below.
        if(TextUtils.isEmpty(downLoadTicker)){
            downLoadTicker = context.getString(R.string.mgmi_apk_download_finish_title);
        }
        // 修改进度条
        if(TextUtils.isEmpty(downLoadContentText)){
            // With no content text, proportion 42 gives the downloading string followed by "·42%".
            downLoadContentText = context.getString(R.string.mgmi_str_downloading)+"·"+proportion+"%";
        }
        // A determinate bar out of 100, so proportion 42 fills 42 percent.
        builder.setProgress(100, proportion, false)
                .setContentTitle(downLoadTicker)
                .setContentText(downLoadContentText);
        // The builder is rebuilt on each call so the new progress and intents reach the
        // notification before it is passed on.
        notification = builder.build();
        updateNotification();
    }

    /**
     * 设置通知栏的行为;
     * autoCancel 为true时，点击后消失;
     * ongoing 为true时，不可以滑动删除
     */
    public void setBehavior(boolean autoCancel, boolean ongoing) {
        // Only the builder changes here; the flags take effect at the next build, which happens in
        // updateProgress.
        builder.setAutoCancel(autoCancel);
        builder.setOngoing(ongoing);
    }

    public void updateNotification() {
        NativeBridge.invokeVoid(new Object[]{6735, this});
    }

    public void cancel() {
        NativeBridge.invokeVoid(new Object[]{6736, this});
    }
}
