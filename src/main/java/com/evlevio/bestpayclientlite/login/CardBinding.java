/*
 * Describes one bound card as built from a BINDINFOLIST entry by CardApiClient: binding id, card
 * type, display name and card number suffix. The id and suffix are the two values repealCard and
 * quickPayment take to name a card.
 */
package com.evlevio.bestpayclientlite.login;

public final class CardBinding {

	private String cardBindingId;

	private String cardType;

	private String bindingName;

	private String cardNoSuffix;

	public final String getCardBindingId() {
		return cardBindingId;
	}

	public final void setCardBindingId(String cardBindingId) {
		this.cardBindingId = cardBindingId;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final String getBindingName() {
		return bindingName;
	}

	public final void setBindingName(String bindingName) {
		this.bindingName = bindingName;
	}

	public final String getCardNoSuffix() {
		return cardNoSuffix;
	}

	public final void setCardNoSuffix(String cardNoSuffix) {
		this.cardNoSuffix = cardNoSuffix;
	}

}
