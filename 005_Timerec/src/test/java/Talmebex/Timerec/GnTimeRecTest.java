package Talmebex.Timerec;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;
import Talmebex.Util.DbMember;
import Talmebex.Util.DbTimeData;
import Talmebex.Util.LogOut;

/** GnTimeRec run as GnProcCtrl runs it; needs a display (the build runs under xvfb-run). */
public class GnTimeRecTest {
	static File rt;
	Process p;

	@BeforeClass
	public static void setUpClass() throws Exception {
		rt = TestRuntime.start();
	}

	@AfterClass
	public static void tearDownClass() {
		TestRuntime.stop();
	}

	@Before
	public void setUp() throws Exception {
		TestRuntime.shipped();
		TestRuntime.set("System.xml", "PortNo", "1");				// no stamp server: the start-up time sync fails at once
		TestRuntime.set("System.xml", "StampCollection", "1");	// stamps are kept for a manual send
		TestRuntime.set("System.xml", "ClickTime", "0");		// a press counts even when the event thread takes press and release together
		TestRuntime.write("conf/if_order.txt", "start\n");
		new File(rt, "log/stand-in.log").delete();
	}

	@After
	public void tearDown() throws Exception {
		if (p != null) {
			p.descendants().forEach(ProcessHandle::destroy);	// the reader and recognizer stand-ins
			p.destroy();
		}
		TestRuntime.deleteAll(new File(rt, "db"));
		new File(rt, "db").mkdirs();
	}

	/** Starts GnTimeRec and waits until its start-up commands have run and Top is up. */
	private String start() throws Exception {
		p = TestRuntime.java(GnTimeRec.class);
		File rec = new File(rt, "log/stand-in.log");
		for (int i = 0; i < 300 && !(rec.exists() && Files.readString(rec.toPath()).contains("KillProcessing")); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(3000);
		return Files.readString(rec.toPath());
	}

	private static void touch(String card) throws Exception {
		TestRuntime.write("temp/ic_touch.txt", "FeliCa " + card + "\n");
		Thread.sleep(4000);
	}

	private static void press(int x, int y) throws Exception {
		Robot robot = new Robot();
		robot.mouseMove(x, y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(300);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(500);
	}

	private static void member(String card, String id, String name) {
		DbMember dm = new DbMember(new LogOut(LogOut.LOG_LEVEL.ALL, "GnTimeRecTest"));
		assertEquals(0, dm.init());
		DbMember.MemberData md = dm.new MemberData();
		md.idCard = card;
		md.memberId = id;
		md.name = name;
		assertEquals(0, dm.insert(md));
	}

	private static List<DbTimeData.TimeData> stamps(String card) {
		return new DbTimeData(new LogOut(LogOut.LOG_LEVEL.ALL, "GnTimeRecTest"))
				.select(card, new SimpleDateFormat("yyyyMM").format(new Date()));
	}

	@Test
	public void startsWithItsStartUpCommandsAndStopsOnEndOrder() throws Exception {
		String cmds = start();
		assertTrue(cmds, cmds.contains("LogDel 365") && cmds.contains("DbDel 1825") && cmds.contains("SetSysDateFromHwclock"));
		assertTrue("Top is up", p.isAlive());

		TestRuntime.write("conf/if_order.txt", "stop\n");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	@Test
	public void aModeAndACardMakeAnUnsentStampOfThatKind() throws Exception {
		start();
		touch("1111222233334444");		// no mode chosen: nothing is stored
		press(100, 360);				// 出勤
		touch("0123456789ABCDEF");
		press(700, 360);				// 退勤
		touch("FEDCBA9876543210");
		assertTrue(stamps("1111222233334444").isEmpty());
		List<DbTimeData.TimeData> in = stamps("0123456789ABCDEF");
		List<DbTimeData.TimeData> out = stamps("FEDCBA9876543210");
		assertEquals(1, in.size());
		assertEquals("01", in.get(0).kind);
		assertEquals("0", in.get(0).sendSts);
		assertEquals(1, out.size());
		assertEquals("02", out.get(0).kind);
	}

	@Test
	public void unregisteredCardsFollowTheirRuleAndARepeatIsRefused() throws Exception {
		TestRuntime.set("System.xml", "MemberUnRegist", "2");	// error sound, not stored or sent
		TestRuntime.set("System.xml", "PreventTime", "60");
		member("0123456789ABCDEF", "0000000001", "山田太郎");
		start();
		press(100, 360);				// 出勤
		touch("FEDCBA9876543210");		// not in the member master
		touch("0123456789ABCDEF");
		touch("0123456789ABCDEF");		// the same card again within PreventTime
		assertTrue(stamps("FEDCBA9876543210").isEmpty());
		assertEquals(1, stamps("0123456789ABCDEF").size());
	}

	@Test
	public void theTimeWindowChoosesTheMode() throws Exception {
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		TestRuntime.set("System.xml", "ModeChange", "1");
		TestRuntime.set("System.xml", "ModeAuto", "0");
		// 出勤 from two hours on, over midnight, until one hour on: now is inside that window
		TestRuntime.set("System.xml", "ModeChgFrom", hhmm.format(new Date(now + 7200000)));
		TestRuntime.set("System.xml", "ModeChgTo", hhmm.format(new Date(now + 3600000)));
		start();
		touch("0123456789ABCDEF");
		List<DbTimeData.TimeData> rows = stamps("0123456789ABCDEF");
		assertEquals(1, rows.size());
		assertEquals("01", rows.get(0).kind);
	}

	@Test
	public void shiftStampingOnceTheExtensionIsSwitchedOnWhileRunning() throws Exception {
		member("0123456789ABCDEF", "0000000001", "山田太郎");
		start();
		TestRuntime.set("System.xml", "ExtProcTop", "1");	// as the maintenance menu's on/off row writes it
		File log = new File(rt, "log/GnTimeRec_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		for (int i = 0; i < 700 && !Files.readString(log.toPath()).contains("システム情報のリフレッシュ(開始)"); i++) {
			Thread.sleep(100);	// Top rereads the settings on its next minute
		}
		Thread.sleep(3000);
		press(745, 202);				// the shift button beside the clock
		press(305, 126);				// tab 2
		press(494, 225);				// button 3
		touch("0123456789ABCDEF");
		List<DbTimeData.TimeData> rows = stamps("0123456789ABCDEF");
		assertEquals(1, rows.size());
		assertEquals("B3", rows.get(0).kind);
	}

	@Test
	public void aSpokenModeIsPressed() throws Exception {
		TestRuntime.set("System.xml", "VoiceRecognition", "1");
		start();
		TestRuntime.write("temp/voice.txt", "外出 0.95\n");
		Thread.sleep(1500);
		touch("0123456789ABCDEF");
		List<DbTimeData.TimeData> rows = stamps("0123456789ABCDEF");
		assertEquals(1, rows.size());
		assertEquals("03", rows.get(0).kind);
	}
}
