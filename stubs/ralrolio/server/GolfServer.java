package ralrolio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A stand-in of the game server for tests and the start command, on the JDK's HTTP server at a
 * loopback port. It answers each call GolfApi makes (golf/user!<call>.action, the voice downloads
 * under golf/video/android/) from what it is sent and what it holds in memory: users, rounds,
 * voice files, feedback. The course data and the served client versions come from courses.txt
 * beside this file. It also serves plain pages for the lane picture, the client download and the
 * ad paths (upload/...html).
 */
public final class GolfServer {
	private static final String DATA = "stubs/ralrolio/server/courses.txt";

	private static HttpServer server;
	/** 0 at first (a free port); a restart takes the same port, so a set golf.server stays right. */
	private static int port;
	/** Users by phone, each a map of the fields golfadd sent. */
	private static Map<String, Map<String, String>> users;
	/** Rounds by user name, then by gameid in upload order; a round is its elements' text by name. */
	private static Map<String, Map<String, Map<String, String>>> rounds;
	/** Voice files by "user/gameid/file name in the zip". */
	private static Map<String, byte[]> media;
	/** Feedback JSON objects by user name. */
	private static Map<String, List<String>> feedback;
	/** Course changes, each a split line of courses.txt. */
	private static List<String[]> changes;
	private static List<String> clientVersions;

