/*
 * A timer task that, until the owner is cancelled, moves the notification's image and status icon
 * to the next of six frames and reposts it.
 */
package com.evlevio.bestpayclientlite.ui;

import com.evlevio.bestpayclientlite.R;

import java.util.TimerTask;

final class NotificationAnimTask extends TimerTask {
    final DownloadNotification owner;

     NotificationAnimTask(DownloadNotification owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.cancelled == false) {
            // frameIndex keeps growing; the modulo keeps the array index within 0..5.
            owner.notification.contentView.setImageViewResource(R.id.notification_image, owner.animFrames[owner.frameIndex % 6]);
            owner.notification.icon = owner.animFrames[owner.frameIndex % 6];
            owner.frameIndex++;
            owner.postNotification();
        } 
    }
}
