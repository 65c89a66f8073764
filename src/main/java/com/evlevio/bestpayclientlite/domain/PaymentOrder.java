/*
 * Serializable holder for one payment order's fields as strings, plus a check of the order's RSA
 * signature. Callers fill it through setters, then checkSignature joins nine of the fields into
 * one string and asks RsaUtil to verify sig against it. Several fields, including partnerName,
 * rating, goodsCount and sig, have setters but no getters, so outside code sees them only through
 * toString.
 */
package com.evlevio.bestpayclientlite.domain;

import com.evlevio.bestpayclientlite.util.RsaUtil;
import android.content.Context;


import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class PaymentOrder implements Serializable {

	/**
	 * Defaults to 2 when no setter is called, and it takes no part in the signed string or in
	 * toString.
	 */
	private int protocolVersion = 2;// 协议版本	
	private String partnerId; // 商户代码	
	private String partnerName; // 商户名称	
	private String supplyOrgCode1; // 供货机构代码1	
	private String supplyOrgCode2; // 供货机构代码2	
	private String supplyOrgCode3; // 供货机构代码3	
	private String supplyOrgCode4; // 供货机构代码4	
	private String productNo; // 产品代码	
	private String partnerOrderId; // 商户订单号	
	private String orderId; // 订单号	
	private String txnAmount; // 支付总额
	private String rating; // 评级	
	private String goodsName; // 商品名称	
	private String goodsCount; // 商品数量
	/**
	 * Checked by checkSignature but not part of the signed text; a null here is passed to
	 * RsaUtil.verify as it is.
	 */
	private String sig; // 数字签名
	
	public int getProtocolVersion() {
		return protocolVersion;
	}
	
	/**
	 * Initialises RsaUtil again on every call before verifying.
	 */
	public Boolean checkSignature(Context context) 
		throws IOException, InvalidKeyException, NoSuchAlgorithmException, 
			InvalidKeySpecException, BadPaddingException, 
			IllegalBlockSizeException, NoSuchPaddingException {
		RsaUtil.loadPublicKey(context);
		// Fields are joined in this fixed order with no separators, and a null field adds the text
		// "null". For example, P1, Shop, 138, O9, A7, 100, 1, Tea and 2 give
		// "P1Shop138O9A71001Tea2". The four supply organisation codes and protocolVersion are left
		// out, so changing them never changes the result of the check.
		String str = partnerId + partnerName + productNo + partnerOrderId 
			+ orderId + txnAmount + rating + goodsName + goodsCount;
		return RsaUtil.verify(str, sig);
	}
	
	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}
	
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	
	public String getPartnerId() {
		return this.partnerId;
	}
	
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	
	public String getSupplyOrgCode1() {
		return supplyOrgCode1;
	}

	public void setSupplyOrgCode1(String supplyOrgCode1) {
		this.supplyOrgCode1 = supplyOrgCode1;
	}

	public String getSupplyOrgCode2() {
		return supplyOrgCode2;
	}

	public void setSupplyOrgCode2(String supplyOrgCode2) {
		this.supplyOrgCode2 = supplyOrgCode2;
	}

	public String getSupplyOrgCode3() {
		return supplyOrgCode3;
	}

	public void setSupplyOrgCode3(String supplyOrgCode3) {
		this.supplyOrgCode3 = supplyOrgCode3;
	}

	public String getSupplyOrgCode4() {
		return supplyOrgCode4;
	}

	public void setSupplyOrgCode4(String supplyOrgCode4) {
		this.supplyOrgCode4 = supplyOrgCode4;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getPartnerOrderId() {
		return partnerOrderId;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTxnAmount() {
		return txnAmount;
	}

	public void setTxnAmount(String txnAmount) {
		// The amount is stored as text exactly as set and is signed in that form, so "100" and
		// "100.00" produce different signed strings.
		this.txnAmount = txnAmount;
	}

	public String getGoodsName() {
		return goodsName;		
	}
	
	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	@Override
	public String toString() {
		// Builds one NAME====value line per field in declaration order, skipping protocolVersion.
		// The text starts with a newline, has none after the SIG line, and prints null fields as
		// null.
		StringBuffer sb = new StringBuffer();
		sb.append("\n");
		sb.append("PARTNERID====");
		sb.append(partnerId);
		sb.append("\n");
		sb.append("PARTNERNAME====");
		sb.append(partnerName);
		sb.append("\n");
		sb.append("SUPPLYORGCODE1====");
		sb.append(supplyOrgCode1);
		sb.append("\n");
		sb.append("SUPPLYORGCODE2====");
		sb.append(supplyOrgCode2);
		sb.append("\n");
		sb.append("SUPPLYORGCODE3====");
		sb.append(supplyOrgCode3);
		sb.append("\n");
		sb.append("SUPPLYORGCODE4====");
		sb.append(supplyOrgCode4);
		sb.append("\n");
		sb.append("PRODUCTNO====");
		sb.append(productNo);
		sb.append("\n");
		sb.append("PARTNERORDERID====");
		sb.append(partnerOrderId);
		sb.append("\n");
		sb.append("ORDERID====");
		sb.append(orderId);
		sb.append("\n");
		sb.append("TXNAMOUNT====");
		sb.append(txnAmount);
		sb.append("\n");
		sb.append("RATING====");
		sb.append(rating);
		sb.append("\n");
		sb.append("GOODSNAME====");
		sb.append(goodsName);
		sb.append("\n");
		sb.append("GOODSCOUNT====");
		sb.append(goodsCount);
		sb.append("\n");
		sb.append("SIG====");
		sb.append(sig);
		return sb.toString();
	}
	
}
