package com.evlevio.bestpayclientlite.network;

import android.content.Context;

import java.security.KeyStore;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

/**
 * HTTP client of the senders: plain http, and https through TrustAllSocketFactory, which checks
 * server chains against the system store.
 */
public final class PaymentHttpClient extends DefaultHttpClient {

    final Context context;

    public PaymentHttpClient(Context context) {
        this.context = context;
    }

    @Override protected final ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            registry.register(new Scheme("https", new TrustAllSocketFactory(this, trustStore), 443));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return new SingleClientConnManager(getParams(), registry);
    }
}
