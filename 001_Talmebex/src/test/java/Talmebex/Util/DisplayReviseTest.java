/*
 * Opens DisplayRevise on the event thread and clicks its arrow and decide buttons, found by their
 * positions. It then checks the offset written to disp.properties and that a new GnBase picks up
 * that same offset.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.GnBase;
import Talmebex.TestRuntime;

/** Needs a display (the build runs under xvfb-run). */
public class DisplayReviseTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	/**
	 * Searches the component tree depth-first for a JButton whose top-left corner is exactly (x,
	 * y) and returns the first match or null, so the coordinates below must match the layout
	 * exactly.
	 */
	private static JButton button(Container c, int x, int y) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && k.getX() == x && k.getY() == y) return (JButton) k;
			if (k instanceof Container) {
				JButton b = button((Container) k, x, y);
				if (b != null) return b;
			}
		}
		return null;
	}

	@Test
	public void arrowsMoveTheFrameAndDecideSavesTheOffsetForEveryWindow() throws Exception {
		// invokeAndWait runs the clicks on the event dispatch thread and returns only after they
		// have finished, so the file written by the decide button exists before it is read.
		SwingUtilities.invokeAndWait(() -> {
			DisplayRevise dr = new DisplayRevise();
			dr.setVisible(true);
			button(dr, 550, 200).doClick();	// right
			button(dr, 550, 200).doClick();
			button(dr, 350, 250).doClick();	// down
			button(dr, 10, 10).doClick();	// 決定
		});
		File disp = new File(TestRuntime.dir, "disp.properties");
		// Two clicks right and one click down give X = 2 and Y = 1.
		assertEquals("X = 2\nY = 1\n", Files.readString(disp.toPath()));
		GnBase gb = new GnBase();
		assertEquals(2, gb.posX);
		assertEquals(1, gb.posY);
	}
}
