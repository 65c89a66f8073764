/*
 * Holds one order in two shapes: a display record parsed from JSON, where any unreadable field
 * gets placeholder text, and a signed record read from a Bundle whose chosen fields can be checked
 * against an RSA signature through RsaUtil. getTransBreans turns a JSONArray into a list of
 * display beans. The two constructors fill mostly different fields and share only orderid and
 * goodsname, so checkSig only makes sense on a bean built from a Bundle.
 */
package com.evlevio.bestpayclientlite.model;

import com.evlevio.bestpayclientlite.util.RsaUtil;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryBean {

	private String partnerid;
	private String partnername;
	private String supplyorgcode1;
	private String supplyorgcode2;
	private String supplyorgcode3;
	private String supplyorgcode4;
	private String productno;
	private String partnerorderid;
	public String orderid;
	private String txnameount;
	private String rating;
	public String goodsname;
	private String goodscount;
	private String sig;
	public String acceptdate;
	public String accepttime;
	public String txnamount;
	public String pointAmount;
	public String txntype;
	public String txnchannel;
	public String merchantname;
	public String account;
	public String txndscpt;
	public String orderstate;

	/**
	 * Loads the public key, then joins nine fields in a fixed order with no separator and verifies
	 * that text against sig. Changing the order or the field set changes the signed text, and
	 * StringBuilder appends a null field as the text "null".
	 */
	public Boolean checkSig(Context context) throws Exception {
		RsaUtil.loadPublicKey(context);
		StringBuilder builder = new StringBuilder();
		builder.append(this.getPartnerid());
		builder.append(this.getPartnername());
		builder.append(this.getProductno());
		builder.append(this.getPartnerorderid());
		builder.append(this.getOrderid());
		builder.append(this.getTxnameount());
		builder.append(this.getRating());
		builder.append(this.getGoodsname());
		builder.append(this.getGoodscount());
		String checkStr = builder.toString();
		System.out.println("3==================================");
		return RsaUtil.verify(checkStr, this.getSig());
	}

	public OrderQueryBean() {
	}

	public OrderQueryBean(JSONObject jb) {

		// A missing or mistyped key throws JSONException and skips every read after it, so those
		// fields stay null until the finally block fills them.
		try {
			this.orderid = jb.getString("ORDERID");
			this.acceptdate = jb.getString("ACCEPTDATE");
			this.accepttime = jb.getString("ACCEPTTIME");
			// The raw number is divided by 100 and formatted to two decimals, so 1234 becomes
			// "12.34".
			this.txnamount = String.format("%.2f",
					(jb.getDouble("TXNAMOUNT") / 100));
			// Keeps the raw, undivided TXNAMOUNT, so 1234 stays "1234".
			this.pointAmount = jb.getString("TXNAMOUNT");
			this.txntype = jb.getString("TXNTYPE");
			this.txnchannel = jb.getString("TXNCHANNEL");
			this.merchantname = jb.getString("MERCHANTNAME");
			this.account = jb.getString("ACCOUNT");
			this.goodsname = jb.getString("GOODSNAME");
			this.txndscpt = jb.getString("TXNDSCPT");
			this.orderstate = jb.getString("ORDERSTAT");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not parsing failed, so every display field ends non-empty: txnamount
			// falls back to "0.00" and the others fall back to a placeholder string.
			if (TextUtils.isEmpty(this.orderid))
				this.orderid = "未知";
			if (TextUtils.isEmpty(this.acceptdate))
				this.acceptdate = "未知";
			if (TextUtils.isEmpty(this.accepttime))
				this.accepttime = "未知";
			if (TextUtils.isEmpty(this.txnamount))
				this.txnamount = "0.00";
			if (TextUtils.isEmpty(this.pointAmount))
				this.pointAmount = "未知";
			if (TextUtils.isEmpty(this.txntype))
				this.txntype = "未知";
			if (TextUtils.isEmpty(this.txnchannel))
				this.txnchannel = "未知";
			if (TextUtils.isEmpty(this.merchantname))
				this.merchantname = "未知";
			if (TextUtils.isEmpty(this.account))
				this.account = "未知";
			if (TextUtils.isEmpty(this.goodsname))
				this.goodsname = "未知";
			if (TextUtils.isEmpty(this.txndscpt))
				this.txndscpt = "未知";
			if (TextUtils.isEmpty(this.orderstate))
				this.orderstate = "未知";
		}
	}

	/**
	 * Parses the elements in order and returns an empty list for an empty array. The bean
	 * constructor catches its own JSON errors, so only a non-object element reaches this catch; it
	 * ends the loop, and the beans already parsed are returned with the error only printed.
	 */
	public static ArrayList<OrderQueryBean> getTransBreans(JSONArray array) {
		ArrayList<OrderQueryBean> details = new ArrayList<OrderQueryBean>(
				array.length());
		try {
			for (int i = 0; i < array.length(); i++)
				details.add(new OrderQueryBean(array.getJSONObject(i)));
		} catch (JSONException e) {
			System.out.println("TransactionBean.getTransBreans() : "
					+ e.getMessage());
		}
		return details;
	}

	/**
	 * Copies the signed fields straight from the bundle with no defaults. An absent key leaves
	 * null, which checkSig then signs as "null".
	 */
	public OrderQueryBean(Bundle bundle) {
		this.partnerid = bundle.getString("PARTNERID");
		this.partnername = bundle.getString("PARTNERNAME");
		this.supplyorgcode1 = bundle.getString("SUPPLYORGCODE1");
		this.supplyorgcode2 = bundle.getString("SUPPLYORGCODE2");
		this.supplyorgcode3 = bundle.getString("SUPPLYORGCODE3");
		this.supplyorgcode4 = bundle.getString("SUPPLYORGCODE4");
		this.productno = bundle.getString("PRODUCTNO");
		this.partnerorderid = bundle.getString("PARTNERORDERID");
		this.orderid = bundle.getString("ORDERID");
		this.txnameount = bundle.getString("TXNAMOUNT");
		this.rating = bundle.getString("RATING");
		this.goodsname = bundle.getString("GOODSNAME");
		this.goodscount = bundle.getString("GOODSCOUNT");
		this.sig = bundle.getString("SIG");
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPartnername() {
		return partnername;
	}

	public void setPartnername(String partnername) {
		this.partnername = partnername;
	}

	public String getSupplyorgcode1() {
		return supplyorgcode1;
	}

	public void setSupplyorgcode1(String supplyorgcode1) {
		this.supplyorgcode1 = supplyorgcode1;
	}

	public String getSupplyorgcode2() {
		return supplyorgcode2;
	}

	public void setSupplyorgcode2(String supplyorgcode2) {
		this.supplyorgcode2 = supplyorgcode2;
	}

	public String getSupplyorgcode3() {
		return supplyorgcode3;
	}

	public void setSupplyorgcode3(String supplyorgcode3) {
		this.supplyorgcode3 = supplyorgcode3;
	}

	public String getSupplyorgcode4() {
		return supplyorgcode4;
	}

	public void setSupplyorgcode4(String supplyorgcode4) {
		this.supplyorgcode4 = supplyorgcode4;
	}

	public String getProductno() {
		return productno;
	}

	public void setProductno(String productno) {
		this.productno = productno;
	}

	public String getPartnerorderid() {
		return partnerorderid;
	}

	public void setPartnerorderid(String partnerorderid) {
		this.partnerorderid = partnerorderid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getTxnameount() {
		return txnameount;
	}

	public void setTxnameount(String txnameount) {
		this.txnameount = txnameount;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getGoodscount() {
		return goodscount;
	}

	public void setGoodscount(String goodscount) {
		this.goodscount = goodscount;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}
}
