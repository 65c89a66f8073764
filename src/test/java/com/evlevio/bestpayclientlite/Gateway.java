package com.evlevio.bestpayclientlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import gateway.PayGateway;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * JUnit rule for Robolectric tests: starts the gateway stand-in (stubs/gateway) on a free port in
 * this JVM, points the senders at it (system property bestpay.server) and puts the device on WiFi.
 * Use: {@code @Rule public final Gateway gateway = new Gateway();}
 */
public final class Gateway extends ExternalResource {

    /** The stand-in itself, for the rest of its state (update, isPaid, account). */
    public final PayGateway server = new PayGateway();

    @Override
    protected void before() throws IOException {
        server.start(0);
        System.setProperty("bestpay.server", url());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @Override
    protected void after() {
        // bestpay.server stays on the stopped stand-in: a request the test's screens still have running fails as
        // with no network, instead of going to the code's own gateway address (or, mid-clear, to "null/...")
        server.stop();
    }

    /** http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.port();
    }

    /** Adds an account: "number,password,balance,credit[,flags[,name,idNo[,imsi[,card;card]]]]", fen. */
    public Gateway account(String line) {
        server.addAccount(line);
        return this;
    }

    /** The SMS code the stand-in last sent to this number. */
    public String sms(String number) {
        return server.sms(number);
    }

    /** A merchant order for productNo, signed by the gateway: the extras a merchant app sends. */
    public Map<String, String> order(String productNo, String orderId, String fen) {
        Map<String, String> o = new LinkedHashMap<String, String>();
        o.put("PARTNERID", "P0001");
        o.put("PARTNERNAME", "Shop");
        o.put("PRODUCTNO", productNo);
        o.put("PARTNERORDERID", "M" + orderId);
        o.put("ORDERID", orderId);
        o.put("TXNAMOUNT", fen);
        o.put("RATING", "1");
        o.put("GOODSNAME", "Goods");
        o.put("GOODSCOUNT", "1");
        o.put("SIG", server.sign(o));
        return o;
    }
}
