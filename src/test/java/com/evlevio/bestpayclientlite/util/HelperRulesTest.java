package com.evlevio.bestpayclientlite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input and amount rules the login, register and pay screens call through RequestUtil and Util (Logger writes to android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

	@Test
	public void phoneNumbers() {
		assertTrue(RequestUtil.isValidMobile("18912345678"));
		assertTrue(RequestUtil.isValidMobile("14712345678"));
		assertFalse(RequestUtil.isValidMobile("15412345678"));
		assertFalse(RequestUtil.isValidMobile("1891234567"));
		assertTrue(Util.isTelecomMobile("18912345678"));
		assertTrue(Util.isTelecomMobile("13312345678"));
		assertFalse(Util.isTelecomMobile("13812345678"));
	}

	@Test
	public void smsCodes() {
		assertTrue(RequestUtil.isAlphanumeric("a1B2c3"));
		assertFalse(RequestUtil.isAlphanumeric(""));
		assertFalse(Util.isSmsCode("12 34"));
		assertTrue(RequestUtil.isDigits("460031234567890"));
		assertFalse(RequestUtil.isDigits("4600x"));
	}

	@Test
	public void amountsInYuanAndFen() {
		assertEquals("12.34", Util.getTxnAmount("1234"));
		assertEquals("0.05", RequestUtil.centsToYuan("5"));
		assertEquals("", Util.getTxnAmount("abc"));
		assertEquals("150", RequestUtil.yuanToFen("1.5"));
		assertTrue(RequestUtil.hasValidDecimals("1.23"));
		assertFalse(Util.isFen("1.234"));
		assertEquals(10040, Util.getErrorCode("010040"));
		assertEquals("010040", RequestUtil.sequentialNumber(10040));
	}

	@Test
	public void versionComparison() {
		assertTrue(RequestUtil.checkVersion("1.2.10", "1.2.9"));
		assertTrue(RequestUtil.checkVersion("2.0.0", "1.9.9"));
		assertFalse(RequestUtil.checkVersion("1.2.9", "1.2.9"));
		assertFalse(RequestUtil.checkVersion("1.1.9", "1.2.0"));
		assertFalse(RequestUtil.checkVersion("", "1.0.0"));
	}

	@Test
	public void idCards() {
		assertTrue(RequestUtil.isValidIdCard("11010519491231002x"));
		assertTrue(Util.isIDCard("110105194912310021"));
		assertFalse(RequestUtil.isValidIdCard("11010519491231002X"));
		assertFalse(Util.isIDCard("1101051949123100"));
	}

	@Test
	public void copyDBCopiesTheNamedDatabase() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getDatabasePath("old.db").getParentFile().mkdirs();
		Files.write(ctx.getDatabasePath("old.db").toPath(), "rows".getBytes());
		Util.copyDB("old.db", "copy.db", ctx);
		assertEquals("rows", new String(Files.readAllBytes(ctx.getFileStreamPath("copy.db").toPath())));
	}
}
