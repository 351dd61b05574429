/*
 * Drives the two-cursor SliderApplet through presses and drags on its slider, its check box and
 * its label, and through calls from the page. It checks the values, the on or off state and the
 * onRange calls. A range stays off, and reads as empty values, until the page sets values or
 * CURMIN and CURMAX are given.
 */
package com.evlaro.jslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class SliderAppletTest extends AppletTestBase {

	/** 300 pixels wide with 5 pixel margins: x = 5 + 2.9 * value. */
	SliderApplet range(String... more) throws Exception {
		String[] args = {"com.evlaro.jslider.SliderApplet", "300", "60",
				"MINVALUE=0", "MAXVALUE=100", "PRECISION=1", "TEXT=Price", "UPDATE_FUN=onRange"};
		// Extra parameters go after the defaults, so each test can add its own.
		String[] all = new String[args.length + more.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return open(all);
	}

	@Test
	public void pressOrDragMovesNearerCursorAndCallsPage() throws Exception {
		SliderApplet a = range();
		int y = a.slider.getHeight() / 2;
		// At x 220 the value is 74, nearer the upper cursor at 100 (x 295) than the lower one at 0
		// (x 5). The drag then takes the lower cursor from x 5 to x 150, value 50. Each gesture is
		// expected to print one call.
		click(a.slider, 220, y);
		drag(a.slider, 5, 150, y);
		assertEquals("onRange(0,74)\nonRange(50,74)", printed());
	}

	@Test
	public void checkBoxOrLabelTurnsRangeOffAndOn() throws Exception {
		SliderApplet a = range();
		a.setValues(10, 20);
		mouse(a.check, MouseEvent.MOUSE_PRESSED, 7, 7);
		assertFalse(a.hasData());
		assertEquals("", a.getValue(0));
		// Component 0 holds the check box and then the label. Pressing the label turns the range
		// back on, and 20 is kept.
		mouse(((Container) a.getComponent(0)).getComponent(1), MouseEvent.MOUSE_PRESSED, 7, 7);
		assertTrue(a.hasData());
		assertEquals("20", a.getValue(1));
	}

	@Test
	public void pageSetsValuesThenDisablesRange() throws Exception {
		SliderApplet a = range();
		assertEquals("", a.getValue(0));
		a.setValues(10, 20);
		assertTrue(a.check.getState());
		assertEquals("10", a.getValue(0));
		assertEquals("20", a.getValue(1));
		a.setDisabled();
		assertFalse(a.hasData());
		assertFalse(a.check.getState());
		assertEquals("", a.getValue(1));
		// Turning the range off is expected to put both cursors back at the ends of the scale.
		assertEquals(0, a.slider.getValue(0), 0);
		assertEquals(100, a.slider.getValue(1), 0);
	}

	@Test
	public void presetCursorsStartRangeOnButEmptyOnesDoNot() throws Exception {
		SliderApplet preset = range("CURMIN=20", "CURMAX=80");
		assertTrue(preset.check.getState());
		assertEquals("20", preset.getValue(0));
		assertEquals("80", preset.getValue(1));
		SliderApplet empty = range("CURMIN=", "CURMAX=");
		assertFalse(empty.hasData());
		assertEquals(100, empty.slider.getValue(1), 0);
	}

	@Test
	public void hideCheckLeavesOnlyTheLabel() throws Exception {
		SliderApplet a = range("HIDECHECK=");
		assertNull(a.check);
		assertEquals(1, ((Container) a.getComponent(0)).getComponentCount());
		// At x 150 the value is 50, equally far from both cursors; the upper cursor is expected to
		// move.
		click(a.slider, 150, a.slider.getHeight() / 2);
		a.setDisabled();
		assertFalse(a.hasData());
		assertEquals("onRange(0,50)", printed());
	}
}
