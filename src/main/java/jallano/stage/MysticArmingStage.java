/*
 * Shows six arming entries fetched from the server and lets the player run the operation offered
 * for the selected one. The constructor builds the layout and sends request 51000 with
 * `orderContent`, and `doEvent` stores the returned list. The tab index selects the entry for
 * painting, the detail text and the soft keys. The left key or a tap raises a `CHECK_OP` alert,
 * and confirming it sends request 51001. When `orderContent` is "105", the header and confirmation
 * wording switch to exchanging the item for a stone.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Arming;

import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

public class MysticArmingStage extends BaseStage implements AlertSoftKeyListener {

	private HashList armingList;
	private Paragraph mainParagraph;
	/**
	 * `rectW` and `rectH` size each box, `dw` is the gap between boxes and `dh` is the margin
	 * above and below the row.
	 */
	private int rectW = Stage.iconRectEdgeWidth, rectH = Stage.iconRectEdgeHeight;
	private int rectX, selectH;
	private int dw = 10 * MyLayer.getZoom() , dh = 12 * MyLayer.getZoom() ;
	private String[] menuStr = { "出摊", "修改摊名", "打包出售" };
	private String loadingStr = "获取信息中，请稍候";
	/**
	 * `getOperationType()` values 1 to 3 index this array through value-1. A value of 0 leaves the
	 * left key unnamed and blocks the action.
	 */
	private String[] operationName = { "购买", "升级", "兑换" };
	private String orderContent;

	public MysticArmingStage(Stage previousStage,String topStr,String orderContent) {
		super(previousStage, topStr);
		this.orderContent=orderContent;
		init(null);
		getNoticeList();
		changeKey();
	}

	/**
	 * A null info shows the default header, and "105" replaces any text. The call re-runs
	 * `initBase` and rebuilds both areas, so a 50999 reply can reset the header.
	 */
	private void init(String info){
		String s = info == null ? "套装信息" : info;
		if(orderContent.equals("105")){
			s="选择要兑换的装备";
		}
		super.initBase();
		super.setLayout(LAYOUT_SOLID | LAYOUT_SELECT | LAYOUT_ITEM);
		mainParagraph = new Paragraph(getBaseWidth() - 16, s, Paragraph.CENTER, false);
		super.appendSolid(mainParagraph.getItemHeight() + 16, 1);
		// Centres six boxes and five gaps. Width 240, `rectW` 22 and `dw` 10 give (240-132-50)/2 =
		// 29.
		rectX = (getBaseWidth() - rectW * 6 - dw * 5) / 2;
		// The row height is one box plus `dh` on each side; the selection triangle reaches up to
		// `selectH-5`.
		selectH = rectH + dh * 2;
		super.appendSelect(selectH, 6);
	}

	private void changeKey(){
		if (getCurrentArming() != null && getCurrentArming().getOperationType() > 0)
			super.setLeftKeyName(operationName[getCurrentArming().getOperationType() - 1]);
		else super.setLeftKeyName(null);
		super.setRightKeyName("返回");
	}

	/**
	 * Clears the detail area and shows a cancelable loading alert. The list arrives later through
	 * `doEvent`.
	 */
	private void getNoticeList(){
		super.clearItem();
		canvasControlListener.showAlert(new Alert(loadingStr, Alert.NET_CONNECT_CAN_CANCEL, this));
		GameLogic.getRequestListener().sendContent(51000, orderContent);
	}
	/**
	 * The tab index is used directly as the list index, and the result is null while the list is
	 * missing or empty.
	 */
	private Arming getCurrentArming(){
		return armingList != null && armingList.size() != 0 ? (Arming) armingList.elementAt(super.getTabIndex()) : null;
	}
	private void initDetail(){
		super.clearItem();
		Paragraph paragraph = new Paragraph(getBaseWidth() - 16, GameInfo.getCurrentObjectSGDetailSI(getCurrentArming(), true, false), Paragraph.CENTER, false);
		super.append(paragraph);
	}

	public void paintSolid(Graphics g) {
		super.paintSolid(g);
		mainParagraph.itemPaint(g, 8, 8, false);
	}

	public void paintSelect(Graphics g) {
		g.setColor(0x602815);
		// The fill starts at y=3, below the three-line border drawn next.
		g.fillRect(0,3, getBaseWidth(), super.getTabHeight()-3);
		
		g.setColor(0x511b0d);
		g.drawLine(0, 0, getBaseWidth() - 1, 0);
		g.setColor(0xecff51);
		g.drawLine(0, 1, getBaseWidth() - 1, 1);
		g.setColor(0x511b0d);
		g.drawLine(0, 2, getBaseWidth() - 1, 2);
		for (int i = 0; i < 6; i++) {
			g.setColor(0x818181);
			g.drawRect(rectX + (rectW + dw) * i, dh, rectW - 1, rectH - 1);
			if (super.getTabIndex() == i) {
				g.setColor(0xffff00);
				g.drawRect(rectX + (rectW + dw) * i - 1, dh - 1, rectW - 1 + 2, rectH - 1 + 2);
				// The selected box gets two yellow outlines, one and two pixels outside.
				g.drawRect(rectX + (rectW + dw) * i - 2, dh - 2, rectW - 1 + 4, rectH - 1 + 4);
			}
		}
		g.setColor(0xffff00);
		// The triangle under the selected box marks the chosen entry.
		g.fillTriangle(rectX + (rectW + dw) * super.getTabIndex() + rectW / 2 - 5, selectH, rectX + (rectW + dw) * super.getTabIndex() + rectW / 2, selectH - 5, rectX + (rectW + dw) * super.getTabIndex() + rectW / 2 + 5, selectH);
		if (armingList != null && armingList.size() != 0) {
			Arming arming = null;
			for (int i = 0; i < 6; i++) {
				arming = (Arming) armingList.elementAt(i);
				int index = StringUtils.iconIndex(StringUtils.iconName, arming.getPic());
				Image img = Resources.getMapStageImage("icon/t.hf");
				// A frame from a sheet of 3 columns of 20x20 cells is drawn under the icon. For
				// example, `base_id` 5 gives column 1, row 1, so the source is at (20, 20) times
				// zoom.
				g.drawRegion(img, ((arming.getBase_id() - 1) % 3) * 20	* MyLayer.getZoom(), ((arming.getBase_id() - 1) / 3) * 20	* MyLayer.getZoom(), 20 * MyLayer.getZoom(), 20	* MyLayer.getZoom(), 0, rectX + (rectW + dw) * i + 1, dh + 1, Graphics.LEFT | Graphics.TOP);
				if (index == -1) {
					img = Resources.getIconImage(arming.getPic());
					g.drawImage(img, rectX + (rectW + dw) * i + 1, dh + 1, Graphics.LEFT | Graphics.TOP);
				} else {
					img = Resources.getMapStageImage("icon/icon.hf");
					g.drawRegion(img, index % 10 * 18	* MyLayer.getZoom(), index / 10 * 20	* MyLayer.getZoom(), 18	* MyLayer.getZoom(), 20	* MyLayer.getZoom(), 0, rectX + (rectW + dw) * i + 1, dh + 1, Graphics.LEFT | Graphics.TOP);
				}
			}
		}
	}

	public void keyPressed(int keyCode, int keyAction) {
		super.keyPressed(keyCode, keyAction);
		// The base class moved the tab, so the detail text and the left key are rebuilt.
		if (keyAction == Canvas.LEFT || keyAction == Canvas.RIGHT) {
			initDetail();
			changeKey();
		}else if ((keyCode == getLeftKey()||keyAction==Canvas.GAME_A) && getCurrentArming() != null && getCurrentArming().getOperationType() != 0) {
			StringBuffer sb = new StringBuffer();
			// In "105" mode the prompt names the item and the stone exchange; otherwise it shows
			// the price before the operation and name.
			if(orderContent.equals("105")){
				sb.append("您确定要将");
				sb.append("[c=00ff00]"+getCurrentArming().getName()+"[/c]");
				sb.append(operationName[getCurrentArming().getOperationType() - 1] + "成宝石么？");
			}else {
				sb.append("您确定要花费");
				sb.append("[i=3]r/z.hf[/i]");
				sb.append("[n=9]" + getCurrentArming().getPrice() + "[/n]，");
				sb.append(operationName[getCurrentArming().getOperationType() - 1]);
				sb.append("[c=00ff00]"+getCurrentArming().getName()+"[/c]么？");
			}
			canvasControlListener.showAlert(new Alert(sb.toString(), Alert.CHECK_OP, this));
		}
	}

	public void doEvent(int type, Object object) {
		if (type==51000){
			// On failure the earlier list is kept, and the loading alert is replaced by the
			// message.
			if (object==null) {
				canvasControlListener.showAlert(new Alert("获取神秘套装信息失败，请重试", Alert.MESSAGE, this));
			}
			else{
				armingList=(HashList)object;
				// MESSAGE alerts stay visible. Other alerts, such as the loading one, are
				// closed.
				if (canvasControlListener.getShowAlertType()!=Alert.MESSAGE) {
					canvasControlListener.hideAlert();
				}
				changeKey();
				initDetail();
			}
		}
		else if(type==50999){
			init((String)object);
		}
		else if(type == 51001){//操作成功后修改此神装的信息
			int id=Tools.getInt((String)object);
			// Only the current entry is compared. An id of 0 or a mismatch is ignored, and setting
			// type 0 removes the left key label.
			if (id!=0&&getCurrentArming().getId()==id) {
				getCurrentArming().setOperationType(0);
				changeKey();
			}
		}

	}

	public void alertSoftKeyAction(int alertType, int keyCode, int keyAction) {
		// The operation type is checked again because it may have become 0 while the alert was
		// open. Type, level, id and `getPerLvlId()` are joined by the same separator.
		if ((alertType==Alert.CHECK_OP&&(keyCode==getLeftKey()||keyAction==Canvas.GAME_A))&&getCurrentArming() != null && getCurrentArming().getOperationType() > 0){
			canvasControlListener.showAlert(new Alert( operationName[getCurrentArming().getOperationType() - 1] + "[c=00ff00]" + getCurrentArming().getName() + "[/c]中，请稍候", Alert.NET_CONNECT_CAN_CANCEL, this));
			GameLogic.getRequestListener().sendContent(51001, getCurrentArming().getOperationType() + "`B1!" + getCurrentArming().getLevel() + "`B1!" + getCurrentArming().getId() + "`B1!" + getCurrentArming().getPerLvlId());
		}
	}

	public void alertSelect(int alertType, int selectIndex, Object object) {

	}

	public int pointerPressed(int x, int y) {
		if (super.isShowMenu()) {
			super.pointerPressed(x, y);
		} else {
			// A base result of 4 is treated as a left-key press, and then the tap is still tested
			// against the six boxes.
			if (super.pointerPressed(x, y)==4) {
				keyPressed(getLeftKey(), 0);
			}
			int index = pointIndex(x, y);
			if (index != -1) {
				if (index == super.getTabIndex())
					keyPressed(0, Canvas.FIRE);
				else {
					super.setTabIndex(index);
					initDetail();
					changeKey();
				}
			}
		}
		return -1;
	}

	private int pointIndex(int x, int y){
		// Strict bounds measured from `getTabY()` exclude the box borders.
		if (y > super.getTabY()+dh && y < super.getTabY()+dh+ rectH) {
			for (int i = 0; i < 6; i++) {
				if (x > rectX + (rectW + dw) * i && x < rectX + (rectW + dw) * i + rectW) {
					return i;
				}
			}
		}
		return -1;
	}

}
