/*
 * Declares what a tab item must do: react to mouse, focus and key events, and expose its text,
 * display state, tab contents and index.
 */
package com.evlaro.jtabbar;

import java.awt.Image;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

/*
 * Interface describes TabItem as MouseListener, FocusListener and KeyListener
 */
interface TabItem extends MouseListener, FocusListener, KeyListener {

	public String getText	();
	public void   setState	(String mode, boolean hasFocus);
	public void   setTab	(String tTitle, String hint, Image image);
	
	public int 	  getIndex	();
}
