/*
 * Holds one map's id and name, plus a growable Vector of NPCSprite objects that callers fill and
 * read through getNpcV.
 */
package jallano.obj;

import java.util.Vector;

/**
 * 地图：id、名字和图上的NPC
 */
public class GameMap {
	private int id;
	private String name;
	/** NPCSprite */
	private Vector npcV = new Vector(4, 4);

	public GameMap(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Vector getNpcV() {
		return npcV;
	}
}
