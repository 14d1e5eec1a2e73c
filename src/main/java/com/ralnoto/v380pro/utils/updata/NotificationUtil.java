/*
 * Shows download-progress notifications built from the updata_notification custom layout. It
 * updates them by changing the stored notification's views and posting it again under the same id.
 * A map from id to Notification ties together showNotification, which creates and stores an entry,
 * the update methods, which do nothing for an id with no entry, and cancel, which removes it. The
 * progress maximum and value are kept once per instance, not per id, so they are saved even before
 * a notification exists and applied again when one is shown.
 */
package com.ralnoto.v380pro.utils.updata;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.ralnoto.v380pro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>功能描述：</b> 通知栏更新帮助类 <br>
 */

public class NotificationUtil {
   private Context mContext;
   private NotificationManager manager;
   /**
    * Keyed by notify id; an entry means the notification was shown and not yet removed through
    * cancel.
    */
   private Map<Integer,Notification> map=null;

   /**
    * Shared by every id; updateProgress always draws against this value, whichever id set it.
    */
   private int maxLength;
   /**
    * Last value given to updateProgress, kept so showNotification can restore it.
    */
   private int currentLength;

   public NotificationUtil(Context c) {
      mContext = c;
      manager = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
      map = new HashMap<>();
   }

   /**
    * 显示通知栏
    *
    * @param notifyId
    */
   public void showNotification(int notifyId) {
      boolean contains = map.containsKey(notifyId);
      // An id already in the map is left as is, so calling this again doesn't reset its progress
      // or percent text.
      if (!contains) {
         // 判断 Android 版本8.0 以上
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "update";

            // Android 8.0 and later need a channel id; these notifications go to the channel named
            // update.
            Notification.Builder builder = new Notification.Builder(mContext, id);
            builder.setTicker(mContext.getResources().getString(R.string.updata_startDownload));//显示在屏幕上的提示
            builder.setWhen(System.currentTimeMillis());//设置通知发动时间
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.icon_download);//小图标

            //适配 Android 12.0 设置 flag
            if (Build.VERSION.SDK_INT >= 31) {
               builder.setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            }else{
               //兼容旧版本
               builder.setContentIntent(PendingIntent.getActivity(mContext,0,new Intent(),PendingIntent.FLAG_UPDATE_CURRENT));
            }

            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.updata_notification);
            builder.setCustomContentView(remoteViews);


            manager.notify(notifyId, builder.build());

            // build is called again, so the stored object is a second Notification. Later updates
            // edit its content view and post it under the same id, replacing what was shown first.
            map.put(notifyId,builder.build());
         } else {
            Notification notification = new Notification();
            notification.tickerText = mContext.getResources().getString(R.string.updata_startDownload);//显示在屏幕上的提示
            notification.when = System.currentTimeMillis();//设置状态还提示的发动时间
            notification.icon = R.drawable.icon_download;//右边小提示的图标
            // FLAG_NO_CLEAR keeps the notification from being removed by clear-all while it is
            // shown.
            notification.flags = Notification.FLAG_NO_CLEAR;

            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.updata_notification);

            notification.contentView = remoteViews;

            PendingIntent intent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = intent;
            manager.notify(notifyId, notification);

            map.put(notifyId, notification);
         }
         // Restores the last saved max and progress onto notifyId.
         if (maxLength!=0){
            // Zero counts as unset. With 100 and 40 saved, the bar is set to 0 of 100 and then to
            // 40 of 100; a saved progress of 0 is not applied again.
            setMaxProgress(notifyId,this.maxLength);
         }
         if (currentLength!=0){
            updateProgress(notifyId,this.currentLength);
         }
      }
   }

   /**
    * 关闭指定ID的通知栏
    *
    * @param notifyId
    */
   public void cancel(int notifyId) {
      // Removing the map entry lets a later showNotification create this id again. The saved max
      // and progress are not reset, so the new notification starts from them.
      manager.cancel(notifyId);
      map.remove(notifyId);
   }

   /**
    * 更新进度条
    *
    * @param notifyId
    * @param progress
    */
   public void updateProgress(int notifyId, int progress) {
      Notification notification = map.get(notifyId);
      // Stored before the lookup, so a progress given while no notification exists is still
      // restored by showNotification.
      this.currentLength=progress;
      if (notification != null) {
         notification.contentView.setProgressBar(R.id.pBar, maxLength, progress, false);
         manager.notify(notifyId, notification);
      }
   }

   /**
    * 设置进度条最大值
    *
    * @param notifyId
    * @param maxLenght
    */
   public void setMaxProgress(int notifyId, int maxLenght) {
      this.maxLength=maxLenght;
      Notification notification = map.get(notifyId);
      if (notification != null) {
         // Setting the maximum also puts the bar's progress back to 0 on screen, while
         // currentLength keeps its old value.
         notification.contentView.setProgressBar(R.id.pBar, maxLenght, 0, false);
         manager.notify(notifyId, notification);
      }
   }

   public void updatePercent(int notifyId,int percent){
      Notification notification=map.get(notifyId);
      if(notification!=null){
         notification.contentView.setTextViewText(R.id.percent, mContext.getString(R.string.update_notification_percent, percent));
         manager.notify(notifyId,notification);
      }
   }

   public void updataThing(int notifyId,boolean interrupt,int percentage){
      Notification notification=map.get(notifyId);
      if(notification!=null){
         // When interrupted, the percent text changes to the interrupt message and becomes
         // clickable, starting DownloadIntentService through a service PendingIntent with request
         // code 2.
         if (interrupt){
            Intent intent=new Intent(mContext, DownloadIntentService.class);
            PendingIntent contentIntent = null;
            // Android 12 之后
            if(Build.VERSION.SDK_INT >= 31){
               contentIntent = PendingIntent.getService(mContext,2,intent,PendingIntent.FLAG_IMMUTABLE);

            }else{
               contentIntent = PendingIntent.getService(mContext,2,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notification.contentView.setOnClickPendingIntent(R.id.percent,contentIntent);

            notification.contentView.setTextViewText(R.id.percent,mContext.getResources().getString(R.string.updata_interrupt1));
         }else notification.contentView.setTextViewText(R.id.percent, mContext.getString(R.string.update_notification_percent, percentage));
         manager.notify(notifyId,notification);
      }
   }

}
