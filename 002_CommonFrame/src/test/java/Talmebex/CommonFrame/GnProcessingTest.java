/*
 * Writes a Term.xml with ModelName and Version, then runs GnProcessing in a separate JVM with a
 * message and "1". After three seconds it checks that the process is still alive and has logged
 * "gn-start". The window stays up until its starter ends it, so the test destroys the process
 * itself.
 */
package Talmebex.CommonFrame;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** Needs a display (the build runs under xvfb-run). */
public class GnProcessingTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
		TestRuntime.write("xml/SystemInfo/Term.xml", "<端末固有情報>\n" + TestRuntime.item("機器", "ModelName", "MC-GNP001000")
				+ TestRuntime.item("機器", "Version", "001100") + "</端末固有情報>\n");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void showsTheWaitWindowUntilItIsEnded() throws Exception {
		Process p = TestRuntime.java(GnProcessing.class, "終了中です。しばらくお待ちください。", "1");
		Thread.sleep(3000);
		assertTrue("the window stays until its starter ends it", p.isAlive());
		assertTrue(Files.readAllLines(new File(TestRuntime.dir, "log/GnProcessing.out").toPath()).contains("gn-start"));
		p.destroy();
	}
}
