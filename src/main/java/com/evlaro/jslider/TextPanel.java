/*
 * Draws one underlined line of text, centered in the panel, in fgColor. The preferred size is 100
 * by 15 until the first paint measures the text, stores that size and asks the parent to lay out
 * again. setBold switches between the plain and bold fonts, and each setter repaints.
 */
package com.evlaro.jslider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class TextPanel
	extends
		Panel
	{
	
	String	text	= "";
	
	Color	fgColor	= Color.red;
	Color	bgColor	= new Color(255,255,204);
		
	Font	font1	= new Font("Verdana",Font.PLAIN,10);
	Font	font2	= new Font("Verdana",Font.BOLD,	10);
	
	Dimension dim	= null;
	
	public TextPanel(String text,Color fgColor,Color bgColor) {
		super();
		// Without a TEXT parameter the panel shows no text.
		if	(text != null)
			this.text	= text;
		this.bgColor	= bgColor;		
		this.fgColor	= fgColor;
		setBackground(bgColor);
	}
	
	public Dimension getPreferredSize() {
		if	(dim == null)
			return new Dimension(100,15);
		return dim;
	}
	
	public void paint(Graphics g) {
		
		FontMetrics fm	= g.getFontMetrics();
		
		// Measured once with the font in use at that moment; later changes to the text or font
		// keep this size.
		if	(dim == null) {
			dim	= new Dimension(fm.stringWidth(text),fm.getHeight());
			getParent().doLayout();
		}
		
		super.paint(g);
		
		Dimension d = getSize();
		
		int	x	= (d.width - fm.stringWidth(text)) / 2;
		// The baseline sits at half the panel height plus half the font height: a height of 15 and
		// a font height of 12 give 7 + 6 = 13.
		int y	= (d.height / 2) + fm.getHeight() / 2;
		g.setColor(fgColor);
		g.drawString(text,x,y);
		// The underline is one pixel below the baseline and as wide as the text.
		g.drawLine(x,y+1,x+fm.stringWidth(text),y+1);
	}
	
	public void setBgColor(int r, int g, int b) {
		bgColor	= new Color(r,g,b);
		setBackground(bgColor);
		repaint();
	}
	
	public void setBold(boolean isBold) {
		if	(!isBold)
			setFont(font1);
		else
			setFont(font2);
		
		repaint();						
	}
	
	public void setFgColor(int r, int g, int b) {
		fgColor	= new Color(r,g,b);
		repaint();
	}
	
	public void setText(String text) {
		this.text		= text;
		repaint();
	}
	
}
