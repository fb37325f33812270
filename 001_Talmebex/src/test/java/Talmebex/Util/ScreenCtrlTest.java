/*
 * Writes ScreenSaver and SsOnTimer as "2" and builds a ScreenCtrl from those settings. It checks
 * that the saver is off after one second and comes on within about six more seconds. A mouse click
 * sent through Robot must then turn it off within three seconds.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.InputEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** The screen saver of the time recorder's screen control; needs a display. */
public class ScreenCtrlTest {
	static LogOut logger;

	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
		TestRuntime.write("xml/SystemInfo/System.xml", "<システム情報>\n" + TestRuntime.item("画面表示", "ScreenSaver", "2")
				+ TestRuntime.item("画面表示", "SsOnTimer", "2") + "</システム情報>\n");
		logger = new LogOut(LogOut.LOG_LEVEL.ALL, "ScreenCtrlTest");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void saverStartsAfterSsOnTimerAndATouchEndsIt() throws Exception {
		ConfigXmlSys cxs = new ConfigXmlSys(logger);
		assertEquals(0, cxs.initSystemInfo());
		ScreenCtrl sc = new ScreenCtrl(new ProcIfCmd(new ConfigXmlProc(logger), logger), cxs, logger);
		Thread.sleep(1000);
		assertFalse(sc.isScreenSaverStatus());
		// Polls every 100 ms, up to 60 times, so timer jitter does not fail the test as a single
		// fixed sleep might.
		for (int i = 0; i < 60 && !sc.isScreenSaverStatus(); i++) Thread.sleep(100);
		assertTrue("saver on after SsOnTimer", sc.isScreenSaverStatus());

		Robot robot = new Robot();
		robot.mouseMove(400, 240);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 0; i < 30 && sc.isScreenSaverStatus(); i++) Thread.sleep(100);
		assertFalse("a touch ends the saver", sc.isScreenSaverStatus());
		// The ScreenCtrl is ended here before tearDown stops the runtime.
		sc.exitLcdMonitor();
	}
}
