/*
 * Plain data holder shared by bag items, gems and equipment. The type code is fixed in the
 * constructor and is the only value set there; every other field stays at zero or null until its
 * setter is called. Subclasses pass their own type code to the constructor, for example Stone
 * passes 6. getShowNum returns the held count unchanged, and buildPrice has a getter but no
 * setter, so it reads zero here.
 */
package jallano.obj;

/**
 * 物品：背包里的道具、宝石和装备的共同数据
 */
public class ObjectSG {
	private int type;
	private int id;
	private String name;
	private int level;
	private int weight;
	private int hasNum;
	private String desc;
	private String pic;
	private int price;
	/** 0 真元，1 银子 */
	private int priceType;
	private int hs_price;
	private String effect;
	private int buildPrice;
	/** 0 未使用 */
	private int present;

	public ObjectSG(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getHasNum() {
		return hasNum;
	}

	public void setHasNum(int hasNum) {
		this.hasNum = hasNum;
	}

	/**
	 * 图标上显示的数量
	 */
	public int getShowNum() {
		// Same value as getHasNum.
		return hasNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public int getHs_price() {
		return hs_price;
	}

	public void setHs_price(int hs_price) {
		this.hs_price = hs_price;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public int getBuildPrice() {
		return buildPrice;
	}

	public int getPresent() {
		return present;
	}

	public void setPresent(int present) {
		this.present = present;
	}
}
