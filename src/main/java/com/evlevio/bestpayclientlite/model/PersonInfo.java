/*
 * Parses a user's profile from a JSON object into public string fields, then joins the address
 * parts into one line.
 */
package com.evlevio.bestpayclientlite.model;

import android.content.Context;
import android.text.TextUtils;

import com.evlevio.bestpayclientlite.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfo {

	public String username;
	public String idtype;
	public String idno;
	public String gender;
	public String telephone;
	public String email;
	public String province;
	public String city;
	public String district;
	public String address;
	
	public PersonInfo (JSONObject jb) {
		// A missing key stops parsing at that field. The finally block then sets every field that
		// is still null or empty to "", so no field is left null.
		try {
			username = jb.getString("USERNAME");
			idtype = jb.getString("IDTYPE");
			idno = jb.getString("IDNO");
			gender = jb.getString("GENDER");
			telephone = jb.getString("TELEPHONE");
			email = jb.getString("EMAIL");
			province = jb.getString("PROVINCE");
			city = jb.getString("CITY");
			district = jb.getString("DISTRICT");
			address = jb.getString("ADDRESS");
		} catch (JSONException e) {
			System.out.println(e.getMessage());
		} finally {
			if (TextUtils.isEmpty(username)) username = "";
			if (TextUtils.isEmpty(idtype)) idtype = "";
			if (TextUtils.isEmpty(idno)) idno = "";
			if (TextUtils.isEmpty(gender)) gender = "";
			if (TextUtils.isEmpty(telephone)) telephone = "";
			if (TextUtils.isEmpty(email)) email = "";
			if (TextUtils.isEmpty(province)) province = "";
			if (TextUtils.isEmpty(city)) city = "";
			if (TextUtils.isEmpty(district)) district = "";
			if (TextUtils.isEmpty(address)) address = "";
		}
	}
	
	/**
	 * Joins the parts with no separators. The province value passes through Util.getProvince with
	 * the context, while city, district and address are appended as stored.
	 */
	public String getFullAddress(Context ctx) {
		return new StringBuilder().append(Util.getProvince(ctx, province)).append(city)
				.append(district).append(address).toString();
	}
}
