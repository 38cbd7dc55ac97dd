/*
 * Map screen. The player sprite, the current map and the path target are static, so code elsewhere
 * can set them. Each StageRun tick moves the player at most STEP pixels on each axis: toward the
 * path target while one is set, otherwise by the held direction keys. The position is then clamped
 * to the screen above the soft key bar. Talking sends request 50 with the NPC id and remembers
 * that NPC, so that event 52 can talk to it again when isSameNpcToPush is set. Reaching a path
 * target talks to the nearest NPC when taskAutoPath is set.
 */
package jallano.stage;

import game.Alert;
import game.MySprite;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.obj.GameMap;
import jallano.sprite.NPCSprite;

import util.Resources;
import util.StringUtils;

/**
 * 地图界面：方向键走动，确定键与最近的NPC对话；寻路时每帧向目标走一步
 */
public class WorldStage extends Stage {
	/** 每帧走的像素 */
	private static final int STEP = 6;
	private static MySprite mySprite;
	public static GameMap map;
	/** 剧情推进后是否接着与同一NPC对话 */
	public static boolean isSameNpcToPush;
	/** 寻路到达后是否与那里的NPC对话 */
	public static boolean taskAutoPath;
	/**
	 * pathX of -1 means there is no path target.
	 */
	private static int pathX = -1, pathY;
	/** 最近一次对话的NPC */
	private NPCSprite talkNpc;

	public WorldStage() {
		super(null);
		super.setMiddleKeyName("对话");
	}

	public static MySprite getMySprite() {
		return mySprite;
	}

	public static void setMySprite(MySprite sprite) {
		mySprite = sprite;
	}

	/**
	 * 让玩家走到 (x, y)
	 */
	public static void doPathFind(int x, int y) {
		pathX = x;
		pathY = y;
	}

	public NPCSprite getNpc(int id) {
		// Linear search by id; returns null when there is no map or no NPC matches.
		for (int i = 0; map != null && i < map.getNpcV().size(); i++) {
			NPCSprite npc = (NPCSprite) map.getNpcV().elementAt(i);
			if (npc.getId() == id) {
				return npc;
			}
		}
		return null;
	}

	private NPCSprite getNearestNpc() {
		NPCSprite nearest = null;
		int min = Integer.MAX_VALUE;
		for (int i = 0; map != null && i < map.getNpcV().size(); i++) {
			NPCSprite npc = (NPCSprite) map.getNpcV().elementAt(i);
			int dx = npc.getX() - mySprite.getX(), dy = npc.getY() - mySprite.getY();
			// Squared distances give the same nearest NPC without a square root; because the test
			// is a strict less-than, a tie keeps the earlier NPC.
			if (dx * dx + dy * dy < min) {
				min = dx * dx + dy * dy;
				nearest = npc;
			}
		}
		return nearest;
	}

	private void talk(NPCSprite npc) {
		if (npc != null) {
			talkNpc = npc;
			GameLogic.getRequestListener().sendContent(50, String.valueOf(npc.getId()));
		}
	}

	public void StageRun(int keys) {
		if (mySprite == null) {
			return;
		}
		int x = mySprite.getX(), y = mySprite.getY();
		if (pathX != -1) {
			// Each axis moves by the remaining distance capped to STEP either way; going from x
			// 100 to a target of 115 gives 106, 112 and then 115.
			x += Math.max(-STEP, Math.min(STEP, pathX - x));
			y += Math.max(-STEP, Math.min(STEP, pathY - y));
			if (x == pathX && y == pathY) {
				pathX = -1;
				if (taskAutoPath) {
					taskAutoPath = false;
					// The position is stored before the NPC is chosen, because getNearestNpc
					// measures from the sprite's stored position.
					mySprite.setPosition(x, y);
					talk(getNearestNpc());
				}
			}
		} else {
			// keys is a bit set indexed by game action; holding right and left together cancels
			// out.
			x += ((keys & (1 << Canvas.RIGHT)) != 0 ? STEP : 0) - ((keys & (1 << Canvas.LEFT)) != 0 ? STEP : 0);
			y += ((keys & (1 << Canvas.DOWN)) != 0 ? STEP : 0) - ((keys & (1 << Canvas.UP)) != 0 ? STEP : 0);
		}
		// Keeps the foot point between 0 and the screen width, and between 0 and the top of the
		// soft key bar.
		mySprite.setPosition(Math.max(0, Math.min(getWidth(), x)), Math.max(0, Math.min(getHeight() - softKeyH, y)));
	}

	public void keyPressed(int keyCode, int keyAction) {
		if (keyAction == Canvas.FIRE) {
			// Fire talks to the nearest NPC on the map with no distance limit, and does nothing
			// when the map has no NPC.
			talk(getNearestNpc());
		}
	}

	/**
	 * 52：剧情已推进，关闭加载提示；选项说接着与同一NPC对话时再与它对话
	 */
	public void doEvent(int type, Object obj) {
		if (type == 52) {
			// Only the cancellable network alert is hidden; any other alert stays up.
			if (canvasControlListener.getShowAlertType() == Alert.NET_CONNECT_CAN_CANCEL) {
				canvasControlListener.hideAlert();
			}
			if (isSameNpcToPush) {
				// The flag is cleared first, so each push re-talks at most once.
				isSameNpcToPush = false;
				talk(talkNpc);
			}
		}
	}

	public void StagePaint(Graphics g) {
		g.setColor(0x4a6a2a);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (map == null || mySprite == null) {
			return;
		}
		// The tile name comes from the map id, so map 3 uses "m/map3"; if the image is missing,
		// only the plain fill shows.
		Resources.drawBlock(g, 0, 0, getWidth(), getHeight() - softKeyH, "m/map" + map.getId());
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		g.drawString(map.getName(), 4, 2, Graphics.LEFT | Graphics.TOP);
		for (int i = 0; i < map.getNpcV().size(); i++) {
			// NPCs are drawn before the player, so the player appears on top.
			paintSprite(g, (MySprite) map.getNpcV().elementAt(i), 0xd2a040, 0xffff00);
		}
		paintSprite(g, mySprite, 0x3070d0, 0xffffff);
		paintKeyName(g);
	}

	/**
	 * 人物：脚下 (x, y) 的一个方块，名字在头上
	 */
	private void paintSprite(Graphics g, MySprite sprite, int color, int nameColor) {
		int x = sprite.getX(), y = sprite.getY();
		g.setColor(color);
		// A 16 by 24 box whose bottom centre is the sprite position; the name sits 2 pixels above
		// the box.
		g.fillRect(x - 8, y - 24, 16, 24);
		g.setColor(0);
		g.drawRect(x - 8, y - 24, 15, 23);
		g.setColor(nameColor);
		g.drawString(sprite.getName(), x, y - 26, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
