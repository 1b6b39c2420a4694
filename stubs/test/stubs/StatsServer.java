/*
 * Stand-in for the maker's stats server (http://stats.example:18044, which can't be had here).
 * It listens on 127.0.0.1:18044 (stubs/hosts points stats.example there), keeps and prints each
 * record that it receives, and answers {"status":"1"} for a body that is a JSON object,
 * {"status":"0"} otherwise. Tests start and stop it themselves.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
	public static final int PORT = 18044;

	/** One record as received: the request's path and its JSON body. */
	public static class Record {
		public final String path;
		public final String body;

		Record(String path, String body) {
			this.path = path;
			this.body = body;
		}
	}

	public final List<Record> records = new CopyOnWriteArrayList<Record>();
	private final HttpServer server;

	public StatsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		System.out.println("StatsServer " + path + " " + body);
		records.add(new Record(path, body));
		String status = "1";
		try {
			new JSONObject(body);
		} catch (JSONException e) {
			status = "0";
		}
		byte[] answer = ("{\"status\":\"" + status + "\"}").getBytes("UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}
}
