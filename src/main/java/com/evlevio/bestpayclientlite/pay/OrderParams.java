/*
 * Holds order fields passed in a Bundle and checks them against an RSA signature. The Bundle
 * constructor copies each value as a string. verifySignature loads the public key through RsaUtil
 * and verifies the concatenated fields against SIG. Getters expose the copied values, while
 * orderId and goodsName are also read directly as public fields.
 */
package com.evlevio.bestpayclientlite.pay;

import com.evlevio.bestpayclientlite.util.RsaUtil;
import android.content.Context;
import android.os.Bundle;


import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 从 Bundle 读取的订单参数，可校验签名
 */
public final class OrderParams {

	private String partnerId;
	private String partnerName;
	private String supplyOrgCode1;
	private String supplyOrgCode2;
	private String supplyOrgCode3;
	private String supplyOrgCode4;
	private String productNo;
	/**
	 * This copy, not productNo, is the one fed into the signed data.
	 */
	private String productNoFallback;// 与productNo取值相同
	private String partnerOrderId;
	public String orderId;
	private String txnAmount;
	private String rating;
	public String goodsName;
	private String goodsCount;
	private String sig;// 签名

	public OrderParams() {
	}

	/**
	 * extras must not be null. A missing key leaves its field null, except the two product number
	 * fields, which become empty strings.
	 */
	public OrderParams(Bundle extras) {
		partnerId = extras.getString("PARTNERID");
		partnerName = extras.getString("PARTNERNAME");
		supplyOrgCode1 = extras.getString("SUPPLYORGCODE1");
		supplyOrgCode2 = extras.getString("SUPPLYORGCODE2");
		supplyOrgCode3 = extras.getString("SUPPLYORGCODE3");
		supplyOrgCode4 = extras.getString("SUPPLYORGCODE4");
		productNo = extras.getString("PRODUCTNO");
		productNoFallback = extras.getString("PRODUCTNO");
		if (productNo == null) productNo = "";
		if (productNoFallback == null) productNoFallback = "";
		partnerOrderId = extras.getString("PARTNERORDERID");;
		orderId = extras.getString("ORDERID");
		txnAmount = extras.getString("TXNAMOUNT");
		rating = extras.getString("RATING");
		goodsName = extras.getString("GOODSNAME");
		goodsCount = extras.getString("GOODSCOUNT");
		sig = extras.getString("SIG");
	}

	/**
	 * 验证请求参数 PARTNERID + PARTNERNAME+ PRODUCTNO + PARTNERORDERID +
	 * ORDERID+TXNAMOUNT + RATING+ GOODSNAME + GOODSCOUNT
	 */
	public final Boolean verifySignature(Context ctx) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Runs on every call, before verify is reached.
		RsaUtil.loadPublicKey(ctx);
		// Fields are joined with no separator, and StringBuilder turns a null field into the text
		// "null". Example: with PARTNERID "P1", PARTNERNAME "Shop" and every other key absent, the
		// data is "P1Shop" followed by six copies of "null". An absent PRODUCTNO adds nothing
		// because the constructor already made it empty.
		String verifiedData = new StringBuilder(String.valueOf(partnerId)).append(partnerName).append(productNoFallback)
				.append(partnerOrderId).append(orderId).append(txnAmount).append(rating).append(goodsName)
				.append(goodsCount).toString();
		System.out.println("3==================================");
		// Returns whatever RsaUtil.verify gives for this data and SIG; a missing SIG is passed as
		// null.
		return RsaUtil.verify(verifiedData, sig);
	}

	/**
	 * Same value as getProductNo, since both are read from the PRODUCTNO key.
	 */
	public final String getProductNoFallback() {
		return productNoFallback;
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

	/**
	 * 签名
	 */
	public final String getSig() {
		return sig;
	}

}
