/*
 * Alert is a modal dialog stage. The constructor picks soft-key labels and ids from the alert
 * type, then sizes the box around the wrapped Paragraph and centres it vertically. It stores the
 * result in alertY, alertShowH and alertKeyH, which painting and touch hit-testing both read.
 * StagePaint draws a backdrop, the framed box, the text (beside an animated sprite for connecting
 * and attack types) and the key buttons. Keys and touches are forwarded to the
 * AlertSoftKeyListener, and timed types rely on the caller polling doDisappearMessage.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.item.Paragraph;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.ShowSprite;

import util.Resources;
import util.StringUtils;

/**
 * 通知行类
 */
public class Alert extends Stage {
	/**连接总部*/
	public static final int NET_CONNECT=0;
	/**连接总部*/
	public static final int NET_CONNECT_CAN_CANCEL=1;
	/**连接失败*/
	public static final int NET_ERROR=2;
	/**退出*/
	public static final int EXIT=9;
	/**被踢下线*/
	public static final int KICK_OUT=10;
	/**信息提示*/
	public static final int MESSAGE=11;
	/**获取地图数据*/
	public static final int GET_MAP_DATA=12;
	/**确定操作(无图像)*/
	public static final int CHECK_OP=19;
	/**确定操作*/
	public static final int CHECK_OP_SP=20;
	/**小提示*/
	public static final int SHORT_SHOW_MESSAGE =25;
	/**小提示*/
	public static final int SHORT_SHOW_MESSAGE_NOT_KEY =27;
	/**小提示*/
	public static final int DL_MAP_SHOW_MESSAGE_NOT_KEY=28;
	/**是否前往小地图*/
	public static final int ALERT_PATH=71;
	/**提示公告更新*/
	public static final int ALERT_NOTICE=72;
	/**传送*/
	public static final int ALERT_JUMP=73;
	/**可取消更新*/
	public static final int UPDATE_CAN_CANCEL=80;
	/**强制更新*/
	public static final int UPDATE_NO_CANCEL=81;
	/**进攻建筑*/
	public static final int JT_ATT_BUILDING=100;
	/** 详情宽度(有头像)*/
	public static final int DETAIL_WIDTH_REALHEAD=23;
	//alert参数
	protected int selectIndex,alertD=MyLayer.getZoom()*12,alertTW=MyLayer.getZoom()*10,alertTH=MyLayer.getZoom()*10,
	alertW=getWidth() - alertD * 2,rowDH=3,alertRowSelectH=StringUtils.FH+rowDH*2,dH=2,space=6;
	/**
	 * Text width is the dialog width minus horizontal padding on both sides; field initializers
	 * run after super(null), so alertW is already set here.
	 */
	private int alertStrW=this.alertW-alertTW*2;
	/**
	 * Stays 0 when the dialog has no keys, so centring in paintShowParagraph then uses the full
	 * box height.
	 */
	protected int alertKeyH=0;
	protected int alertType;
	private int loadCount;
	/** 软按键事件 */
	private AlertSoftKeyListener alertSoftKeyListener;
	protected Paragraph paragraph;
	protected int alertShowH,alertY;
	protected int otherId;
	/**
	 * Parallel to keyIdG: id 0 acts as the left soft key, 1 as the right. new int[1] yields {0},
	 * so lone keys such as KICK_OUT behave as the left key.
	 */
	protected String[] keyNameG ;
	protected int[] keyIdG ;
	private ShowSprite showSprite;
	/**
	 * motionType 1 selects the sprite-plus-text layout, 0 the plain centred text; trans is the
	 * sprite transform, only ever set to 0.
	 */
	private int trans,motionType;
	private AliveBuildingSprite aliveBuildingSprite;
	private String aliveIntr;
	private long restHp;
	/**
	 * Set only for the three timed types; elsewhere both stay 0, so doDisappearMessage returns 2
	 * immediately.
	 */
	private long showTime;
	private long startShowTime;
	
	/**
	 * No text is given, so paragraph stays null and paintShowParagraph draws nothing; alertY,
	 * alertShowH and keyNameG keep their defaults.
	 */
	public Alert(int alertType, AlertSoftKeyListener alertSoftKeyListener) {
		super(null);
		this.alertType =alertType;
		this.alertSoftKeyListener =alertSoftKeyListener;
	}

