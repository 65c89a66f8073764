/*
 * Groups one list row's text view, image view and button with the owning activity; it has no
 * behaviour of its own.
 */
package com.evlevio.bestpayclientlite;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PaymentViewHolder
{
    TextView textView;
    ImageView imageView;
    Button button;
    final PaymentActivityReal activity;

    PaymentViewHolder(final PaymentActivityReal activity)
    {
        this.activity = activity;
    }
}
