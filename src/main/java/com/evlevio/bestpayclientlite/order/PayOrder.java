/*
 * Carries one order's fields through setters and getters and checks them against a signature.
 * checkSignature loads the RSA public key from the given Android context, joins nine of the fields
 * in a fixed order into one string, and hands that string with the stored sig to RsaUtil.verify.
 * The four supply org codes and signType are stored but never enter that string. The class is
 * Serializable, so it can be passed whole, and toString prints every field, sig included.
 */
package com.evlevio.bestpayclientlite.order;

import android.content.Context;

import com.evlevio.bestpayclientlite.util.RsaUtil;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 订单类信息
 *
 */
public final class PayOrder implements Serializable {

	private String partnerId;
	private String partnerName;
	private String supplyOrgCode1;
	private String supplyOrgCode2;
	private String supplyOrgCode3;
	private String supplyOrgCode4;
	private String productNo;
	private String partnerOrderId;
	private String orderId;
	private String txnAmount;
	private String rating;
	private String goodsName;
	private String goodsCount;
	/**
	 * Starts at 2 and changes only through setSignType; nothing else in this class reads it.
	 */
	private int signType = 2;
	private String sig;

	public final int getSignType() {
		return this.signType;
	}
	
	public final Boolean checkSignature(Context context)
			throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key is loaded from the context on every call, before the string is built and
		// verified.
		RsaUtil.loadPublicKey(context);

		String sign = "";
		// The order is fixed: partnerId, partnerName, productNo, partnerOrderId, orderId,
		// txnAmount, rating, goodsName, goodsCount, joined with no separator. A null field becomes
		// the text "null", so with partnerId "P1" and every other field unset the string is "P1"
		// followed by "null" eight times.
		sign += this.partnerId + this.partnerName + this.productNo
				+ this.partnerOrderId + this.orderId + this.txnAmount
				+ this.rating + this.goodsName + this.goodsCount;
		System.out.println("3==================================");

		// Returns whatever RsaUtil.verify reports for this string and sig. Any of the declared
		// exceptions from loading the key or verifying passes straight to the caller.
		return RsaUtil.verify(sign, this.sig);
	}

	
	public final void setSignType(int signType) {
		this.signType = signType;
	}
	
	public final void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public final String getPartnerId() {
		return partnerId;
	}

	public final void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public final String getPartnerName() {
		return this.partnerName;
	}

	public final String getSupplyOrgCode1() {
		return supplyOrgCode1;
	}

	public final void setSupplyOrgCode1(String supplyOrgCode1) {
		this.supplyOrgCode1 = supplyOrgCode1;
	}

	public final String getSupplyOrgCode2() {
		return supplyOrgCode2;
	}

	public final void setSupplyOrgCode2(String supplyOrgCode2) {
		this.supplyOrgCode2 = supplyOrgCode2;
	}

	public final String getSupplyOrgCode3() {
		return supplyOrgCode3;
	}

	public final void setSupplyOrgCode3(String supplyOrgCode3) {
		this.supplyOrgCode3 = supplyOrgCode3;
	}

	public final String getSupplyOrgCode4() {
		return supplyOrgCode4;
	}

	public final void setSupplyOrgCode4(String supplyOrgCode4) {
		this.supplyOrgCode4 = supplyOrgCode4;
	}

	public final String getProductNo() {
		return productNo;
	}

	public final void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public final String getPartnerOrderId() {
		return partnerOrderId;
	}

	public final void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getTxnAmount() {
		return txnAmount;
	}

	public final void setTxnAmount(String txnAmount) {
		this.txnAmount = txnAmount;
	}

	public final String getGoodsName() {
		return goodsName;
	}

	/**
	 * rating, goodsCount and sig have setters but no getters here, so checkSignature and toString
	 * are the only places that read them.
	 */
	public final void setRating(String rating) {
		this.rating = rating;
	}
	
	public final void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public final void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}


	public final void setSig(String sig) {
		this.sig = sig;
	}


	@Override
	public final String toString() {
		// Each field goes on its own line as NAME====value, starting with a newline, and unset
		// fields print as "null".
		StringBuffer returnStr = new StringBuffer("");
		returnStr.append("\nPARTNERID====" + partnerId);
		returnStr.append("\nPARTNERNAME====" + partnerName);
		returnStr.append("\nSUPPLYORGCODE1====" + supplyOrgCode1);
		returnStr.append("\nSUPPLYORGCODE2====" + supplyOrgCode2);
		returnStr.append("\nSUPPLYORGCODE3====" + supplyOrgCode3);
		returnStr.append("\nSUPPLYORGCODE4====" + supplyOrgCode4);
		returnStr.append("\nPRODUCTNO====" + productNo);
		returnStr.append("\nPARTNERORDERID====" + partnerOrderId);
		returnStr.append("\nORDERID====" + orderId);
		returnStr.append("\nTXNAMOUNT====" + txnAmount);
		returnStr.append("\nRATING====" + rating);
		returnStr.append("\nGOODSNAME====" + goodsName);
		returnStr.append("\nGOODSCOUNT====" + goodsCount);
		returnStr.append("\nSIG====" + sig);

		return returnStr.toString();
	}


}