	public Alert(String alertStr, int alertType, AlertSoftKeyListener alertSoftKeyListener) {
		super(null);
		this.alertType =alertType;
		this.alertSoftKeyListener =alertSoftKeyListener;
		// Types not listed here, such as NET_CONNECT and MESSAGE, get no keys and keyNameG stays
		// null.
		switch(this.alertType){
		case UPDATE_CAN_CANCEL:
			super.setLeftKeyName("立即更新");
			super.setRightKeyName("取消");
			keyNameG =new String[]{"立即更新","取消"};
			keyIdG=new int[]{0,1};
			break;
		case UPDATE_NO_CANCEL:
			super.setLeftKeyName("立即更新");
			keyNameG =new String[]{"立即更新"};
			keyIdG=new int[1];
		break;
		case NET_CONNECT_CAN_CANCEL:
		case GET_MAP_DATA:
		case JT_ATT_BUILDING:
			super.setRightKeyName("取消");
			keyNameG =new String[]{"取消"};
			keyIdG=new int[]{1};
			break;
		case EXIT:
		case CHECK_OP_SP:
		case CHECK_OP:
		case NET_ERROR:
			super.setLeftKeyName("确定");
			super.setRightKeyName("取消");
			keyNameG =new String[]{"确定","取消"};
			keyIdG=new int[]{0,1};
			break;
		case KICK_OUT:
			super.setLeftKeyName("确定");
			keyNameG =new String[]{"确定"};
			keyIdG=new int[1];
			break;
		case ALERT_NOTICE:
			super.setLeftKeyName("详情");
			super.setRightKeyName("返回");
			keyNameG =new String[]{"详情","返回"};
			keyIdG=new int[]{0,1};
			break;
		case ALERT_PATH:
			super.setLeftKeyName("立即前往");
			super.setRightKeyName("返回");
			keyNameG =new String[]{"立即前往","返回"};
			keyIdG=new int[]{0,1};
			break;
		case ALERT_JUMP:
			super.setLeftKeyName("立即查看");
			super.setRightKeyName("返回");
			keyNameG =new String[]{"立即查看","返回"};
			keyIdG=new int[]{0,1};
			break;
		case SHORT_SHOW_MESSAGE:
			showTime=3000;
			startShowTime=System.currentTimeMillis();
		break;
		case SHORT_SHOW_MESSAGE_NOT_KEY:
			showTime=6000;
			startShowTime=System.currentTimeMillis();
		break;
		case DL_MAP_SHOW_MESSAGE_NOT_KEY:
			showTime=80000;
			startShowTime=System.currentTimeMillis();
		break;	
		}
		// Sprite types reserve room beside the text: width shrinks by one padding plus the sprite
		// width, and height is the taller of text or sprite plus top and bottom padding.
		if (this.alertType == NET_CONNECT||this.alertType == NET_CONNECT_CAN_CANCEL||this.alertType == GET_MAP_DATA||this.alertType == JT_ATT_BUILDING) {
			motionType=1;
			showSprite=new ShowSprite(40,40);
			showSprite.initDefault("m/a_n",  "m/a_n", true); 
			trans=0;
			alertStrW-=alertTW+showSprite.getWidth();
			paragraph = new Paragraph(alertStrW, alertStr, Paragraph.CENTER, false);
			alertShowH = Math.max(paragraph.getItemHeight() + alertTH * 2, showSprite.getHeight()+alertTH * 2);
		}else{
			paragraph = new Paragraph(alertStrW, alertStr, Paragraph.CENTER, false);
			if(alertType==MESSAGE){
				// MESSAGE adds one padding and one font row to hold the "<点击屏幕返回>" hint drawn in
				// StagePaint.
				alertShowH =paragraph.getItemHeight() + alertTH * 2+alertTH+StringUtils.FH;
			}else{
				alertShowH =paragraph.getItemHeight() + alertTH * 2;
			}
		}
		// The key row is added to the box height; alertKeyH records it so layout can exclude it
		// later.
		if(keyNameG!=null){
			alertKeyH=softKeyH;
			alertShowH+=softKeyH;
		}
		// Vertical centring, e.g. screen height 320 and box height 100 give alertY 110.
		alertY = (getHeight() - alertShowH)/2;
	}
	
