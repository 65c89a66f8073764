/*
 * Implements ApplicationListener and stores the PaymentMessageHandler it is given. It declares no
 * methods of its own.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationListener;

final class HolderCallback implements ApplicationListener {
    final PaymentMessageHandler holder;

    HolderCallback(PaymentMessageHandler aHolder) {
        holder = aHolder;
    }
}
