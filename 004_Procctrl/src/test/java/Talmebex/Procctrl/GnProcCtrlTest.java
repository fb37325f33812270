/*
 * Runs GnProcCtrl as a child JVM with a STARTUP entry for child.sh and controls it only through
 * conf/if_poweroff.txt. GnProcCtrl writes start to conf/if_order.txt, which keeps the child
 * looping. Once if_poweroff.txt reads stop, it writes stop there, the child logs stopped and ends,
 * and GnProcCtrl exits with 0. With the terminal settings DHCP 1 and WIFI 0, the run is also
 * expected to log the call SetSSH 0.
 */
package Talmebex.Procctrl;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

public class GnProcCtrlTest {
	static File rt;

	@BeforeClass
	public static void setUp() throws Exception {
		rt = TestRuntime.start();
		TestRuntime.program("\t<STARTUP>\n\t\t<name>child</name>\n\t\t<id>Child</id>\n\t\t<type>sh</type>\n\t\t<act>child.sh</act>\n"
				+ "\t\t<att></att>\n\t</STARTUP>\n", "SetSSH", "CopyIpBase", "SetPassphrase", "RestartNw", "BacklightCtrl");
		// a started child: ends once if_order.txt says stop, as every program started by GnProcCtrl does
		TestRuntime.write("bin/child.sh", "cd \"$(dirname \"$0\")/../conf\"\necho started > ../temp/child.txt\n"
				+ "until grep -q stop if_order.txt 2>/dev/null; do sleep 0.2; done\necho stopped >> ../temp/child.txt\n");
		TestRuntime.write("xml/SystemInfo/System.xml", "<システム情報>\n" + TestRuntime.item("サーバ", "ConnectServer", "127.0.0.1") + "</システム情報>\n");
		TestRuntime.write("xml/SystemInfo/Term.xml", "<端末固有情報>\n" + TestRuntime.item("ネットワーク", "DHCP", "1")
				+ TestRuntime.item("ネットワーク", "WIFI", "0") + "</端末固有情報>\n");
		TestRuntime.write("conf/if_poweroff.txt", "start\n");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void startsChildrenAndStopsThemOnPowerOff() throws Exception {
		Process p = TestRuntime.java(GnProcCtrl.class);
		File child = new File(rt, "temp/child.txt");
		// Polls for up to ten seconds for the child's output file, which appears only after
		// GnProcCtrl has launched the STARTUP entry.
		for (int i = 0; i < 100 && !child.exists(); i++) Thread.sleep(100);
		assertTrue("STARTUP entry started", child.exists());
		assertEquals("start", Files.readString(new File(rt, "conf/if_order.txt").toPath()).trim());
		Thread.sleep(1500);
		assertTrue(p.isAlive());

		// The file is blank for 1.5 s before the real stop order is written. The final assertions
		// expect exactly one clean stop sequence afterwards.
		TestRuntime.write("conf/if_poweroff.txt", "");	// emptied for a moment, as while it is rewritten
		Thread.sleep(1500);
		TestRuntime.write("conf/if_poweroff.txt", "stop\n");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertEquals("stop", Files.readString(new File(rt, "conf/if_order.txt").toPath()).trim());
		// This exact content shows the child started once and ended through the stop order in
		// if_order.txt rather than being killed.
		assertEquals("started\nstopped\n", Files.readString(child.toPath()));
		assertTrue(Files.readString(new File(rt, "log/stand-in.log").toPath()).contains("SetSSH 0"));
	}
}