	public Alert(AliveBuildingSprite aliveBuildingSprite, AlertSoftKeyListener alertSoftKeyListener) {
		// Delegation builds a JT_ATT_BUILDING dialog with keys and size already set; the lines
		// below replace its sprite and extend it.
		this("正在进攻"+aliveBuildingSprite.getName()+"中，无法移动。", JT_ATT_BUILDING, alertSoftKeyListener);
		this.aliveBuildingSprite=aliveBuildingSprite;
		restHp=aliveBuildingSprite.getHp();
		StringBuffer sb=new StringBuffer();
		sb.append("耐久");
		// Negative hit points are shown as 0, e.g. hp -5 with max 200 gives "耐久0/200".
		sb.append(restHp>0?restHp:0);
		sb.append("/");
		sb.append(aliveBuildingSprite.getMaxHp());
		aliveIntr=sb.toString();
		motionType=1;
		showSprite=new ShowSprite(40,40);
		showSprite.initDefault("m/jt_att",  "m/jt_att", true); 
		trans=0;
		alertStrW-=alertTW-showSprite.getWidth();
		// One more font row for the durability line drawn under the paragraph.
		alertShowH+=StringUtils.FH;
		this.alertShowH = Math.max(alertShowH, showSprite.getHeight()+alertTH * 2);
		if(keyNameG!=null){
			alertKeyH=softKeyH;
		}
		// Recentred because the height grew after the delegated constructor set alertY.
		alertY = (getHeight() - alertShowH)/2;
	}
	
	
	/**
	 * Returns 2 once more than showTime milliseconds have passed since construction, otherwise 0;
	 * e.g. SHORT_SHOW_MESSAGE stops after 3000 ms.
	 */
	public int  doDisappearMessage() {
		if((System.currentTimeMillis()-startShowTime)>showTime){
			return 2;
		}
		else
			return 0;
	}
	
	/**
	 * The full-screen block is drawn first so the dialog overlays it; the switch covers every
	 * declared type, so an unknown type paints only the backdrop and keys.
	 */
	public void StagePaint(Graphics g) {
		Resources.drawBlock(g, 0, 0, this.getWidth(), this.getHeight(), "back_l");
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		switch (alertType) {
		case KICK_OUT:
		case MESSAGE:
		case JT_ATT_BUILDING:
		case NET_CONNECT:
		case NET_CONNECT_CAN_CANCEL:
		case NET_ERROR:
		case EXIT:
		case GET_MAP_DATA:
		case SHORT_SHOW_MESSAGE:
		case SHORT_SHOW_MESSAGE_NOT_KEY:
		case DL_MAP_SHOW_MESSAGE_NOT_KEY:
		case ALERT_PATH:
		case CHECK_OP_SP:
		case CHECK_OP:
		case ALERT_NOTICE:
		case ALERT_JUMP:
		case UPDATE_CAN_CANCEL:
		case UPDATE_NO_CANCEL:
			paintShowParagraph(g);
			if(alertType==MESSAGE){
				g.setColor(0xd2d200);
				// The hint sits above the bottom padding and key row, in the space reserved for
				// MESSAGE in the constructor.
				g.drawString("<点击屏幕返回>", getWidth()/2, alertY + alertShowH - StringUtils.FH- alertTH-alertKeyH,Graphics.HCENTER|Graphics.TOP);
			}
			break;
		}
		paintKeyName(g);
	}
	
	
	/**
	 * Buttons sit 4 px above the box bottom. A single key is centred at half width; two keys split
	 * the width minus 8, e.g. alertW 200 gives two 96-wide buttons at alertD+4 and alertD+100.
	 */
	public void paintKeyName(Graphics g){
		if(keyNameG!=null){
			if(keyNameG.length==1){
				paintBackRect(g, alertD+alertW/4, alertY+alertShowH-4-softKeyH, alertW/2, softKeyH, keyNameG[0]);
			}else if(keyNameG.length==2){
				paintBackRect(g, alertD+4, alertY+alertShowH-4-softKeyH, (alertW-8)/2, softKeyH, keyNameG[0]);
				paintBackRect(g, alertD+4+(alertW-8)/2, alertY+alertShowH-4-softKeyH, (alertW-8)/2, softKeyH, keyNameG[1]);
			}
		}
	}
	
	private void paintShowParagraph(Graphics g){
		if (paragraph != null) {
			paintRect(g);
			switch (motionType) {
			case 0:
				paragraph.itemPaint(g, (getWidth() - paragraph.getUseWidth())/2, alertY + alertTH, false);
				break;
			case 1:
				// Vertical positions subtract alertKeyH so sprite and text centre in the area
				// above the key row.
				showSprite.paint(g, alertD +alertTW+MyLayer.getZoom()*15, alertY+(alertShowH-alertKeyH+MyLayer.getZoom()*40)/2, trans);
				showSprite.nextFrame();
				paragraph.itemPaint(g, alertD +alertTW*2+MyLayer.getZoom()*30, alertY+(alertShowH-alertKeyH - paragraph.getItemHeight())/2, false);
				if(alertType==JT_ATT_BUILDING&&aliveIntr!=null){
					g.setColor(0xffffff);
					// The durability line is placed below the paragraph's centre, in the row added
					// by the building constructor.
					g.drawString(aliveIntr,alertD +alertTW*2+MyLayer.getZoom()*30, alertY+(alertShowH-alertKeyH + paragraph.getItemHeight()-Stage.rowDh)/2, Graphics.LEFT|Graphics.TOP);
				}
				break;
			}
		}
	}
	
