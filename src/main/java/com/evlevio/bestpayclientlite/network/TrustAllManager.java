/*
 * Implements X509TrustManager by passing each client check, server check and accepted-issuer query
 * to the platform's default X509 trust manager. That manager is looked up once, in the
 * constructor. TrustAllSocketFactory installs an instance of this class as the only trust manager
 * of its TLS context. A failed lookup aborts construction with a GeneralSecurityException.
 */
package com.evlevio.bestpayclientlite.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
		implements X509TrustManager {
	final PaymentHttpClient client;
	private final X509TrustManager defaultTrustManager;

	TrustAllManager(PaymentHttpClient client) throws GeneralSecurityException {
		this.client = client;
		this.defaultTrustManager = findDefaultTrustManager();
	}

	// Platform trust manager backed by the system certificate store.
	private static X509TrustManager findDefaultTrustManager() throws GeneralSecurityException {
		// Initialising the factory with a null KeyStore makes it use the system's default
		// certificate store.
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		// The first X509 manager the factory offers is used. If there is none, a KeyStoreException
		// reaches the constructor's caller.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// When the delegate rejects a chain, it throws CertificateException, which fails the TLS
		// handshake.
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
