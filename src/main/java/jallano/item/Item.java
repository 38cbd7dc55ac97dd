/*
 * Base for anything laid out on a screen: it holds its own size, set by subclass constructors, and
 * a view position set by whatever lays it out, and subclasses implement painting, key input,
 * pointer input and whether it can be selected.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

/**
 * 界面上的一项：大小、在所属段落或列表里的位置，以及绘制和输入
 */
public abstract class Item {
	protected int itemWidth;
	protected int itemHeight;
	/**
	 * Position assigned by the containing layout, and shifted by addItemViewY.
	 */
	private int itemViewX, itemViewY;

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public int getItemViewX() {
		return itemViewX;
	}

	public void setItemViewX(int itemViewX) {
		this.itemViewX = itemViewX;
	}

	public int getItemViewY() {
		return itemViewY;
	}

	public void setItemViewY(int itemViewY) {
		this.itemViewY = itemViewY;
	}

	public void addItemViewY(int dy) {
		itemViewY += dy;
	}

	public abstract void itemPaint(Graphics g, int x, int y, boolean selected);

	public abstract void itemKeyPressed(int keyCode, int keyAction);

	public abstract void itemPointerPressed(int x, int y);

	public abstract boolean canBeSelected();
}
