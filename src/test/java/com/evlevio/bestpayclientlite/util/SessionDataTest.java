package com.evlevio.bestpayclientlite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevio.bestpayclientlite.api.HttpPoster;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A login reply kept in ApplicationVar is the SESSIONKEY that the request envelope sends next. */
@RunWith(RobolectricTestRunner.class)
public class SessionDataTest {

	@Test
	public void loginReplySessionKeyIsSentBack() throws Exception {
		AtomicReference<String> form = new AtomicReference<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			form.set(URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
			byte[] out = "{\"ERRORCODE\":\"000000\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		System.setProperty("bestpay.server", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			ApplicationVar app = (ApplicationVar) RuntimeEnvironment.getApplication();
			JSONObject reply = new JSONObject("{\"ERRORCODE\":\"000000\",\"SESSIONKEY\":\"SK-4711\",\"REALNAMESTATUS\":\"4\"}");
			// as the login tasks keep the reply
			app.setSessionKey(reply.getString("SESSIONKEY"));
			app.setRealNameStatus(reply.getString("REALNAMESTATUS"));

			new HttpPoster(app).post("querybalance", app, null);

			assertTrue(form.get(), form.get().contains("SESSIONKEY=SK-4711&"));
			assertEquals("4", app.getRealNameStatus());
		} finally {
			System.clearProperty("bestpay.server");
			server.stop(0);
		}
	}
}
