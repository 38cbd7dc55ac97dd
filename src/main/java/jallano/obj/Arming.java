package jallano.obj;

/**
 * 基本信息对象 功能：存储基本信息数据
 * 
 */
public class Arming extends ObjectSG
{

	/**
	 * Every attribute starts at 0, and the object-type fields are null until set.
	 */
	public Arming()
	{
		super(9);
		this.setHasNum(1);
	}

	// 属性值
	private int class_id = 0; // 分类id

	// 属性值
	private int base_id = 0;

	// 属性值
	private int type_id = 0; // 物品详情id

	// 属性值
	private int n_qx = 0; // 要求 气血

	// 属性值
	private int n_jl = 0; // 要求 精力

	// 属性值
	private int n_ll = 0; // 要求 力量

	// 属性值
	private int n_mj = 0;

	// 属性值
	private int n_level = 0; // 要求 等级

	// 属性值
	private int k_wl = 0;

	// 属性值
	private int k_xj = 0;

	// 属性值
	private int k_suo = 0;

	// 属性值
	private int k_luan = 0;

	// 属性值
	private int k_wei = 0;

	// 属性值
	private int k_sha = 0;

	// 属性值
	private int k_yao = 0;

	// 属性值
	private int k_du = 0;

	// 属性值
	private int k_ll = 0;

	// 属性值
	private int ap = 0; // 攻击

	// 属性值
	private int df = 0; // 防御

	// 属性值
	private int hp = 0; // 气血

	// 属性值
	private int mp = 0; // 魔法

	// 属性值
	private int sp = 0; // 精力

	// 属性值
	private int a_qx = 0; // 增加气血

	// 属性值
	private int a_jl = 0; // 增加精力

	// 属性值
	private int a_ll = 0; // 增加力量

	// 属性值
	private int a_mj = 0;

	// 属性值
	private int r_mz = 0;

	// 属性值
	private int r_lj = 0;

	// 属性值
	private int r_bj = 0;

	// 属性值
	private int r_fj = 0;

	// 属性值
	private int r_zm = 0;

	// 属性值
	private int r_mf = 0;

	// 属性值
	private int r_fz = 0;

	// 属性值
	private int r_hb = 0;

	private int lj_count = 0;

	// 属性值
	private int state = 0; // 属性状态

	// 镶嵌空组
	private int xqk = 0;

	// 当前锁定
	private int is_lock = 0;

	private String suitName;

	private String suitEffect;

	private int suitMaxLevel;

	// 属性值
	private int perLvlId;

	private int operationType;
	private int buildObjectId;
	/**
	 * This field starts at 0 until setRoleType is called.
	 */
	private int roleType = 0;

	private Stone[] xqStone;

	// 是否是套装
	private boolean isSuit;

	/**
	 * @return the isSuit
	 */
	public boolean isSuit() 
	{
		return isSuit;
	}

	/**
	 * @param isSuit
	 *            the isSuit to set
	 */
	public void setSuit(boolean isSuit) 
	{
		this.isSuit = isSuit;
	}

	/**
	 * @return the suitName
	 */
	public String getSuitName()
	{
		return suitName;
	}

	/**
	 * @param suitName
	 *            the suitName to set
	 */
	public void setSuitName(String suitName) 
	{
		this.suitName = suitName;
	}

	/**
	 * @return the suitEffect
	 */
	public String getSuitEffect() 
	{
		return suitEffect;
	}

	/**
	 * @param suitEffect
	 *            the suitEffect to set
	 */
	public void setSuitEffect(String suitEffect)
	{
		this.suitEffect = suitEffect;
	}

	/**
	 * @return the suitMaxLevel
	 */
	public int getSuitMaxLevel()
	{
		return suitMaxLevel;
	}

	/**
	 * @param suitMaxLevel
	 *            the suitMaxLevel to set
	 */
	public void setSuitMaxLevel(int suitMaxLevel) 
	{
		this.suitMaxLevel = suitMaxLevel;
	}

	/**
	 * @return the perLvlId
	 */
	public int getPerLvlId() 
	{
		return perLvlId;
	}

	/**
	 * @param perLvlId
	 *            the perLvlId to set
	 */
	public void setPerLvlId(int perLvlId) 
	{
		this.perLvlId = perLvlId;
	}

