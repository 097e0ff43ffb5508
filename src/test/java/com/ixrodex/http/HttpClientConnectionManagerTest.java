/*
 * Tests the HttpClientConnectionManager helpers against a local server that echoes back the Accept
 * and Content-Type headers it receives, followed by any request body.
 */
package com.ixrodex.http;

import static com.ixrodex.http.HttpClientConnectionManager.*;
import static org.junit.Assert.*;

import java.net.InetAddress;
import javax.net.ssl.SSLContext;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class HttpClientConnectionManagerTest {
	private static final String JSON = "application/json; charset=UTF-8";

	/**
	 * 启动回显请求的本地服务器
	 */
	private static String start(String scheme, SSLContext ssl) throws Exception {
		// A request missing either header leaves the handler with nothing to echo, so these tests
		// depend on the helpers setting both.
		HttpServer server = ServerBootstrap.bootstrap().setLocalAddress(InetAddress.getLoopbackAddress()).setSslContext(ssl)
				.registerHandler("*", (request, response, context) -> response.setEntity(new StringEntity(request.getFirstHeader("Accept").getValue()
						+ request.getFirstHeader("Content-Type").getValue() + (request instanceof HttpEntityEnclosingRequest
								? EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity()) : ""), "UTF-8")))
				.create();
		server.start();
		// The port is read after start, since no fixed port is configured and one is only known
		// once the server binds.
		return scheme + "://127.0.0.1:" + server.getLocalPort();
	}

	@Test
	public void postSendsJsonBodyOrNone() throws Exception {
		// Expected echo is Accept, then Content-Type, then the body, e.g. JSON + JSON + {"名":1}.
		assertEquals(JSON + JSON + "{\"名\":1}", EntityUtils.toString(getInstance().execute(getPostMethod(start("http", null), "{\"名\":1}")).getEntity()));
		// No request is sent here, so the "/" path is never contacted.
		assertNull(getPostMethod("/", null).getEntity());
	}

	@Test
	public void sslGetTrustsSelfSignedServer() throws Exception {
		char[] password = "changeit".toCharArray();
		SSLContext ssl = SSLContexts.custom().loadKeyMaterial(getClass().getResource("/server.p12"), password, password).build();
		// A GET has no body, so only the two headers come back, and the call succeeds only if the
		// client accepts the certificate loaded from server.p12.
		assertEquals(JSON + JSON, EntityUtils.toString(getSSLInstance().execute(getGetMethod(start("https", ssl))).getEntity()));
	}
}
