package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.view.View;

/**
 * Opens the album to pick a photo, as real_large_from_album does.
 */
final class AlbumClickListener
    implements android.view.View.OnClickListener
{
    final RealnameVerifyActivity activity;

    AlbumClickListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, RealnameVerifyActivity.ALBUM_REQUEST_CODE);
        // Discards dialog 1 so it is rebuilt the next time it is shown.
        activity.removeDialog(1);
    }
}
