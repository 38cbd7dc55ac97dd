/*
 * Screen with two modes, picked by the constructor. Text mode puts a platform TextBox on the
 * display and paints the previous stage underneath. Role mode lists every name in
 * GameLogic.roleTypeName as a row, with ids counted from 1. Both modes end in submit, which goes
 * back to the previous stage, shows a wait alert that can be cancelled, and sends action with key
 * and the result joined by `B1!. textBox is null only in role mode, and that test chooses the
 * paint and key behaviour.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;

/**
 * 操作界面：输入文字（用手机的输入框），或为随从选择新职业；结果以 action 发给服务器
 */
public class OpStage extends BaseStage implements CommandListener, AlertSoftKeyListener {
	private int action;
	private String key;
	private TextBox textBox;
	private Paragraph titleParagraph;

	/**
	 * 输入文字：确定后发出 key`B1!文字；取消时上一个界面收到 doEvent(action, null)
	 * 
	 * @param constraints TextField 的输入限制
	 */
	public OpStage(Stage previousStage, String title, int action, Object obj, int constraints, int maxLength, String key) {
		super(previousStage, null);
		this.action = action;
		this.key = key;
		// The TextBox replaces the game canvas at once; commandAction puts the canvas back.
		textBox = new TextBox(title, "", maxLength, constraints);
		textBox.addCommand(new Command("确定", Command.OK, 1));
		textBox.addCommand(new Command("返回", Command.BACK, 1));
		textBox.setCommandListener(this);
		GameLogic.display.setCurrent(textBox);
	}

	/**
	 * 选择随从的新职业：确定后发出 随从id`B1!职业（从1起）
	 */
	public OpStage(Stage previousStage, int baseRoletype, String title, String cortegeId, int action) {
		super(previousStage, "更换职业");
		this.action = action;
		this.key = cortegeId;
		titleParagraph = new Paragraph(getBaseWidth() - 16, title, Paragraph.CENTER, false);
		super.setLayout(LAYOUT_SOLID | LAYOUT_ITEM);
		super.appendSolid(titleParagraph.getItemHeight() + 16, 1);
		for (int i = 0; i < GameLogic.roleTypeName.length; i++) {
			// Marks the role whose 1-based number equals baseRoletype; for example baseRoletype 2
			// tags the second name.
			SellParagraphItem item = new SellParagraphItem(getBaseWidth() - 16, GameLogic.roleTypeName[i] + (i + 1 == baseRoletype ? "(当前)" : ""), Paragraph.CENTER, true);
			item.setId(i + 1);
			super.append(item);
		}
		super.setLeftKeyName("确定");
		super.setRightKeyName("返回");
	}

	private void submit(String content) {
		canvasControlListener.setCurrentStage(previousStage);
		canvasControlListener.showAlert(new Alert("提交中，请稍候", Alert.NET_CONNECT_CAN_CANCEL, this));
		// For example, key 12 and content abc send "12`B1!abc".
		GameLogic.getRequestListener().sendContent(action, key + "`B1!" + content);
	}

	/**
	 * 输入框的命令来自界面线程，与游戏循环同步处理
	 */
	public void commandAction(Command c, Displayable d) {
		synchronized (canvasControlListener) {
			// The canvas goes back on the display before submit or doEvent, so the alert or stage
			// change shows on it.
			GameLogic.display.setCurrent((Displayable) canvasControlListener);
			if (c.getCommandType() == Command.OK) {
				// Input is trimmed before sending, so text made only of spaces is sent as an empty
				// string.
				submit(textBox.getString().trim());
			} else {
				canvasControlListener.setCurrentStage(previousStage);
				// On cancel the previous stage gets this action with a null result.
				previousStage.doEvent(action, null);
			}
		}
	}

	public void StagePaint(Graphics g) {
		if (textBox != null) {
			// While the TextBox is up, this stage paints the previous one in its place.
			previousStage.StagePaint(g);
		} else {
			super.StagePaint(g);
		}
	}

	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		titleParagraph.itemPaint(g, 8, 8, false);
	}

	public void keyPressed(int keyCode, int keyAction) {
		// Only role mode submits on the left key or fire, sending the focused row's 1-based role
		// number.
		if (textBox == null && (keyCode == getLeftKey() || keyAction == Canvas.FIRE)) {
			submit(String.valueOf(((SellParagraphItem) getCurrentItem()).getId()));
		} else {
			super.keyPressed(keyCode, keyAction);
		}
	}

	public int pointerPressed(int x, int y) {
		if (super.pointerPressed(x, y) == 4) {
			// A second tap on the focused row acts like the left soft key; keyAction 0 matches no
			// game action.
			keyPressed(getLeftKey(), 0);
		}
		return -1;
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int keyAction) {
	}

	public void alertSelect(int alertType, int selectIndex, Object obj) {
	}
}
