/*
 * Item that carries four restore amounts on top of the shared item data; setAdd fills all four at
 * once and the getters only read them back.
 */
package jallano.obj;

/**
 * 药品：类型1加血，2加精，3按比例加血和精
 */
public class Medicine extends ObjectSG {
	/**
	 * Flat amounts and rates for hit points and mana, all zero until setAdd is called.
	 */
	private int add_hp, add_hp_rate, add_mp, add_mp_rate;

	public Medicine(int type) {
		super(type);
	}

	public int getAdd_hp() {
		return add_hp;
	}

	public int getAdd_hp_rate() {
		return add_hp_rate;
	}

	public int getAdd_mp() {
		return add_mp;
	}

	public int getAdd_mp_rate() {
		return add_mp_rate;
	}

	public void setAdd(int add_hp, int add_hp_rate, int add_mp, int add_mp_rate) {
		this.add_hp = add_hp;
		this.add_hp_rate = add_hp_rate;
		this.add_mp = add_mp;
		this.add_mp_rate = add_mp_rate;
	}
}
