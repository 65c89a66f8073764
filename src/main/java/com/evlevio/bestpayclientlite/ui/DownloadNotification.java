/*
 * Shows a download notification with a custom progress layout and an icon animated by a timer.
 * start must run first, because it creates the manager, the notification and the timer that the
 * other methods use. updateProgress and the animation task edit one shared notification and repost
 * it under one fixed id, so each post replaces the last one. stop sets the cancelled flag that the
 * task reads and removes the app's notifications.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.evlevio.bestpayclientlite.R;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public final class DownloadNotification {
    Notification notification;

    private NotificationManager notificationManager;
    
    /**
     * The animation task cycles through these drawables, indexed by frameIndex modulo six.
     */
    int[] animFrames = {R.drawable.download_anim0,R.drawable.download_anim1,R.drawable.download_anim2,R.drawable.download_anim3,R.drawable.download_anim4,R.drawable.download_anim5};
    
    int frameIndex=0;
    
    Boolean cancelled=false;
    
    private Timer timer;
    
    private DecimalFormat percentFormat;
    
    private Context context;
    
    public DownloadNotification(Context pContext) {
        context=pContext;
        percentFormat=new DecimalFormat("##0.#");
    }

    public void start() {
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification=new Notification(R.drawable.download_anim0, "", 100);
        // Auto-cancel removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 设置为新的view
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        notification.contentView.setProgressBar(R.id.notification_pbar, 100, 0, false);
        Intent intent = new Intent();
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = pending;
        
        timer = new Timer();
        // The first frame change comes after 500 ms, then one every 500 ms.
        TimerTask task =new NotificationAnimTask(this) ;
        // 安排指定的任务在指定的时间开始进行重复的固定延迟执行。
        timer.schedule(task, 500, 500);
    }

    /**
     * Runs only while current is below max: max 2048 with current 512 gives bar 512/2048 and
     * "25%", and 1 of 3 gives "33.3%"; at or past max nothing is posted.
     */
    public void updateProgress(double max, double current) {
        if (current < max) {
            notification.contentView.setProgressBar(R.id.notification_pbar, (int)max, (int)current, false);

            double percent = 100 * (current / max);
            notification.contentView.setTextViewText(R.id.notification_progress_text, percentFormat.format(percent)
                    + "%");

            postNotification();
        }
    }
    
    public void stop() {
        cancelled = true;
        notificationManager.cancelAll();
    }

    public void postNotification() {
        notificationManager.notify(19172439, notification);
    }
    
    public void clearNotification() {
        notificationManager.cancelAll();
    }
}
