/*
 * Drives the password dialog from a second thread, because its constructor does not return while
 * the dialog is open. open starts the constructor on a new thread and returns a holder that is
 * filled only when the constructor returns. type presses digit buttons and then ＯＫ on the window
 * that Swing.window finds. Each test polls the holder for up to five seconds, then reads getPassOk
 * and getInputUser.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.Swing;
import Talmebex.TestRuntime;

/** Needs a display (the build runs under xvfb-run). */
public class InpDlgPasswordTest {
	static ConfigXmlSys cxs;
	static LogOut logger;

	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
		// System.xml is reset to an empty root, so initSystemInfo fills every item with its
		// default before any dialog reads cxs.
		TestRuntime.write("xml/SystemInfo/System.xml", "<システム情報>\n</システム情報>\n");
		logger = new LogOut(LogOut.LOG_LEVEL.ALL, "InpDlgPasswordTest");
		cxs = new ConfigXmlSys(logger);
		cxs.initSystemInfo();
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	private InpDlgPassword[] open(int[] users) {
		InpDlgPassword[] dlg = new InpDlgPassword[1];
		// The one-element array lets the lambda publish the dialog; it stays null until the
		// constructor returns, and the tests use that as the sign that the dialog has closed.
		Thread t = new Thread(() -> dlg[0] = new InpDlgPassword(cxs, "1234", null, null, InpDlgPassword.PassType.NORMAL, users, logger));
		t.start();
		return dlg;
	}

	private static void type(String digits) throws Exception {
		InpDlgPassword d = Swing.window(InpDlgPassword.class);
		for (char c : digits.toCharArray()) Swing.press(d, String.valueOf(c));
		Swing.press(d, "ＯＫ");
	}

	@Test
	public void wrongPasswordIsRefusedThenStoredOneGivesNormalUser() throws Exception {
		InpDlgPassword[] dlg = open(new int[] {0, 1, 2});
		type("9999");
		// The wrong entry brings up an InpDlgOption window, whose ＯＫ is pressed before the second
		// attempt is typed.
		Swing.press(Swing.window(InpDlgOption.class), "ＯＫ");	// "パスワードが一致しません"
		type("1234");
		for (int i = 0; i < 50 && dlg[0] == null; i++) Thread.sleep(100);
		assertTrue(dlg[0].getPassOk());
		// In these tests the stored password "1234" gives input user 0, and the value from
		// DailyPassword gives 1.
		assertEquals(0, dlg[0].getInputUser());
	}

	@Test
	public void dailyPasswordGivesSuperUser() throws Exception {
		InpDlgPassword[] dlg = open(new int[] {0, 1, 2});
		type(new DailyPassword(logger).getDailyPassword());
		for (int i = 0; i < 50 && dlg[0] == null; i++) Thread.sleep(100);
		assertTrue(dlg[0].getPassOk());
		assertEquals(1, dlg[0].getInputUser());
	}

	@Test
	public void cancelIsNotAPass() throws Exception {
		InpDlgPassword[] dlg = open(null);
		Swing.press(Swing.window(InpDlgPassword.class), "キャンセル");
		for (int i = 0; i < 50 && dlg[0] == null; i++) Thread.sleep(100);
		// Cancel ends the dialog with getPassOk false; users is null here, so no user list is
		// offered.
		assertFalse(dlg[0].getPassOk());
	}
}
