/*
 * Lets the player place two stones in two slots and ask the server to merge them. The `stone`
 * array holds the slots, and the base tab index picks which slot the keys act on. `changeKey`
 * relabels the soft keys after every slot or tab change, and `keyPressed` reads those labels to
 * decide what a press does. Adding a stone opens `MailApartStage` on the list from `getShowList`,
 * and `appendPart` fills the current slot. The left key confirms through a `CHECK_OP` alert,
 * `alertSoftKeyAction` sends request 41005, and `doEvent` clears the slots on the reply.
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
import jallano.item.SellParagraphItem;
import jallano.obj.ObjectSG;
import jallano.obj.Stone;

import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * <p>宝石合成界面</p>
 */
public class MixStoneStage extends RectBaseStage implements AlertSoftKeyListener,
		MailInsertListener {
	/**
	 * `dw` is the horizontal gap between the two slot boxes and `dh` is the vertical spacing unit;
	 * both scale with zoom.
	 */
	private int dw=MyLayer.getZoom() * 10+Stage.rowDh*2;
	private int dh=MyLayer.getZoom() * 12;
	private Stone[] stone=new Stone[2];
	private String[] menu={"删除","详情"};
	/**
	 * `w` is the width of one level-bar column and `d` is the gap between the two columns drawn by
	 * `paintLevel`.
	 */
	int w=2,d=1;
	private int rectX;
	private Paragraph paragraph;
	/**
	 * `solidH` adds up the hint text, the spacing, one slot box, two more `dh` and 30*zoom kept
	 * for the bag row, which `paintSelect` draws at `solidH - 30*zoom`.
	 */
	private int infoH,solidH;
	public MixStoneStage(Stage previousStage) {
		super(previousStage, "宝石合成", Stage.iconRectEdgeWidth, Stage.iconRectEdgeHeight, Stage.iconRectBlankW, Stage.iconRectBlankH);
		super.setRightKeyName("返回");
		super.setLayout(LAYOUT_SELECT | LAYOUT_ITEM);
		// Centres two boxes and one gap. For example, width 240, edge 22 and `dw` 14 give
		// (240-44-14)/2 = 91, so slot 1 starts at 91+36 = 127.
		rectX=(getBaseWidth()-Stage.iconRectEdgeWidth*2-dw)/2;
		paragraph=new Paragraph(getSolidWidth()-8, "选择两块同等级宝石进行合成", Paragraph.CENTER, false);
		infoH=paragraph.getItemHeight();
		solidH=infoH+dh+Stage.iconRectEdgeWidth+dh*2+ MyLayer.getZoom() * 30;
		// Two tabs, one per slot, so `getTabIndex()` is also the index into `stone`.
		super.appendSelect(solidH, 2);
		initDetail();
		super.appendMidMenu(menu);
		changeKey();
	}

	private void initDetail() {
		StringBuffer sb=new StringBuffer();
		sb.append("[c=ffff00]合成规则：[/c]");
		sb.append(StringUtils.strret);
		sb.append(" [c=00ff00]1.必须为两块同样等级的宝石才能合成；[/c]");
		sb.append(StringUtils.strret);
		sb.append(" [c=00ff00]2.10级宝石合成，只提升宝石属性，不提高宝石等级；[/c]");
		sb.append(StringUtils.strret);
		sb.append(" [c=00ff00]3.合成存在一定的失败几率，失败后会失去其中的一块宝石，合成宝石等级越高，失败几率越低。[/c]");
		super.append(new Paragraph(getSolidWidth()-8, sb.toString(), Paragraph.CENTER, false));
	}

	/**
	 * The left key is named only when both slots hold a stone. The middle key reads "操作" on a
	 * filled slot and "添加" on an empty one, and `keyPressed` compares against that text.
	 */
	private void changeKey(){
		if (stone!=null&&stone[0]!=null&&stone[1]!=null) {
			super.setLeftKeyName("合成");
		}
		else{
			super.setLeftKeyName(null);
		}
		if (stone!=null&&stone[super.getTabIndex()]!=null) {
			super.setMiddleKeyName("操作");
		}
		else{
			super.setMiddleKeyName("添加");
		}
		super.setRightKeyName("返回");
	}
	
	@Override
	public void paintSelect(Graphics g) {
		g.setColor(0x511b0d);
		g.drawLine(0, 0, getBaseWidth()-1, 0);
		g.setColor(0xecff51);
		g.drawLine(0, 1, getBaseWidth()-1, 1);
		g.setColor(0x511b0d);
		g.drawLine(0, 2, getBaseWidth()-1, 2);
		paragraph.itemPaint(g, 4, dh, false);
		for(int i=0;i<super.getTabNum();i++){
			g.setColor(0x818181);
			g.drawRect(rectX+(Stage.iconRectEdgeWidth+dw)*i, infoH+dh*2, Stage.iconRectEdgeWidth-1, Stage.iconRectEdgeWidth-1);
			if (super.getTabIndex()==i) {
				g.setColor(0xffff00);
				// The highlight sits one pixel outside the grey box on every side.
				g.drawRect(rectX+(Stage.iconRectEdgeWidth+dw)*i-1, infoH+dh*2-1, Stage.iconRectEdgeWidth-1+2, Stage.iconRectEdgeWidth-1+2);
			}
			if (stone!=null&&stone.length>0) {
				if (i<stone.length&&stone[i]!=null) {
					// An index of -1 means the pic is not in the shared sheet and is loaded on its
					// own. Otherwise the sheet holds 10 columns of 18x20 cells; index 23 gives
					// column 3, row 2, so the source is at (54, 40) times zoom.
					int index=StringUtils.iconIndex(StringUtils.iconName, stone[i].getPic());
					if(index==-1){
						Image img=Resources.getIconImage(stone[i].getPic());
						// The icon is shifted right by `w` so it does not cover the level bar at
						// the slot's left edge.
						g.drawImage(img, (rectX+(Stage.iconRectEdgeWidth+dw)*i+1)+w, infoH+dh*2+1, Graphics.LEFT | Graphics.TOP);
					}
					else {
						Image img=Resources.getMapStageImage("icon/icon.hf",true);
						g.drawRegion(img,index%10*18 * MyLayer.getZoom() ,index/10*20 * MyLayer.getZoom() ,18 * MyLayer.getZoom() , 20 * MyLayer.getZoom() , 0, rectX+(Stage.iconRectEdgeWidth+dw)*i+1+w, infoH+dh*2+1, Graphics.LEFT | Graphics.TOP);
					}
					if(stone[i].getShowNum()>1)paintNum(g, stone[i].getShowNum(), rectX+(Stage.iconRectEdgeWidth+dw)*i+1+w, infoH+dh*2+1, Graphics.RIGHT | Graphics.BOTTOM, "n");
					paintLevel(g, rectX+(Stage.iconRectEdgeWidth+dw)*i+1, infoH+dh*2+1, Stage.iconRectEdgeHeight - 2, stone[i].getLevel());
				}
			}
		}
		super.paintMyBag(g,8,solidH - MyLayer.getZoom()*30);
		super.paintFloatWindows(g);
	}
	// 等级条：10级以内画一列，超过10级时多出的等级画在第二列
	protected void paintLevel(Graphics g,int x,int y,int h,int level){
		if(level<11){
			g.setColor(0);
			g.fillRect(x, y, w, h);
			g.setColor(0xffff00);
			for(int l=0;l<level;l++){
				g.drawLine(x, l*2+y, x+w-1, l*2+y);
			}
		}
		else{
			g.setColor(0);
			g.fillRect(x, y, w*2+d, h);
			g.setColor(0xffff00);
			for(int l=0;l<10;l++){
				g.drawLine(x, l*2+y, x+w-1, l*2+y);
			}
			// Each level is one line at a 2-pixel step. Level 13 draws ten lines in the first
			// column and three in the second, offset by `w+d`.
			for(int l=0;l<level-10;l++){
				g.drawLine(x+w+d, l*2+y, x+w-1+w+d, l*2+y);
			}
		}
	}
	/**
	 * The id and level come from the last filled slot. With no stone chosen, every type-6 entry
	 * whose present value is 0 is listed. Otherwise the same id is left out, and a nonzero level
	 * must match exactly. Entries are keyed by their id as a string.
	 */
	private HashList getShowList(){
		int stoneId=0;
		int level=0;
		for (int i = 0; i < stone.length; i++) {
			if (stone[i]!=null){
				stoneId=stone[i].getId();
				level=stone[i].getLevel();
			}
		}
		HashList showList=new HashList(4,4);
		if(stoneId==0){
			for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
				ObjectSG  objectSG=(ObjectSG)GameLogic.myArmingObject.elementAt(i);
				if(objectSG.getType()==6){//为宝石
					if(objectSG.getPresent()==0){
						showList.add(String.valueOf(objectSG.getId()), objectSG);
					}
				}
			}
			return showList;
		}
		for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
			ObjectSG  objectSG=(ObjectSG)GameLogic.myArmingObject.elementAt(i);
			if(objectSG.getType()==6){//为宝石
				if(objectSG.getPresent()==0){
					if(objectSG.getId()!=stoneId){
						if(level!=0){
							if(objectSG.getLevel()==level){
								showList.add(String.valueOf(objectSG.getId()), objectSG);
							}
						}
						else{
							showList.add(String.valueOf(objectSG.getId()), objectSG);
						}
					}
				}
			}
		}
		return showList;
	}
	public void keyPressed(int keyCode, int keyAction) {
		// FIRE or `GAME_C` opens the picker only while the middle key reads "添加"; on a filled slot
		// the base class handles it and shows the menu.
		if ((keyAction==Canvas.FIRE||keyAction==Canvas.GAME_C)&&super.getMiddleKeyName()!=null&&super.getMiddleKeyName().equals("添加")){
			HashList showList=getShowList();
			// An empty list gives a message instead of an empty picker.
			if (showList==null||showList.size()==0) {
				canvasControlListener.showAlert(new Alert("您没有可以用来合成的宝石", Alert.MESSAGE, this));
				return;
			}
			MailApartStage mailApartStage=new MailApartStage(this,this,showList);
			canvasControlListener.setCurrentStage(mailApartStage);
		}else{
			super.keyPressed(keyCode, keyAction);
			if(!super.isShowMenu()){
				// The left key is named only when both slots are filled, so `stone[0]` is set
				// here. The fee is (level+1)*100; level 3 costs 400.
				if ((keyCode==getLeftKey()||keyAction==Canvas.GAME_A)&&super.getLeftKeyName()!=null){
					canvasControlListener.showAlert(new Alert("合成宝石将花费" + "[i=3]r/y.hf[/i][n=9]" + (stone[0].getLevel()+1)*100 + "[/n]。合成失败将损失其中一块宝石。"+StringUtils.strret+"确定合成？", Alert.CHECK_OP, this));
				}
				else if(keyAction==Canvas.LEFT||keyAction==Canvas.RIGHT){
					changeKey();
					initFloatWindows();
				}
			}
		}

	}
	public void alertSoftKeyAction(int alertType, int keyCode, int keyAction) {
		if (alertType==Alert.CHECK_OP&&(keyCode==getLeftKey()||keyAction==Canvas.GAME_A)){
			canvasControlListener.showAlert(new Alert("合成中", Alert.NET_CONNECT_CAN_CANCEL, this));
			// Both stone ids are sent in slot order, each followed by the "`B1!" separator. The
			// reply returns through doEvent: 343 on success, 41005 with the lost stone on failure.
			GameLogic.getRequestListener().sendContent(41005,stone[0].getId()+"`B1!"+stone[1].getId()+"`B1!");
		}
	}
	public void alertSelect(int alertType,int selectIndex,Object object){}
	public void menuButtonAction(String buttonName) {
		// Deleting empties the current slot, which turns the middle key back into "添加".
		if (buttonName.equals("删除")){
			stone[super.getTabIndex()]=null;
			changeKey();
			initFloatWindows();
		}
		else if(buttonName.equals("详情")) {
			canvasControlListener.showAlert(new Alert(GameInfo.getCurrentGoodsDetailSI(stone[super.getTabIndex()], false), Alert.MESSAGE, this));
		}
	}
	
	/**
	 * A tap on another slot selects it. A tap on the selected slot acts like FIRE, which opens the
	 * picker or the menu. The return is always -1.
	 */
	public int pointerPressed(int x, int y) {
		if (super.isShowMenu()) {
			super.pointerPressed(x, y);
		}
		else {
			int index=pointIndex(x, y);
			if(index!=-1){
				if (index!=super.getTabIndex()) {
					super.setTabIndex(index);
					changeKey();
					initFloatWindows();
				}
				else keyPressed(0, Canvas.FIRE);
			}
		}
		return -1;
	}
	private int pointIndex(int x,int y){
		// Strict comparisons leave the box border itself outside the hit area. Y is measured from
		// `getTabY()` because painting uses coordinates local to the tab.
		if (y>super.getTabY()+infoH+dh*2&&y<super.getTabY()+infoH+dh*2+Stage.iconRectEdgeWidth) {
			for (int i = 0; i < super.getTabNum(); i++) {
				if (x>rectX+(Stage.iconRectEdgeWidth+dw)*i&&x<rectX+(Stage.iconRectEdgeWidth+dw)*i+Stage.iconRectEdgeWidth) {
					return i;
				}
			}
		}
		return -1;
	}
	public void appendPart(SellParagraphItem sellParagraphItem) {
		stone[super.getTabIndex()]=(Stone)sellParagraphItem.getObject();
		changeKey();
		initFloatWindows();
	}

	/**
	 * Reports true while the current slot is empty.
	 */
	public boolean getNoShow() {
		return stone[super.getTabIndex()]==null;
	}

	/**
	 * Nothing happens for an empty slot, so the window keeps showing whatever it last showed.
	 */
	private void initFloatWindows(){
		if (stone[super.getTabIndex()]!=null) {
		String content=getCurrentStoneSI(stone[super.getTabIndex()]);
		int x=rectX+(Stage.iconRectEdgeWidth+dw)*super.getTabIndex();
		int y=infoH
		+dh*2;
		super.initFloatWindows(content, x, y);
		}
	}
	private String getCurrentStoneSI(Stone stone){
		StringBuffer sb=new StringBuffer();
		sb.append(stone.getName());
		sb.append(" [l]"+stone.getLevel()+"[/l]");
		sb.append(StringUtils.strret);
		sb.append(stone.getDesc());
		sb.append(StringUtils.strret);
		sb.append(" [c=ccb204]嵌于:[/c]");
		sb.append(insertPart(stone));
		return sb.toString();
	}
	
	/**
	 * Each mask fully contained in `getInsertPart()` appends its part name and a comma. If the
	 * masks at indexes 0 and 2 match, the result is `part[0],part[2],` with a trailing comma.
	 */
	private String insertPart(Stone stone) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < Stone.insertPartValue.length; i++) {
			if ((stone.getInsertPart() & Stone.insertPartValue[i]) == Stone.insertPartValue[i]) {
				sb.append(GameLogic.part[i]);
				sb.append(",");
			}
		}
		return sb.toString();
	}
	public void doEvent(int type,Object obj){
		if (type==343) {
			// A fresh array empties both slots at once.
			stone=new Stone[2];
			changeKey();
		}
		else if (type==41005) {
			// The reply carries the lost stone's id as a string, and only the first slot holding
			// that id is emptied.
			int id=Tools.getInt((String)obj);
			for (int i = 0; i < stone.length; i++) {
				if (stone[i]!=null&&stone[i].getId()==id) {
					stone[i]=null;
					break;
				}
			}
			changeKey();
			initFloatWindows();
		}
	}

}
