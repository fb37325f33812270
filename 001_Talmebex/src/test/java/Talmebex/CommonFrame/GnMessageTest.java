/*
 * Checks that the message program started in its own JVM stays open until its button is clicked
 * and then exits with status 0. The real screen is driven with `java.awt.Robot`, so the test
 * depends on where the window and its button appear on the display.
 */
package Talmebex.CommonFrame;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** Needs a display (the build runs under xvfb-run). */
public class GnMessageTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void buttonClosesTheMessageWithExitZero() throws Exception {
		Process p = TestRuntime.java(GnMessage.class, "エラーが発生しました", "確認");
		// Gives the new JVM 3 s to start and show its window, and checks that the program has not
		// exited on its own.
		Thread.sleep(3000);
		assertTrue(p.isAlive());
		Robot robot = new Robot();
		// Fixed screen coordinates where the test expects the button, so a change in window layout
		// or position breaks this test.
		robot.mouseMove(690, 370);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(p.waitFor(10, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}
}
