/*
 * Shows a TextPanel caption and, on each mouse press on it, evaluates the EVAL parameter as
 * JavaScript in the page window. FG_COLOR and BG_COLOR default to black and white. HAND_CURSOR
 * sets a hand cursor, and AUTO_BOLD makes the caption bold while the pointer is over it.
 */
package com.evlaro.jslider;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import netscape.javascript.JSObject;

public class TextApplet
		extends Applet
		implements
			MouseListener
		{
			
	TextPanel tp;
	
	Color		fgColor;
	Color		bgColor;
	
	String		strEval;
	
	boolean		isAutoBold;
	
	
	public void init(){
		String fg	= getParameter("FG_COLOR");
		if	(fg == null)
			fg	= "#000000";
		String bg	= getParameter("BG_COLOR");
		if	(bg == null)
			bg	= "#FFFFFF";
		
		fgColor			= Color.decode(fg);
		bgColor			= Color.decode(bg);
		
		String	text	= getParameter("TEXT");
		
		tp			= new TextPanel(text,fgColor,bgColor);
		
		strEval	= getParameter("EVAL");

		if	(getParameter("HAND_CURSOR") != null)
			tp.setCursor(new Cursor(Cursor.HAND_CURSOR));

		isAutoBold	= getParameter("AUTO_BOLD") != null;
		
		tp.addMouseListener(this);
		
		setLayout(new BorderLayout());
		add(tp,"Center");
	}

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {
		if	(isAutoBold)
			tp.setBold(true);
	}
	public void mouseExited(MouseEvent e) {
		if	(isAutoBold)
			tp.setBold(false);
	}
	public void mousePressed(MouseEvent e) {	
		try 
		{
			// Errors from the evaluation are printed to the console rather than thrown.
			JSObject.getWindow(this).eval(strEval);
		}
		catch	(Exception ex) 
		{
			System.out.println(ex.getMessage());
		}	
	}
	public void mouseReleased(MouseEvent e) {}

	public void setText(String t)
	{
		tp.setText(t);
	}

}
