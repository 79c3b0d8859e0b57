/*
 * Stand-in for the Parse server that Aviso reads its notice from (the hosted service is gone). A
 * small HTTP server on 127.0.0.1, on a free port, that holds the Parse objects it is given by
 * class, shaped like parse-data.json beside it ({"ClassName": [{"objectId": "...", ...}]}), and
 * answers the Parse SDK's query: POST classes/<ClassName> with "_method":"GET" and a "where" of field
 * equalities, answered with {"results":[...]} (empty when nothing matches).
 */
package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class ParseServer implements HttpHandler {

	private final JSONObject classes;
	private final HttpServer server;

	public ParseServer(JSONObject classes) throws IOException {
		this.classes = classes;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/classes/", this);
		server.start();
	}

	/** The address the SDK's requests go to, ending in a slash. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String className = exchange.getRequestURI().getPath().substring("/classes/".length());
			JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Only queries are served here; a Parse server also creates, updates and deletes
			// objects.
			if (!"GET".equals(body.optString("_method", exchange.getRequestMethod()))) {
				throw new JSONException("only queries are served");
			}
			answer = new JSONObject().put("results", query(className, new JSONObject(body.optString("where", "{}")))).toString();
		} catch (JSONException e) {
			status = 400;
			answer = "{\"code\":107,\"error\":" + JSONObject.quote(e.getMessage()) + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JSONArray query(String className, JSONObject where) throws JSONException {
		JSONArray results = new JSONArray();
		JSONArray objects = classes.optJSONArray(className);
		for (int i = 0; objects != null && i < objects.length(); i++) {
			JSONObject object = objects.getJSONObject(i);
			boolean matches = true;
			for (Iterator<String> keys = where.keys(); keys.hasNext();) {
				String key = keys.next();
				// Values are compared as text, so 1 matches "1" and operators such as $in are
				// never evaluated, unlike Parse Server.
				matches &= String.valueOf(where.get(key)).equals(String.valueOf(object.opt(key)));
			}
			if (matches) {
				results.put(object);
			}
		}
		return results;
	}
}
