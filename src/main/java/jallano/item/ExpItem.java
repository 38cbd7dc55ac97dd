/*
 * Experience bar, a single bar 50 px wide times the zoom, filled in yellow by the exp to total
 * ratio, using the same bar drawing as the HP/MP item.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import game.MyLayer;

/**
 * 经验条
 */
public class ExpItem extends Item {
	private int exp, total;

	public ExpItem(int exp, int total) {
		this.exp = exp;
		this.total = total;
		itemWidth = MyLayer.getZoom() * 50;
		itemHeight = MyLayer.getZoom() * 6;
	}

	public void itemPaint(Graphics g, int x, int y, boolean selected) {
		// The bar uses the full item height.
		HMPItem.paintBar(g, x, y, exp, total, itemHeight, 0xffff00);
	}

	public void itemKeyPressed(int keyCode, int keyAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	public boolean canBeSelected() {
		return false;
	}
}
