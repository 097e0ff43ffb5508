/*
 * Builds an Apache HttpClient socket factory for HTTPS connections, turning any failure while
 * setting it up into an unchecked exception.
 */
package com.ixrodex.http;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;

/**
 * 信任自签名证书且不校验主机名的SSL Socket工厂
 */
public class MySSLSocketFactory {
	/**
	 * 获取SSL Socket工厂
	 * */
	public static SSLSocketFactory getInstance() {
		try {
			return new SSLSocketFactory(new TrustSelfSignedStrategy(), SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			// Wrapping lets callers use getInstance without handling the constructor's checked
			// exceptions.
			throw new IllegalStateException(e);
		}
	}
}
