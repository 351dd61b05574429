/*
 * Checks the number rules that Slider and SimpleSlider each provide, expecting both classes to
 * give the same results. Also checks that a colour parameter that does not parse falls back to a
 * default and prints a message.
 */
package com.evlaro.jslider;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

public class RulesTest extends AppletTestBase {

	@Test
	public void getOrderIsExponentOfLeadingDigit() {
		assertEquals(2, Slider.getOrder(250));
		assertEquals(0, Slider.getOrder(1));
		// 0.03 is 3 × 10^-2, so its order is -2; zero has no leading digit and is expected to give
		// 0.
		assertEquals(-2, Slider.getOrder(0.03));
		assertEquals(0, Slider.getOrder(0));
		assertEquals(2, SimpleSlider.getOrder(250));
		assertEquals(0, SimpleSlider.getOrder(1));
		assertEquals(-2, SimpleSlider.getOrder(0.03));
		assertEquals(0, SimpleSlider.getOrder(0));
	}

	@Test
	public void truncDoubleRoundsToDecimalsOrToPowerOfTen() {
		// A negative order keeps that many decimals, so 1.23456 becomes 1.23, while order 3 zeroes
		// the last three digits, so 123456 becomes 123000.
		assertEquals("1.23", Slider.truncDouble(1.23456, -2));
		assertEquals("123000", Slider.truncDouble(123456, 3));
		assertEquals("123456", Slider.truncDouble(123456, 0));
		assertEquals("1.23", SimpleSlider.truncDouble(1.23456, -2));
		assertEquals("123000", SimpleSlider.truncDouble(123456, 3));
		assertEquals("123456", SimpleSlider.truncDouble(123456, 0));
	}

	@Test
	public void colourThatDoesNotParseFallsBackToDefaultWithMessage() throws Exception {
		SliderApplet range = open("com.evlaro.jslider.SliderApplet", "300", "60", "MINVALUE=0", "MAXVALUE=100", "TEXT=Price",
				"BG_COLOR=nope", "FG_COLOR=#FF0000");
		assertEquals(Color.white, range.bgColor);
		assertEquals(Color.red, range.fgColor);
		SimpleSlider simple = open("com.evlaro.jslider.SimpleSlider", "300", "60", "MINVALUE=0", "MAXVALUE=100",
				"PRECISION=1", "CURVALUE=50", "HINT_COLOR=bad");
		assertEquals(Color.orange, simple.hintColor);
		// The messages come out in the order the applets were opened, and printed() trims the
		// final newline.
		assertEquals("Invalid color: nope . Use default\nInvalid color: bad . Use default", printed());
	}
}
