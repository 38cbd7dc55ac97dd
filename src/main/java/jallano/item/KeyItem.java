/*
 * Key hint drawn as the key name inside a yellow outline, padded 3 px on each side and 1 px above
 * and below. It cannot be selected.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/**
 * 按键提示：框里的键名
 */
public class KeyItem extends Item {
	private String key;

	public KeyItem(String key) {
		this.key = key;
		itemWidth = StringUtils.getFontWidth(key) + 6;
		itemHeight = StringUtils.FH + 2;
	}

	public void itemPaint(Graphics g, int x, int y, boolean selected) {
		g.setColor(0xf8e868);
		// Width and height minus 1, because drawRect covers one extra pixel in each direction.
		g.drawRect(x, y, itemWidth - 1, itemHeight - 1);
		g.drawString(key, x + 3, y + 1, Graphics.LEFT | Graphics.TOP);
	}

	public void itemKeyPressed(int keyCode, int keyAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	public boolean canBeSelected() {
		return false;
	}
}
