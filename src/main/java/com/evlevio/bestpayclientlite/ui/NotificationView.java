/*
 * Shows a download-progress notification whose icon and image cycle through six animation frames
 * while a progress bar and percentage text are updated. Call init once after construction: it gets
 * the NotificationManager, builds the notification with a custom RemoteViews layout and a zeroed
 * bar, and starts a Timer that advances the frame and re-posts every 500 ms. setProgressBar is
 * driven by the caller's thread and downLoadOver stops the timer and removes the notification. The
 * timer task and both of those methods lock on this instance, so they do not edit the shared
 * notification at the same time.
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

public class NotificationView {
	
	private Context mContext;
	private NotificationManager mManager;
	private Notification mNotification;
	
	private Timer timer;
	private int[] downImageSrc = new int[]{R.drawable.download_anim0 , R.drawable.download_anim1 , R.drawable.download_anim2 , R.drawable.download_anim3 , R.drawable.download_anim4 , R.drawable.download_anim5};
	
	private int mCount = 0;
	/**
	 * Set only by downLoadOver; the timer task checks it under the same lock, so a tick already
	 * running or queued does not post the notification again after it was cancelled.
	 */
	private Boolean isFinish = false;
	
	private static final int ID_NOTIFIATION = 19172439;
	
	private static final String NUMFORMAT = "##0.#";
	private DecimalFormat nf ;
	
	public NotificationView(Context context) {
		mContext = context;
		nf= new DecimalFormat(NUMFORMAT);
	}
	public void init(){
		
		mManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
  
        mNotification = new Notification(R.drawable.download_anim0,"",100);
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
             
		mNotification.contentView = new RemoteViews(mContext.getPackageName() , R.layout.notification);
        mNotification.contentView.setProgressBar(R.id.notification_pbar, 100, 0 , false);
        Intent notificationIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
        mNotification.contentIntent = contentIntent;
        
        setTimer();
	}
	
	private void setTimer(){
		timer= new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized(NotificationView.this){
				if(!isFinish){
					// mCount%6 keeps the index inside the six frames, e.g. the seventh tick
					// (mCount 6) shows frame 0 again.
					mNotification.contentView.setImageViewResource(R.id.notification_image, downImageSrc[mCount%6]);
			        mNotification.icon = downImageSrc[mCount%6];
			        mCount ++;
			        showNotification();
				}
				}
			}
		},500,500);
	}
	
	public void downLoadOver(){
		synchronized(this){
			isFinish = true;
			timer.cancel();
			cancel();
		}
	}
	
	public void showNotification(){
		mManager.notify(ID_NOTIFIATION , mNotification);
	}
	
	public void cancel(){
		// cancelAll removes every notification this app has posted, not only the one with
		// ID_NOTIFIATION.
		mManager.cancelAll();
	}
	
	public void setProgressBar(double max , double current){
		// Updates only while current is below max; once current reaches max the last shown
		// progress stays until downLoadOver.
		if(current< max){
			synchronized(this){
	        // The casts truncate, e.g. max 1000.9 and current 250.7 give a bar of 250 out of 1000.
	        mNotification.contentView.setProgressBar(R.id.notification_pbar, (int) max, (int)current , false);
	        // NUMFORMAT keeps at most one decimal, e.g. current 1 of max 3 gives 33.333, shown as
	        // "33.3%".
	        mNotification.contentView.setTextViewText(R.id.notification_progress_text,nf.format(current/max * 100)+"%");
			showNotification();
			}
		}
	}

}