	/**
	 * @return the operationType
	 */
	public int getOperationType() 
	{
		return operationType;
	}

	/**
	 * @param operationType
	 *            the operationType to set
	 */
	public void setOperationType(int operationType)
	{
		this.operationType = operationType;
	}

	public void setBuildObjectId(int buildObjectId)
	{
		this.buildObjectId = buildObjectId;
	}

	public int getBuildObjectId()
	{
		return buildObjectId;
	}

	public void setRoleType(int roleType) 
	{
		this.roleType = roleType;
	}

	public int getRoleType()
	{
		return roleType;
	}

	/**
	 * This accessor uses a different naming style from the others but reads and writes type_id.
	 */
	public void setTypeId(int type_id)
	{
		this.type_id = type_id;
	}

	public int getTypeId()
	{
		return type_id;
	}

	/**
	 * The r_ and k_ values are stored as integers scaled by 100, and each _f getter scales them
	 * back. Both operands are cast, so the division is floating point and not truncated: r_mz 150
	 * gives 1.5 and r_mz 7 gives 0.07.
	 */
	public float getR_mz_f()
	{
		return (float) r_mz / 100;
	}

	public float getR_bj_f()
	{
		return (float) r_bj / 100;
	}

	public float getR_fj_f() 
	{
		return (float) r_fj / 100;
	}

	public float getR_zm_f()
	{
		return (float) r_zm / 100;
	}

	public float getR_mf_f() 
	{
		return (float) r_mf / 100;
	}

	public float getR_fz_f() 
	{
		return (float) r_fz / 100;
	}

	public float getR_hb_f() 
	{
		return (float) r_hb / 100;
	}

	/**
	 * Same scale as the r_ getters: k_wl 25 gives 0.25. A negative stored value gives a negative
	 * fraction, since nothing here clamps the range.
	 */
	public float getK_wl_f() 
	{
		return (float) k_wl / 100;
	}

	public float getK_xj_f() 
	{
		return (float) k_xj / 100;
	}

	public float getK_suo_f() 
	{
		return (float) k_suo / 100;
	}

	public float getK_luan_f()
	{
		return (float) k_luan / 100;
	}

	public float getK_wei_f()
	{
		return (float) k_wei / 100;
	}

	public float getK_sha_f() 
	{
		return (float) k_sha / 100;
	}

	public float getK_yao_f()
	{
		return (float) k_yao / 100;
	}

	public float getK_du_f()
	{
		return (float) k_du / 100;
	}

	public float getK_ll_f() 
	{
		return (float) k_ll / 100;
	}

	// *******************关于属性值的操作***************************//

	/**
	 * @return the a_jl
	 */
	public int getA_jl() 
	{
		return a_jl;
	}

	/**
	 * @param a_jl
	 *            the a_jl to set
	 */
	public void setA_jl(int a_jl) 
	{
		this.a_jl = a_jl;
	}

	/**
	 * @return the a_ll
	 */
	public int getA_ll() 
	{
		return a_ll;
	}

	/**
	 * @param a_ll
	 *            the a_ll to set
	 */
	public void setA_ll(int a_ll) 
	{
		this.a_ll = a_ll;
	}

	/**
	 * @return the a_mj
	 */
	public int getA_mj()
	{
		return a_mj;
	}

	/**
	 * @param a_mj
	 *            the a_mj to set
	 */
	public void setA_mj(int a_mj) 
	{
		this.a_mj = a_mj;
	}

	/**
	 * @return the a_qx
	 */
	public int getA_qx() 
	{
		return a_qx;
	}

	/**
	 * @param a_qx
	 *            the a_qx to set
	 */
	public void setA_qx(int a_qx)
	{
		this.a_qx = a_qx;
	}

	/**
	 * @return the ap
	 */
	public int getAp() 
	{
		return ap;
	}

	/**
	 * @param ap
	 *            the ap to set
	 */
	public void setAp(int ap) 
	{
		this.ap = ap;
	}

	/**
	 * @return the base_id
	 */
	public int getBase_id()
	{
		return base_id;
	}

	/**
	 * @param base_id
	 *            the base_id to set
	 */
	public void setBase_id(int base_id) 
	{
		this.base_id = base_id;
	}

