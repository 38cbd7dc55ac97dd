/*
 * HP/MP display: two stacked proportional bars, red for HP and blue for MP, with the HP numbers
 * optionally drawn to the right. It takes no input and cannot be selected.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import game.MyLayer;

/**
 * 血条和精力条，上下两条
 */
public class HMPItem extends Item {
	private int hp, maxHp, mp, maxMp;
	private boolean showNum;

	public HMPItem(int hp, int maxHp, int mp, int maxMp, boolean showNum) {
		this.hp = hp;
		this.maxHp = maxHp;
		this.mp = mp;
		this.maxMp = maxMp;
		this.showNum = showNum;
		itemWidth = MyLayer.getZoom() * 50;
		itemHeight = MyLayer.getZoom() * 10;
	}

	public void itemPaint(Graphics g, int x, int y, boolean selected) {
		// At zoom 1 the item is 10 px tall, so each bar is 4 px and the MP bar starts at y + 6.
		int barH = itemHeight / 2 - 1;
		paintBar(g, x, y, hp, maxHp, barH, 0xff0000);
		paintBar(g, x, y + barH + 2, mp, maxMp, barH, 0x009cff);
		if (showNum) {
			g.setColor(0xffffff);
			// The numbers start just past the bar's right edge, outside the item's width.
			g.drawString(hp + "/" + maxHp, x + itemWidth, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * 按比例画的条，满值为0时画空条
	 */
	static void paintBar(Graphics g, int x, int y, long value, long max, int h, int color) {
		g.setColor(0x333333);
		g.fillRect(x, y, MyLayer.getZoom() * 50, h);
		if (max > 0) {
			g.setColor(color);
			// At zoom 1, a value of 30 out of 120 fills 50 * 30 / 120 = 12 px; values above the
			// maximum fill the whole bar, and the product is computed in long.
			g.fillRect(x, y, (int) (MyLayer.getZoom() * 50 * Math.min(value, max) / max), h);
		}
	}

	public void itemKeyPressed(int keyCode, int keyAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	public boolean canBeSelected() {
		return false;
	}
}
