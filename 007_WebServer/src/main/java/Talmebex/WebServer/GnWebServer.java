/*
 * Serves the terminal's admin settings pages over HTTP. main loads the term, system and process
 * settings and starts the server on ExtSetToolPort (10000 when that is empty). It then prints
 * gn-start and blocks until a stop file or an end order appears. Every request goes through
 * handle, which checks isAllowed and then sends registered page names ending in .html to page and
 * everything else to file. page parses the parameters, handles login and logout against the
 * in-memory sessions map keyed by the GNSESSION cookie, builds the page class by reflection and
 * lets it run its action before rendering.
 */
package Talmebex.WebServer;

import Talmebex.GnBase;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.DailyPassword;
import Talmebex.Util.LogOut;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.ProcIfWatch2;
import Talmebex.Util.ProcIfWatch3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 端末設定Webサーバ（管理者向け設定画面）
 * <sys>web/ のテンプレートを各ページクラスで展開して返す。
 */
public class GnWebServer {

	/**
	 * Supplies the temp, conf and web folder paths used for watching, uploads and static files.
	 */
	static GnBase gnBase = new GnBase();
	public static LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "GnWebServer");
	public LogOut getLogger() { return logger; }

	/**
	 * Shared by every request thread and handed to the page classes through the getters below.
	 */
	ConfigXmlTerm cxt = new ConfigXmlTerm(logger);
	ConfigXmlSys cxs = new ConfigXmlSys(logger);
	ConfigXmlProc cxp = new ConfigXmlProc(logger);
	public ConfigXmlTerm getConfigXmlTerm() { return cxt; }
	public ConfigXmlSys getConfigXmlSys() { return cxs; }
	public ConfigXmlProc getConfigXmlProc() { return cxp; }
	/** 接続許可の判定用：要求ごとに最新の設定を読む（cxs/cxt は更新の競合検出のため POST では読み直さない） */
	final ConfigXmlTerm accessTerm = new ConfigXmlTerm(logger);
	final ConfigXmlSys accessSys = new ConfigXmlSys(logger);

	/** ページ名 → ページクラス */
	static final Map<String, Class<? extends PageBase>> PAGES = new HashMap<String, Class<? extends PageBase>>();
	static {
		// page() builds each class by reflection, so each one needs a public constructor taking
		// (HttpExchange, PageBase.RequestInfo, GnWebServer). A name missing here is served as a
		// static file instead.
		PAGES.put("login", Login.class);
		PAGES.put("admin", Admin.class);
		PAGES.put("view", View.class);
		PAGES.put("terminal", Terminal.class);
		PAGES.put("network", Network.class);
		PAGES.put("icinfo", IcInfo.class);
		PAGES.put("password", Password.class);
		PAGES.put("sound", Sound.class);
		PAGES.put("update", Update.class);
		PAGES.put("pgcheck", PgCheck.class);
		PAGES.put("other", Other.class);
	}

	static final String SESSION_COOKIE = "GNSESSION";
	static final String WEB_STOP_FILE = "web_set_stop.txt";

	/** ログイン中のセッション：ID → {ユーザ区分, ログイン時刻} */
	final Map<String, String[]> sessions = new ConcurrentHashMap<String, String[]>();

	/**
	 * Stays null until start succeeds, so stop() may be called only after start returned true.
	 */
	HttpServer server = null;

	/**
	 * The exit code is 1 when start fails and 0 after a normal stop.
	 */
	public static void main(String[] args) {
		logger.info("GnWebServer開始");
		GnWebServer gws = new GnWebServer();
		if (!gws.start()) {
			System.exit(1);
		}
		// 待ち受けを始めてから起動を知らせる
		try {
			// Autoflush is on, so the line reaches the parent process at once.
			PrintStream out = new PrintStream(System.out, true, "UTF-8");
			out.println("gn-start");
		} catch (UnsupportedEncodingException e) {
			System.out.println("gn-error");
			System.exit(1);
		}
		// Blocks the main thread while the HTTP server's own threads keep serving.
		gws.waitStop();
		gws.stop();
		logger.info("GnWebServer終了");
		System.exit(0);
	}

	/**
	 * 設定読込とHTTPサーバ起動
	 * @return true:起動
	 */
	public boolean start() {
		// All three loads must return 0. The port comes from the term settings, so the loads run
		// before the socket is opened.
		if (cxt.getTermInfo() != 0 || cxs.getSystemInfo() != 0 || cxp.getProgramInfo() != 0) {
			logger.error("設定ファイルの取得に失敗");
			return false;
		}
		String port = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.ExtSetToolPort).value;
		// Example: an empty ExtSetToolPort binds port 10000. A non-numeric value makes parseInt
		// throw, which is caught below, and start returns false.
		if (port.isEmpty()) {
			port = "10000";
		}
		try {
			// Binds on every local address. A backlog of 0 means the system default.
			server = HttpServer.create(new InetSocketAddress(Integer.parseInt(port)), 0);
		} catch (Exception e) {
			logger.error("HTTPサーバの起動に失敗(port:" + port + ")", e);
			return false;
		}
		// One context for "/" sends every path to handle.
		server.createContext("/", this::handle);
		server.start();
		logger.info("HTTPサーバ起動(port:" + port + ")");
		return true;
	}

	public void stop() {
		// A delay of 0 stops at once, without waiting for exchanges in progress.
		server.stop(0);
	}

	/**
	 * 終了指示（conf/if_order.txt = stop）または停止要求ファイル（temp/web_set_stop.txt）まで待つ
	 */
	void waitStop() {
		// webStop watches the temp folder for web_set_stop.txt. An earlier stop request is cleared
		// first, so a leftover file does not end the server at once.
		ProcIfWatch3 webStop = new ProcIfWatch3(logger);
		webStop.setWatchPath(gnBase.getGnTempPath());
		webStop.setWatchTarget(WEB_STOP_FILE);
		webStop.deleteStopReqFile();
		// A second watcher runs on its own thread and polls the end order in the conf folder. A
		// result of 1 means stop, 0 polls again without pausing, and any other value waits a
		// second first. On stop or interrupt it calls webStop.setEnd, which makes webStop.run
		// return.
		Thread order = new Thread(() -> {
			ProcIfWatch2 inst = new ProcIfWatch2(logger);
			inst.setWatchPath(gnBase.getGnConfPath());
			inst.setWatchTarget(ProcIfWatch2.enumWatchMode.endOrder);
			while (!Thread.currentThread().isInterrupted()) {
				inst.run();
				int ret = inst.procifIsEndOrder();
				if (ret == 1) {
					logger.info("終了指示を検知");
					break;
				}
				if (ret != 0) {
					try { Thread.sleep(1000); } catch (InterruptedException e) { break; }
				}
			}
			webStop.setEnd();
		});
		// A daemon thread cannot keep the JVM alive after main exits.
		order.setDaemon(true);
		order.start();
		// Blocks until the stop file appears or the order thread calls setEnd. The interrupt then
		// ends the order thread when the stop file came first.
		webStop.run();
		order.interrupt();
	}

	/**
	 * 要求処理
	 */
	void handle(HttpExchange ex) throws IOException {
		try {
			if (ex.getRequestMethod().equals("GET")) {
				// 表示のみ：他のプロセスで更新された設定を読み直す（更新の POST は競合検出のため読み直さない）
				if (cxs.isUpdLastModify()) cxs.getSystemInfo();
				if (cxt.isUpdLastModify()) cxt.getTermInfo();
			}
			// The access check runs before routing, so a refused terminal gets 403 even for static
			// files.
			if (!isAllowed(ex)) {
				sendText(ex, 403, "Forbidden");
				return;
			}
			String path = ex.getRequestURI().getPath();
			if (path.equals("/")) {
				path = "/login.html";
			}
			String name = path.substring(1);
			// Example: "/view.html" gives "view", which is registered, so page handles it.
			// "/css/a.css" and an unregistered "/foo.html" go to file.
			if (name.endsWith(".html") && PAGES.containsKey(name.substring(0, name.length() - 5))) {
				page(ex, name.substring(0, name.length() - 5));
			} else {
				file(ex, path);
			}
		} catch (Exception e) {
			// Any exception while handling the request becomes a 500 response.
			logger.error("[WebServer]要求処理で例外発生", e);
			sendText(ex, 500, "Internal Server Error");
		}
	}

	/**
	 * 接続許可端末（ExtConnectTerm = 1 の場合、ConnectTerm の IP か ConnectTermMac の MAC）
	 */
	boolean isAllowed(HttpExchange ex) {
		accessTerm.updCheck();
		accessSys.updCheck();
		// Any ExtConnectTerm value other than "1" lets every terminal in.
		if (!accessTerm.getTermInfo(ConfigXmlTerm.TermInfoItem.ExtConnectTerm).value.equals("1")) {
			return true;
		}
		String ip = ex.getRemoteAddress().getAddress().getHostAddress();
		for (String allow : accessSys.getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectTerm).value.split(";")) {
			if (allow.trim().equals(ip)) {
				return true;
			}
		}
		// The MAC is looked up only when no IP matched. An empty MAC never matches, even an empty
		// list entry; otherwise the comparison ignores case.
		String mac = new ProcIfCmd(cxp, logger).cmdGetRemoteMac(ip).trim();
		for (String allow : accessSys.getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectTermMac).value.split(";")) {
			if (!mac.isEmpty() && allow.trim().equalsIgnoreCase(mac)) {
				return true;
			}
		}
		logger.warn("接続許可のない端末:" + ip + " " + mac);
		return false;
	}

	/**
	 * 設定画面の展開
	 */
	void page(HttpExchange ex, String name) throws Exception {
		// RequestInfo is an inner class, so a throwaway PageBase is built only to create it.
		PageBase.RequestInfo ri = new PageBase(logger).new RequestInfo();
		ri.rURI = ex.getRequestURI().toString();
		ri.resource = gnBase.getGnWebPath();
		ri.method = ex.getRequestMethod();
		ri.requestPage = name;
		String session = getSession(ex);
		// Uploads are kept only if the cookie already names a live session. This is decided before
		// any login in the same request.
		ri.parms = parseParams(ex, ri, loggedIn(session));
		ri.action = ri.parms.get("GNAction");

		// A successful login starts a new random session id and always shows admin, whatever page
		// was posted to. A failed login shows login with an error. The action is cleared in both
		// cases, so no page action runs on a login post.
		if ("GNLOGIN".equals(ri.action)) {
			String user = login(ri.parms.get("ReqLoginPass"));
			if (user == null) {
				ri.errorInfo = "パスワードが違います";
				name = "login";
			} else {
				session = UUID.randomUUID().toString();
				sessions.put(session, new String[] {user, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())});
				ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
				name = "admin";
			}
			ri.action = null;
		} else if ("GNLOGOUT".equals(ri.action) && session != null) {
			sessions.remove(session);
			session = null;
		}
		// Any request without a live session renders login, whichever page it asked for. The
		// session holds the user kind and the login time in yyyyMMddHHmmss form.
		String[] login = (session == null) ? null : sessions.get(session);
		if (login == null) {
			name = "login";
		} else {
			ri.userMode = login[0];
			ri.time = login[1];
		}
		PageBase pb = PAGES.get(name).getConstructor(HttpExchange.class, PageBase.RequestInfo.class, GnWebServer.class)
				.newInstance(ex, ri, this);
		// The page's action runs only when setInfo accepts the request. If the action sets
		// execAfterLogin, the session is ended and Login is rendered instead.
		if (ri.action != null && pb.setInfo()) {
			pb.execProc();
		}
		if (ri.execAfterLogin) {
			// プログラムアップデート要求後はログイン画面（更新中）に戻す
			sessions.remove(session);
			pb = new Login(ex, ri, this);
		}
		PageBase.ResultInfo res = pb.getPage();
		// A null result from getPage becomes a 404 response.
		if (res == null) {
			sendText(ex, 404, "Not Found");
			return;
		}
		send(ex, res.resCode, "text/html; charset=UTF-8", res.sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * ログイン：保守パスワードは通常ユーザ、日替わりパスワードはスーパーユーザ
	 * @return ユーザ区分（null：不一致）
	 */
	String login(String pass) {
		// The maintenance password is checked first. If it happens to equal the day's password,
		// the user gets "normal", not "super".
		if (pass == null) {
			return null;
		}
		if (pass.equals(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MaintePass).value)) {
			return "normal";
		}
		if (new DailyPassword(logger).checkDailyPassword(pass)) {
			return "super";
		}
		return null;
	}

	boolean loggedIn(String session) {
		return session != null && sessions.containsKey(session);
	}

	/**
	 * Returns the first GNSESSION pair in the Cookie header; for example, "a=1; GNSESSION=abc"
	 * gives "abc". The split limit of 2 keeps any "=" inside the value.
	 */
	String getSession(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String c : cookie.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	/**
	 * クエリと本文（URLエンコード形式・マルチパート形式）のパラメータ。アップロードファイルはログイン中の要求のみ保存する。
	 */
	Map<String, String> parseParams(HttpExchange ex, PageBase.RequestInfo ri, boolean saveUpload) throws IOException {
		// Query parameters go in first, so a body field with the same name overwrites them.
		Map<String, String> parms = new HashMap<String, String>();
		decodeForm(ex.getRequestURI().getRawQuery(), parms);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			// Example: "multipart/form-data; boundary=xyz" gives the separator "--xyz"; quotes
			// around the boundary are removed.
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			// ISO-8859-1 maps each byte to one char. Splitting the body as text and converting
			// back with getBytes therefore keeps file bytes unchanged. Text fields are then
			// decoded again as UTF-8.
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(boundary)) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0) continue;
				String headers = part.substring(0, head);
				// The value starts after the blank line that ends the part headers and drops the
				// CRLF before the next boundary. Math.max keeps a short part from giving a
				// negative range.
				String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
				String field = attr(headers, "name");
				String fileName = attr(headers, "filename");
				// A part with a filename is a file and is skipped when no one is logged in. Before
				// saving, the upload folder is cleared through clrPgUpData, and only the base name
				// of the sent filename is used.
				if (fileName != null && !fileName.isEmpty()) {
					if (!saveUpload) continue;
					ri.uploadFilename = new File(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getName();
					PgUpload pgup = new PgUpload(gnBase, cxp, logger);
					pgup.clrPgUpData();
					File dir = new File(pgup.getUploadPath());
					dir.mkdirs();
					Files.write(new File(dir, ri.uploadFilename).toPath(), value.getBytes(StandardCharsets.ISO_8859_1));
					logger.info("アップロードファイル保存:" + ri.uploadFilename);
				} else if (field != null) {
					parms.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			// Any body that is not multipart is parsed as URL-encoded UTF-8.
			decodeForm(new String(body, StandardCharsets.UTF_8), parms);
		}
		return parms;
	}

	/**
	 * Looks for the attribute with a space in front and returns the text up to the next quote. The
	 * space keeps "name" from matching inside filename=. Example: in `form-data; name="GNAction"`,
	 * s is i + 7, which gives GNAction.
	 */
	private static String attr(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0) return null;
		int s = i + name.length() + 3;
		return headers.substring(s, headers.indexOf('"', s));
	}

	/**
	 * A pair without "=" maps to ""; for example, "a=1&b" gives a → "1" and b → "".
	 */
	private static void decodeForm(String form, Map<String, String> parms) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			parms.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	/**
	 * <sys>web/ の静的ファイル（css、js、画像、SetInfo/*.csv：設定一覧はログイン中のみ）
	 */
	void file(HttpExchange ex, String path) throws IOException {
		// Canonical paths resolve ".." and links. Anything outside the web root, or anything that
		// is not a regular file, gets a 404. Files under SetInfo also need a live session and
		// otherwise get a 403.
		File root = new File(gnBase.getGnWebPath()).getCanonicalFile();
		File f = new File(root, path).getCanonicalFile();
		if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile()) {
			sendText(ex, 404, "Not Found");
			return;
		}
		if (f.getPath().startsWith(new File(root, "SetInfo").getPath() + File.separator) && !loggedIn(getSession(ex))) {
			sendText(ex, 403, "Forbidden");
			return;
		}
		// An unknown content type is sent as application/octet-stream.
		String type = Files.probeContentType(f.toPath());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
	}

	static void sendText(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// A zero-length body is sent with length -1, which HttpExchange takes to mean no body.
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