	public static synchronized String start() throws IOException {
		if (server == null) {
			users = new HashMap<String, Map<String, String>>();
			rounds = new HashMap<String, Map<String, Map<String, String>>>();
			media = new HashMap<String, byte[]>();
			feedback = new HashMap<String, List<String>>();
			changes = new ArrayList<String[]>();
			for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
				if (line.startsWith("client\t")) {
					clientVersions = Arrays.asList(line.substring(7).split("\t"));
				} else if (!line.startsWith("#") && line.trim().length() > 0) {
					addChange(line);
				}
			}
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			port = server.getAddress().getPort();
			server.createContext("/", GolfServer::handle);
			server.start();
		}
		return "http://127.0.0.1:" + port + "/";
	}

	/** Not synchronized: stopping waits for the dispatcher, which may be waiting to enter handle. */
	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Adds one course change, a line in courses.txt's form (version, table, id, type, field=value...). */
	public static synchronized void addChange(String line) {
		changes.add(line.split("\t"));
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start());
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		int status = 200;
		String answer = null;
		byte[] out = null;
		try {
			if (path.startsWith("/golf/user!") && path.endsWith(".action")) {
				answer = call(path.substring(11, path.length() - 7), exchange, body, base);
			} else if (path.startsWith("/golf/video/android/")) {
				out = media.get(path.substring(20));
			} else if (path.endsWith(".html")) {
				answer = page(path, exchange.getRequestURI().getQuery());
			}
		} catch (Exception e) {
			status = 500;
			answer = e.toString();
		}
		if (out == null && answer == null) {
			status = 404;
			answer = "";
		}
		if (out == null) {
			out = answer.getBytes(StandardCharsets.UTF_8);
		}
		boolean empty = out.length == 0 || exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, empty ? -1 : out.length);
		if (!empty) {
			exchange.getResponseBody().write(out);
		}
		exchange.close();
	}

	/** The answer to golf/user!<name>.action; null answers 404. */
	private static String call(String name, HttpExchange exchange, byte[] body, String base) throws Exception {
		if (name.equals("golflogin") || name.equals("golfsetPwd") || name.equals("golfadd") || name.equals("golfsetUser")) {
			Map<String, String> sent = elements(body);
			Map<String, String> user = users.get(sent.get("phone"));
			int code = 0;
			if (name.equals("golflogin")) {
				// The login field takes a phone or a user name.
				if (user == null) {
					user = userNamed(sent.get("phone"));
				}
				code = user != null && user.get("password").equals(sent.get("password")) ? 0 : 1;
			} else if (name.equals("golfsetPwd")) {
				code = user == null ? 1 : 0;
				if (user != null) {
					user.put("password", sent.get("password"));
				}
			} else {
				Map<String, String> named = userNamed(sent.get("name"));
				if (name.equals("golfadd")) {
					code = user != null ? 1 : named != null ? 2 : 0;
				} else {
					code = user == null || (named != null && named != user) ? 1 : 0;
				}
				if (code == 0) {
					user = sent;
					users.put(sent.get("phone"), sent);
				}
			}
			String xml = "<golf><code>" + code + "</code><result>" + code + "</result>";
			if (code == 0) {
				xml += "<name>" + encode(user.get("name")) + "</name><email>" + encode(user.get("email")) + "</email><city>"
						+ encode(user.get("city")) + "</city><sex>" + encode(user.get("sex")) + "</sex><phone>"
						+ encode(user.get("phone")) + "</phone><almost>" + user.get("almost").replace("&", "&amp;").replace("<", "&lt;")
						+ "</almost>";
			}
			return xml + "</golf>";
		} else if (name.equals("golfscore")) {
			Map<String, String> round = elements(body);
			Map<String, Map<String, String>> own = rounds.computeIfAbsent(round.get("name"), k -> new LinkedHashMap<String, Map<String, String>>());
			own.remove(round.get("gameid"));
			own.put(round.get("gameid"), round);
			return "";
		} else if (name.equals("golfrestore")) {
			Map<String, String> sent = elements(body);
			List<Map<String, String>> own = new ArrayList<Map<String, String>>(rounds.getOrDefault(sent.get("name"), new HashMap<String, Map<String, String>>()).values());
			StringBuilder joined = new StringBuilder();
			for (int i = Math.max(0, own.size() - Integer.parseInt(sent.get("number"))); i < own.size(); i++) {
				joined.append(joined.length() > 0 ? ";" : "").append(roundXml(own.get(i)));
			}
			return joined.toString();
		} else if (name.equals("golfUpdateTime")) {
			Map<String, String> sent = elements(body);
			Map<String, String> round = rounds.getOrDefault(sent.get("name"), new HashMap<String, Map<String, String>>()).get(sent.get("gameid"));
			if (round == null) {
				return null;
			}
			round.put("date", sent.get("date"));
			round.put("time", sent.get("time"));
			return "";
		} else if (name.equals("golfLanePicture")) {
			Map<String, String> sent = elements(body);
			String request = new String(body, StandardCharsets.UTF_8);
			String[] holeIds = sent.get("holeids").split(",");
			int hole = Integer.parseInt(sent.get("holenum"));
			String url = current("hole", holeIds[hole - 1]) == null ? "0" : base + "golf/lane.html?hole=" + holeIds[hole - 1]
					+ "&x=" + sent.get("screenx") + "&y=" + sent.get("screeny");
			String prev = hole > 1 ? request.replace("<holenum>" + hole + "<", "<holenum>" + (hole - 1) + "<") : "0";
			String next = hole < holeIds.length ? request.replace("<holenum>" + hole + "<", "<holenum>" + (hole + 1) + "<") : "0";
			return "<photo><url>" + encode(url) + "</url><prev>" + encode(prev) + "</prev><next>" + encode(next) + "</next></photo>";
		}
		Map<String, byte[]> parts = parts(exchange, body);
		if (name.equals("golfRestoreOne")) {
			Map<String, String> round = rounds.getOrDefault(text(parts, "userName"), new HashMap<String, Map<String, String>>()).get(text(parts, "gameId"));
			return round == null ? "<golf><result>0</result></golf>" : roundXml(round);
		} else if (name.equals("golfVideo")) {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(parts.get("file")));
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (!entry.isDirectory()) {
					media.put(text(parts, "userName") + "/" + text(parts, "gameId") + "/" + entry.getName(), zip.readAllBytes());
				}
			}
			return "";
		} else if (name.equals("golfFeedback")) {
			List<String> own = feedback.computeIfAbsent(text(parts, "userName"), k -> new ArrayList<String>());
			int id = 0;
			for (List<String> list : feedback.values()) {
				id += list.size();
			}
			// The client sends milliseconds; the list gives the day back as the client shows its own.
			String time = text(parts, "time").matches("\\d+")
					? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(text(parts, "time"))))
					: text(parts, "time");
			// Newest first: the client turns the answer around to list them oldest first.
			own.add(0, "{\"id\":" + (id + 1) + ",\"text\":" + quote(text(parts, "text")) + ",\"time\":" + quote(time)
					+ ",\"type\":" + quote(text(parts, "type")) + ",\"userName\":" + quote(text(parts, "userName"))
					+ ",\"versionInformation\":" + quote(text(parts, "versioninFormation")) + ",\"versionNumber\":"
					+ quote(text(parts, "versionNumber")) + ",\"replyList\":[]}");
			return "";
		} else if (name.equals("golfFeedbackReply")) {
			return encode("[" + String.join(",", feedback.getOrDefault(text(parts, "name"), new ArrayList<String>())) + "]");
		} else if (name.equals("golfDateUpdate")) {
			int known = Integer.parseInt(text(parts, "databaseVersion"));
			int newest = known;
			StringBuilder items = new StringBuilder();
			for (String[] change : changes) {
				if (Integer.parseInt(change[0]) > known) {
					newest = Math.max(newest, Integer.parseInt(change[0]));
					StringBuilder data = new StringBuilder();
					for (int i = 4; i < change.length; i++) {
						String[] field = change[i].split("=", 2);
						data.append(i > 4 ? "," : "").append(quote(field[0])).append(":").append(quote(field[1]));
					}
					items.append(items.length() > 0 ? "," : "").append("{\"table\":").append(quote(change[1])).append(",\"id\":")
							.append(quote(change[2])).append(",\"type\":").append(quote(change[3])).append(",\"data\":{").append(data).append("}}");
				}
			}
			if (newest == known) {
				return "";
			}
			boolean served = clientVersions.contains(text(parts, "versionNumber"));
			return encode("{\"forceAppUpgrade\":" + quote(served ? "0" : "1") + ",\"mark\":"
					+ quote(served ? "球场数据已更新到第" + newest + "版" : "客户端版本已停止服务，请升级后再更新球场数据")
					+ ",\"databaseversion\":" + quote(String.valueOf(newest)) + ",\"golf\":[" + items + "]}");
		} else if (name.equals("golfUpdateClient")) {
			String version = text(parts, "versionNumber");
			String newest = clientVersions.get(clientVersions.size() - 1);
			String type = version.equals(newest) ? "0" : clientVersions.contains(version) ? "1" : "2";
			return encode("<golf><type>" + type + "</type><url>" + base + "golf/client.html?version=" + newest + "</url></golf>");
		} else if (name.equals("video_log") || name.equals("errorLog")) {
			return "";
		}
		return null;
	}

	/** The lane picture page of a hole, or a plain page naming any other path (client download, ads). */
	private static String page(String path, String query) {
		String text = path;
		if (path.equals("/golf/lane.html") && query != null) {
			String[] hole = current("hole", query.replaceAll("^hole=([^&]*).*", "$1"));
			text = hole == null ? null : String.join(", ", Arrays.copyOfRange(hole, 4, hole.length));
		}
		return text == null ? null : "<html><body><p>" + text + "</p></body></html>";
	}

	/** The user registered under this name (names are unique: golfadd and golfsetUser refuse a taken one), or null. */
	private static Map<String, String> userNamed(String name) {
		for (Map<String, String> user : users.values()) {
			if (user.get("name").equals(name)) {
				return user;
			}
		}
		return null;
	}

	/** The last change of a record, null when there is none or the last one deletes it. */
	private static String[] current(String table, String id) {
		String[] last = null;
		for (String[] change : changes) {
			if (change[1].equals(table) && change[2].equals(id)) {
				last = change;
			}
		}
		return last == null || last[3].equals("2") ? null : last;
	}

	/** The text of each element that holds no element, by name (CDATA included). */
	private static Map<String, String> elements(byte[] xml) throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml))
				.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			if (element.getElementsByTagName("*").getLength() == 0) {
				map.put(element.getTagName(), element.getTextContent());
			}
		}
		return map;
	}

	/** A round as parseGolf reads it: one element a value, URL-encoded, so no ';' or markup is left raw. */
	private static String roundXml(Map<String, String> round) {
		StringBuilder xml = new StringBuilder("<golf>");
		for (Map.Entry<String, String> entry : round.entrySet()) {
			xml.append("<" + entry.getKey() + ">").append(encode(entry.getValue())).append("</" + entry.getKey() + ">");
		}
		return xml.append("</golf>").toString();
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> parts(HttpExchange exchange, byte[] body) {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		int at = indexOf(body, boundary, 0);
		int next;
		while (at >= 0 && (next = indexOf(body, boundary, at + boundary.length)) >= 0) {
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, at, headEnd - at, StandardCharsets.UTF_8));
			if (name.find()) {
				parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
			}
			at = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] sought, int from) {
		for (int i = from; i <= data.length - sought.length; i++) {
			if (Arrays.equals(data, i, i + sought.length, sought, 0, sought.length)) {
				return i;
			}
		}
		return -1;
	}

	private static String text(Map<String, byte[]> parts, String name) {
		return new String(parts.get(name), StandardCharsets.UTF_8);
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
	}
}
