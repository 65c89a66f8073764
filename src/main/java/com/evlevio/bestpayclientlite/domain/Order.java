/*
 * Carries one merchant payment order as string fields, checks that the required ones are present,
 * and verifies the merchant's RSA signature over them. checkOrder writes a result code and a
 * message into a Bundle under ERRORCODE and ERRORMSG. checkSig builds the signed string from the
 * getters and hands it, together with SIG, to RsaUtil after loading the public key.
 */
package com.evlevio.bestpayclientlite.domain;

import com.evlevio.bestpayclientlite.util.RsaUtil;
import android.content.Context;
import android.os.Bundle;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.util.Util;

import java.io.Serializable;

public class Order implements Serializable{
	/**
	 * Result codes for the ERRORCODE key; checkOrder itself sets only 3, 5, 7 and 8.
	 */
	public static final int ORDER_ERROECODE_CHARGE_SUCCESS=0;
	public static final int ORDER_ERROECODE_CHARGE_UNKNOW=1;
	public static final int ORDER_ERROECODE_CHAEGE_CACELL=2;
	
	public static final int ORDER_ERROECODE_SIGN_ERROR=3;
	
	public static final int ORDER_ERROECODE_USER_ERROR=4;
	public static final int ORDER_ERROECODE_USER_UNLOGIN=5;
	public static final int ORDER_ERROECODE_PARTNERORDERID_ERROR=6;
	
	public static final int ORDER_ERROECODE_ORDERID_ERROR=7;
	public static final int ORDER_ERROECODE_ORDER_OK=8;
	
	/**
	 * Values for OrderType; 2 is the default set below.
	 */
	public static final int ORDER_TYPE_CHARGE=1;
	public static final int ORDER_TYPE_XIAOFEI=2;
	
	private int OrderType=ORDER_TYPE_XIAOFEI;//默认为支付类型 

	private String PARTNERID;					//商家id
	private String PARTNERNAME;				//商家名称
	private String SUPPLYORGCODE1;
	private String SUPPLYORGCODE2;
	private String SUPPLYORGCODE3;
	private String SUPPLYORGCODE4;
	private String PRODUCTNO;						//用户号码
	private String PARTNERORDERID;					//商家订单号
	private String ORDERID;						//客户端ORDER订单号
	private String TXNAMOUNT;			//商家价格
	private String RATING;						//客户级别
	private String GOODSNAME;				//商品名称
	private String GOODSCOUNT;					//商品数量
	private String SIG;						//商家签名

	
		
	// 验签check
		public Boolean checkSig(Context ctx) throws Exception {

			// The key has to be loaded before verify runs; it is loaded again on every call.
			RsaUtil.loadPublicKey(ctx);

			// Concatenates nine fields with no separators in this fixed order, which has to match
			// the order the merchant signed in: PARTNERID "P1" followed by PARTNERNAME "Shop"
			// starts the string as "P1Shop". The SUPPLYORGCODE fields and SIG are left out, and a
			// null field adds the text "null".
			String checkStr = getPARTNERID() + getPARTNERNAME() + 
				            getPRODUCTNO() +getPARTNERORDERID() + getORDERID() + 
						 getTXNAMOUNT() + getRATING() + getGOODSNAME() + 
						getGOODSCOUNT();
			System.out.println("3==================================");
			// Returns RsaUtil's verdict on checkStr against SIG; exceptions from loading the key
			// or verifying pass to the caller.
			return RsaUtil.verify(checkStr, getSIG());

		}
	
	//检查订单是否ok
	public Bundle checkOrder(Context ctx){
		Bundle b= new Bundle();
		// Starts as OK; each failed check below overwrites both keys, so the last one wins: with
		// the phone and the amount both missing, ERRORCODE ends as 3 with the amount message.
		b.putInt("ERRORCODE",Order.ORDER_ERROECODE_ORDER_OK);
		
		if (Util.isStringNull(getPRODUCTNO())){
			b.putInt("ERRORCODE",Order.ORDER_ERROECODE_USER_UNLOGIN);
			b.putString("ERRORMSG",ctx.getString(R.string.lite_pay_phone_error));
		}
		if (Util.isStringNull(getORDERID())){
			b.putInt("ERRORCODE",Order.ORDER_ERROECODE_ORDERID_ERROR);
			b.putString("ERRORMSG",ctx.getString(R.string.lite_pay_order_error));
		}
		if (Util.isStringNull(getTXNAMOUNT())){
			// A missing amount is reported with ORDER_ERROECODE_SIGN_ERROR (3).
			b.putInt("ERRORCODE",Order.ORDER_ERROECODE_SIGN_ERROR);
			b.putString("ERRORMSG",ctx.getString(R.string.lite_pay_amount_error));
		}
		return b;
		
	}
	
