/*
 * Declares an empty interface with no methods; implementers need nothing.
 */
package com.evlevio.bestpayclientlite.util;

public interface ApplicationListener {
}
