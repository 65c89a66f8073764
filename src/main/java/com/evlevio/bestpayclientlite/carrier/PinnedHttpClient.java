/*
 * An Apache DefaultHttpClient whose HTTPS connections trust only the certificates in a BKS key
 * store bundled as a raw resource, with strict host-name checks. When the base client asks for its
 * connection manager, createClientConnectionManager registers plain http on port 80 and the pinned
 * factory on port 443 behind a single-connection manager.
 */
package com.evlevio.bestpayclientlite.carrier;

import android.content.Context;

import com.evlevio.bestpayclientlite.R;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

public final class PinnedHttpClient extends DefaultHttpClient {

    final Context context;

    public PinnedHttpClient(Context context) {
        this.context = context;
    }

    private  SSLSocketFactory createSslSocketFactory() {
        try {
            // Any failure while loading the store, such as a missing resource or a wrong store
            // password, is rethrown as an unchecked AssertionError. The IOException handlers in
            // NetworkClient.postForm do not catch it.
            KeyStore trusted = KeyStore.getInstance("BKS");
            InputStream in = context.getResources().openRawResource(R.raw.ct2048);
            try {
                trusted.load(in, "mysecret".toCharArray());
            } finally {
                in.close();
            }
            SSLSocketFactory sf = new SSLSocketFactory(trusted);
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            return sf;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override protected final ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", createSslSocketFactory(), 443));
        return new SingleClientConnManager(getParams(), registry);
    }
    /**
     * Returns the base defaults unchanged; NetworkClient sets the timeouts and proxy on them after
     * construction.
     */
    @Override protected final HttpParams createHttpParams() {
                HttpParams params = super.createHttpParams();
                return params;
    }
}
