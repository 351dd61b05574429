/*
 * Hosts a Slider under a header row that holds an optional CheckPanel and a TextPanel caption, all
 * configured from applet parameters. isEnable records whether a range is active; while it is
 * false, getValue returns empty strings. The Slider reaches back through getParent to call
 * setEnable and sliderUpdate. sliderUpdate calls the page function named by UPDATE_FUN with both
 * values through JSObject. The check panel's item events, setValues and setDisabled also change
 * the enabled state, and each keeps the check panel in step.
 */
package com.evlaro.jslider;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import netscape.javascript.JSObject;

public class SliderApplet 
	extends Applet
	implements
		ItemListener
{
	
	Slider		slider;
	double		min;
	double		max;
	int			precision;
	CheckPanel	check;
	
	boolean	isEnable	= false;
	
	Font	font	= new Font("Verdana",Font.PLAIN,10);
	
	String	text;
	

	Color	bgColor;
	Color	fgColor;
	Color	hintColor;
	
	
	String updateFun;
	
	
	/**
	 * A missing parameter gives the default; a value Color.decode cannot parse gives the default
	 * plus a console message.
	 */
	protected static Color getColor(Applet applet, String name, Color defaultValue)
	{
	
	    String c_string	=  applet.getParameter(name);

	    if	(c_string == null)
	    	return defaultValue;

	    	
	    Color c;
	    try {
   	    	c			=  Color.decode(c_string);
        } 
        catch (NumberFormatException ex) {
        	c			= defaultValue;
			System.out.println("Invalid color: "+c_string+" . Use default");	
        }
        
        return c;
		
	}
	
	public String getValue(int n) {
		if	(!isEnable)	return "";
		return Slider.truncDouble(slider.getValue(n), precision);
	}
	
	public boolean hasData(){
		return isEnable;
	}

	public void init() {
		super.init();
		
		setLayout(new BorderLayout(0,0));
		
		//------------------------------
		// Color scheme
		//------------------------------
		
		bgColor 		= getColor(this,"BG_COLOR",Color.white);
		fgColor 		= getColor(this,"FG_COLOR",Color.black);
		hintColor		= getColor(this,"HINT_COLOR",Color.orange);
		
		//---------------------------------------
		// Create check panel for jslider
		//---------------------------------------
		
		Panel		up;
		up		= new Panel();

		up.setLayout(new FlowLayout(FlowLayout.LEFT,5,0));
		up.setBackground(bgColor);
		
		add("North",up);
		
		// Any HIDECHECK value, even an empty one, hides the check panel.
		if	(getParameter("HIDECHECK") == null) {
			
			check	= new CheckPanel(
									getImage(getCodeBase(),"icons/11.gif"),
									getImage(getCodeBase(),"icons/12.gif")
								);
			up.add(check);
		}
		else 
			check	= null;
		
		Image im1	= getImage(getCodeBase(),"icons/yellow_arr.gif");
		Image im2	= getImage(getCodeBase(),"icons/red_arr.gif");
		
		//------------ Get parameters -----------
		
		
		String minStr	= getParameter("MINVALUE");
		String maxStr	= getParameter("MAXVALUE");
			   // MINVALUE and MAXVALUE must be present and numeric; otherwise Double.valueOf
			   // throws and init stops.
			   min	= Double.valueOf(minStr).doubleValue();
			   max	= Double.valueOf(maxStr).doubleValue();
		String precisionStr	= getParameter("PRECISION");
			   text	= getParameter("TEXT");

		updateFun	= getParameter("UPDATE_FUN");

		
		Component	textPanel;
		textPanel	= new TextPanel(text,fgColor,bgColor);
		up.add(textPanel);
		
		// Mouse events on the caption go to the check panel as well.
		if	(check != null)
			textPanel.addMouseListener(check);
		
		
		if	(precisionStr != null) {
			// PRECISION is a step such as 0.01, kept only as its order: 0.01 gives -2, so values
			// show two decimals.
			precision	= Slider.getOrder(Double.valueOf(precisionStr).doubleValue());
			slider	= new Slider(min,max,precision,im1,im2,
								  bgColor,fgColor,hintColor);
		}
		else
			slider	= new Slider(min,max,im1,im2,
								  bgColor,fgColor,hintColor);
		
		// Must be set before the slider is first painted, since its scale and metrics use it.
		slider.font	= font;
		add("Center",slider);
		setBackground(bgColor);
		
		String cur_min	= getParameter("CURMIN");
		String cur_max	= getParameter("CURMAX");
		
		// The cursor is placed now and the value is also stored, because the slider's scale factor
		// is still 0 here and its first paint applies the stored values again. Either initial
		// value marks the slider active.
		if	(cur_min != null && !cur_min.equals("")) {
			slider.setValue(0,new Double(cur_min).doubleValue());
			isEnable		= true;
			slider.cur_min	= new Double(cur_min).doubleValue();			
			slider.isCurMinSet	= true;
		}
		
		if	(cur_max != null && !cur_max.equals("")) {
			slider.setValue(1,new Double(cur_max).doubleValue());
			isEnable		= true;
			slider.cur_max	= new Double(cur_max).doubleValue();
			slider.isCurMaxSet	= true;
		}
		
		slider.setEnable(isEnable);
		
		if	(check != null) {
			check.setState(isEnable);
			check.addItemListener(this);
		}
		
	}

	/**
	 * Only changes the active flag; the cursors stay where they are and the page is not called.
	 */
	public void itemStateChanged(ItemEvent event) {
			isEnable	= check.getState();
			slider.setEnable(isEnable);	
	}
	
	/**
	 * Returns both cursors to the ends and marks the slider inactive.
	 */
	public void setDisabled()
	{
		
		slider.setValue(0,min);
		slider.setValue(1,max);
		isEnable	= false;
		slider.setEnable(isEnable);	
		
		if	(check != null)
			check.setState(isEnable);
		
		repaint();
		
	}
	
	/**
	 * Called by the Slider on its first press or drag while inactive.
	 */
	void setEnable(boolean isEnable)	{
		this.isEnable	= isEnable;
		if	(check != null)
			check.setState(isEnable);
	}
	
	public void setValues(double minV,double maxV) {
		
		slider.setValue(0,minV);
		slider.setValue(1,maxV);
		isEnable	= true;
		slider.setEnable(isEnable);
		
		if	(check != null)
			check.setState(isEnable);
		
		repaint();
		slider.repaint();
	}
	
	/**
	 * Marks the slider active first so getValue returns numbers. It then evaluates a call such as
	 * onRange(20,80), for UPDATE_FUN onRange, values 20 and 80 and precision 0. Failures are
	 * printed, not thrown.
	 */
	void sliderUpdate() {
		
		this.setEnable(true);
		
		if	(updateFun != null) {

			try {
				JSObject.getWindow(this).eval(
								new StringBuffer(updateFun)
										.append("(")
										.append(getValue(0))
										.append(",")
										.append(getValue(1))
										.append(")")
										.toString()
						);
			}
			catch	(Exception e) {
				System.out.println(e.getMessage());
			}			
		}
			
	}
	
	
}
