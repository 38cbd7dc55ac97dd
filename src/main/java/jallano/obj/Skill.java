/*
 * Immutable record of one retainer skill, filled once in the constructor; CortegeSprite builds
 * these from the skill field of its server record.
 */
package jallano.obj;

/**
 * 随从的技能：等级从1起，熟练度 sld，effectType 1 为化境
 */
public class Skill {
	private int id;
	private String name;
	private int level;
	private int effectType;
	/**
	 * Proficiency, stored as given.
	 */
	private int sld;

	public Skill(int id, String name, int level, int effectType, int sld) {
		this.id = id;
		this.name = name;
		this.level = level;
		this.effectType = effectType;
		this.sld = sld;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getEffectType() {
		return effectType;
	}

	public int getSld() {
		return sld;
	}
}
