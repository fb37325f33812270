/*
 * Starts DispSmallFrame in its own JVM with a message and waits three seconds. It then checks that
 * the process is still running and that its output log holds the line "gn-start". The process is
 * destroyed at the end so it does not outlive the runtime.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** Needs a display (the build runs under xvfb-run). */
public class DispSmallFrameTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void showsTheShutdownWindow() throws Exception {
		Process p = TestRuntime.java(DispSmallFrame.class, "シャットダウン中");
		Thread.sleep(3000);
		assertTrue(p.isAlive());
		assertTrue(Files.readAllLines(new File(TestRuntime.dir, "log/DispSmallFrame.out").toPath()).contains("gn-start"));
		p.destroy();
	}
}
