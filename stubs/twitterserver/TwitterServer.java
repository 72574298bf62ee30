/*
 * Stand-in for Twitter's servers, which can't be reached here: a small working replacement for the
 * calls that the game's twitter4j client makes (OAuth 1.0a request token, sign-in page, access
 * token, users/show, statuses/update_with_media). OAuth signatures are not checked. It listens on
 * the loopback address; twitter4j is pointed at it by settings (see main).
 */
package twitterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterServer {
	private static final Pattern OAUTH_PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	public static class User {
		public final long id;
		public final String name;
		public final String screenName;
		String lastTweet;

		User(long id, String name) {
			this.id = id;
			this.name = name;
			String screenName = name.replaceAll("[^A-Za-z0-9_]", "");
			this.screenName = screenName.isEmpty() ? "user" + id : screenName;
		}
	}

	public static class Tweet {
		public final long id;
		public final User user;
		public final String text;
		public final byte[] media;

		Tweet(long id, User user, String text, byte[] media) {
			this.id = id;
			this.user = user;
			this.text = text;
			this.media = media;
		}
	}

	/** A request token on its way to an access token. */
	private static class SignIn {
		final String callback;
		String verifier;
		User user;

		SignIn(String callback) {
			this.callback = callback;
		}
	}

	public final List<Tweet> tweets = new CopyOnWriteArrayList<>();
	private final Map<String, SignIn> signIns = new ConcurrentHashMap<>();
	private final Map<String, User> usersByName = new ConcurrentHashMap<>();
	private final Map<Long, User> usersById = new ConcurrentHashMap<>();
	private final Map<String, User> accessTokens = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong(1000);
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	/** Listens on the loopback address; port 0 takes a free one. */
	public TwitterServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, 500, "text/plain", String.valueOf(e));
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public String getBaseUrl() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	/** The twitter4j settings (system properties) that point the client at this server. */
	public Map<String, String> clientSettings() {
		Map<String, String> settings = new HashMap<>();
		settings.put("twitter4j.restBaseURL", getBaseUrl() + "/1.1/");
		settings.put("twitter4j.oauth.requestTokenURL", getBaseUrl() + "/oauth/request_token");
		settings.put("twitter4j.oauth.authenticationURL", getBaseUrl() + "/oauth/authenticate");
		settings.put("twitter4j.oauth.accessTokenURL", getBaseUrl() + "/oauth/access_token");
		return settings;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> parameters = new HashMap<>();
		if (contentType.startsWith("multipart/form-data")) {
			parameters.putAll(multipart(body, contentType));
		} else {
			parameters.putAll(form(new String(body, StandardCharsets.UTF_8)));
		}
		parameters.putAll(form(exchange.getRequestURI().getRawQuery()));
		parameters.putAll(oauthHeader(exchange.getRequestHeaders().getFirst("Authorization")));

		if (path.equals("/oauth/request_token") && method.equals("POST")) {
			String token = token();
			signIns.put(token, new SignIn(parameters.get("oauth_callback")));
			reply(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + token()
					+ "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authenticate")) {
			signIn(exchange, method, parameters);
		} else if (path.equals("/oauth/access_token") && method.equals("POST")) {
			SignIn signIn = signIns.get(String.valueOf(parameters.get("oauth_token")));
			if (signIn == null || signIn.verifier == null || !signIn.verifier.equals(parameters.get("oauth_verifier"))) {
				reply(exchange, 401, "text/plain", "Invalid request token or verifier");
				return;
			}
			signIns.remove(parameters.get("oauth_token"));
			String accessToken = signIn.user.id + "-" + token();
			accessTokens.put(accessToken, signIn.user);
			reply(exchange, 200, "text/plain", "oauth_token=" + accessToken + "&oauth_token_secret=" + token()
					+ "&user_id=" + signIn.user.id + "&screen_name=" + signIn.user.screenName);
		} else {
			api(exchange, path, parameters);
		}
	}

	/** GET shows the sign-in form; POST signs the player in and sends the browser to the callback. */
	private void signIn(HttpExchange exchange, String method, Map<String, String> parameters) throws IOException {
		String token = String.valueOf(parameters.get("oauth_token"));
		SignIn signIn = signIns.get(token);
		if (signIn == null) {
			reply(exchange, 401, "text/plain", "Invalid request token");
		} else if (method.equals("GET")) {
			reply(exchange, 200, "text/html", "<html><body><form method=\"post\" action=\"/oauth/authenticate\">"
					+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\">"
					+ "Name <input name=\"name\"> <input type=\"submit\" value=\"Authorize app\"></form></body></html>");
		} else if (parameters.getOrDefault("name", "").trim().isEmpty()) {
			reply(exchange, 400, "text/plain", "Name required");
		} else {
			String name = parameters.get("name").trim();
			// Any non-empty name signs in without a password, and the first use of a name makes a
			// new account. Twitter asks for the credentials of an existing account instead.
			signIn.user = usersByName.computeIfAbsent(name, n -> {
				User user = new User(ids.incrementAndGet(), n);
				usersById.put(user.id, user);
				return user;
			});
			signIn.verifier = token();
			String callback = signIn.callback + (signIn.callback.contains("?") ? "&" : "?");
			exchange.getResponseHeaders().set("Location", callback + "oauth_token=" + token + "&oauth_verifier=" + signIn.verifier);
			reply(exchange, 302, "text/plain", "");
		}
	}

	/** The REST calls, for a known access token. */
	private void api(HttpExchange exchange, String path, Map<String, String> parameters) throws IOException {
		User caller = accessTokens.get(String.valueOf(parameters.get("oauth_token")));
		if (caller == null) {
			reply(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		} else if (path.equals("/1.1/users/show.json")) {
			// Only user_id is looked up. A missing one becomes 0, which no user has because ids
			// start above 1000, so it gives 404. Twitter's users/show also accepts screen_name.
			User user = usersById.get(Long.valueOf(parameters.getOrDefault("user_id", "0")));
			if (user == null) {
				reply(exchange, 404, "application/json", "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}");
			} else {
				reply(exchange, 200, "application/json", json(user));
			}
		} else if (path.equals("/1.1/statuses/update_with_media.json")) {
			// Status text has no length limit here, while Twitter rejects a status longer than its
			// character limit.
			String text = parameters.getOrDefault("status", "");
			synchronized (caller) {
				// Only the caller's last status counts as a duplicate. Posting "A", then "B", then
				// "A" again succeeds every time, while Twitter also rejects repeats of its other
				// recent statuses.
				if (text.equals(caller.lastTweet)) {
					reply(exchange, 403, "application/json", "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
					return;
				}
				caller.lastTweet = text;
			}
			Tweet tweet = new Tweet(ids.incrementAndGet(), caller, text,
					parameters.getOrDefault("media[]", "").getBytes(StandardCharsets.ISO_8859_1));
			tweets.add(tweet);
			// The status and user objects hold only id, id_str, text, user, name and screen_name.
			// Twitter's objects carry many more fields, such as created_at.
			reply(exchange, 200, "application/json", "{\"id\":" + tweet.id + ",\"id_str\":\"" + tweet.id + "\",\"text\":"
					+ quote(text) + ",\"user\":" + json(caller) + "}");
		} else {
			reply(exchange, 404, "application/json", "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
		}
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static String json(User user) {
		return "{\"id\":" + user.id + ",\"id_str\":\"" + user.id + "\",\"name\":" + quote(user.name) + ",\"screen_name\":"
				+ quote(user.screenName) + "}";
	}

	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return quoted.append('"').toString();
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> parameters = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] nameAndValue = pair.split("=", 2);
				parameters.put(decode(nameAndValue[0]), nameAndValue.length > 1 ? decode(nameAndValue[1]) : "");
			}
		}
		return parameters;
	}

	private static Map<String, String> oauthHeader(String header) {
		Map<String, String> parameters = new HashMap<>();
		if (header != null && header.startsWith("OAuth ")) {
			Matcher matcher = OAUTH_PARAMETER.matcher(header);
			while (matcher.find()) {
				parameters.put(matcher.group(1), decode(matcher.group(2)));
			}
		}
		return parameters;
	}

	/** Text parts as UTF-8; file parts keep their bytes, one char per byte (ISO-8859-1). */
	private static Map<String, String> multipart(byte[] body, String contentType) {
		Map<String, String> parameters = new HashMap<>();
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
				continue;
			}
			String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			boolean file = part.substring(0, headerEnd).contains("filename=");
			parameters.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return parameters;
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Starts the server on the given port and prints the settings to hand to the game's JVM. */
	public static void main(String[] args) throws IOException {
		TwitterServer server = new TwitterServer(Integer.parseInt(args[0]));
		server.clientSettings().forEach((name, value) -> System.out.println("-D" + name + "=" + value));
	}
}
