/*
 * Extends HttpClient's SSLSocketFactory so that the sockets it creates come from a TLS SSLContext
 * whose only trust manager is a TrustAllManager, which defers to the platform defaults. The key
 * store still goes to the superclass, and the superclass's hostname verifier checks layered
 * sockets.
 */
package com.evlevio.bestpayclientlite.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory
		extends SSLSocketFactory {
	final PaymentHttpClient client;
	/**
	 * The field initialiser runs before the constructor body, which is why
	 * NoSuchAlgorithmException is declared.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(PaymentHttpClient httpClient, KeyStore keyStore)
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(keyStore);
		this.client = httpClient;
		try {
			// Any init failure, including TrustAllManager's GeneralSecurityException, is rethrown
			// as an AssertionError. This is an Error, so callers catching the declared checked
			// exceptions will not see it.
			this.sslContext.init(null, new TrustManager[] { new TrustAllManager(httpClient) }, new SecureRandom());
			return;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public final Socket createSocket()
			throws IOException {
		// This creates an unconnected socket. HttpClient connects it later.
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// A host mismatch makes verify throw, so the layered socket is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
