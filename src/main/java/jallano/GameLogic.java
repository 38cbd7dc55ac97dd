/*
 * Static state shared by the whole game: fixed name tables, the player's items and retinue, shared
 * animations, money, the world stage, the display and the request sender. GameMIDlet fills it in
 * order (display, init, world stage, request listener), and Connection updates the items, retinue
 * and money as server lines arrive.
 */
package jallano;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

import jallano.sprite.ShowSprite;
import jallano.stage.WorldStage;

import util.HashList;

/**
 * 游戏的共用数据：名称表、玩家的物品和随从、共用动画，以及与服务器的连接
 */
public class GameLogic {
	/** 宝石可镶嵌的部位，与 Stone.insertPartValue 同序 */
	public static final String[] part = { "武器", "帽子", "衣服", "腰带", "鞋子", "项链" };
	/** 职业名，职业从1起 */
	public static final String[] roleTypeName = { "武士", "术士", "游侠", "药师" };
	/** 身上的装备部位，穿着的装备在 myArmingObject 里的键为 "9.部位" */
	public static final int[] bodyArming = { 1, 2, 3, 4, 5, 6 };
	/**
	 * Numerals one to ten, indexed from 0.
	 */
	public static final String[] chineseNum = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	public static final int realHeadW = 40, realHeadH = 40;
	/** 玩家的物品 */
	public static HashList myArmingObject = new HashList();
	/** 玩家的随从 */
	public static HashList myCortegeSpriteTable = new HashList();
	/** 表情名 -> 动画 */
	public static Hashtable biaoqingList = new Hashtable();
	/**
	 * Shared animations that stay null until init runs.
	 */
	public static ShowSprite zhuanSprite, secondZhuanSprite, topCortegeSprite, mengJiangSprite;
	/**
	 * Five fight animations, loaded from m/f0 to m/f4.
	 */
	public static ShowSprite[] fightSprite = new ShowSprite[5];
	/** 银子、真元 */
	public static long silver, zhenYuan;
	public static WorldStage worldStage;
	public static Display display;
	/**
	 * Set by GameMIDlet to the Connection instance.
	 */
	private static RequestListener requestListener;

	/**
	 * 建立共用动画
	 */
	public static void init() {
		zhuanSprite = sprite(16, 17, "m/z");
		secondZhuanSprite = sprite(19, 22, "m/z2");
		topCortegeSprite = sprite(16, 16, "m/top");
		mengJiangSprite = sprite(16, 16, "m/meng");
		for (int i = 0; i < fightSprite.length; i++) {
			fightSprite[i] = sprite(40, 40, "m/f" + i);
		}
		biaoqingList.put("微笑", sprite(16, 16, "m/bq0"));
		biaoqingList.put("大笑", sprite(16, 16, "m/bq1"));
	}

	private static ShowSprite sprite(int w, int h, String name) {
		ShowSprite showSprite = new ShowSprite(w, h);
		// The same name is passed for both arguments of initDefault.
		showSprite.initDefault(name, name, true);
		return showSprite;
	}

	public static RequestListener getRequestListener() {
		return requestListener;
	}

	public static void setRequestListener(RequestListener listener) {
		requestListener = listener;
	}
}
