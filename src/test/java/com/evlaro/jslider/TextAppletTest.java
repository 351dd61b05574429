/*
 * Drives TextApplet, which runs its EVAL script when pressed. The tests check that the script
 * reaches the page, that the text turns bold on hover, and that text set by the page is shown.
 */
package com.evlaro.jslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class TextAppletTest extends AppletTestBase {

	/**
	 * The flag is passed as one more NAME=VALUE parameter and chooses the hover behaviour under
	 * test.
	 */
	TextApplet link(String flag) throws Exception {
		return open("com.evlaro.jslider.TextApplet", "120", "24", "TEXT=Details", "EVAL=showDetails()", flag);
	}

	@Test
	public void pressRunsEval() throws Exception {
		TextApplet t = link("AUTO_BOLD=1");
		mouse(t.tp, MouseEvent.MOUSE_PRESSED, 10, 10);
		assertEquals("showDetails()", printed());
	}

	@Test
	public void autoBoldMakesTextBoldWhileMouseIsOver() throws Exception {
		TextApplet bold = link("AUTO_BOLD=1");
		mouse(bold.tp, MouseEvent.MOUSE_ENTERED, 10, 10);
		assertTrue(bold.tp.getFont().isBold());
		mouse(bold.tp, MouseEvent.MOUSE_EXITED, 10, 10);
		assertFalse(bold.tp.getFont().isBold());
		// HAND_CURSOR alone, without AUTO_BOLD, is expected to leave the font plain on hover.
		TextApplet plain = link("HAND_CURSOR=1");
		mouse(plain.tp, MouseEvent.MOUSE_ENTERED, 10, 10);
		assertFalse(plain.tp.getFont().isBold());
	}

	@Test
	public void pageSetsText() throws Exception {
		TextApplet t = link("AUTO_BOLD=1");
		t.setText("Hi");
		assertEquals("Hi", t.tp.text);
	}
}
