/*
 * Starts a JDK HttpServer on a free local port with an echo context and a context that always
 * fails, then calls API.GET, POST and DELETE against it. The echo reply lists the method, the
 * query, the X-Test header and the body, so each assertion shows what API sent. The expected
 * strings end every line with CRLF although the server sends LF, which shows that API joins the
 * response lines back together with CRLF.
 */
package com.utilities.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class APITest {

	private static HttpServer server;
	private static String url;

	@BeforeAll
	static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// echoes method, query, header X-Test and body, one per line
		server.createContext("/echo", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// getQuery and getFirst give null when the value is absent, and string concatenation
			// writes that as the text null.
			byte[] answer = (exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getQuery() + "\n"
					+ exchange.getRequestHeaders().getFirst("X-Test") + "\n" + body).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.createContext("/fail", exchange -> {
			// A length of -1 sends no body, so the 500 status is the only signal.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void getJoinsParametersAndSendsHeaders() throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("a", "1");
		params.put("b", "2");
		// The LinkedHashMap keeps a before b, so the joined query has a fixed order.
		assertEquals("GET\r\na=1&b=2\r\nh\r\n", API.GET(url + "/echo", Map.of("X-Test", "h"), params));
	}

	@Test
	void postAndDeleteSendBodyAndHeaders() throws IOException {
		assertEquals("POST\r\nnull\r\nh\r\nbody\r\n", API.POST(url + "/echo", Map.of("X-Test", "h"), "body"));
		assertEquals("DELETE\r\nnull\r\nh\r\nbody\r\n", API.DELETE(url + "/echo", Map.of("X-Test", "h"), "body"));
		// Null headers and a null body are accepted: the echo shows null for the query and the
		// header and an empty body, so only three lines come back.
		assertEquals("DELETE\r\nnull\r\nnull\r\n", API.DELETE(url + "/echo", null, null));
	}

	@Test
	void errorStatusThrowsIOException() {
		// Each method turns the 500 status into an IOException.
		assertThrows(IOException.class, () -> API.GET(url + "/fail", null, null));
		assertThrows(IOException.class, () -> API.POST(url + "/fail", null, "x"));
		assertThrows(IOException.class, () -> API.DELETE(url + "/fail", null, null));
	}
}
