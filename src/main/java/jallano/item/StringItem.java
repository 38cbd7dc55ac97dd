/*
 * Single line of text in a fixed color, sized to the font when it is created. It takes no input
 * and cannot be selected.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/**
 * 一行文字
 */
public class StringItem extends Item {
	private int color;
	private String text;

	public StringItem(int color, String text) {
		this.color = color;
		this.text = text;
		// The size is measured once here, so it applies to the text given at construction.
		itemWidth = StringUtils.getFontWidth(text);
		itemHeight = StringUtils.FH;
	}

	public void itemPaint(Graphics g, int x, int y, boolean selected) {
		g.setFont(StringUtils.font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
	}

	public void itemKeyPressed(int keyCode, int keyAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	public boolean canBeSelected() {
		return false;
	}
}
