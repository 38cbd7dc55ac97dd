/*
 * Retainer built from one server record that has already been split into a String array. The
 * constructor reads fields 0 to 33 by position and takes the optional field 34 as the skill list.
 * Id, name, both role types, level and the four points go into the MySprite base through its
 * setters; everything else is kept in fields that only getters read. skill stays null when field
 * 34 is absent or splits into nothing.
 */
package jallano.sprite;

import game.MySprite;

import jallano.obj.Skill;

import util.StringUtils;
import util.Tools;

/**
 * 随从
 */
public class CortegeSprite extends MySprite {
	private int sort;
	private boolean isMeng, isTop;
	private String smallHeader;
	/** 转职次数 */
	private int zhuan;
	private Skill[] skill;
	private int czl, hp_ini, mp_ini, ap_ini, sp_ini, hp_max, mp_max, ap, sp, attpoint, armingNum;
	private int k_wl, k_xj, k_suo, k_luan, k_wei, k_sha, k_yao, k_du, k_ll;

	/**
	 * 由服务器发来的一条随从数据建立：id,名字,类别,萌将,置顶,小头像,职业,基本职业,等级,转职次数,成长,
	 * 血精攻速初值,血精上限,攻,速,体智力敏,未配点,装备数,九项抗性,技能（"id:名:级:化境:熟;…"）
	 */
	public CortegeSprite(String[] f) {
		setId(Tools.getInt(f[0]));
		setName(f[1]);
		sort = Tools.getInt(f[2]);
		// Flags are true only for the value 1; any other number gives false.
		isMeng = Tools.getInt(f[3]) == 1;
		isTop = Tools.getInt(f[4]) == 1;
		smallHeader = f[5];
		setRoletype(Tools.getInt(f[6]));
		setBaseRoletype(Tools.getInt(f[7]));
		setLvl(Tools.getInt(f[8]));
		zhuan = Tools.getInt(f[9]);
		czl = Tools.getInt(f[10]);
		hp_ini = Tools.getInt(f[11]);
		mp_ini = Tools.getInt(f[12]);
		ap_ini = Tools.getInt(f[13]);
		sp_ini = Tools.getInt(f[14]);
		hp_max = Tools.getInt(f[15]);
		mp_max = Tools.getInt(f[16]);
		ap = Tools.getInt(f[17]);
		sp = Tools.getInt(f[18]);
		// Fields 19 to 22 go to the base setPoint in this order, so the record must keep that
		// order.
		setPoint(Tools.getInt(f[19]), Tools.getInt(f[20]), Tools.getInt(f[21]), Tools.getInt(f[22]));
		attpoint = Tools.getInt(f[23]);
		armingNum = Tools.getInt(f[24]);
		k_wl = Tools.getInt(f[25]);
		k_xj = Tools.getInt(f[26]);
		k_suo = Tools.getInt(f[27]);
		k_luan = Tools.getInt(f[28]);
		k_wei = Tools.getInt(f[29]);
		k_sha = Tools.getInt(f[30]);
		k_yao = Tools.getInt(f[31]);
		k_du = Tools.getInt(f[32]);
		k_ll = Tools.getInt(f[33]);
		// Skills are split on ";" and each skill on ":", so "3:A:2:1:50;5:B:1:0:0" gives two Skill
		// objects, and every part must have all five fields.
		String[] s = f.length > 34 ? StringUtils.split(f[34], ";") : new String[0];
		// With no skill entries the array is never created, so callers of getSkill must handle
		// null.
		if (s.length > 0) {
			skill = new Skill[s.length];
			for (int i = 0; i < s.length; i++) {
				String[] k = StringUtils.split(s[i], ":");
				skill[i] = new Skill(Tools.getInt(k[0]), k[1], Tools.getInt(k[2]), Tools.getInt(k[3]), Tools.getInt(k[4]));
			}
		}
	}

	public int getSort() {
		return sort;
	}

	public boolean isMeng() {
		return isMeng;
	}

	public boolean isTop() {
		return isTop;
	}

	public String getSmallHeader() {
		return smallHeader;
	}

	public int getZhuan() {
		return zhuan;
	}

	/**
	 * 没学技能时为null
	 */
	public Skill[] getSkill() {
		return skill;
	}

	public int getCzl() {
		return czl;
	}

	public int getHp_ini() {
		return hp_ini;
	}

	public int getMp_ini() {
		return mp_ini;
	}

	public int getAp_ini() {
		return ap_ini;
	}

	public int getSp_ini() {
		return sp_ini;
	}

	public int getHp_max() {
		return hp_max;
	}

	public int getMp_max() {
		return mp_max;
	}

	public int getAp() {
		return ap;
	}

	public int getSp() {
		return sp;
	}

	public int getAttpoint() {
		return attpoint;
	}

	public int getArmingNum() {
		return armingNum;
	}

	public int getK_wl() {
		return k_wl;
	}

	public int getK_xj() {
		return k_xj;
	}

	public int getK_suo() {
		return k_suo;
	}

	public int getK_luan() {
		return k_luan;
	}

	public int getK_wei() {
		return k_wei;
	}

	public int getK_sha() {
		return k_sha;
	}

	public int getK_yao() {
		return k_yao;
	}

	public int getK_du() {
		return k_du;
	}

	public int getK_ll() {
		return k_ll;
	}
}
