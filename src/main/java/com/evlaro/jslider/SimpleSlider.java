/*
 * A number-line applet: init reads the range, precision, colors and an optional JavaScript
 * callback name from applet parameters. The first paint takes the applet size, builds a
 * tick-labelled scale image in createScale (which also sets tk, the pixels per unit) and places
 * the cursor from CURVALUE. getDoubleValue and setValue convert between cursor pixels and values
 * through tk, so both need that first paint to have run. Pressing on the cursor starts a drag with
 * a floating value hint. A click on the line jumps the cursor, and releasing the mouse calls the
 * JavaScript function through sliderUpdate.
 */
package com.evlaro.jslider;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import netscape.javascript.JSObject;

/**
  * This applet is rather simple
  * it draw number line with specified scale and cursor point on it
  */

public class SimpleSlider extends Applet implements MouseListener, MouseMotionListener {

 /**
  * Starts true so the first paint computes geometry and the scale image; paint clears it
  * afterwards.
  */
 boolean  isResized = true;

 Image    scale;                              // image of scale
 Image    im,cursor;                          // image of cursor

 int      cursor_size = 10;                   // size of cursor in pixels
 int      width = 200,height = 50;            // width and height of applet
 int      margin = 5,msize = 5;               // margin from bounds of applet, length of scale marks

 /**
  * This holds a pixel x coordinate, not a value; the mouse handlers keep it between margin and
  * width minus margin.
  */
 int      c_pos;                              // position of cursor on given scale
 double   value,tk = 0.0;                     // tk = pixels in one internal value
 int      old_pos;                            // previous position of cursor
 int      scaleY;                             // vertical position of scale
 int      precision = 0;                      // power of ten shown, e.g. -2 for hundredths
 /**
  * min_range is the lowest value the cursor may be dragged or clicked to; it defaults to min.
  */
 double   min,max,cur_val,min_range;
 boolean  isCurSet = true,isPrecSet = false;
 boolean  mouseDown,draggable = false;

 String   hintText;
 Rectangle hintRect = null;
 public Font font = new Font("Verdana", Font.PLAIN, 10);
 /**
  * Taken from the Graphics in paint; mousePressed and mouseDragged rely on paint having run first.
  */
 private FontMetrics fm = null;
 Color    bgColor,fgColor,hintColor;
 String   updateFun;

