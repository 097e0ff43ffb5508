/*
 * Builds Apache HttpClient clients and JSON requests: a plain client, a client whose https scheme
 * on port 443 uses MySSLSocketFactory's socket factory, and GET or POST requests that accept and
 * declare JSON. Callers pair a client with a request and execute it themselves.
 */
package com.ixrodex.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 不同方式实例化httpclient
 */
public class HttpClientConnectionManager {
	/**
	 * 请求体字符集
	 */
	public static final String CHARSET = "UTF-8";

	/**
	 * 获取HTTP Client
	 * */
	public static HttpClient getInstance() {
		HttpClient httpClient = new DefaultHttpClient();
		return httpClient;
	}

	/**
	 * 获取SSL的HTTP Client
	 * */
	public static HttpClient getSSLInstance() {
		HttpClient httpClient = new DefaultHttpClient();
		ClientConnectionManager ccm = httpClient.getConnectionManager();
		SchemeRegistry sr = ccm.getSchemeRegistry();
		// Registers https in the scheme registry of the connection manager that the next line
		// reuses.
		sr.register(new Scheme("https", 443, MySSLSocketFactory.getInstance()));
		// The new client shares that manager and the first client's params, so the https
		// registration carries over.
		httpClient = new DefaultHttpClient(ccm, httpClient.getParams());
		return httpClient;
	}

	public static HttpPost getPostMethod(String url, String param) throws Exception {
		HttpPost post = new HttpPost(url);
		post.addHeader("Accept", ContentType.APPLICATION_JSON.toString());
		post.addHeader("Content-Type", ContentType.APPLICATION_JSON.toString());
		// A null param sends a POST with no body; otherwise the body is encoded as UTF-8.
		if (param != null) {
			post.setEntity(new StringEntity(param, CHARSET));
		}
		return post;
	}

	public static HttpGet getGetMethod(String url) {
		HttpGet get = new HttpGet(url);
		get.addHeader("Accept", ContentType.APPLICATION_JSON.toString());
		// Content-Type is set even though a GET built here never has a body.
		get.addHeader("Content-Type", ContentType.APPLICATION_JSON.toString());
		return get;
	}

}
