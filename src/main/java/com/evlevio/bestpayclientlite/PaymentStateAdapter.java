/*
 * Holds a PaymentMessageHandler reference for use as an ApplicationListener and declares no
 * methods of its own.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationListener;

final class PaymentStateAdapter implements ApplicationListener {
	final PaymentMessageHandler messageHandler;

	PaymentStateAdapter(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
}
