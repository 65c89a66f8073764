package com.evlevio.bestpayclientlite.db;

/**
 * A row of the province table: its six-digit code and its name.
 */
public class Province {
	public String code;
	public String location;

	public Province(String code, String location) {
		this.code = code;
		this.location = location;
	}
}
