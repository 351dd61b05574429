package com.evlaro.jslider;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;

import browser.AppletHost;

/**
 * Opens applets as their start commands do, plays the user's mouse on them, and reads what the
 * page is asked to run from standard output.
 */
public abstract class AppletTestBase {

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final List<Applet> opened = new ArrayList<Applet>();

	@Before
	public void capturePrinted() {
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void close() {
		System.setOut(stdout);
		for (Applet applet : opened)
			((Window) applet.getParent()).dispose();
	}

	@SuppressWarnings("unchecked")
	<T extends Applet> T open(String... args) throws Exception {
		Applet applet = AppletHost.open(args);
		opened.add(applet);
		return (T) applet;
	}

	/** Each line printed since the test began, such as the scripts the page was asked to run. */
	String printed() {
		return printed.toString().trim();
	}

	static void mouse(Component c, int id, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
				x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void click(Component c, int x, int y) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
	}

	static void drag(Component c, int fromX, int toX, int y) {
		mouse(c, MouseEvent.MOUSE_PRESSED, fromX, y);
		mouse(c, MouseEvent.MOUSE_DRAGGED, toX, y);
		mouse(c, MouseEvent.MOUSE_RELEASED, toX, y);
	}
}
