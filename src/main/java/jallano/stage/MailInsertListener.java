/*
 * Callback that MailApartStage calls with the chosen row after it has returned to the previous
 * stage.
 */
package jallano.stage;

import jallano.item.SellParagraphItem;

/**
 * 从物品列表选中一项后交给打开列表的界面
 */
public interface MailInsertListener {
	public void appendPart(SellParagraphItem sellParagraphItem);
}
