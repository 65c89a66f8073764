/*
 * Starts the system camera on click, asking it to save the photo as a new JPEG in the external
 * storage root, and records that file's absolute path in RealnameVerifyActivity.imagePath before
 * the camera opens.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CameraCaptureListener
    implements android.view.View.OnClickListener
{

    final RealnameVerifyActivity activity;

    CameraCaptureListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // The name is the current time formatted as yyMMddHHmmss, twelve digits, plus .jpg, so two
        // captures within the same second share one file.
        File file = new File(Environment.getExternalStorageDirectory(), (new StringBuilder(String.valueOf((new SimpleDateFormat("yyMMddHHmmss")).format(new Date())))).append(".jpg").toString());
        activity.imagePath = file.getAbsolutePath();
        intent.putExtra("output", Uri.fromFile(file));
        activity.startActivityForResult(intent, RealnameVerifyActivity.CAPTURE_REQUEST_CODE);
        activity.removeDialog(1);
    }
}
