package com.evlevio.bestpayclientlite.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.evlevio.bestpayclientlite.Gateway;
import com.evlevio.bestpayclientlite.LocalServer;
import com.evlevio.bestpayclientlite.api.HttpPoster;
import com.evlevio.bestpayclientlite.carrier.NetworkClient;
import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SenderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<BasicNameValuePair> params = new ArrayList<>();
    @Rule
    public final Gateway gateway = new Gateway();

    @Before
    public void setUp() {
        params.add(new BasicNameValuePair("method", "sendlog"));
        params.add(new BasicNameValuePair("LOGLIST", "[]"));
    }

    private String code(String reply) throws Exception {
        return new JSONObject(reply).getString("ERRORCODE");
    }

    @Test
    public void everySenderPostsToTheServerSet() throws Exception {
        String url = "https://gateway.invalid:8091/MEPF_INF2/httppost";
        List raw = params;
        String[] replies = {
                BestPayRequest.send(url, params, context),
                DirectPaymentRequest.send(params, context),
                RequestSender.sendRequest(url, params, context),
                ProxyRequestSender.sendRequest(params, context),
                HttpRequest.httpRequest(url, raw, context),
                NetworkClient.postForm(params, context)};
        for (String reply : replies) {
            assertEquals("{\"ERRORCODE\":\"000000\",\"ERRORMSG\":\"成功\"}", reply);
        }
    }

    @Test
    public void noNetworkAnswers990002WithoutPosting() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("990002", code(BestPayRequest.send(null, params, context)));
    }

    @Test
    public void nonOkStatusBecomesTheErrorCode() throws Exception {
        assertEquals("404", code(BestPayRequest.send("https://gateway.invalid/MEPF_INF2/none", params, context)));
    }

    @Test
    public void droppedConnectionAnswers990003() throws Exception {
        LocalServer server = new LocalServer();
        server.drop = true;
        try {
            assertEquals("990003", code(BestPayRequest.send(null, params, context)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void droppedConnectionReachesThePaymentWorkersScreenAsAnErrorReply() throws Exception {
        LocalServer server = new LocalServer();
        server.drop = true;
        try {
            String reply = new HttpPoster((ApplicationVar) context).post("lnu", context, params);
            assertEquals("090004", PayRequestWorker.toBundle(reply).getString("ERRORCODE"));
        } finally {
            server.stop();
        }
    }
}
