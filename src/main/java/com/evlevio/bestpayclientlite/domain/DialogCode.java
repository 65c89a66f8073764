/*
 * Integer ids for the network-settings dialog and the update-progress dialog.
 */
package com.evlevio.bestpayclientlite.domain;

public class DialogCode {
	public static final int DIALOG_NET_SETNET = 1102;
	public static final int DIALOG_UPDATE_PROGRESS = 1103;
}
