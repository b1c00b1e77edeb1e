/*
 * Sends the golf client's requests to one server over Apache HttpClient and turns the replies into
 * status codes, booleans, strings or saved files. Every call appends an endpoint path to the
 * shared baseUrl and attaches either a hand-built XML body (login, account, restore, time and
 * score calls) or a multipart form (uploads, feedback, update checks). It then runs the request on
 * a fresh DefaultHttpClient and checks for HTTP 200. The static clientType, versionNumber and
 * versionInfo fields are stamped into most requests, so changing them changes every later call.
 * Checked exceptions leave through sneakyThrow unchecked, while a few methods catch their own
 * failures and map them to a fixed return value.
 */
package ralrolio.golf;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

import ralrolio.UI.tool.AppConstants;
import ralrolio.files.FileUtil;
import ralrolio.database.GameData;
import ralrolio.database.GolfDatabase;
import ralrolio.session.SessionStore;

/**
 * Holds only static state and methods; each request builds and uses its own client instance, so no
 * connection state is shared between calls.
 */
public final class GolfApi {
	/**
	 * Sent as the type or system field of most requests and embedded in the uploaded zip's name;
	 * downloadRecord writes a literal 1 in its place instead.
	 */
	public static String clientType = "1";
	/**
	 * Sent as versionnumber in XML bodies and versionNumber in forms; public and non-final, so
	 * callers can overwrite it before a request.
	 */
	public static String versionNumber = AppConstants.version;
	/**
	 * Sent as versioninformation in XML bodies and versioninFormation in forms.
	 */
	public static String versionInfo = AppConstants.version;
	/**
	 * Read once from the golf.server system property, with a built-in fallback; every endpoint is
	 * appended directly, so the value must end with a slash.
	 */
	private static String baseUrl = System.getProperty("golf.server", "http://server.example:8888/");

