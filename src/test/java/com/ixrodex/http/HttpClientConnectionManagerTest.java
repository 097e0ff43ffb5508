package com.ixrodex.http;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import javax.net.ssl.SSLContext;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class HttpClientConnectionManagerTest {
	private static final String JSON = "application/json; charset=UTF-8";

	interface Method {
		HttpUriRequest of(String url) throws Exception;
	}

	/**
	 * 本地服务器回显Accept、Content-Type和请求体
	 */
	private static String echo(SSLContext ssl, HttpClient client, Method method) throws Exception {
		HttpServer server = ServerBootstrap.bootstrap().setLocalAddress(InetAddress.getLoopbackAddress()).setSslContext(ssl)
				.registerHandler("*", (request, response, context) -> response.setEntity(new StringEntity(request.getFirstHeader("Accept").getValue() + "|"
						+ request.getFirstHeader("Content-Type").getValue() + "|" + (request instanceof HttpEntityEnclosingRequest
								? EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity(), "UTF-8") : ""), "UTF-8")))
				.create();
		server.start();
		try {
			String url = (ssl == null ? "http" : "https") + "://127.0.0.1:" + server.getLocalPort() + "/";
			return EntityUtils.toString(client.execute(method.of(url)).getEntity(), "UTF-8");
		} finally {
			server.stop();
		}
	}

	@Test
	public void postSendsJsonBody() throws Exception {
		assertEquals(JSON + "|" + JSON + "|{\"名\":\"值\"}", echo(null, HttpClientConnectionManager.getInstance(),
				url -> HttpClientConnectionManager.getPostMethod(url, "{\"名\":\"值\"}")));
	}

	@Test
	public void postWithoutParamHasNoBody() throws Exception {
		assertEquals(JSON + "|" + JSON + "|", echo(null, HttpClientConnectionManager.getInstance(),
				url -> HttpClientConnectionManager.getPostMethod(url, null)));
	}

	@Test
	public void sslGetTrustsSelfSignedServer() throws Exception {
		SSLContext ssl = SSLContexts.custom().loadKeyMaterial(getClass().getResource("/server.p12"), "changeit".toCharArray(), "changeit".toCharArray()).build();
		assertEquals(JSON + "|" + JSON + "|", echo(ssl, HttpClientConnectionManager.getSSLInstance(), HttpClientConnectionManager::getGetMethod));
	}
}
