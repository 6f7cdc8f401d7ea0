// Stand-in for the app's content server (books.example, apps.example), which can't be had here.
// It serves the books and promoted apps of stubs/server/content.json from loopback, keeps the
// user counts and ratings that the app posts, and is reached as the JVM's HTTP proxy, so the
// addresses in the app stay as written.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {

	private final HttpServer server;
	private final JSONArray books;
	private final JSONArray apps;
	private final byte[] image;

	public ContentServer() throws Exception {
		JSONObject content = new JSONObject(new String(
				Files.readAllBytes(Paths.get("stubs/server/content.json")), StandardCharsets.UTF_8));
		books = content.getJSONArray("books");
		apps = content.getJSONArray("apps");
		image = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Points this JVM's plain HTTP requests at the server. */
	public ContentServer asProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** The stored book with this id, or null. */
	public synchronized JSONObject book(String id) throws JSONException {
		for (int i = 0; i < books.length(); i++) {
			if (books.getJSONObject(i).getString("Id").equals(id)) {
				return books.getJSONObject(i);
			}
		}
		return null;
	}

	/** Forgets a book, as the server does when it is taken down. */
	public synchronized void remove(String id) throws JSONException {
		for (int i = 0; i < books.length(); i++) {
			if (books.getJSONObject(i).getString("Id").equals(id)) {
				books.remove(i);
			}
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		params.putAll(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		try {
			if (path.endsWith("/books_process.php")) {
				String reply = books(params.get("action"), book(params.get("BID")), params);
				send(exchange, 200, "text/html; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/our_other_apps_process.php") && "Ads2".equals(params.get("action"))) {
				send(exchange, 200, "text/html; charset=utf-8", apps.toString().getBytes(StandardCharsets.UTF_8));
			} else if (namesImage(path.substring(path.lastIndexOf('/') + 1))) {
				send(exchange, 200, "application/octet-stream", image);
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** A book it does not hold gets "!Error!" on a read and "!Failed!" on a post. */
	private String books(String action, JSONObject book, Map<String, String> params) throws JSONException {
		if ("UpdateUsers".equals(action) || "Rating".equals(action)) {
			if (book == null) {
				return "!Failed!";
			}
			if ("UpdateUsers".equals(action)) {
				book.put("Users", params.get("Users"));
			} else {
				book.put("rates", params.get("RatingUsers"));
				book.put("total_rating", params.get("TotalStars"));
			}
			return "Success";
		}
		if (book == null) {
			return "!Error!";
		}
		if ("LatestUser".equals(action)) {
			return new JSONObject().put("Users", book.getString("Users")).put("rates", book.getString("rates"))
					.put("total_rating", book.getString("total_rating")).toString();
		}
		// the chapters with their topics: SplashScreen's Data=Detail, MainIndex's BookData
		JSONArray chapters = new JSONArray();
		JSONArray stored = book.getJSONArray("Chapters");
		for (int i = 0; i < stored.length(); i++) {
			JSONObject chapter = stored.getJSONObject(i);
			JSONArray topics = new JSONArray();
			JSONArray storedTopics = chapter.getJSONArray("Topics");
			for (int j = 0; j < storedTopics.length(); j++) {
				JSONObject topic = storedTopics.getJSONObject(j);
				topics.put(new JSONObject().put("Id", topic.getString("Id")).put("B_Id", book.getString("Id"))
						.put("C_Id", chapter.getString("Id")).put("Topic_Name", topic.getString("Topic_Name"))
						.put("Content", topic.getString("Content")));
			}
			chapters.put(new JSONObject().put("Id", chapter.getString("Id")).put("B_Id", book.getString("Id"))
					.put("Chapter_Name", chapter.getString("Chapter_Name")).put("Topics", topics));
		}
		return chapters.toString();
	}

	private boolean namesImage(String name) throws JSONException {
		for (int i = 0; i < books.length(); i++) {
			if (books.getJSONObject(i).getString("Image").equals(name)) {
				return true;
			}
		}
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("App_Image").equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> values = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
