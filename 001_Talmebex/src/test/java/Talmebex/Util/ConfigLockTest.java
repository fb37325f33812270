/*
 * Checks the settings lock that two ConfigXmlSys instances share. One instance takes the lock; the
 * other then sees it held and cannot take it; after release the second one can. Each assertion
 * depends on the lock state left by the call before it, so the steps must keep this order.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** The settings lock (temp/sysfile_upd.txt) that the Setting panel and the web pages share. */
public class ConfigLockTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void oneOwnerAtATimeUntilReleased() {
		LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "ConfigLockTest");
		ConfigXmlSys timerec = new ConfigXmlSys(logger);
		ConfigXmlSys web = new ConfigXmlSys(logger);
		assertFalse(timerec.isSysFileUpd());
		// makeSysFileUpd returns true only to the caller that finds the lock free; the owner names
		// passed are never compared by these assertions.
		assertTrue(timerec.makeSysFileUpd("GNTIMEREC"));
		assertTrue(web.isSysFileUpd());
		assertFalse(web.makeSysFileUpd("WEBSERVER"));
		timerec.deleteSysFileUpd();
		assertFalse(web.isSysFileUpd());
		assertTrue(web.makeSysFileUpd("WEBSERVER"));
	}
}
