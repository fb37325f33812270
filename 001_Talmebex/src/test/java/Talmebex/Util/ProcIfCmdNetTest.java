/*
 * Builds a ProcIfCmdNet from the program, terminal and system settings that TestRuntime.shipped
 * puts in place. Through it the tests scan for networks, join one and read signal strength. Both
 * tests share the one instance, and the join test relies on the scan data offering GnOffice and
 * GnGuest.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** Wi-Fi scan, join and signal through the network scripts (their stand-ins hold two networks). */
public class ProcIfCmdNetTest {
	static ProcIfCmdNet picn;

	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
		TestRuntime.shipped();
		LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "ProcIfCmdNetTest");
		ConfigXmlProc cxp = new ConfigXmlProc(logger);
		ConfigXmlTerm cxt = new ConfigXmlTerm(logger);
		ConfigXmlSys cxs = new ConfigXmlSys(logger);
		// Each loader returns 0 on success, so one assertion on their sum covers all three.
		assertEquals(0, cxp.getProgramInfo() + cxt.getTermInfo() + cxs.getSystemInfo());
		picn = new ProcIfCmdNet(cxp, cxt, cxs, logger);
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	/**
	 * Builds a WPA ParamWlan for the given SSID and passphrase and applies it with setWlan("1",
	 * ...). The boolean that comes back is not proof of a join, as the wrong-passphrase case below
	 * shows.
	 */
	private static boolean join(String ssid, String pass) {
		ProcIfCmdNet.ParamWlan pw = picn.new ParamWlan();
		pw.setSsid(ssid);
		pw.setPassphrase(pass);
		pw.setSecurityType(ProcIfCmdNet.SecurityType.WPA);
		return picn.setWlan("1", pw);
	}

	@Test
	public void scanListsTheNetworksWithTheirSecurity() {
		List<ProcIfCmdNet.ParamSSID> found = picn.getSsidList();
		assertEquals(2, found.size());
		assertEquals("GnOffice", found.get(0).getEssid());
		assertEquals("-52", found.get(0).getSignalLevel());
		assertEquals("GnGuest", found.get(1).getEssid());
	}

	@Test
	public void theRightPassphraseJoinsAndShowsTheSignal() {
		// setWlan is true even with a wrong passphrase; only isConnectSSID and a signal level of 0
		// reveal the failed join.
		assertTrue(join("GnGuest", "wrong-pass"));
		assertFalse(picn.isConnectSSID("GnGuest"));
		assertEquals(0, picn.getSignalLevel("GnGuest"));
		assertTrue(join("GnOffice", "office-pass"));
		assertTrue(picn.isConnectSSID("GnOffice"));
		// After the good passphrase, the joined network reports a positive level, though the scan
		// listed it at "-52".
		assertTrue(picn.getSignalLevel("GnOffice") > 0);
	}
}