 private void createScale(Graphics g) {      // Create scale image
     Dimension D = getSize();
     scale = createImage(D.width,D.height);
     Graphics gr = scale.getGraphics();
     gr.setColor(bgColor);
     gr.fillRect(0,0,D.width,D.height);
     gr.setFont(font);

     // Labels are sized from the longer of the min and max strings plus one character. With 190
     // usable pixels and a 30-pixel label, np = 190/30+3 = 9 candidate intervals.
     String smin = String.valueOf(min);
     String smax = String.valueOf(max);
     String longest = smin;
     if (smin.length() > smax.length())
         longest = smin;
     else
         longest = smax;

     FontMetrics fm = gr.getFontMetrics();
     int wd = fm.stringWidth(longest + "9");
     int np = (D.width - margin*2)/wd+3;

     // The arrays are oversized by 10, so the tick loop below can run past np when the rounded
     // step comes out small.
     double[] xx = new double[np+10];
     double[] val = new double[np+10];

     tk = (D.width - 2*margin)/(max - min);
     // Example: with min 0, max 100, width 200 and np 9, tk = 190/100 = 1.9, and the raw step of
     // 11.1 rounds to 20.
     double step = round((max - min)/np);
     if (isPrecSet) {
        double minStep = Math.pow(10.0,precision);
        if (step < minStep) step = minStep;
     }
     double stepWidth = tk*step;
     int order = getOrder(step);
     // Slot 0 is always min at the left margin, and slot 1 is the first multiple of step at or
     // above min; the two coincide when min is itself a multiple.
     double first = Math.ceil(min/step)*step;

     xx[0] = margin;
     val[0] = min;
     xx[1] = xx[0] + (first - min)*tk;
     val[1] = first;
     int n = np;
     int i;
     // Steps are added until the next one would pass max. For 0 to 100 with step 20, val runs 0,
     // 0, 20, 40, 60, 80, 100; the break at i=7 gives n=8, and slot 7 is then set to max at the
     // right margin.
     for (i = 2; i < np+10; i++) {
        if (val[i-1] + step > max) {
            n = i+1;
            break;
        }
        xx[i] = xx[i-1] + stepWidth;
        val[i] = val[i-1] + step;
     }
     xx[n-1] = D.width - margin;
     val[n-1] = max;

    gr.setColor(new Color(204,204,204));
    gr.drawLine(margin,scaleY-1,width - margin,scaleY-1);
    gr.setColor(fgColor);
    gr.drawLine(margin,scaleY,width - margin,scaleY);
    String label;
    int prevLabPos = 0, space = 2;

    String lastLabel = truncDouble(val[n-1],precision);
    // If half the last label fits within the margin, the label is centred on the right end;
    // otherwise it is right-aligned with a gap of space.
    int lastLabPos = margin - fm.stringWidth(lastLabel)/2 >0 ? width - margin - fm.stringWidth(lastLabel)/2 : (width - fm.stringWidth(lastLabel)-space);
     for (i = 0;i<n;i++) {
         gr.setColor(fgColor);
         gr.drawLine((int)xx[i],scaleY+1,(int)xx[i],scaleY+msize);
         gr.setColor(fgColor);

         // End labels use the parameter precision, and inner labels use the step's order. A step
         // of 20 has order 1, so 40 prints as "40".
         if ((i == 0) || (i == n-1)) {
           label = truncDouble(val[i],precision);
         } else label = truncDouble(val[i],order);
         int labWdt =  fm.stringWidth(label);
         int labPosFirst;

         if (i == 0)
            labPosFirst = (margin - labWdt/2>0) ? margin - labWdt/2 : 1;
         else if (i == n-1)
            labPosFirst = lastLabPos;
         else
           labPosFirst = (int)xx[i] - labWdt/2;
         // A label is drawn only if it starts after the previous drawn label and, unless it is the
         // last, ends before the last label's position, so crowded ticks lose their labels.
         if ((labPosFirst + labWdt + space <= lastLabPos || (i == n-1)) && (prevLabPos <= labPosFirst)) {
         gr.drawString(label,labPosFirst,scaleY+msize + fm.getHeight());
         prevLabPos = labPosFirst + labWdt + space;
         }
   }
    gr.dispose();
}

 protected static Color getColor(Applet a, String colorParam, Color defaultColor) {
    String strColor = a.getParameter(colorParam);
    try {
      // Color.decode takes numeric strings such as "#RRGGBB" or "0x..."; anything else falls back
      // to the default.
      return ((strColor == null) ? defaultColor : Color.decode(strColor));
    } catch (NumberFormatException e) {
      System.out.println("Invalid color: " + strColor + " . Use default");
      return defaultColor;
    }
  }

 public double getDoubleValue() {        // Return current value of cursor
   double ret = 0;
   // The end positions return min and max exactly, avoiding pixel rounding. Otherwise the result
   // is the inverse of setValue: at c_pos 100 with margin 5, tk 1.9 and min 0, the value is 95/1.9
   // = 50.
   if (c_pos == margin)
     ret = min;
   else if (c_pos == width - margin)
     ret = max;
   else ret = (c_pos - margin)/tk + min;
   return ret;
 }

 public int getIntValue() {             // Return integer value of cursor
   double d = getDoubleValue();
   // The cast truncates toward zero rather than rounding.
   return (int)d;
 }

// Return the order of any number

public static int getOrder(double value) {
             double x = value;
             int order = 0;
             // For positive x this gives the power of ten of the leading digit. 250 divides to
             // 0.25 in three steps, and the final decrement returns 2. For 0.03, two
             // multiplications reach 3, giving -2.
             if (x==0) return(order); else
             {
                if (Math.abs(x) >= 1)
                {   do{
                              x = x/10;
                              order++;

                    } while(x >= 1);
                    order--;
                } else if (Math.abs(x) < 1)
                           {
                              while(x < 1)
                               {  x = x*10;
                                  order++;
                               }
                               order=-order;
                           }

              return(order);
            }
}

 public int getPrecision() {
    return precision;
 }

 public String getValue() {
    double ret = getDoubleValue();
    return truncDouble(ret,precision);
 }

