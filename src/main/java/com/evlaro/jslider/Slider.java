/*
 * Draws a horizontal scale with two draggable cursors and turns their pixel positions into values
 * between min and max. The first paint, and the first paint after each resize, measures the panel
 * and renders ticks and labels once into an offscreen image, then places the cursors again. Later
 * paints copy that image and draw the cursors and a hint box on top. Positions map to values
 * linearly through tk, which is pixels per unit, offset by margin. A press picks a cursor, a drag
 * moves it, and a release reports to the parent. The parent must be a SliderApplet, because it is
 * cast to one, and font must be set before the first paint.
 */
package com.evlaro.jslider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Panel with a two-cursor range slider
 */
public class Slider
	extends Panel
	implements
		ComponentListener		,
		MouseListener			,
		MouseMotionListener
	{
	
	/**
	 * Starts true so the first paint builds the scale; componentResized sets it again so the next
	 * paint rebuilds the scale for the new size.
	 */
	private boolean	isResized = true;
	
	/**
	 * Offscreen image holding the background, scale line, ticks and labels, rebuilt only when
	 * isResized is set.
	 */
	private Image	scale;
	private Image	cursor1;
	private Image	cursor2;
	/**
	 * Each cursor image is drawn with its top-left corner half this size up and left of the cursor
	 * point, and a press counts as a hit within half this size of that point.
	 */
	private int		cursor_size	= 10;
	/**
	 * Replaced by the real panel size on the first paint; these defaults apply only until then.
	 */
	private int 	width	= 200;
	private int 	height	= 50;
	/**
	 * Pixel inset at each end: min sits at x = margin and max at x = width - margin.
	 */
	private int 	margin	= 5;
	private int 	msize	= 5;
	/**
	 * Cursor x positions in panel pixels; dragging keeps c1_pos at or left of c2_pos.
	 */
	private int 	c1_pos;
	private int 	c2_pos;
	private double	value1;
	private double	value2;
	/**
	 * Pixels per unit of value, computed in createScale; it is 0 until the first paint, so
	 * setValue before then puts a cursor at margin.
	 */
	private double	tk		= 0;
	/**
	 * Mouse x from the previous press or drag event, used to repaint the strip the cursor just
	 * crossed.
	 */
	private int 	old_pos;
	/**
	 * Y of the scale line, set to half the panel height.
	 */
	private int 	scaleY;
	/**
	 * 1 or 2 for the cursor moved last; when both cursors share a position, only this one is drawn
	 * and only this one is grabbed by a press.
	 */
	private int 	last_dragged	= 1;
	/**
	 * Decimal order passed to truncDouble for the end labels and the hint: 0 shows whole numbers,
	 * -2 shows two decimals.
	 */
	private int 	precision		= 0;
	public	double	min;
	public	double	max;
	/**
	 * Initial cursor values; the flags make every paint after a resize apply them again with the
	 * current tk.
	 */
	public	double	cur_min;
	public	double	cur_max;
	public	boolean	isCurMinSet		= false;
	public	boolean	isCurMaxSet		= false;
	/**
	 * When set, createScale never uses a tick step below 10 to the power of precision.
	 */
	private	boolean	isPrecSet		= false;
	
	//---------- Drag-n-drop ----------//
	
	private boolean	mouseDown;
	/**
	 * Which cursor the current press grabbed; both flags are cleared on release.
	 */
	private boolean	draggable1		= false;
	private boolean	draggable2		= false;
	
	private Image im1;
	private Image im2;
	
	/**
	 * Text and box of the value hint shown while a cursor is held; a null hintRect means no hint
	 * is drawn.
	 */
	private	String hintText;
	private Rectangle hintRect	= null;
	
	/**
	 * Set by the owner before the panel is painted; used for labels, the hint text and fm.
	 */
	public	Font	font;
	/**
	 * Metrics of font, taken on the first paint; the mouse handlers use them to size the hint.
	 */
	private	FontMetrics	fm			= null;	
	
	/**
	 * Whether the parent has been told the slider is active; a press on a cursor or a drag while
	 * this is false tells the parent and sets it.
	 */
	private boolean	isEnable		= false;
	
	//---------- Colors ---------------//

	Color bgColor;
	Color fgColor;
	Color hintColor;
	
	//------------------------------
	// Constructors
	//------------------------------
	
	public Slider(double min, double max, int precision, Image cursor1, Image cursor2, Color bgColor, Color fgColor, Color hintColor) {
		// Runs the other constructor first, then stores precision and marks it as given, so
		// createScale applies it as a minimum step.
		this(min,max,cursor1,cursor2, bgColor, fgColor, hintColor);
		this.precision	= precision;
		isPrecSet		= true;
	}
	
	/**
	 * Listens to its own component and mouse events; the resize event drives rebuilding of the
	 * scale.
	 */
	public Slider(double min, double max, Image cursor1, Image cursor2, Color bgColor, Color fgColor, Color hintColor) {
		addComponentListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		this.cursor1	= cursor1;
		this.cursor2	= cursor2;
		this.min		= min;
		this.max		= max;
		this.bgColor	= bgColor;
		this.fgColor	= fgColor;
		this.hintColor	= hintColor;
		setBackground(bgColor);
	}
	
	//------------------------------
	// Drawing
	//------------------------------
	
	public void componentHidden(ComponentEvent event) {
	}
	public void componentMoved(ComponentEvent event) {
	}
	/**
	 * Only flags the rebuild; the work happens in the next paint, when the new size is known.
	 */
	public void componentResized(ComponentEvent event) {
		isResized = true;
	}
	public void componentShown(ComponentEvent event) {
	}
	
	
	/**
	 * Builds the scale image from min, max and precision, and sets tk; paint calls it after
	 * setting width, height and scaleY, which it relies on.
	 */
	private void createScale(Graphics graphics) {
		Dimension size	= getSize();
		scale			= createImage(size.width, size.height);
		Graphics g		= scale.getGraphics();
		g.setColor(bgColor);
		g.fillRect(0, 0 ,size.width, size.height);
		
		g.setFont(font);

		// The longer of the two end values as text, plus one extra digit, approximates the width
		// of one label slot.
		String longestStr	= "";
		String str1			= String.valueOf(min);
		String str2			= String.valueOf(max);
		
		if	(str1.length() > str2.length())
			longestStr	= str1;
		else
			longestStr	= str2;

		FontMetrics fm		= g.getFontMetrics();
		int symbw			= fm.stringWidth(longestStr+"9");
		// Number of label slots that fit, plus three; for width 200, margin 5 and a 30-pixel slot
		// this is 190 / 30 + 3 = 9.
		int num				= (size.width-margin*2) / symbw + 3;
		// Ten spare entries give the stepping loop room to pass num before it reaches max.
		double[] x			= new double[num+10];
		double[] value		= new double[num+10];
		
		
		// For min 0, max 100 and width 200: tk = 190 / 100 = 1.9.
		tk				= (size.width-2*margin) / (max - min);
		// The raw step 100 / 9 = 11.1 is rounded up to the step 20.
		double lambda 	= round( (max - min) / num );
		
		if	(isPrecSet) {
			double tmp	= Math.pow(10,precision);
			if	(lambda < tmp) lambda = tmp;
		}
		
		// Order of the step, 1 for 20, so inner labels are rounded to tens.
		int order	= getOrder(lambda);
		double dx	= tk * lambda;
		// First multiple of the step not below min; slot 0 holds min itself, so when min is
		// already a multiple, slots 0 and 1 coincide and the overlap rule drops the second label.
		double first	= Math.ceil(min/lambda) * lambda;
		x[0]		= margin;
		value[0]	= min;
		x[1]		= x[0] + (first - min) * tk;
		value[1]	= first;
		// Steps by lambda while the next value stays within max; at the break num becomes i + 1,
		// so slot i is reused as the final slot. With step 20 from 0 to 100, the values run 0, 0,
		// 20, ..., 100, and slot 7 becomes the end.
		for	(int i = 2; i < num + 10; i++) {
			if	(value[i-1] + lambda > max) {
				num	= i+1;
				break;
			}
			x[i]		= x[i-1] + dx;
			value[i]	= value[i-1] + lambda;
		}
		// The last slot is pinned to max at the right margin even when max is not a multiple of
		// the step.
		x[num-1]		= size.width - margin;
		value[num-1]	= max;
		
		g.setColor(fgColor);
		// Two-pixel scale line: the foreground color one pixel above scaleY, dark grey on scaleY.
		g.drawLine(margin,scaleY-1,width-margin,scaleY-1);
		g.setColor(new Color(51,51,51));
		g.drawLine(margin,scaleY,width-margin,scaleY);
		
		String str			= "";
		String prevStr		= "";
		String maxStr		= "";
		int prevX			= 0;
		int px				= 0;
		int space			= 2;
		// The max label is placed first so the inner labels can be kept clear of it.
		maxStr				= truncDouble( value[num-1], precision);

		// Centers the max label on its tick when half its width fits inside the margin; otherwise
		// right-aligns it with a gap of space pixels.
		if	(margin-fm.stringWidth(maxStr) / 2 > 0)
			px				= width - margin - fm.stringWidth(maxStr) / 2;
		else
			px				= width - fm.stringWidth(maxStr) - space;
				
		for	(int i = 0; i < num; i++) {
			g.setColor(new Color(51,51,51));
			g.drawLine((int)x[i],scaleY+1,(int)x[i],scaleY+msize);
			g.setColor(fgColor);
				// Inner labels are rounded to the step's order; the two end labels use precision,
				// so min and max show as configured.
				if	(i != 0 && i != num-1)
			str		= truncDouble(value[i],order);
				else
			str		= truncDouble(value[i],precision);
			int w	= fm.stringWidth(str);
			int pos	= 0;
			// The min label is centered on its tick if that keeps it right of x = 0, else it is
			// placed at x = 1.
			if	(i == 0) {
				if	(margin-w / 2 > 0)
					pos		= margin-w / 2;
				else
					pos		= 1;
			}
			else if	(i == num-1) {
				pos		= px;
			}
			else
				pos		= (int)x[i]-w / 2;
			
			// skip labels that would overlap the previous one or the last one
			if	((pos + w + space > px && i != num-1) || prevX > pos)
				continue;
			else
				g.drawString(str,pos,scaleY+msize+fm.getHeight());
				
			// Right edge of the last drawn label plus the gap; skipped labels leave it unchanged.
			prevX		= pos + w + space;
		}
		g.dispose();
	}
	
	//-----------------------
	// Returns the decimal order of a value
	//-----------------------
	public static int getOrder(double value) {
		// Finds e with 10^e <= value < 10^(e+1) for positive values: 250 reaches 0.25 after three
		// divisions, giving 2; 0.05 reaches 5 after two multiplications, giving -2. Zero returns
		// 0.
		int order	= 0;
		
		if	( value == 0 ) return 0;
		
		if	( Math.abs(value) >= 1 ) {
			do {
				value	/= 10;
				order++;
			}
			while	(value >= 1);
			order--;
		}
		else if	( Math.abs(value) < 1 )	{
			while( value < 1 ) {
				value	*= 10;
				order++;
			}
			order	*=	-1;
		}
		return order;
	}
	
	public int getPrecision() {
		return precision;
	}
	
	//-----------------------
	// 0 for left cursor
	// 1 for right
	// returns absolute value
	//-----------------------
	
	public double getValue(int n) {
		// Inverts setValue: value = min + (position - margin) / tk. The two margin positions
		// return min and max exactly, so rounding cannot shift the ends. With tk 1.9, position 43
		// gives 20. Any n other than 0 reads the right cursor.
		double value	= 0;
		if	( n == 0 ) {
			if	( c1_pos == margin )
				value	= min;
			else if	( c1_pos == width - margin )
				value	= max;
			else 
				value	= min + (c1_pos - margin) / tk;
		}
		else {
			if	( c2_pos == margin )
				value	= min;
			else if	( c2_pos == width - margin )
				value	= max;
			else 
				value	= min + (c2_pos - margin) / tk;
		}
		return value;
	}
	
	/**
	 * Repaints while the superclass reports that a cursor image is still arriving; returning true
	 * keeps the updates coming.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		if	( super.imageUpdate(img, infoflags, x, y, width, height) )
			repaint();
		return true;
	}

	//------------------------------
	// Drag-n-drop
	//------------------------------
	
	public void mouseClicked(MouseEvent event) {
	}
	public void mouseDragged(MouseEvent event) {
		int x			= event.getX();
		boolean dragged	= false;		
		int	hintX		= 0;
		// The left cursor is clamped between the left margin and the right cursor.
		if	(draggable1) {
				if	(x > c2_pos)
			c1_pos			= c2_pos;
				else if	(x < margin)
			c1_pos			= margin;
				else
			c1_pos			= x;

			// Repaints the strip from the old to the new position, widened by one cursor size on
			// each side, so the image is erased where it was and drawn where it is.
			if	( c1_pos > old_pos )
				repaint(old_pos - cursor_size,scaleY - cursor_size/2,c1_pos - old_pos + 2*cursor_size,scaleY + cursor_size/2);
			else	
				repaint(c1_pos - cursor_size,scaleY - cursor_size/2,old_pos - c1_pos + 2*cursor_size,scaleY + cursor_size/2);
				
			// Stores the raw mouse x, not the clamped position.
			old_pos			= x;
			last_dragged	= 1;
			hintText		= new StringBuffer(" >")
									.append(truncDouble(getValue(0),precision))
									.append(" ")
									.toString();
			hintX			= c1_pos;
			dragged			= true;
		}
		if	(draggable2) {
				// The right cursor is clamped between the left cursor and the right margin.
				if	(x < c1_pos)
			c2_pos			= c1_pos;
				else if	(x > getSize().width-margin)
			c2_pos			= getSize().width-margin;
				else
			c2_pos			= x;
			
			if	(c2_pos > old_pos)
				repaint(old_pos-cursor_size,scaleY-cursor_size/2,c2_pos-old_pos+2*cursor_size,scaleY+cursor_size/2);
			else	
				repaint(c2_pos-cursor_size,scaleY-cursor_size/2,old_pos-c2_pos+2*cursor_size,scaleY+cursor_size/2);
				
			old_pos			= x;							
			last_dragged	= 2;
			hintText		= new StringBuffer(" <")
									.append(truncDouble(getValue(1),precision))
									.append(" ")
									.toString();
			hintX			= c2_pos;
			dragged			= true;
		}
		
		// The first drag while inactive also switches the parent on.
		if	(!isEnable && dragged) {
			isEnable		= true;
			((SliderApplet)getParent()).setEnable(true);	
		}
		
		// A hint exists only after a press on a cursor. Its box is rebuilt at the cursor, above
		// the scale line, and pushed left if it would pass the right edge. Both the new and the
		// old areas are repainted, so the old box is cleared.
		if	(hintRect != null) {
			Rectangle	oldHint	= hintRect;
			hintRect	= new Rectangle(
											hintX,
											scaleY - fm.getHeight() - 6,
											fm.stringWidth(hintText),
											fm.getHeight()
											);
		
			// out of scale
			if	(hintRect.x + hintRect.width > width)
				hintRect.x	= width - hintRect.width - 1;
			
			repaint(hintRect.x,hintRect.y,
					hintRect.width,hintRect.height);
			repaint(oldHint.x,oldHint.y,
					oldHint.width,oldHint.height);
			
		}
	}
	public void mouseEntered(MouseEvent event) {
	}
	public void mouseExited(MouseEvent event) {
	}
	public void mouseMoved(MouseEvent event) {
	}
	public void mousePressed(MouseEvent event) {
		int x					= event.getX();
		int y					= event.getY();
		boolean	isPressed		= false;
		mouseDown				= true;
		Rectangle	oldHintRect	= hintRect;
		
		// The hit box is the cursor size wide and two pixels taller, centered on the cursor point;
		// the left cursor is tested first.
		if	( 	x >= c1_pos - cursor_size/2 && 
				x <= c1_pos + cursor_size/2 && 
				y >= scaleY - cursor_size/2 - 1 && 
				y <= scaleY + cursor_size/2 + 1
			) {
				draggable1	= true;
				old_pos		= x;
				isPressed	= true;
				hintText	= new StringBuffer(" >")
										.append(truncDouble(getValue(0),precision))
										.append(" ")
										.toString();
				// The hint opens at the mouse x, one font height plus six pixels above the scale
				// line.
				hintRect	= new Rectangle(
								x,
								scaleY - fm.getHeight() - 6,
								fm.stringWidth(hintText),
								fm.getHeight()
								);
		}
		else if (x >= c2_pos - cursor_size/2 && 
				x <= c2_pos + cursor_size/2 && 
				y >= scaleY-cursor_size/2-1 && 
				y <= scaleY+cursor_size/2+1
			) 	{
				draggable2	= true;
				old_pos		= x;
				isPressed	= true;
				hintText	= new StringBuffer(" <")
										.append(truncDouble(getValue(1),precision))
										.append(" ")
										.toString();
				hintRect	= new Rectangle(
												x,
												scaleY - fm.getHeight() - 6,
												fm.stringWidth(hintText),
												fm.getHeight()
											);
		}
		if	(!isEnable && isPressed) {
			isEnable	= true;
			((SliderApplet)getParent()).setEnable(true);	
		}
		
		// Clears any hint left from before; the new one is drawn below.
		if	(oldHintRect != null) {
			repaint(oldHintRect.x,oldHintRect.y,
					oldHintRect.width,oldHintRect.height);
		}
		
		if	(hintRect != null) {
			
			// out of scale
			if	(hintRect.x + hintRect.width > width)
				hintRect.x	= width - hintRect.width - 1;
			
			repaint(hintRect.x,hintRect.y,
					hintRect.width,hintRect.height);
		}
		
		// When the cursors coincide, the first test always picks the left one, so the choice is
		// made again to grab the one drawn on top.
		if	(c1_pos == c2_pos && isPressed) {
			if	(last_dragged == 1) {
				draggable1	= true;
				draggable2	= false;
			}
			if	(last_dragged == 2) {
				draggable1	= false;
				draggable2	= true;
			}
		}
	}
	public void mouseReleased(MouseEvent event) {
		// Fallback height used when no paint has supplied metrics yet.
		int	fontHeight	= 8;
		if	(fm != null) fontHeight	= fm.getHeight();
		// mouseDown is set by every press, so this is true for any release that follows a press on
		// the panel.
		boolean wasDrag	= mouseDown;
		mouseDown		= false;
		int x			= event.getX();
		int y			= event.getY();
			
		// The hint disappears on every release.
		if	(hintRect != null)
			repaint(hintRect.x,hintRect.y,
					hintRect.width,hintRect.height);
		hintRect	= null;
		
		// A release inside the margins, in the band from just above the cursors down past the
		// labels, with no cursor grabbed, moves the nearer cursor to the click. Example: with
		// cursors at 50 and 150, a click at 100 is a tie and lies right of 50, so the right cursor
		// moves. The order of the two cursors is kept.
		if	(y >= scaleY - cursor_size / 2 - 1 && y <= scaleY + cursor_size / 2 + fontHeight + msize
				&& x >= margin && x <= getSize().width-margin
				&& !draggable1 && !draggable2) {
		
			if		(Math.abs(x-c1_pos) > Math.abs(x-c2_pos))
				c2_pos	= x;
			else if	(Math.abs(x-c1_pos) == Math.abs(x-c2_pos))
				if	(x > c1_pos)
					c2_pos	= x;
				else
					c1_pos	= x;
			else
				c1_pos	= x;

			repaint();
			// sliderUpdate also marks the parent enabled; any other release after a press, such as
			// the end of a drag, calls sliderUpdate too.
			isEnable	= true;	
	
			((SliderApplet)getParent()).sliderUpdate();
		}
		else if	(wasDrag) {
			((SliderApplet)getParent()).sliderUpdate();
		}
			
		draggable1	= false;
		draggable2	= false;
	}	
	
	public void paint(Graphics graphics) {
		super.paint(graphics);
		// Reads the real size and rebuilds the scale for it, then places both cursors again from
		// cur_min and cur_max or the ends, using the new tk.
		if	(isResized) {
			Dimension size	= getSize();
			width	= size.width;
			height	= size.height;
			scaleY	= height / 2;
			createScale(graphics);
			if(isCurMinSet)
				setValue(0,cur_min);
			else
				c1_pos	= margin;
			if(isCurMaxSet)
				setValue(1,cur_max);				
			else
				c2_pos	= size.width-margin;
			isResized	= false;
		}
		
		if	(fm == null)
			fm	= graphics.getFontMetrics(font);
		
		graphics.drawImage(scale,0,0,this);
		// When the cursors coincide, only the one moved last is drawn; otherwise both are drawn.
		if	(c1_pos == c2_pos && last_dragged == 1 ||		
			 c1_pos != c2_pos)
			 graphics.drawImage(cursor1,c1_pos-cursor_size/2,scaleY-cursor_size/2,this);

		if	(c1_pos == c2_pos && last_dragged == 2 ||		
			 c1_pos != c2_pos)
			 graphics.drawImage(cursor2,c2_pos-cursor_size/2,scaleY-cursor_size/2,this);

		// The hint box is filled with hintColor, with the text baseline three pixels above the box
		// bottom.
		if	(hintRect != null) {
			graphics.setColor(hintColor);
			graphics.fillRect(hintRect.x,hintRect.y,
						hintRect.width,hintRect.height);
			graphics.setColor(fgColor);
			graphics.setFont(font);				
			graphics.drawString(hintText,
							hintRect.x,
							hintRect.y + fm.getHeight() - 3
							);
		}
		
	}
	
	//-----------------------
	// Rounds a step up to a "nice" value:
	// below 1 to 1, 2, 5 or 10 times its order,
	// otherwise up to the next multiple of its order
	//-----------------------
	private double round(double value) {		
		// For 0.03 the order is -2, tmp is 3 and the result is 0.05; for 11.1 the order is 1, and
		// ceil(1.11) gives 20.
		double n	= Math.pow(10,getOrder(value));
		double tmp	= 0;
		if	( value < 1 ) {
			tmp = value / n;
			if	( tmp > 0 && tmp <= 1 )
				value	= 1 * n;
			else if	( tmp > 1 && tmp <= 2)
				value	= 2 * n;
			else if	( tmp > 2 && tmp <= 5)
				value	= 5 * n;
			else
				value	= 10 * n;
		}
		else  {
			tmp		= Math.ceil( value / n );
			value	= tmp * n; 			
		}
		return value;
	}
	
	/**
	 * Only stores the flag; a later press or drag while it is false notifies the parent again.
	 */
	public void setEnable(boolean isEnable)	{
		this.isEnable	= isEnable;
	}
		

	//-----------------------
	// Set value of cursor
	// 0 for left, 1 for right
	//-----------------------
	public void setValue(int n, double value)	{
		// Maps a value to pixels as margin + (value - min) * tk, truncated toward zero: min 0, tk
		// 1.9 and value 20 give 5 + 38 = 43.
		int pos	= margin + (int)( (value - min) * tk );
		if	(n == 0)
			c1_pos		= pos;
		else
			c2_pos		= pos;
		repaint();
	}
	
	//------------------------------
	// Other functions
	//------------------------------
	
	//-----------------------
	// Converts double to string
	// Example:
	//		truncDouble(1.23456,-2)	- 1.23
	//		truncDouble(123456, 3)	- 123000
	//		truncDouble(123456,0)	- 123456
	//-----------------------
	public static String truncDouble(double value, int n) {
		// Uses 10^|n| as a whole number. A negative n rounds to that many decimals; otherwise the
		// value is rounded to a multiple of it and printed as a long with no fraction.
		// String.valueOf drops trailing zeros, so truncDouble(1.2,-2) gives "1.2".
		long mult	= Math.round( Math.pow(10,Math.abs(n)));
		String result	= "";
		if	( n < 0 )
			result	= String.valueOf((double)(Math.round(value * mult)) / mult);
		else
			result	= String.valueOf(Math.round(value / mult) * mult);
		
		return result;
	
	}
	
}
