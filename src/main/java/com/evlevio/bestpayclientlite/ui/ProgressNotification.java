/*
 * Shows a download notification with a progress bar, percentage text and an animated icon.
 * showNotification must run first: it creates the notification and manager that the other methods
 * use, and starts a Timer whose NotificationTimerTask steps frameIndex through animFrames every
 * 500 ms and reposts. updateProgress changes the bar and text. cancelDownload sets cancelled so
 * later timer runs stop changing the icon, and removes all of the app's notifications.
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

public final class ProgressNotification {
	Notification notification;

	private Context context;

	private NotificationManager notificationManager;

	private Timer timer;

	private DecimalFormat formatter;

	int[] animFrames = { R.drawable.download_anim0,
			R.drawable.download_anim1, R.drawable.download_anim2,
			R.drawable.download_anim3, R.drawable.download_anim4,
			R.drawable.download_anim5 };

	int frameIndex = 0;

	Boolean cancelled = false;

	public ProgressNotification(Context pContext) {
		this.context = pContext;
		formatter = new DecimalFormat("##0.#");
	}

	public final void showNotification() {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.download_anim0, "", 100L);
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		notification.contentView.setProgressBar(R.id.notification_pbar, 100, 0,
				false);

		Intent intent = new Intent();
		PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notification.contentIntent = pendIntent;
		this.timer = new Timer();
		this.timer.schedule(new NotificationTimerTask(this), 500, 500);
	}

	public final void updateProgress(double pFullValue, double pCurrentValue) {
		// Updates only while below the full value: full 200, current 50 sets the bar to 50 of 200
		// and the text to "25%"; current equal to full changes nothing.
		if (pCurrentValue < pFullValue) {
			notification.contentView.setProgressBar(R.id.notification_pbar,
					(int) pFullValue, (int) pCurrentValue, false);
			notification.contentView.setTextViewText(
					R.id.notification_progress_text, this.formatter
							.format((pCurrentValue / pFullValue) * 100)
							+ "%");
			postNotification();
		}
	}

	public final void cancelDownload() {
		this.cancelled = true;
		this.notificationManager.cancelAll();
	}

	public final void postNotification() {
		// A fixed id makes each post replace the same notification rather than add another.
		notificationManager.notify(19172439, notification);
	}

	public final void clearNotification() {
		notificationManager.cancelAll();
	}

}
