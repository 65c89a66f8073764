package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Callback;

/**
 * Only stores the holder and adds no methods of its own.
 */
final class HolderCallback implements Callback {
    final PaymentMessageHandler holder;

    HolderCallback(PaymentMessageHandler aHolder) {
        holder = aHolder;
    }
}
