/*
 * Timer step for ProgressNotification's download animation: while not cancelled, each run shows
 * the next of animFrames as both the layout image and the status icon, then reposts.
 */
package com.evlevio.bestpayclientlite.ui;

import com.evlevio.bestpayclientlite.R;

import java.util.TimerTask;

final class NotificationTimerTask extends TimerTask {

	final ProgressNotification badge;

	NotificationTimerTask(ProgressNotification pBadge) {
		super();
		this.badge = pBadge;
	}

	@Override
	public void run() {
		if (!this.badge.cancelled) {
			// frameIndex wraps by modulo, so with six frames index 7 shows frame 1.
			this.badge.notification.contentView.setImageViewResource(
					R.id.notification_image, this.badge.animFrames[this.badge.frameIndex
							% this.badge.animFrames.length]);
			this.badge.notification.icon = this.badge.animFrames[this.badge.frameIndex
					% this.badge.animFrames.length];
			this.badge.frameIndex = this.badge.frameIndex + 1;
			this.badge.postNotification();
		}
	}
}
