/*
 * Stand-in for the app's server (its real backend cannot be had here): one small HTTP server on
 * 127.0.0.1 that answers every base address of AppInfo (the app points them all at
 * "http://127.0.0.1:<port>" through the system property hshhylyh.server). It routes by path, keeps
 * its state in memory (seeded from seed.json) and computes every answer from that state and the
 * request. Unknown paths answer {"code":404} with HTTP 200 and are logged.
 *
 * Start: java -cp <classes>:fastjson-1.2.83.jar com.brameria.hshhylyh.backend.BackendServer [port] [seed.json]
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

	/** One route: takes the parsed request, returns a JSONObject (sent as JSON), Html or Bytes. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** An HTML page answer. */
	public static final class Html {
		final String text;
		public Html(String text) { this.text = text; }
	}

	/** A binary answer (uploaded files, captcha images). */
	public static final class Bytes {
		final byte[] data; final String type;
		public Bytes(byte[] data, String type) { this.data = data; this.type = type; }
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "backend-stand-in");
		t.setDaemon(true);
		return t;
	});
	private final State state;
	/** path (normalised, no trailing slash) -> handler; keys ending in "/*" match by prefix. */
	private final Map<String, Handler> routes = new HashMap<>();

	private BackendServer(int port, State state) throws IOException {
		this.state = state;
		this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.http.setExecutor(pool);
		this.http.createContext("/", this::serve);
		AccountApi.register(this, state);
		HomeApi.register(this, state);
		CoreApi.register(this, state);
		ProfileApi.register(this, state);
		IncomeApi.register(this, state);
		ClinicApi.register(this, state);
		TeamApi.register(this, state);
		ReceptionApi.register(this, state);
		CommunityApi.register(this, state);
		ConsultApi.register(this, state);
		ImApi.register(this, state);
		VideoApi.register(this, state);
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port) with the shipped seed data. */
	public static BackendServer start(int port) throws IOException {
		return start(port, null);
	}

	/** As start(int), seeded from the given data file (null = the shipped seed.json). */
	public static BackendServer start(int port, String seedPath) throws IOException {
		BackendServer s = new BackendServer(port, State.load(seedPath));
		s.http.start();
		log("listening on http://127.0.0.1:" + s.getPort() + "  (" + s.routes.size() + " routes)");
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public State getState() {
		return state;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		log("stopped");
	}

	/** Adds a route; "/a/b/*" matches every path under /a/b/. */
	public void route(String path, Handler h) {
		routes.put(norm(path), h);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		BackendServer s = start(port, args.length > 1 ? args[1] : null);
		System.out.println("hshhylyh.server=http://127.0.0.1:" + s.getPort());
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
	}

	/** What the server has logged (SMS codes, captcha answers ...), as a user on this machine reads it. */
	private static final List<String> LOG = new CopyOnWriteArrayList<>();

	public static List<String> logLines() {
		return LOG;
	}

	static void log(String line) {
		LOG.add(line);
		System.out.println("[backend] " + line);
		System.out.flush();
	}

	/** Collapses double slashes and drops a trailing one, so "/uc/captcha/get/" == "/uc/captcha/get". */
	static String norm(String path) {
		String p = path.replaceAll("/{2,}", "/");
		if (!p.startsWith("/")) p = "/" + p;
		while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
		return p;
	}

	private Handler find(String path) {
		Handler h = routes.get(path);
		if (h != null) return h;
		// Old-server calls arrive with or without the "/honghclient" prefix, depending on the base.
		if (path.startsWith("/honghclient/")) {
			h = routes.get(path.substring("/honghclient".length()));
		} else {
			h = routes.get("/honghclient" + path);
		}
		if (h != null) return h;
		String best = null;
		for (String k : routes.keySet()) {
			if (k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))
					&& (best == null || k.length() > best.length())) best = k;
		}
		return best == null ? null : routes.get(best);
	}

	private void serve(HttpExchange ex) throws IOException {
		Object answer;
		String path = norm(ex.getRequestURI().getRawPath());
		Req r = null;
		try {
			r = Req.parse(ex, path, state);
			Handler h = find(path);
			if (h == null) {
				log("NO ROUTE " + ex.getRequestMethod() + " " + path + " " + r.params);
				answer = Json.fail(404, "no such path on the stand-in server: " + path);
			} else {
				answer = h.handle(r);
			}
		} catch (Req.Refused e) {
			answer = Json.fail(e.code, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace(System.out);
			answer = Json.fail(500, "server error: " + e);
		}
		byte[] body;
		String type;
		if (answer instanceof Html) {
			body = ((Html) answer).text.getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else if (answer instanceof Bytes) {
			body = ((Bytes) answer).data;
			type = ((Bytes) answer).type;
		} else {
			String text = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
					SerializerFeature.DisableCircularReferenceDetect);
			body = text.getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
			Object code = answer instanceof JSONObject ? ((JSONObject) answer).get("code") : null;
			log(ex.getRequestMethod() + " " + path + " " + (r == null ? "" : r.logParams())
					+ " -> code " + code + (text.length() > 300 ? " (" + text.length() + " chars)" : " " + text));
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
