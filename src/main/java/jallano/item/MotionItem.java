/*
 * Shows an animated ShowSprite as a non-selectable item. The item's size is copied from the sprite
 * when the item is built. Each paint draws the sprite at the item box's horizontal centre and
 * bottom edge, then advances it one frame.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.sprite.ShowSprite;

public class MotionItem extends Item {

	private ShowSprite showSprite;

	/**
	 * The checks run in order, so "att" matches before the suffix test, and any other name ending
	 * in "z" gets the shared zhuanSprite. The name must match one of these cases, or showSprite is
	 * still null when the size is read.
	 */
	public MotionItem(String name) {

		if (name.equals("top")) {
			showSprite = GameLogic.topCortegeSprite;
		} else if (name.equals("jt_att")) {
			showSprite = GameLogic.fightSprite[4];
		} else if (name.equals("att")) {
			showSprite = GameLogic.fightSprite[1];
		} else if (name.endsWith("z")) {
			showSprite = GameLogic.zhuanSprite;
		} else if (name.equals("meng")) {
			showSprite = GameLogic.mengJiangSprite;
		}
		this.itemWidth = showSprite.getWidth();
		this.itemHeight = showSprite.getHeight();
	}

	public MotionItem(ShowSprite showSprite) {
		this.showSprite = showSprite;
		this.itemWidth = showSprite.getWidth();
		this.itemHeight = showSprite.getHeight();
	}

	@Override
	public void itemPaint(Graphics g, int x, int y, boolean isSelect) {
		// The sprite object is shared, so every paint of any item holding it moves it on a frame.
		showSprite.paint(g, itemWidth / 2 + x, itemHeight + y);
		showSprite.nextFrame();

	}

	@Override
	public void itemKeyPressed(int keyCode, int keyAction) {

	}

	@Override
	public boolean canBeSelected() {
		return false;
	}

	@Override
	public void itemPointerPressed(int x, int y) {
		
	}

}
