package Talmebex.Timerec;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** Needs a display (the build runs under xvfb-run). */
public class GnTimeRecTest {
	static File rt;

	@BeforeClass
	public static void setUp() throws Exception {
		rt = TestRuntime.start();
		TestRuntime.shipped();
		TestRuntime.set("System.xml", "PortNo", "1");	// no stamp server: the start-up time sync fails at once
		TestRuntime.write("conf/if_order.txt", "start\n");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void startsWithItsStartUpCommandsAndStopsOnEndOrder() throws Exception {
		Process p = TestRuntime.java(GnTimeRec.class);
		File rec = new File(rt, "log/stand-in.log");
		for (int i = 0; i < 300 && !(rec.exists() && Files.readString(rec.toPath()).contains("KillProcessing")); i++) {
			Thread.sleep(100);
		}
		String cmds = Files.readString(rec.toPath());
		assertTrue(cmds, cmds.contains("LogDel 365") && cmds.contains("DbDel 1825") && cmds.contains("SetSysDateFromHwclock"));
		Thread.sleep(3000);
		assertTrue("Top is up", p.isAlive());
		assertTrue(new File(rt, "db").isDirectory());

		TestRuntime.write("conf/if_order.txt", "stop\n");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}
}
