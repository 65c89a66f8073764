/*
 * Reads payment fields out of an Android Bundle and checks them against the bundle's SIG. The
 * Bundle constructor copies fourteen keys into fields. verify then loads the RSA public key from a
 * context, joins nine of those fields in a fixed order, and passes that string with sig to
 * RsaUtil.verify, the same scheme PayOrder.checkSignature uses. orderId and goodsName are public
 * and have no getters.
 */
package com.evlevio.bestpayclientlite.request;

import android.content.Context;
import android.os.Bundle;

import com.evlevio.bestpayclientlite.util.RsaUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 提取支付信息类
 * 
 */
public final class PaymentData {

	private String partnerId;
	private String partnerName;
	private String supplyOrgCode1;
	private String supplyOrgCode2;
	private String supplyOrgCode3;
	private String supplyOrgCode4;
	private String productNo;
	private String partnerOrderId;
	public String orderId;
	private String txnAmount;
	private String rating;
	public String goodsName;
	private String goodsCount;
	private String sig;

	/**
	 * Leaves every field null, so verify would check the text "null" repeated nine times.
	 */
	public PaymentData() {

	}

	/**
	 * Bundle.getString returns null for an absent key, so missing entries stay null. A null bundle
	 * throws NullPointerException.
	 */
	public PaymentData(Bundle bundle) {
		partnerId = bundle.getString("PARTNERID");
		partnerName = bundle.getString("PARTNERNAME");
		supplyOrgCode1 = bundle.getString("SUPPLYORGCODE1");
		supplyOrgCode2 = bundle.getString("SUPPLYORGCODE2");
		supplyOrgCode3 = bundle.getString("SUPPLYORGCODE3");
		supplyOrgCode4 = bundle.getString("SUPPLYORGCODE4");
		productNo = bundle.getString("PRODUCTNO");
		partnerOrderId = bundle.getString("PARTNERORDERID");
		orderId = bundle.getString("ORDERID");
		txnAmount = bundle.getString("TXNAMOUNT");
		rating = bundle.getString("RATING");
		goodsName = bundle.getString("GOODSNAME");
		goodsCount = bundle.getString("GOODSCOUNT");
		sig = bundle.getString("SIG");
	}

	
	public final Boolean verify(Context context)
			throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		RsaUtil.loadPublicKey(context);

		String sign = "";
		// The four supply org codes are left out. Any null field joins as "null", and there are no
		// separators between values.
		sign += this.partnerId + this.partnerName + this.productNo
				+ this.partnerOrderId + this.orderId + this.txnAmount
				+ this.rating + this.goodsName + this.goodsCount;
		System.out.println("3==================================");

		// Key-loading and verification exceptions are declared, not caught, so callers must handle
		// them.
		return RsaUtil.verify(sign, this.sig);
	}


	public final String getPartnerId() {
		return partnerId;
	}

	public final String getPartnerName() {
		return partnerName;
	}

	public final String getSupplyOrgCode1() {
		return supplyOrgCode1;
	}

	public final String getSupplyOrgCode2() {
		return supplyOrgCode2;
	}

	public final String getSupplyOrgCode3() {
		return supplyOrgCode3;
	}

	public final String getSupplyOrgCode4() {
		return supplyOrgCode4;
	}

	public final String getProductNo() {
		return productNo;
	}

	public final String getPartnerOrderId() {
		return partnerOrderId;
	}

	public final String getTxnAmount() {
		return txnAmount;
	}

	public final String getRating() {
		return rating;
	}

	public final String getGoodsCount() {
		return goodsCount;
	}

	public final String getSig() {
		return sig;
	}

}
