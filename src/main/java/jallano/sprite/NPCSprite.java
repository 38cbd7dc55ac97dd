/*
 * NPC placed on a map and fully set up in the constructor through the MySprite setters.
 */
package jallano.sprite;

import game.MySprite;

/**
 * 地图上的NPC
 */
public class NPCSprite extends MySprite {
	public NPCSprite(int id, String name, int realHeadId, int x, int y) {
		setId(id);
		setName(name);
		setRealHeadId(realHeadId);
		setPosition(x, y);
	}
}
