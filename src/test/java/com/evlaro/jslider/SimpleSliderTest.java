/*
 * Drives a SimpleSlider with presses on its scale and with calls from the page. It checks the
 * value the slider reports and the update call it asks the page to run.
 */
package com.evlaro.jslider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimpleSliderTest extends AppletTestBase {

	/** 300 pixels wide with 5 pixel margins: x = 5 + 2.9 * value. */
	SimpleSlider slider() throws Exception {
		return open("com.evlaro.jslider.SimpleSlider", "300", "60", "MINVALUE=0", "MAXVALUE=100",
				"PRECISION=1", "CURVALUE=50", "MINRANGE=30", "UPDATE_FUN=onValue");
	}

	@Test
	public void pressOnScaleMovesCursorButNotBelowMinRange() throws Exception {
		SimpleSlider s = slider();
		int y = s.getHeight() / 2;
		assertEquals("50", s.getValue());
		// At x 237 the value is (237 - 5) / 2.9 = 80. At x 50 it is about 15.5, which is under
		// MINRANGE=30, so the second press is expected to keep 80 and print nothing.
		click(s, 237, y);
		click(s, 50, y);
		assertEquals("80", s.getValue());
		assertEquals("onValue(80)", printed());
	}

	@Test
	public void withoutMinRangeTheWholeScaleIsReachable() throws Exception {
		SimpleSlider s = open("com.evlaro.jslider.SimpleSlider", "300", "60", "MINVALUE=-50",
				"MAXVALUE=50", "PRECISION=1", "CURVALUE=0", "UPDATE_FUN=onValue");
		// With a scale from -50 to 50, (63 - 5) / 2.9 = 20 steps above -50, which gives -30.
		click(s, 63, s.getHeight() / 2);
		assertEquals("-30", s.getValue());
		assertEquals("onValue(-30)", printed());
	}

	@Test
	public void pageSetsValue() throws Exception {
		SimpleSlider s = slider();
		s.setValue(40);
		assertEquals("40", s.getValue());
		assertEquals(40, s.getIntValue());
	}
}