	/**
	 * Returns 1 or 0 as reported in the parsed reply and 3 for every other outcome; method picks
	 * the endpoint, and a value other than "Login" or "Modify" leaves url empty.
	 */
	public static int submitLogin(String method, String username, String password) {
		try {
			String url = "";
			if (method.equals("Login")) {
				url = baseUrl + "golf/user!golflogin.action";
			} else if (method.equals("Modify")) {
				url = baseUrl + "golf/user!golfsetPwd.action";
			}

			// The phone and password values are escaped, while the version and type fields are
			// inserted as they are.
			String request = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
					+ "<golf><version><versionnumber>" + versionNumber + "</versionnumber><versioninformation>" + versionInfo
					+ "</versioninformation></version><phone>" + escapeXml(username) + "</phone><type>" + clientType + "</type>"
					+ "<password>" + escapeXml(password) + "</password></golf>";
			StringEntity entity = new StringEntity(request, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			post.setHeader("Content-Type", "text/xml");

			DefaultHttpClient client = new DefaultHttpClient();
			// Allows 5 seconds to connect and 10 seconds of silence while waiting for data.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);

			try {
				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpResponse.getEntity().getContent();
					if (is != null) {
						// parseUser turns the reply into a pair whose second field holds the
						// numeric result; a non-numeric value makes parseInt throw, which the
						// catch below turns into 3.
						KeyValuePair rtnObj = GolfXmlParser.parseUser(is);
						if (rtnObj == null) {
							return 3;
						} else if (Integer.parseInt(rtnObj.second) == 1) {
							return 1;
						} else if (Integer.parseInt(rtnObj.second) == 0) {
							return 0;
						}
					}
					// Reached with status 200 when the stream is null or the code is neither 0 nor
					// 1; a reply of "2", for example, ends here as 3.
					return 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return 3;
			} finally {
				// Runs on every path out of the inner try, including the early returns, so the
				// client is shut down after each attempt.
				client.getConnectionManager().shutdown();
			}
			// Reached only for a non-200 status.
			return 3;
		} catch (Throwable undeclared) {
			// Only failures before the inner try, such as a null method, end up here and are
			// rethrown unchecked.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Posts the user name and restore number as XML and returns the reply body as UTF-8 text, or
	 * null when the status is not 200 or there is no body.
	 */
	public static String downloadRecord(String username, int recoverid) {
		try {
			String url = baseUrl + "golf/user!golfrestore.action";
			String request = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
					+ "<golf><version><versionnumber>" + versionNumber + "</versionnumber><versioninformation>"
					+ versionInfo + "</versioninformation></version><name>" + escapeXml(username) + "</name>" + "<type>1</type>"
					+ "<number>" + recoverid + "</number></golf>";
			StringEntity entity = new StringEntity(request, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			post.setHeader("Content-Type", "text/xml");

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);

			String jsonStr = null;
			try {
				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpResponse.getEntity().getContent();
					if (is != null) {
						// Reads one byte per call into a growing buffer; decoding waits until all
						// bytes are in, so multi-byte UTF-8 characters are never split.
						ByteArrayBuffer baf = new ByteArrayBuffer(1024);
						int current = 0;
						while ((current = is.read()) != -1) {
							baf.append((byte) current);
						}
						jsonStr = new String(baf.toByteArray(), "utf-8");

						is.close();
						return jsonStr;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// jsonStr is still null unless the failure came after decoding, such as from
				// is.close, in which case the decoded text is returned anyway.
				return jsonStr;
			} finally {
				client.getConnectionManager().shutdown();
			}
			// Reached for a non-200 status or a null stream.
			return null;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Asks for one game's score with a multipart form and returns the raw UTF-8 reply, or null on
	 * a non-200 status or missing body; only userName is given an explicit UTF-8 charset.
	 */
	public static String downloadSingleScore(String userName, String gameId) {
		try {
			Log.i("golf", "\u5f00\u59cb\u4e0b\u8f7d\u5355\u573a\u6210\u7ee9");
			String url = baseUrl + "golf/user!golfRestoreOne.action";
			MultipartEntity entity = new MultipartEntity();
			StringBody name = new StringBody(userName, Charset.forName("UTF-8"));
			StringBody versionNumbase = new StringBody(versionNumber);
			StringBody gameIdBody = new StringBody(gameId);
			entity.addPart("userName", name);
			entity.addPart("versionNumber", versionNumbase);
			entity.addPart("gameId", gameIdBody);
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);

			String jsonStr = null;
			try {
				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Log.i("golf", "\u5355\u573a\u4e0b\u8f7d\u6210\u529f");
					InputStream is = httpResponse.getEntity().getContent();
					if (is != null) {
						ByteArrayBuffer baf = new ByteArrayBuffer(1024);
						int current;
						// Same byte-at-a-time read as downloadRecord, decoded only after the
						// stream ends.
						while ((current = is.read()) != -1)
							baf.append((byte) current);
						jsonStr = new String(baf.toByteArray(), "utf-8");
						is.close();
						return jsonStr;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// As in downloadRecord, this is null unless decoding already finished before the
				// failure.
				return jsonStr;
			} finally {
				client.getConnectionManager().shutdown();
			}

			return null;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Serializes the game through ScorecardXml, prints the XML, and hands it to uploadScoreXml,
	 * which reports every failure as false instead of throwing.
	 */
	public static boolean uploadScore(GameData gamedata) {
		String xml = ScorecardXml.toXml(gamedata);
		System.out.println(xml);
		return uploadScoreXml(xml);
	}

	/**
	 * Maps the arguments onto form fields: from to name, to to client, videoID to web and the
	 * game's scoreFlag to hasvideo. Returns true only on status 200.
	 */
	public static boolean uploadVideoLog(GameData gamedata, String from, String to, String videoID) {
		try {
			String url = baseUrl + "golf/user!video_log.action";

			MultipartEntity entity = new MultipartEntity();
			StringBody fromBody = new StringBody(from, Charset.forName("UTF-8"));
			StringBody clientTypeBody = new StringBody(clientType);
			StringBody versionNumbase = new StringBody(versionNumber);
			StringBody versionInfo1 = new StringBody(versionInfo);
			StringBody gameId = new StringBody(gamedata.gameId);
			StringBody hasVideo = new StringBody(gamedata.scoreFlag);
			StringBody toBody = new StringBody(to);
			StringBody videoIDBody = new StringBody(videoID);
			entity.addPart("name", fromBody);
			entity.addPart("type", clientTypeBody);
			entity.addPart("versionNumber", versionNumbase);
			entity.addPart("versioninFormation", versionInfo1);
			entity.addPart("gameId", gameId);
			entity.addPart("hasvideo", hasVideo);
			entity.addPart("client", toBody);
			entity.addPart("web", videoIDBody);
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			// There is no inner try here, so a network failure goes to the outer catch and is
			// rethrown unchecked rather than returned as false.
			HttpResponse httpResponse = client.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i("golf", "\u610f\u5916\u5220\u9664\u60c5\u51b5\u53cd\u9988\u6210\u529f");
				return true;
			}
			client.getConnectionManager().shutdown();
			return false;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Posts the game's date and time as XML; time is a long written in decimal, and only the
	 * string fields are escaped.
	 */
	public static boolean updateTime(String userName, String date, long time, String gameId) {
		try {
			String url = baseUrl + "golf/user!golfUpdateTime.action";
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><golf><name>" + escapeXml(userName) + "</name><type>" + clientType
					+ "</type><gameid>" + escapeXml(gameId) + "</gameid>" + "<date>" + escapeXml(date) + "</date><time>" + time
					+ "</time></golf>";
			StringEntity entity = new StringEntity(xml, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			post.setHeader("Content-Type", "text/xml");

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			HttpResponse httpResponse = client.execute(post);
			// The reply body is not read; status 200 alone counts as success.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			}
			client.getConnectionManager().shutdown();
			return false;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Sends the same XML layout as registerUser to the profile-update endpoint and maps the reply
	 * to 1, 0 or 3 in the same way as submitLogin.
	 */
	public static int setUser(String phone, String name, String password, String email, String city, String gender,
			String almost) {
		try {
			String url = baseUrl + "golf/user!golfsetUser.action";
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<golf><version><versionnumber>" + versionNumber
					+ "</versionnumber><versioninformation>" + versionInfo + "</versioninformation></version><phone>"
					+ escapeXml(phone) + "</phone><type>" + clientType + "</type>" + "<name>" + escapeXml(name) + "</name><password>"
					+ escapeXml(password) + "</password><email>" + escapeXml(email) + "</email>" + "<city>" + escapeXml(city)
					+ "</city><sex>" + escapeXml(gender) + "</sex><almost>" + escapeXml(almost) + "</almost>" + "</golf>";
			StringEntity entity = new StringEntity(xml, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			post.setHeader("Content-Type", "text/xml");

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			try {
				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpResponse.getEntity().getContent();
					if (is != null) {
						KeyValuePair rtnObj = GolfXmlParser.parseUser(is);
						if (rtnObj == null) {
							return 3;
						} else if (Integer.parseInt(rtnObj.second) == 1) {
							return 1;
						} else if (Integer.parseInt(rtnObj.second) == 0) {
							return 0;
						}
					}
					return 3;
				}
			} catch (Exception e) {
				// The exception is only printed; control falls through the finally block to the
				// return 3 below.
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
			return 3;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Unlike setUser, passes through a reply code of 2 as well, giving results 0, 1 or 2 from the
	 * server and 3 for any other outcome.
	 */
	public static int registerUser(String phone, String name, String password, String email, String city,
			String gender, String almost) {
		try {
			String url = baseUrl + "golf/user!golfadd.action";
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<golf><version><versionnumber>" + versionNumber
					+ "</versionnumber><versioninformation>" + versionInfo + "</versioninformation></version><phone>"
					+ escapeXml(phone) + "</phone><type>" + clientType + "</type>" + "<name>" + escapeXml(name) + "</name><password>"
					+ escapeXml(password) + "</password><email>" + escapeXml(email) + "</email>" + "<city>" + escapeXml(city)
					+ "</city><sex>" + escapeXml(gender) + "</sex><almost>" + escapeXml(almost) + "</almost>" + "</golf>";
			StringEntity entity = new StringEntity(xml, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			post.setHeader("Content-Type", "text/xml");

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);

			try {
				HttpResponse httpResponse = client.execute(post);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpResponse.getEntity().getContent();
					if (is != null) {
						KeyValuePair rtnObj = GolfXmlParser.parseUser(is);
						if (rtnObj == null) {
							return 3;
						}
						// Each branch parses the value again; a non-numeric value throws on the
						// first parse and the catch leads to 3.
						if (Integer.parseInt(rtnObj.second) == 0) {
							return 0;
						} else if (Integer.parseInt(rtnObj.second) == 1) {
							return 1;
						} else if (Integer.parseInt(rtnObj.second) == 2) {
							return 2;
						}
					}
					return 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
			return 3;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Uploads the file at path as a multipart part named file and returns true only on status 200.
	 */
	public static boolean uploadZip(String path, String from, String gameId) {
		try {
			File zipFile = new File(path);
			String url = baseUrl + "golf/user!golfVideo.action";
			// The file is read when the request is written, so a missing path fails inside execute
			// and is rethrown unchecked.
			FileBody bin = new FileBody(zipFile, "binary/octet-stream");
			MultipartEntity entity = new MultipartEntity();
			StringBody userNameBody = new StringBody(from, Charset.forName("UTF-8"));
			// The uploaded name joins sender, client type and game id, e.g. from "u1" and gameId
			// "42" give "u1_1_42.zip".
			StringBody nameBody = new StringBody(from + "_" + clientType + "_" + gameId + ".zip", Charset.forName("UTF-8"));
			entity.addPart("file", bin);
			entity.addPart("name", nameBody);
			StringBody clientTypeBody = new StringBody(clientType);
			entity.addPart("type", clientTypeBody);
			entity.addPart("userName", userNameBody);
			entity.addPart("gameId", new StringBody(gameId));
			HttpPost post = new HttpPost(url);
			HttpClient client = new DefaultHttpClient();
			// Forces HTTP/1.1; no timeouts are set here, so the client's defaults apply.
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i("golf", "zip\u4e0a\u4f20\u6210\u529f");
				return true;
			}
			return false;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Fetches one .amr recording and writes it under the storage directory; returns true once the
	 * file is written and false on any download or write failure.
	 */
	public static boolean downloadVideo(String userName, String gameId, String fileName) {
		try {
			// This local baseUrl hides the static field, which is why the field is reached through
			// the class name.
			String baseUrl =
					GolfApi.baseUrl + "golf/video/android/";
			// With userName "u1", gameId "42" and fileName "h3", this asks for
			// golf/video/android/u1/42/h3.amr under the server root.
			String urlStr = baseUrl + userName + "/" + gameId + "/" + fileName + ".amr";
			byte[] rtn = downloadBytes(urlStr);
			if (rtn != null) {
				String path = AppConstants.storageDir;
				// make sure the game's folder exists
				String folder = path + "/" + gameId;
				FileUtil.createDir(folder);
				// The same example is saved as storageDir/42/h3.amr.
				path = folder + "/" + fileName + ".amr";

				try {
					File f = new File(path);
					if (!f.exists()) {
						f.createNewFile();
					}
					// FileOutputStream truncates an existing file, so a second download replaces
					// the old content.
					FileOutputStream fos = new FileOutputStream(f);
					fos.write(rtn, 0, rtn.length);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					System.out.println("\u65b0\u5efa\u6587\u4ef6\u64cd\u4f5c\u51fa\u9519");
					e.printStackTrace();
					return false;
				}

				return true;
			}
		} catch (Exception e) {
			return false;
		}
		// Reached when downloadBytes returned null.
		return false;
	}

	/**
	 * Downloads a URL with GET into memory and returns its bytes, or null if the thread was
	 * interrupted during the read.
	 */
	private static byte[] downloadBytes(String urlStr) {
		try {
			Log.i("golf", "\u97f3\u9891\u6587\u4ef6\u4e0b\u8f7d\u8def\u5f84==" + urlStr);
			HttpGet get = new HttpGet(urlStr);
			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5 * 1000);
			// Allows 60 seconds of read silence, longer than the 10 seconds the request methods
			// use.
			HttpConnectionParams.setSoTimeout(client.getParams(), 60 * 1000);
			ByteArrayBuffer baf = null;
			HttpResponse httpResponse = client.execute(get);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				if (is != null) {
					// The length is only logged; it is -1 when the server does not send one.
					int totalSize = (int) httpResponse.getEntity().getContentLength();
					Log.i("golf", totalSize + "=====\u603b\u5927\u5c0f");
					baf = new ByteArrayBuffer(1024);
					byte[] tmp = new byte[1024];
					int count;
					while ((count = is.read(tmp)) != -1) {
						baf.append(tmp, 0, count);
						// Checked after each 1024-byte chunk; Thread.interrupted also clears the
						// flag, so the caller sees only the null result.
						if (Thread.interrupted()) {
							return null;
						}
					}
				}
			}
			byte[] rtn = baf.toByteArray();
			return rtn;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Sends the error text with the session's user name and password and the client version;
	 * returns true only on status 200.
	 */
	public static Boolean reportError(String error) {
		try {
			// Reads both credentials from the SessionStore singleton, so a session must be set up
			// before this call.
			String userName = SessionStore.getInstance().userName;
			String userPassword = SessionStore.getInstance().password;
			String url = baseUrl + "golf/user!errorLog.action";
			MultipartEntity entity = new MultipartEntity();
			StringBody userNameBody = new StringBody(userName, Charset.forName("UTF-8"));
			StringBody errorMsg = new StringBody(error, Charset.forName("UTF-8"));
			entity.addPart("system", new StringBody(clientType));
			entity.addPart("userName", userNameBody);
			entity.addPart("userPassword", new StringBody(userPassword));
			entity.addPart("errorMsg", errorMsg);
			entity.addPart("versions", new StringBody(versionNumber));
			HttpPost post = new HttpPost(url);
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return true;
			} else {
				System.out.println("\u3001\u3001\u3001");
				return false;
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Posts the client type, version and the session's user name and returns the reply text, or
	 * null on a non-200 status or missing body.
	 */
	public static String fetchFeedbackReply() {
		try {
			String url = baseUrl + "golf/user!golfFeedbackReply.action";
			MultipartEntity entity = new MultipartEntity();

			String userName = SessionStore.getInstance().userName;
			StringBody userName1 = new StringBody(userName, Charset.forName("UTF-8"));
			StringBody clientTypeBody = new StringBody(clientType);
			StringBody versionNumbase = new StringBody(versionNumber);

			entity.addPart("type", clientTypeBody);
			entity.addPart("versionNumber", versionNumbase);
			entity.addPart("name", userName1);

			HttpPost post = new HttpPost(url);
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			InputStream is = null;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				if (is != null) {
					ByteArrayBuffer baf = new ByteArrayBuffer(1024);
					byte[] tmp = new byte[1024];
					int current = 0;
					while ((current = is.read(tmp)) != -1) {
						baf.append(tmp, 0, current);
					}
					String string = new String(baf.toByteArray(), "utf-8");
					// The reply is URL-decoded after UTF-8 decoding, so "a%20b+c" becomes "a b c";
					// a malformed % sequence throws and is rethrown unchecked.
					string = URLDecoder.decode(string, "utf-8");

					is.close();
					return string;
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
		return null;
	}

	/**
	 * Sends the locally stored database version and returns the URL-decoded reply, or null on a
	 * non-200 status or missing body.
	 */
	public static String requestDateUpdate() {
		try {
			String url = baseUrl + "golf/user!golfDateUpdate.action";

			MultipartEntity entity = new MultipartEntity();

			// loadSystemInfo is called twice; its value is sent as databaseVersion and its key as
			// versionNumber.
			String databaseVersion = GolfDatabase.loadSystemInfo().value;
			// This local versionNumber hides the static field, so the version sent here comes from
			// the database, not from AppConstants.
			String versionNumber = GolfDatabase.loadSystemInfo().key;

			entity.addPart("type", new StringBody(clientType));
			entity.addPart("databaseVersion", new StringBody(databaseVersion));
			entity.addPart("versionNumber", new StringBody(versionNumber));
			HttpPost post = new HttpPost(url);
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			InputStream is = null;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				if (is != null) {
					ByteArrayBuffer baf = new ByteArrayBuffer(1024);
					byte[] tmp = new byte[1024];
					int current = 0;
					while ((current = is.read(tmp)) != -1) {
						baf.append(tmp, 0, current);
					}
					String string = new String(baf.toByteArray(), "utf-8");
					string = URLDecoder.decode(string, "utf-8");
					is.close();
					return string;
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
		return null;
	}

	/**
	 * Posts jsonText as the raw body and returns the reply as UTF-8 text without URL-decoding, or
	 * null on a non-200 status or missing body.
	 */
	public static String requestLanePicture(String jsonText) {
		try {
			String url = baseUrl + "golf/user!golfLanePicture.action";
			StringEntity entity = new StringEntity(jsonText, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			DefaultHttpClient client = new DefaultHttpClient();
			// Both timeouts are 10 seconds here, where the other request methods allow 5 seconds
			// to connect.
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			HttpResponse httpResponse = client.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				if (is != null) {
					ByteArrayBuffer baf = new ByteArrayBuffer(1024);
					byte[] tmp = new byte[1024];
					int current = 0;
					while ((current = is.read(tmp)) != -1) {
						baf.append(tmp, 0, current);
					}
					String ret = new String(baf.toByteArray(), "utf-8");
					is.close();
					return ret;

				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
		return null;
	}

	/**
	 * Sends the feedback text with the user name, client type and version as a multipart form;
	 * returns true only on status 200.
	 */
	public static boolean submitFeedback(String userName, String time, String inputText) {
		try {
			String url = baseUrl + "golf/user!golfFeedback.action";

			Log.i("golf", "\u53cd\u9988\u5f00\u59cb");
			MultipartEntity entity = new MultipartEntity();
			StringBody name = new StringBody(userName, Charset.forName("UTF-8"));
			StringBody text = new StringBody(inputText, Charset.forName("UTF-8"));
			entity.addPart("userName", name);
			StringBody clientTypeBody = new StringBody(clientType);
			StringBody versionNumbase = new StringBody(versionNumber);
			StringBody versionInfo1 = new StringBody(versionInfo);
			entity.addPart("type", clientTypeBody);
			entity.addPart("versionNumber", versionNumbase);
			entity.addPart("versioninFormation", versionInfo1);
			// time is sent as given; only userName and inputText are given an explicit UTF-8
			// charset.
			entity.addPart("time", new StringBody(time));
			entity.addPart("text", text);
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);

			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			HttpResponse httpResponse = client.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i("golf", "\u53cd\u9988\u6210\u529f");
				return true;
			}
			client.getConnectionManager().shutdown();
			return false;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Sends the client type and version and returns the URL-decoded reply, or null on a non-200
	 * status or missing body.
	 */
	public static String checkClientUpdate() {
		try {
			String url = baseUrl + "golf/user!golfUpdateClient.action";

			MultipartEntity entity = new MultipartEntity();
			entity.addPart("type", new StringBody(clientType));
			entity.addPart("versionNumber", new StringBody(versionNumber));
			HttpPost post = new HttpPost(url);
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			post.setEntity(entity);

			HttpResponse response = client.execute(post);

			InputStream is = null;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				if (is != null) {
					ByteArrayBuffer baf = new ByteArrayBuffer(1024);
					byte[] tmp = new byte[1024];
					int current = 0;
					while ((current = is.read(tmp)) != -1) {
						baf.append(tmp, 0, current);
					}
					String ret = new String(baf.toByteArray(), "utf-8");
					// Decoded the same way as in fetchFeedbackReply, so plus signs in the reply
					// become spaces.
					ret = URLDecoder.decode(ret, "utf-8");
					is.close();
					return ret;
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
		return null;
	}

	/**
	 * Posts score XML and returns true on status 200; every Exception, including network failures,
	 * is printed and turned into false.
	 */
	private static boolean uploadScoreXml(String xml) {
		String url = baseUrl + "golf/user!golfscore.action";
		try {
			StringEntity entity = new StringEntity(xml, "UTF-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			post.setHeader("Connnection", "close");
			post.setHeader("Content-Type", "text/xml");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			HttpResponse httpResponse = client.execute(post);
			// Logs the status code before it is checked, so failed uploads are visible in the log
			// too.
			Log.i("golf", "\u4fdd\u5b58\u6210\u7ee9===" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i("golf", "xml\u4fdd\u5b58\u6210\u7ee9\u6210\u529f");
				return true;
			}
			client.getConnectionManager().shutdown();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// Escapes text for use inside an XML element; null stays null.
	private static String escapeXml(String text) {
		// A null result here becomes the literal text "null" when string concatenation places it
		// in a request body.
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again, e.g. "a<b&c" becomes "a&lt;b&amp;c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler asks for no throws
		// clause; callers write "throw sneakyThrow(x)" so the compiler knows control never
		// continues, although this method always throws itself.
		throw (T) thrown;
	}
}
