/*
 * Data holder for one character on the map: identity, name, head picture id, role types, level,
 * the four attribute points and the position. Connection fills one from the server's player line,
 * and WorldStage keeps it.
 */
package game;

/**
 * 地图上的人物：名字、头像、职业、等级和属性点，以及所在位置
 */
public class MySprite {
	private int id;
	private String name;
	private int realHeadId;
	/**
	 * Connection fills roletype and baseRoletype from separate fields of the player line.
	 */
	private int roletype, baseRoletype, lvl;
	private int hp_p, mp_p, ap_p, sp_p;
	/**
	 * Position in screen pixels; Connection multiplies the server's coordinates by the zoom before
	 * storing them.
	 */
	private int x, y;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRealHeadId() {
		return realHeadId;
	}

	public void setRealHeadId(int realHeadId) {
		this.realHeadId = realHeadId;
	}

	public int getRoletype() {
		return roletype;
	}

	public void setRoletype(int roletype) {
		this.roletype = roletype;
	}

	public int getBaseRoletype() {
		return baseRoletype;
	}

	public void setBaseRoletype(int baseRoletype) {
		this.baseRoletype = baseRoletype;
	}

	public int getLvl() {
		return lvl;
	}

	public void setLvl(int lvl) {
		this.lvl = lvl;
	}

	public int getHp_p() {
		return hp_p;
	}

	public int getMp_p() {
		return mp_p;
	}

	public int getAp_p() {
		return ap_p;
	}

	public int getSp_p() {
		return sp_p;
	}

	/**
	 * 体、智、力、敏四种属性点
	 */
	public void setPoint(int hp_p, int mp_p, int ap_p, int sp_p) {
		this.hp_p = hp_p;
		this.mp_p = mp_p;
		this.ap_p = ap_p;
		this.sp_p = sp_p;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
