package com.melvavio.util;

import static org.junit.Assert.*;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilLibTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void hexRoundTrip() {
		byte[] b = {0, (byte) 0xAB, 0x7F, (byte) 0x80};
		assertEquals("00AB7F80", HexUtils.toHex(b));
		assertArrayEquals(b, HexUtils.fromHex("00ab7f80"));
	}

	@Test public void beanCopySkipsNullsAndZeros() throws Exception {
		Page orig = new Page(20);
		orig.setCurPage(3);
		Page dest = new Page(10);
		HtBeanUtils.copyProperties(dest, orig, false);
		assertEquals(20, dest.getPageSize());
		assertEquals(3, dest.getCurPage());
		Map<String, Object> map = new HashMap<>();
		map.put("pageSize", "0");
		map.put("curPage", "5");
		map.put("pagedRecords", null);
		HtBeanUtils.copyProperties(dest, map, false, false, false);
		assertEquals(20, dest.getPageSize());
		assertEquals(5, dest.getCurPage());
		assertNotNull(dest.getPagedRecords());
	}

	@Test public void mailReachesSmtpServer() throws Exception {
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort())
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		try {
			System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
			MailSender sender = new MailSender("127.0.0.1");
			sender.setNeedAuth(false);
			sender.setFrom("a@local.test");
			sender.setTo("b@local.test");
			sender.setCopyTo("c@local.test");
			sender.setSubject("report");
			sender.setBody("<b>hello</b>");
			assertTrue(sender.sendout());
			jakarta.mail.internet.MimeMessage[] got = mail.getReceivedMessages();
			assertEquals(2, got.length); // the TO and the CC recipient
			assertEquals("report", got[0].getSubject());
			jakarta.mail.Multipart mp = (jakarta.mail.Multipart) got[0].getContent();
			assertTrue(mp.getBodyPart(0).getContent().toString().endsWith("<b>hello</b>"));
		} finally {
			mail.stop();
			System.clearProperty("mail.smtp.port");
		}
	}

	@Test public void chartWrittenAsImage() throws Exception {
		File f = tmp.newFile("chart.png");
		try (OutputStream out = new FileOutputStream(f)) {
			FreeChart.createChart(out, "stats", "accounts", "count", new double[] {10, 20, 40}, 400, 300);
		}
		BufferedImage img = ImageIO.read(f);
		assertEquals(400, img.getWidth());
		assertEquals(300, img.getHeight());
	}

	@Test public void captchaImageCarriesCode() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String code = ImgUtil.generate(out);
		assertTrue(code.matches("[0-9A-Za-z]{4}"));
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertTrue(img.getWidth() >= 80 && img.getWidth() <= 104);
	}
}
