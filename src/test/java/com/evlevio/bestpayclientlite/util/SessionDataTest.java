package com.evlevio.bestpayclientlite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevio.bestpayclientlite.LocalServer;
import com.evlevio.bestpayclientlite.api.HttpPoster;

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
		LocalServer server = new LocalServer();
		try {
			ApplicationVar app = (ApplicationVar) RuntimeEnvironment.getApplication();
			JSONObject reply = new JSONObject("{\"ERRORCODE\":\"000000\",\"SESSIONKEY\":\"SK-4711\",\"REALNAMESTATUS\":\"4\"}");
			// as the login tasks keep the reply
			app.setSessionKey(reply.getString("SESSIONKEY"));
			app.setRealNameStatus(reply.getString("REALNAMESTATUS"));

			new HttpPoster(app).post("querybalance", app, null);

			assertEquals(1, server.requests.size());
			assertTrue(server.requests.get(0), server.requests.get(0).contains("SESSIONKEY=SK-4711&"));
			assertEquals("4", app.getRealNameStatus());
		} finally {
			server.stop();
		}
	}
}