 public boolean imageUpdate(Image img,int flags,int x,int y,int w,int h) {
  if (super.imageUpdate(img, flags, x, y, w, h))
   repaint();
  return true;
  }

 public void init() {
    addMouseListener(this);
    addMouseMotionListener(this);
    im = getImage(getCodeBase(),"icons/yellow_arr.gif");
    cursor = im;
    min = Double.valueOf(getParameter("MINVALUE")).doubleValue();
    max = Double.valueOf(getParameter("MAXVALUE")).doubleValue();
    setBackground(Color.white);
    // PRECISION is given as a value such as 0.01 and stored only as its order, here -2.
    precision = getOrder(Double.valueOf(getParameter("PRECISION")).doubleValue());
    cur_val = Double.valueOf(getParameter("CURVALUE")).doubleValue();
    String sMin_range = getParameter("MINRANGE");
    if (sMin_range!=null)
        min_range = Double.valueOf(sMin_range).doubleValue();
    else min_range = min;
    bgColor = getColor(this, "BG_COLOR", Color.white);
    fgColor = getColor(this, "FG_COLOR", Color.black);
    hintColor = getColor(this, "HINT_COLOR", Color.orange);
    updateFun = getParameter("UPDATE_FUN");
 }

 public void mouseClicked(MouseEvent e) {
 }

 public void mouseDragged(MouseEvent e) {
    int x = e.getX();
    int hintX = 0;
    if (draggable) {
     // The cursor is clamped to the line ends and then raised to min_range, so a drag can never
     // show a value below it.
     if (x < margin) c_pos = margin;                                // Keep cursor between bounds of slider
     else if (x > getSize().width - margin) c_pos = getSize().width-margin;
       else c_pos = x;
     if (getDoubleValue() < min_range) {
        c_pos = (int)((min_range- min)*tk + margin);
     }
     // The repainted strip covers both the old and new cursor positions plus a cursor width on
     // each side, erasing the old arrow.
     if (c_pos > old_pos)
       repaint(old_pos - cursor_size,scaleY - cursor_size/2,c_pos - old_pos + 2*cursor_size,scaleY + cursor_size/2);
     else repaint(c_pos - cursor_size,scaleY - cursor_size/2,old_pos - c_pos + 2*cursor_size,scaleY + cursor_size/2);
     old_pos = x;
     hintText = " " + getValue() + " ";
     hintX = c_pos;
   }
   // hintRect is set only when a press grabbed the cursor. The hint follows the cursor and is
   // pulled left if it would run past the right edge, and both the new and old hint areas are
   // repainted.
   if (hintRect != null) {

        Rectangle drawRect = hintRect;
        hintRect = new Rectangle(hintX,scaleY - fm.getHeight() - 6,fm.stringWidth(hintText),fm.getHeight());
        if (hintRect.x + hintRect.width >width)
            hintRect.x = width - hintRect.width - 1;
        repaint(hintRect.x,hintRect.y,hintRect.width,hintRect.height);
        repaint(drawRect.x,drawRect.y,drawRect.width,drawRect.height);
  }
 }

 public void mouseEntered(MouseEvent e) {
 }

 public void mouseExited(MouseEvent e) {
 }

 public void mouseMoved(MouseEvent e) {
 }

 public void mousePressed(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    mouseDown = true;
    Rectangle drawRect = hintRect;
    // The hit box is cursor_size wide around c_pos, with one extra pixel above and below the line.
    if (x >= c_pos - cursor_size/2 && x <= c_pos + cursor_size/2 && y >= scaleY - cursor_size/2 -1 && y <= scaleY+cursor_size/2 +1) {
      draggable = true;
      old_pos = x;
      hintText = " " + getValue() + " ";
      hintRect = new Rectangle(x,scaleY - fm.getHeight() - 6,fm.stringWidth(hintText),fm.getHeight());
    }
    // Repainting the previous hint area erases any hint left from an earlier press.
    if (drawRect != null) {
       repaint(drawRect.x,drawRect.y,drawRect.width,drawRect.height);
    }
    if (hintRect != null) {
            if (hintRect.x + hintRect.width >width)
            hintRect.x = width - hintRect.width - 1;
            repaint(hintRect.x,hintRect.y,hintRect.width,hintRect.height);
    }

 }