	/**
	 * @return the class_id
	 */
	public int getClass_id() 
	{
		return class_id;
	}

	/**
	 * @param class_id
	 *            the class_id to set
	 */
	public void setClass_id(int class_id) 
	{

		this.class_id = class_id;
	}

	/**
	 * @return the df
	 */
	public int getDf()
	{
		return df;
	}

	/**
	 * @param df
	 *            the df to set
	 */
	public void setDf(int df) 
	{
		this.df = df;
	}

	/**
	 * @return the hp
	 */
	public int getHp() 
	{
		return hp;
	}

	/**
	 * @param hp
	 *            the hp to set
	 */
	public void setHp(int hp)
	{
		this.hp = hp;
	}

	/**
	 * @return the k_du
	 */
	public int getK_du() 
	{
		return k_du;
	}

	/**
	 * @param k_du
	 *            the k_du to set
	 */
	public void setK_du(int k_du) 
	{
		this.k_du = k_du;
	}

	/**
	 * @return the k_sha
	 */
	public int getK_sha()
	{
		return k_sha;
	}

	/**
	 * @param k_sha
	 *            the k_sha to set
	 */
	public void setK_sha(int k_sha)
	{
		this.k_sha = k_sha;
	}

	/**
	 * @return the k_suo
	 */
	public int getK_suo() 
	{
		return k_suo;
	}

	/**
	 * @param k_suo
	 *            the k_suo to set
	 */
	public void setK_suo(int k_suo) 
	{
		this.k_suo = k_suo;
	}

	/**
	 * @return the k_luan
	 */
	public int getK_luan() 
	{
		return k_luan;
	}

	/**
	 * @param k_luan
	 *            the k_luan to set
	 */
	public void setK_luan(int k_luan) 
	{
		this.k_luan = k_luan;
	}

	/**
	 * @return the k_wei
	 */
	public int getK_wei() 
	{
		return k_wei;
	}

	/**
	 * @param k_wei
	 *            the k_wei to set
	 */
	public void setK_wei(int k_wei) 
	{
		this.k_wei = k_wei;
	}

	/**
	 * @return the k_wl
	 */
	public int getK_wl() 
	{
		return k_wl;
	}

	/**
	 * @param k_wl
	 *            the k_wl to set
	 */
	public void setK_wl(int k_wl) 
	{
		this.k_wl = k_wl;
	}

	/**
	 * @return the k_xj
	 */
	public int getK_xj()
	{
		return k_xj;
	}

	/**
	 * @param k_xj
	 *            the k_xj to set
	 */
	public void setK_xj(int k_xj) 
	{
		this.k_xj = k_xj;
	}

	/**
	 * @return the k_yao
	 */
	public int getK_yao() 
	{
		return k_yao;
	}

	/**
	 * @param k_yao
	 *            the k_yao to set
	 */
	public void setK_yao(int k_yao) 
	{
		this.k_yao = k_yao;
	}

	/**
	 * @return the mp
	 */
	public int getMp() 
	{
		return mp;
	}

	/**
	 * @param mp
	 *            the mp to set
	 */
	public void setMp(int mp)
	{
		this.mp = mp;
	}

	/**
	 * @return the n_jl
	 */
	public int getN_jl() 
	{
		return n_jl;
	}

	/**
	 * @param n_jl
	 *            the n_jl to set
	 */
	public void setN_jl(int n_jl)
	{
		this.n_jl = n_jl;
	}

	/**
	 * @return the n_ll
	 */
	public int getN_ll() 
	{
		return n_ll;
	}

	/**
	 * @param n_ll
	 *            the n_ll to set
	 */
	public void setN_ll(int n_ll)
	{
		this.n_ll = n_ll;
	}

	/**
	 * @return the n_mj
	 */
	public int getN_mj() 
	{
		return n_mj;
	}

	/**
	 * @param n_mj
	 *            the n_mj to set
	 */
	public void setN_mj(int n_mj)
	{
		this.n_mj = n_mj;
	}

	/**
	 * @return the n_qx
	 */
	public int getN_qx() 
	{
		return n_qx;
	}

	/**
	 * @param n_qx
	 *            the n_qx to set
	 */
	public void setN_qx(int n_qx)
	{
		this.n_qx = n_qx;
	}