	/**
	 * Returns 1 whatever the order holds.
	 */
	public int Charge(){
		return 1;
	}

	
	@Override
	public String toString() {
		// Writes one NAME====value pair per line after a leading newline, SIG included; unset
		// fields print as null.
		String s="\nPARTNERID===="+ PARTNERID+"\n"+
		"PARTNERNAME===="+PARTNERNAME+"\n"+
		"SUPPLYORGCODE1===="+SUPPLYORGCODE1+"\n"+
		"SUPPLYORGCODE2===="+SUPPLYORGCODE2+"\n"+
		"SUPPLYORGCODE3===="+SUPPLYORGCODE3+"\n"+
		"SUPPLYORGCODE4===="+SUPPLYORGCODE4+"\n"+
		"PRODUCTNO===="+PRODUCTNO+"\n"+
		"PARTNERORDERID===="+PARTNERORDERID+"\n"+
		"ORDERID===="+ORDERID+"\n"+
		"TXNAMOUNT===="+TXNAMOUNT+"\n"+
		"RATING===="+RATING+"\n"+
		"GOODSNAME===="+GOODSNAME+"\n"+
		"GOODSCOUNT===="+GOODSCOUNT+"\n"+
		"SIG===="+SIG;
		return s;
	}
	
	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}
	
	public String getPARTNERID() {
		return PARTNERID;
	}
	public void setPARTNERID(String pARTNERID) {
		PARTNERID = pARTNERID;
	}
	public String getPARTNERNAME() {
		return PARTNERNAME;
	}
	public void setPARTNERNAME(String pARTNERNAME) {
		PARTNERNAME = pARTNERNAME;
	}
	public String getSUPPLYORGCODE1() {
		return SUPPLYORGCODE1;
	}
	public void setSUPPLYORGCODE1(String sUPPLYORGCODE1) {
		SUPPLYORGCODE1 = sUPPLYORGCODE1;
	}
	public String getSUPPLYORGCODE2() {
		return SUPPLYORGCODE2;
	}
	public void setSUPPLYORGCODE2(String sUPPLYORGCODE2) {
		SUPPLYORGCODE2 = sUPPLYORGCODE2;
	}
	public String getSUPPLYORGCODE3() {
		return SUPPLYORGCODE3;
	}
	public void setSUPPLYORGCODE3(String sUPPLYORGCODE3) {
		SUPPLYORGCODE3 = sUPPLYORGCODE3;
	}
	public String getSUPPLYORGCODE4() {
		return SUPPLYORGCODE4;
	}
	public void setSUPPLYORGCODE4(String sUPPLYORGCODE4) {
		SUPPLYORGCODE4 = sUPPLYORGCODE4;
	}
	public String getPRODUCTNO() {
		return PRODUCTNO;
	}
	public void setPRODUCTNO(String pRODUCTNO) {
		PRODUCTNO = pRODUCTNO;
	}
	public String getPARTNERORDERID() {
		return PARTNERORDERID;
	}
	public void setPARTNERORDERID(String pARTNERORDERID) {
		PARTNERORDERID = pARTNERORDERID;
	}
	public String getORDERID() {
		return ORDERID;
	}
	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}
	public String getTXNAMOUNT() {
		return TXNAMOUNT;
	}
	public void setTXNAMOUNT(String tXNAMOUNT) {
		TXNAMOUNT = tXNAMOUNT;
	}
	public String getRATING() {
		return RATING;
	}
	public void setRATING(String rATING) {
		RATING = rATING;
	}
	public String getGOODSNAME() {
		return GOODSNAME;
	}
	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}
	public String getGOODSCOUNT() {
		return GOODSCOUNT;
	}
	public void setGOODSCOUNT(String gOODSCOUNT) {
		GOODSCOUNT = gOODSCOUNT;
	}
	public String getSIG() {
		return SIG;
	}
	public void setSIG(String sIG) {
		SIG = sIG;
	}
}
