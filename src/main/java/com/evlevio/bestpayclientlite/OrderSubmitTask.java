package com.evlevio.bestpayclientlite;

/**
 * UnionPay for PaymentActivityReal's order: UnionPayManager checks for the UnionPay app (missing: offers
 * its plug-in), places the order (method "unionpay"), and its handler launches UnionPay with the answer
 * or shows the error.
 */
final class OrderSubmitTask {
	final UnionPayManager manager;

	OrderSubmitTask(PaymentActivityReal activity, String productNo, String txnAmount, String goodsCount,
			String goodsName, String partnerId, String orderId, String location,
			UnionPayResultReceiver receiver, boolean enabled, String payType) {
		manager = new UnionPayManager(activity, productNo, txnAmount, goodsCount, goodsName, partnerId,
				orderId, location, receiver, enabled);
		manager.payType = payType;
	}

	final void execute() {
		manager.startUnionPay();
	}
}