	/**
	 * @return the r_bj
	 */
	public int getR_bj()
	{
		return r_bj;
	}

	/**
	 * @param r_bj
	 *            the r_bj to set
	 */
	public void setR_bj(int r_bj)
	{
		this.r_bj = r_bj;
	}

	/**
	 * @return the r_fj
	 */
	public int getR_fj()
	{
		return r_fj;
	}

	/**
	 * @param r_fj
	 *            the r_fj to set
	 */
	public void setR_fj(int r_fj) 
	{
		this.r_fj = r_fj;
	}

	/**
	 * @return the r_fz
	 */
	public int getR_fz() 
	{
		return r_fz;
	}

	/**
	 * @param r_fz
	 *            the r_fz to set
	 */
	public void setR_fz(int r_fz) 
	{
		this.r_fz = r_fz;
	}

	/**
	 * @return the r_hb
	 */
	public int getR_hb() 
	{
		return r_hb;
	}

	/**
	 * @param r_hb
	 *            the r_hb to set
	 */
	public void setR_hb(int r_hb) 
	{
		this.r_hb = r_hb;
	}

	/**
	 * @return the r_mf
	 */
	public int getR_mf() 
	{
		return r_mf;
	}

	/**
	 * @param r_mf
	 *            the r_mf to set
	 */
	public void setR_mf(int r_mf) 
	{
		this.r_mf = r_mf;
	}

	/**
	 * @return the r_mz
	 */
	public int getR_mz()
	{
		return r_mz;
	}

	/**
	 * @param r_mz
	 *            the r_mz to set
	 */
	public void setR_mz(int r_mz) 
	{
		this.r_mz = r_mz;
	}

	/**
	 * @param r_lj
	 *            the r_lj to set
	 */
	public void setR_lj(int r_lj) 
	{
		this.r_lj = r_lj;
	}

	/**
	 * r_lj has no scaled getter, so callers get the raw integer here. lj_count is a separate field
	 * and is not derived from it.
	 */
	public int getR_lj() 
	{
		return r_lj;
	}

	/**
	 * @return the r_zm
	 */
	public int getR_zm() 
	{
		return r_zm;
	}

	/**
	 * @param r_zm
	 *            the r_zm to set
	 */
	public void setR_zm(int r_zm) 
	{
		this.r_zm = r_zm;
	}

	/**
	 * @return the state
	 */
	public int getState() 
	{
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) 
	{
		this.state = state;
	}

	/**
	 * @return the n_level
	 */
	public int getN_level() 
	{
		return n_level;
	}

	/**
	 * @param n_level
	 *            the n_level to set
	 */
	public void setN_level(int n_level)
	{
		this.n_level = n_level;
	}

	/**
	 * @return the sp
	 */
	public int getSp() 
	{
		return sp;
	}

	/**
	 * @param sp
	 *            the sp to set
	 */
	public void setSp(int sp) 
	{
		this.sp = sp;
	}

	/**
	 * This returns the stored array itself, so changes made by a caller are seen by this object.
	 * It is null until setXqStone is called.
	 */
	public Stone[] getXqStone() 
	{
		return xqStone;
	}

	/**
	 * The reference is kept as given. Nothing checks its length against xqk, so a caller must keep
	 * the two consistent.
	 */
	public void setXqStone(Stone[] xqStone)
	{
		this.xqStone = xqStone;
	}

	/**
	 * The count is stored on its own and is not checked against xqStone.
	 */
	public void setXqk(int xqk) 
	{
		this.xqk = xqk;
	}

	public int getXqk() 
	{
		return this.xqk;
	}

	/**
	 * @return the k_ll
	 */
	public int getK_ll()
	{
		return k_ll;
	}

	/**
	 * @param k_ll
	 *            the k_ll to set
	 */
	public void setK_ll(int k_ll)
	{
		this.k_ll = k_ll;
	}

	/**
	 * This is kept as an int, not a boolean, so values other than 0 and 1 pass through unchanged.
	 */
	public void setIs_lock(int is_lock)
	{
		this.is_lock = is_lock;
	}

	public int getIs_lock() 
	{
		return this.is_lock;
	}

	public int getLj_count() 
	{
		return lj_count;
	}

	public void setLj_count(int lj_count) 
	{
		this.lj_count = lj_count;
	}

}
