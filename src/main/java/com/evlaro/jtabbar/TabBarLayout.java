package com.evlaro.jtabbar;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/*
** LayoutManager for TabBar component.
** When the tab item fits, hides the scroll bar and sizes the item to its preferred size (or the full width),
** otherwise shrinks the item to leave room for the scroll bar and shows it.
*/
class TabBarLayout implements LayoutManager {
	
	boolean fillWidth;
	
	public TabBarLayout(boolean fillTabItem) {
		fillWidth = fillTabItem;
	}

	public void addLayoutComponent(String name, Component comp) {
		
	}

	public void removeLayoutComponent(Component comp) {
		
	}

	public Dimension preferredLayoutSize(Container parent) {
		return parent.getPreferredSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
		return parent.getPreferredSize();
	}

	public void layoutContainer(Container parent) {

		// check two components (w and scroll bar)
		try {
			// Children are taken by position: index 0 is the tab item and index 1 the scroll bar.
			// Fewer than two children throws IndexOutOfBoundsException.
			Component tItem = parent.getComponent(0);
			Component sBar = parent.getComponent(1);
			
			// tItem hasn't enough visible area, change size of tItem, show scroll bar
			if (tItem.getPreferredSize().width > parent.getSize().width) {
				sBar.setVisible(true);
				
				// The bar is sized first because the item's width is derived from it.
				sBar.setSize(sBar.getPreferredSize());
				
				// Leaves a 2-pixel gap. A 200-wide parent with a 16-wide bar gives a 182-wide
				// item, and the bar at x 184.
				tItem.setSize(parent.getSize().width - sBar.getSize().width - 2, tItem.getPreferredSize().height);
				tItem.setLocation(0, (parent.getSize().height - tItem.getSize().height)/2);
				
				sBar.setLocation( tItem.getSize().width + 2, (parent.getSize().height - sBar.getSize().height)/2 );
									
				((Adjustable)sBar).setMaximum( ((w)tItem).y() );
			}
			else {
				sBar.setVisible(false);
				
				// stretch the item to the full width when requested
				if (fillWidth) {
					tItem.setSize(parent.getSize().width, tItem.getPreferredSize().height);
				}
				else {
					tItem.setSize(tItem.getPreferredSize());					
				}

				tItem.setLocation(0, (parent.getSize().height - tItem.getSize().height)/2);
			}
		} catch (IndexOutOfBoundsException e) {
			throw e;
		}
	}

}
