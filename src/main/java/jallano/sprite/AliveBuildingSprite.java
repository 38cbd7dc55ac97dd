/*
 * Sprite for an attackable building with long durability; hp changes through setHp, while maxHp
 * keeps the value given to the constructor.
 */
package jallano.sprite;

import game.MySprite;

/**
 * 可被进攻的建筑：耐久 hp / maxHp
 */
public class AliveBuildingSprite extends MySprite {
	private long hp, maxHp;

	public AliveBuildingSprite(String name, long hp, long maxHp) {
		setName(name);
		this.hp = hp;
		this.maxHp = maxHp;
	}

	public long getHp() {
		return hp;
	}

	public void setHp(long hp) {
		this.hp = hp;
	}

	public long getMaxHp() {
		return maxHp;
	}
}