	/**
	 * Four nested rectangles, each inset 1 px, form the frame; then one corner image is mirrored
	 * or rotated into each of the four corners.
	 */
	protected final void paintRect(Graphics g) {
			g.setColor(0);
			g.fillRect(alertD, alertY, alertW, alertShowH);// 对话框
			g.setColor(0x701808);
			g.drawRect(alertD, alertY, this.alertW - 1, alertShowH - 1);
			g.setColor(0xf8e868);
			g.drawRect(alertD + 1, alertY + 1, this.alertW - 3, alertShowH - 3);
			g.setColor(0x882820);
			g.drawRect(alertD + 2, alertY + 2,this.alertW - 5, alertShowH - 5);
			g.setColor(0xa2623b);
			g.drawRect(alertD + 3, alertY + 3, this.alertW - 7, alertShowH - 7);
			// 画角落
			g.drawImage(alertCImage, alertD, alertY, Graphics.LEFT|Graphics.TOP);
			g.drawRegion(alertCImage, 0, 0,alertCImage.getWidth(),alertCImage.getHeight(), 
					Sprite.TRANS_MIRROR,alertD + this.alertW,  alertY,  Graphics.RIGHT|Graphics.TOP);
			g.drawRegion(alertCImage,0,0, alertCImage.getWidth(),alertCImage.getHeight(),
					Sprite.TRANS_MIRROR_ROT180,alertD,  alertY + alertShowH, Graphics.LEFT|Graphics.BOTTOM);
			g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(),alertCImage.getHeight(),
					Sprite.TRANS_ROT180, alertD + this.alertW,  alertY + alertShowH, Graphics.RIGHT|Graphics.BOTTOM);
	}
	
	
	/**
	 * The alert type is passed along so one listener can tell which dialog the key belongs to.
	 */
	public void keyPressed(int keyCode, int keyAction) {
		alertSoftKeyListener.alertSoftKeyAction(this.alertType, keyCode, keyAction);
	}
	
	public int getAlertType() {
		return this.alertType;
	}
	
	public void StageRun(int keys) {
		loadCount++;
	}

	/**
	 * Event 6075 rebuilds the durability text from the building's current hit points, with the
	 * same clamping as the constructor.
	 */
	public void doEvent( int type,Object obj) {
		switch(type){
		case 6075:
			if(aliveBuildingSprite!=null){
				restHp=aliveBuildingSprite.getHp();
				StringBuffer sb=new StringBuffer();
				sb.append("耐久");
				sb.append(restHp>0?restHp:0);
				sb.append("/");
				sb.append(aliveBuildingSprite.getMaxHp());
				aliveIntr=sb.toString();
			}
			break;	
		}
	}
	
	/**
	 * A touch inside a drawn button, using the paintKeyName geometry with strict bounds, is mapped
	 * to the screen's left (width/8) or right (7/8) soft-key point at the soft-key row centre;
	 * anywhere else yields null.
	 */
	public int[] getPointerPosition(int x,int y){
		int [] point =null;
		if(keyNameG!=null){
			if(y>alertY+alertShowH-4-softKeyH&&y<alertY+alertShowH-4){
				if(keyNameG.length==1){
					if(x>alertD+alertW/4&&x<alertD+alertW/4+alertW/2){
						if(keyIdG[0]==0){
							point=new int[]{getWidth()/8,getHeight()-softKeyH/2};
						}else if(keyIdG[0]==1){
							point=new int[]{getWidth()*7/8,getHeight()-softKeyH/2};
						}
					}
				}else if(keyNameG.length==2){
					if(x>alertD+4&&x<alertD+4+(alertW-8)/2){
						point=new int[]{getWidth()/8,getHeight()-softKeyH/2};
					}else if(x>alertD+4+(alertW-8)/2&&x<alertD+4+(alertW-8)/2+(alertW-8)/2){
						point=new int[]{getWidth()*7/8,getHeight()-softKeyH/2};
					}
				}
			}
		}
		return point;
	}
	
	/**
	 * Every touch goes to the listener; the return value is always -1.
	 */
	public int pointerPressed(int x, int y) {
		alertSoftKeyListener.alertPointerPressed(x, y);
		return -1;
	}
	
	public int pointerDragged(int x, int y, int Oldx, int Oldy) {
		return 0;
	}

}
