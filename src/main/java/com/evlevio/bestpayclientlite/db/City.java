package com.evlevio.bestpayclientlite.db;

/**
 * A row of the city table: its six-digit code and its name.
 */
public class City extends Province {
	public City(String code, String location) {
		super(code, location);
	}
}
