/*
 * Test helpers that find Swing windows and press their buttons the way a user would. `window`
 * polls the open windows until one of the requested class is showing. `press` searches a
 * container's visible buttons by caption and clicks each one on the event thread.
 */
package Talmebex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Drives Swing windows in tests as a user's touches would (needs a display). */
public class Swing {

	/** The first showing window of the given class, waiting up to 10 s for it. */
	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		// 100 tries with 100 ms between them give the 10 s limit.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/** Presses the buttons with these captions in turn (or action commands for keys without text). */
	public static void press(Container c, String... captions) throws Exception {
		for (String caption : captions) {
			AbstractButton b = find(c, caption);
			if (b == null) throw new AssertionError("no button " + caption);
			// a press may open a modal dialog, which holds the event thread until it closes
			SwingUtilities.invokeLater(b::doClick);
			// Gives the click time to take effect before the next caption is looked up.
			Thread.sleep(200);
		}
	}

	private static AbstractButton find(Container c, String caption) {
		for (Component k : c.getComponents()) {
			// Only showing buttons count, and a match on either the text or the action command is
			// enough. The search is depth-first, so the first match in component order wins.
			if (k instanceof AbstractButton && k.isShowing()
					&& (caption.equals(((AbstractButton) k).getText()) || caption.equals(((AbstractButton) k).getActionCommand()))) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = find((Container) k, caption);
				if (b != null) return b;
			}
		}
		return null;
	}
}