 public void mouseReleased(MouseEvent e) {
    // The default of 8 stands in for the font height until paint has set fm.
    int cheight = 8;
    if (fm != null) 
        cheight = fm.getHeight();
    boolean wasMouseDown = mouseDown;
    mouseDown = false;
    int x = e.getX();
    int y = e.getY();
    if (hintRect != null) {
       repaint(hintRect.x,hintRect.y,hintRect.width,hintRect.height);
    }
    hintRect = null;
    // A release with no drag, inside the band from just above the line down through the labels and
    // between the margins, moves the cursor there if its value is above min_range. Any other
    // release after a press, including the end of a drag, just reports the current value.
    if (!(y < scaleY - cursor_size/2 - 1 || y > scaleY + cursor_size/2 + cheight + msize) && (x >= margin && x <= getSize().width-margin) && !draggable) {

       if ((x - margin)/tk + min > min_range) {
            c_pos = x;
            repaint();
            sliderUpdate();
       }
   } else  if (wasMouseDown) sliderUpdate();
   draggable=false;
 }

 public void paint(Graphics g) {
   super.paint(g);
   // The scale image and cursor position are rebuilt only while isResized is true.
   if (isResized) {
      Dimension D = getSize();
      width = D.width;
      height = D.height;
      scaleY = height/2;
      createScale(g);
      if (isCurSet) {
          setValue(cur_val);
      } else {
          c_pos = margin;
      }
      isResized = false;
   }

  if (fm == null) fm = g.getFontMetrics(font);
  g.drawImage(scale,0,0,this);
  g.drawImage(cursor,c_pos - cursor_size/2,scaleY - cursor_size/2,this);
  if (hintRect != null) {
     g.setColor(hintColor);
     g.fillRect(hintRect.x,hintRect.y,hintRect.width,hintRect.height);
     g.setColor(fgColor);
     g.setFont(font);
     // The text baseline sits 3 pixels above the bottom of the hint box.
     g.drawString(hintText,hintRect.x,hintRect.y + fm.getHeight() - 3);
  }
 }

 // Round a step up to a "representative" number

 private double round(double value) {
          double d = getOrder(value);
          double x = value,tens = Math.pow(10,d);
          // Steps below 1 have their leading part rounded up to 1, 2, 5 or 10: for 0.03, tens is
          // 0.01, x is 3 and the result is 0.05. Larger steps round up to a multiple of their
          // power of ten, so 11.1 becomes 20 and 250 becomes 300.
          if (value < 1) {
            x = value/tens;
            double res = 1;
            if ((x>0) && (x <= 1))
                res = 1;
              else if ((x > 1) && (x <= 2))
                    res = 2;
              else if ((x > 2) && (x <= 5))
              {
                 res = 5;
              }
              else res=10;
            res = res*tens;
            x = res;
          }
          else x=Math.ceil(x/tens)*tens;

          return x;
 }

 public void setValue(double v) {
    // The value is truncated to a whole pixel: 50 with min 0, tk 1.9 and margin 5 gives 5+95 =
    // 100.
    c_pos = margin + (int)((v - min)*tk);
    repaint();
 }

 void sliderUpdate() {
     if (updateFun != null) {
          try {
                JSObject win = JSObject.getWindow(this);
                // The call text is the UPDATE_FUN name followed by the formatted value in
                // parentheses, for example "(50)" at precision 0. It is evaluated in the page
                // window through JSObject, and any failure is only printed.
                win.eval(updateFun +"(" + getValue() +")" );
          } catch(Exception e) {  System.out.println(e.getMessage()); }
     }

}

public static String truncDouble(double value, int order) {
         String s="";
         // Negative order rounds to that many decimals (3.14159, -2 gives "3.14"); otherwise it
         // rounds to a multiple of 10^order (1234, 2 gives "1200").
         long mult = Math.round(Math.pow(10.0,Math.abs(order)));
         // At order 0, mult is 1, so the value rounds to a whole number. Negative orders print as
         // a double, so trailing zeros are dropped: 3.10 at -2 prints "3.1".
         if (order < 0)        s = String.valueOf((double)Math.round(value*mult)/mult);
         else                  s = String.valueOf(Math.round(value/mult)*mult);

        return s;
}

}
