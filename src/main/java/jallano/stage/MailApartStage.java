/*
 * Lists each item of a HashList as a selectable row that carries its ObjectSG. The left key, fire,
 * or a second tap on the focused row all lead to select, which first makes the previous stage
 * current and then hands the focused row to the listener. The stage sets no middle-key menu of its
 * own.
 */
package jallano.stage;

import game.Stage;

import javax.microedition.lcdui.Canvas;

import jallano.GameInfo;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.ObjectSG;

import util.HashList;

/**
 * 物品列表：选中一项交给 MailInsertListener，然后回到上一个界面
 */
public class MailApartStage extends BaseStage {
	private MailInsertListener mailInsertListener;

	public MailApartStage(Stage previousStage, MailInsertListener mailInsertListener, HashList objectList) {
		super(previousStage, "选择物品");
		this.mailInsertListener = mailInsertListener;
		super.setLayout(LAYOUT_ITEM);
		for (int i = 0; i < objectList.size(); i++) {
			ObjectSG objectSG = (ObjectSG) objectList.elementAt(i);
			// The row is 16 pixels narrower than the base width, and its text comes from GameInfo
			// for that item.
			SellParagraphItem item = new SellParagraphItem(getBaseWidth() - 16, GameInfo.getCurrentGoodsSimpleSI(objectSG), Paragraph.CENTER, true);
			item.setObject(objectSG);
			super.append(item);
		}
		super.setLeftKeyName("选择");
		super.setRightKeyName("返回");
	}

	private void select() {
		canvasControlListener.setCurrentStage(previousStage);
		// Runs after the stage switch, so the listener is called with the previous stage already
		// current.
		mailInsertListener.appendPart((SellParagraphItem) getCurrentItem());
	}

	public void keyPressed(int keyCode, int keyAction) {
		// Left key and fire are handled here, before BaseStage could treat fire as opening a menu.
		if (keyCode == getLeftKey() || keyAction == Canvas.FIRE) {
			select();
		} else {
			super.keyPressed(keyCode, keyAction);
		}
	}

	public int pointerPressed(int x, int y) {
		if (super.pointerPressed(x, y) == 4) {
			select();
		}
		// Always returns -1; a choice is made only when BaseStage reports 4.
		return -1;
	}
}
