/*
 * A two-state image toggle: a mouse press flips state, asks for a repaint and then passes an
 * ItemEvent to every listener registered through the AWTEventMulticaster chain. paint shows im1
 * while state is true and im2 while it is false, and setState changes the picture without
 * notifying listeners.
 */
package com.evlaro.jslider;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class CheckPanel extends Panel implements MouseListener, ItemSelectable {

  boolean    state  = false;
  Image      im1,im2;
  ItemListener  itemListener = null;

  public CheckPanel(Image ima1, Image ima2) {
     im1 = ima1;
     im2 = ima2;
     addMouseListener(this);
  }
  public synchronized void addItemListener(ItemListener l) {
     itemListener = AWTEventMulticaster.add(itemListener, l);
  }
  public Dimension getPreferredSize() {
     return new Dimension(15,15);
  }
  public Object[] getSelectedObjects() {
     Object[] ret = new Object[1];
     ret[0] = this;
     return ret;
  }
  public boolean getState() {
     return state;
  }
  /**
   * Component.imageUpdate returns true while the image is still loading, so each partial load asks
   * for a repaint; returning true keeps further updates coming.
   */
  public boolean imageUpdate(Image img,int flags,int x,int y,int w,int h) {
  if (super.imageUpdate(img, flags, x, y, w, h)) {
   repaint();
  }
  return true;
  }
  public void mouseClicked(MouseEvent e) {
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  /**
   * Toggling happens on press, not click, and listeners are told only after the new state is set
   * and a repaint requested.
   */
  public void mousePressed(MouseEvent e) {
    state = !state;
    repaint();
    if(itemListener != null)
      itemListener.itemStateChanged(new ItemEvent(this,0,this,ItemEvent.ITEM_STATE_CHANGED));
  }
  public void mouseReleased(MouseEvent e) {
  }
  public void paint(Graphics g) {
      super.paint(g);
      // The image is drawn at the size it reports for this observer, so the panel can be larger or
      // smaller than the 15 by 15 preferred size.
      Image I = (state)?im1:im2;
      g.drawImage(I,0,0,I.getWidth(this),I.getHeight(this),this);
  }
  public synchronized void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener,l);
  }
  /**
   * Unlike a mouse press, this sends no ItemEvent, so programmatic changes stay silent.
   */
  public void setState(boolean b) {
     state = b;
     repaint();
  }
}
