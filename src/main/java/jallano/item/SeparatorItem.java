/*
 * Horizontal divider: a dark red line lineH tall, centered vertically in an item itemH tall and
 * width pixels wide. It cannot be selected.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

/**
 * 列表项之间的分隔线：线高 lineH，居中于 itemH 高的一项
 */
public class SeparatorItem extends Item {
	private int lineH;

	public SeparatorItem(int lineH, int itemH, int width) {
		this.lineH = lineH;
		itemHeight = itemH;
		itemWidth = width;
	}

	public void itemPaint(Graphics g, int x, int y, boolean selected) {
		g.setColor(0x701808);
		// With lineH 2 and itemH 10, the line is drawn 4 px below the item's top.
		g.fillRect(x, y + (itemHeight - lineH) / 2, itemWidth, lineH);
	}

	public void itemKeyPressed(int keyCode, int keyAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	public boolean canBeSelected() {
		return false;
	}
}
