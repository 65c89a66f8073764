/*
 * Groups one row's label, icon and button views with the owning PaymentActivity; the view fields
 * are null until something assigns them.
 */
package com.evlevio.bestpayclientlite;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    final PaymentActivity activity;
    TextView label;
    ImageView icon;
    Button button;

    ViewHolder(PaymentActivity activity) {
        this.activity = activity;
    }
}
