package Talmebex.WebServer;

import static org.junit.Assert.*;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** The admin web pages, served in-process on loopback from the shipped templates. */
public class GnWebServerTest {
	static final String BASE = "http://127.0.0.1:18091/";
	static File rt;
	static GnWebServer gws;
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty cookie store.
	 */
	HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeClass
	public static void setUp() throws Exception {
		rt = TestRuntime.start();
		TestRuntime.shipped();
		TestRuntime.set("Term.xml", "ExtSetToolPort", "18091");
		TestRuntime.set("System.xml", "MaintePass", "1234");
		gws = new GnWebServer();
		assertTrue(gws.start());
	}

	@AfterClass
	public static void tearDown() {
		gws.stop();
		TestRuntime.stop();
	}

	private String post(String page, String form) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create(BASE + page)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	private String get(String page) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create(BASE + page)).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	private int status(String page) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create(BASE + page)).build(), HttpResponse.BodyHandlers.discarding()).statusCode();
	}

	/** The page's own form, posted back with one value changed. */
	private String postBack(String page, String field, String value) throws Exception {
		StringBuilder form = new StringBuilder("GNAction=GNUPDATE");
		Matcher m = Pattern.compile("name=\"(Req\\w+)\" value=\"([^\"]*)\"").matcher(get(page));
		while (m.find()) {
			form.append('&').append(m.group(1)).append('=').append(m.group(1).equals(field) ? value : m.group(2));
		}
		return post(page, form.toString());
	}

	/**
	 * Assembles the multipart body by hand: a GNAction text part, then the zip as ReqUploadFile,
	 * then the closing boundary, in the layout parseParams splits.
	 */
	private String upload(String page, String action, File zip) throws Exception {
		String b = "----GnTestBoundary";
		byte[] head = ("--" + b + "\r\nContent-Disposition: form-data; name=\"GNAction\"\r\n\r\n" + action + "\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"ReqUploadFile\"; filename=\"" + zip.getName()
				+ "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8);
		byte[] tail = ("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8);
		return http.send(HttpRequest.newBuilder(URI.create(BASE + page)).header("Content-Type", "multipart/form-data; boundary=" + b)
				.POST(HttpRequest.BodyPublishers.ofByteArrays(java.util.List.of(head, Files.readAllBytes(zip.toPath()), tail))).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * version.txt always holds 001100. The archive is rebuilt under the given name on each call,
	 * because the model is read from the file name.
	 */
	private static File zip(String name) throws Exception {
		File dir = new File(rt, "temp/zip");
		TestRuntime.write("temp/zip/deploy/version.txt", "001100\n");
		File z = new File(dir, name);
		z.delete();
		assertEquals(0, new ProcessBuilder("zip", "-qr", z.getPath(), "deploy").directory(dir).start().waitFor());
		return z;
	}

	@Test
	public void loginSaveCheckApplyAndLogout() throws Exception {
		assertTrue(get("view.html").contains("ReqLoginPass"));	// not logged in: the login page
		// The server skips the file part when no one is logged in and shows the login page.
		assertTrue(upload("pgcheck.html", "", zip("MC-GNP001000_001100.zip")).contains("ReqLoginPass"));
		assertFalse(new File(rt, "temp/pgupload").exists());		// and its upload is not kept
		assertTrue(post("login.html", "GNAction=GNLOGIN&ReqLoginPass=9999").contains("パスワードが違います"));
		String admin = post("login.html", "GNAction=GNLOGIN&ReqLoginPass=1234");
		assertTrue(admin.contains("<title>設定一覧"));
		Matcher csv = Pattern.compile("href=\"(SetInfo/[^\"]+)\"").matcher(admin);
		assertTrue(csv.find());
		assertEquals(200, status(csv.group(1)));

		// Saving the view page with one field changed writes the new value into System.xml.
		assertFalse(postBack("view.html", "ReqDispFormatSec", "1").contains("gnp-flash-error"));
		File sys = new File(rt, "xml/SystemInfo/System.xml");
		assertTrue(Files.readString(sys.toPath()).contains("<id>DispFormatSec</id>\n\t\t<value><![CDATA[1]]></value>"));
		// the card kind (FeliCa FCF) survives its page saved unchanged
		TestRuntime.set("System.xml", "GetMember", "1");
		assertFalse(postBack("icinfo.html", null, null).contains("gnp-flash-error"));
		assertTrue(Files.readString(sys.toPath()).contains("<id>GetMember</id>\n\t\t<value><![CDATA[1]]></value>"));
		assertTrue(Files.readString(sys.toPath()).contains("<id>TargetCardMifare</id>\n\t\t<value><![CDATA[0]]></value>"));

		// A model other than the terminal's gives check result 102; the matching model gives 000.
		assertTrue(upload("pgcheck.html", "", zip("OTHERMODEL01_001100.zip")).contains("chkresult\">102"));
		assertTrue(upload("pgcheck.html", "", zip("MC-GNP001000_001100.zip")).contains("chkresult\">000"));
		// GNPGUPD2 places program.zip and writes the version into the update request file. The
		// page shows updING and the session ends, so the next step logs in again.
		String applied = upload("update.html", "GNPGUPD2", zip("MC-GNP001000_001100.zip"));
		assertTrue(applied.contains("updING"));
		assertTrue(new File(rt, "program/program.zip").exists());
		assertEquals("001100", Files.readString(new File(rt, "temp/ProcIfExecPgUpdReq.txt").toPath()).trim());

		assertTrue(post("login.html", "GNAction=GNLOGIN&ReqLoginPass=1234").contains("<title>設定一覧"));
		post("login.html", "GNAction=GNLOGOUT");
		assertTrue(get("admin.html").contains("ReqLoginPass"));
		// After logout, the settings CSV link is refused with 403.
		assertEquals(403, status(csv.group(1)));
	}

	@Test
	public void onlyTheSuperUserChangesModelAndVersion() throws Exception {
		// Logged in as a normal user, the post leaves Term.xml unchanged. After a login with the
		// daily password, the same post changes it. The last post restores the earlier model and
		// version for the other tests.
		String form = "GNAction=GNUPDATE&ReqSerialNo=S1802P001&ReqTermNo=T1802P001&ReqModelName=MC-GNP002000&ReqVersion=002000";
		File term = new File(rt, "xml/SystemInfo/Term.xml");
		assertTrue(post("login.html", "GNAction=GNLOGIN&ReqLoginPass=1234").contains("<title>設定一覧"));
		post("terminal.html", form);
		assertFalse(Files.readString(term.toPath()).contains("MC-GNP002000"));
		String daily = new Talmebex.Util.DailyPassword(gws.getLogger()).getDailyPassword();
		assertTrue(post("login.html", "GNAction=GNLOGIN&ReqLoginPass=" + daily).contains("<title>設定一覧"));
		post("terminal.html", form);
		assertTrue(Files.readString(term.toPath()).contains("MC-GNP002000"));
		post("terminal.html", form.replace("MC-GNP002000", "MC-GNP001000").replace("002000", "001000"));
		post("login.html", "GNAction=GNLOGOUT");
	}

	@Test
	public void endsOnTheStopFileOrTheEndOrder() throws Exception {
		// Each pass tries one stop source: first the stop file, then the end order. if_order.txt
		// is reset to "start" first, so an earlier stop does not end the wait at once. After 1.5 s
		// the thread must still be waiting.
		for (String[] stop : new String[][] {{"temp/web_set_stop.txt", ""}, {"conf/if_order.txt", "stop\n"}}) {
			TestRuntime.write("conf/if_order.txt", "start\n");
			Thread t = new Thread(gws::waitStop);
			t.start();
			Thread.sleep(1500);
			assertTrue(t.isAlive());
			TestRuntime.write(stop[0], stop[1]);
			t.join(5000);
			assertFalse(stop[0], t.isAlive());
		}
	}

	@Test
	public void onlyListedTerminalsGetThePagesWhenLimited() throws Exception {
		TestRuntime.set("Term.xml", "ExtConnectTerm", "1");
		TestRuntime.set("System.xml", "ConnectTerm", "192.0.2.99;192.0.2.98");
		Thread.sleep(1100);	// a newer modification time than the loaded one
		assertEquals(403, status("login.html"));
		TestRuntime.set("System.xml", "ConnectTerm", "192.0.2.99;127.0.0.1");
		Thread.sleep(1100);
		assertTrue(get("login.html").contains("ReqLoginPass"));
		// Restores ExtConnectTerm to 0. The final get after the pause makes the server reload that
		// setting before other tests run.
		TestRuntime.set("Term.xml", "ExtConnectTerm", "0");
		Thread.sleep(1100);
		get("login.html");
	}
}
