/*
 * Draws a level number as a non-selectable item, taking each digit from a strip image cut into ten
 * equal cells and laying the digits out right to left. The one-argument constructor builds a plain
 * level label (layout 0). The two-argument constructor picks layout 1, 2 or 3 from the size of the
 * role type, and these layouts add a role icon. Layouts 2 and 3 also paint a sprite shared through
 * GameLogic and advance its frame on every paint. All offsets and sizes scale with
 * MyLayer.getZoom().
 */
package jallano.item;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;

import util.Resources;
import util.Tools;

public class LevelItem extends Item {
	/**
	 * Digits of the level's decimal string, each used as the index of a cell in the digit strip.
	 */
	private int[] numArray;
	private Image numImg;
	/**
	 * perW is one digit cell's width (strip width / 10); showType selects the paint layout;
	 * roleType keeps only the last decimal digit and picks the role icon.
	 */
	private int perW, imgH, showType, roleType;

	public LevelItem(int level) {
		this.itemHeight = MyLayer.getZoom() * 15;
		this.itemWidth = MyLayer.getZoom() * 38;
		numArray = Tools.getIntArray(String.valueOf(level));
		numImg = Resources.getMapStageImage("r/g.hf", true);
		perW = numImg.getWidth() / 10;
		imgH = numImg.getHeight();
		showType = 0;

	}

	public LevelItem(int roleType, int level) {
		// A role type of 0 is treated as 1, so it uses layout 1 and the role1 icon.
		if (roleType == 0) {
			roleType = 1;
		}
		// The number of decimal digits picks the layout: 7 gives layout 1, 42 gives layout 2, and
		// 123 or anything larger gives layout 3 with a taller box.
		if (roleType < 10) {
			showType = 1;
			this.itemHeight = MyLayer.getZoom() * 17;
			this.itemWidth = MyLayer.getZoom() * 51;
		} else if (roleType < 100) {
			showType = 2;
			this.itemHeight = MyLayer.getZoom() * 17;
			this.itemWidth = MyLayer.getZoom() * 67;
		} else {
			showType = 3;
			this.itemHeight = MyLayer.getZoom() * 22;
			this.itemWidth = MyLayer.getZoom() * 72;
		}

		// Only the last digit names the icon, so 42 loads "r/role2.hf".
		this.roleType = roleType % 10;

		numArray = Tools.getIntArray(String.valueOf(level));
		numImg = Resources.getMapStageImage("r/g.hf", true);
		perW = numImg.getWidth() / 10;
		imgH = numImg.getHeight();
	}

	@Override
	public void itemPaint(Graphics g, int x, int y, boolean isSelect) {
		// Leftward offset from the right anchor, accumulated as digits are drawn.
		int tempX = 0;
		switch (showType) {
		case 0:
			g.drawImage(Resources.getStageTempImage("r/lv.hf", true), x, y,
					Graphics.LEFT | Graphics.TOP);
			// Digits run from last to first, each right-aligned at the anchor plus tempX. Each
			// step moves left by perW - 1, so neighbours overlap by one pixel: for level 35 with
			// perW 8, the 5 ends at the anchor and the 3 ends 7 pixels left of it.
			for (int i = numArray.length - 1; i > -1; i--) {
				g.drawRegion(numImg, perW * numArray[i], 0, perW, imgH, 0, x
						+ MyLayer.getZoom() * 34 + tempX, y + itemHeight
						/ 2, Graphics.RIGHT | Graphics.VCENTER);
				tempX -= perW - 1;
			}
			break;
		case 1:
			g.drawImage(Resources.getStageTempImage("r/lv.hf", true), x
					+ MyLayer.getZoom() * 13, y + 1, Graphics.LEFT
					| Graphics.TOP);
			g.drawImage(Resources.getStageTempImage("r/role" + roleType
					+ ".hf", true), x, y, Graphics.LEFT | Graphics.TOP);
			for (int i = numArray.length - 1; i > -1; i--) {
				g.drawRegion(numImg, perW * numArray[i], 0, perW, imgH, 0, x
						+ MyLayer.getZoom() * 47 + tempX, y
						+ MyLayer.getZoom() * 1 + itemHeight / 2,
						Graphics.RIGHT | Graphics.VCENTER);
				tempX -= perW - 1;
			}
			break;
		case 2:
			g.drawImage(Resources.getStageTempImage("r/lv.hf", true), x
					+ MyLayer.getZoom() * 29, y + 1, Graphics.LEFT
					| Graphics.TOP);
			g.drawImage(Resources.getStageTempImage("r/role" + roleType
					+ ".hf", true), x + MyLayer.getZoom() * 16, y,
					Graphics.LEFT | Graphics.TOP);
			// The shared sprite advances one frame each time this item paints, so every other
			// place that draws the same sprite also sees the frame change.
			GameLogic.zhuanSprite.paint(g, x+GameLogic.zhuanSprite.getWidth()/2, y+GameLogic.zhuanSprite.getHeight());
			GameLogic.zhuanSprite.nextFrame();
			for (int i = numArray.length - 1; i > -1; i--) {
				g.drawRegion(numImg, perW * numArray[i], 0, perW, imgH, 0, x
						+ MyLayer.getZoom() * 63 + tempX, y
						+ MyLayer.getZoom() * 1 + itemHeight / 2,
						Graphics.RIGHT | Graphics.VCENTER);
				tempX -= perW - 1;
			}
			break;
		case 3:
			g.drawImage(Resources.getStageTempImage("r/lv.hf", true), x
					+ MyLayer.getZoom() * 32, y + 1, Graphics.LEFT
					| Graphics.TOP);
			g.drawImage(Resources.getStageTempImage("r/role" + roleType
					+ ".hf", true), x + MyLayer.getZoom() * 19, y,
					Graphics.LEFT | Graphics.TOP);
			GameLogic.secondZhuanSprite.paint(g, x+GameLogic.secondZhuanSprite.getWidth()/2, y+GameLogic.secondZhuanSprite.getHeight());
			GameLogic.secondZhuanSprite.nextFrame();
			for (int i = numArray.length - 1; i > -1; i--) {
				g.drawRegion(numImg, perW * numArray[i], 0, perW, imgH, 0, x
						+ MyLayer.getZoom() * 66 + tempX, y
						+ MyLayer.getZoom() * 1 + itemHeight / 2,
						Graphics.RIGHT | Graphics.VCENTER);
				tempX -= perW - 1;
			}
			break;
		// Never reached, because each constructor sets showType to a value from 0 to 3.
		default:
			break;
		}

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
