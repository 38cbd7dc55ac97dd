package jallano.obj;

import java.util.Hashtable;

/**
 * Holds one sect's data. Most fields are plain values filled by setters. Free-form descriptions
 * are kept by key in descTable.
 */
public class Sect 
{
	/* 门派ID */
	private int id;

	/* 门派等级 */
	private int level;

	/* 门派名称 */
	private String name;

	/* 门派派系K1 */
	private int sectK_1;

	/* 门派派系K2 */
	private int sectK_2;

	/* 门派派系K1 */
	private String k_1;

	/* 门派派系K2 */
	private String k_2;

	/* 门派补给 */
	private String supply;

	/* 是否可以加入 */
	private boolean isIn;

	/* 掌门ID */
	private int chairmanId;

	/* 掌门名称 */
	private String chairmanName;

	/* 门派成员数 */
	private int memberNum;

	/* 门派简介 */
	private String intr;

	/**
	 * popular and money are held as Strings. Callers needing arithmetic must parse them.
	 */
	private String popular;

	/* 门派金钱 */
	private String money;

	private int aceNum;

	private int addNum;

	private int firstAceNum;

	private int secondAceNum;

	private int thirdAceNum;

	private int state;

	/* 最低加入等级 */
	private int minLevelIn;

	/* 职位类型 */
	private int officeType;

	private int jtzPlace;

	/* 门派字串 */
	private String sectStr;

	/* 请求加入状态 */
	private int askAddStatus;

	/* 请求加入描述信息 */
	private String askAddDesc;

	/* 描述信息 */
	private Hashtable<String, String> descTable;

	public Sect() 
	{
		// The capacity of 6 is only a starting size, and the table grows past it.
		descTable = new Hashtable<String, String>(6);
	}

	/**
	 * @return the askAddStatus
	 */
	public int getAskAddStatus()
	{
		return askAddStatus;
	}

	/**
	 * @param askAddStatus
	 *            the askAddStatus to set
	 */
	public void setAskAddStatus(int askAddStatus) 
	{
		this.askAddStatus = askAddStatus;
	}

	/**
	 * @return the askAddDesc
	 */
	public String getAskAddDesc() 
	{
		return askAddDesc;
	}

	/**
	 * @param askAddDesc
	 *            the askAddDesc to set
	 */
	public void setAskAddDesc(String askAddDesc)
	{
		this.askAddDesc = askAddDesc;
	}

	/**
	 * @return the isIn
	 */
	public boolean getIsIn()
	{
		return isIn;
	}

	/**
	 * @param isIn
	 *            0 means the sect can be joined
	 */
	public void setIsIn(int isIn) 
	{
		// The int is turned into a boolean here, so the raw value is lost. Any nonzero value,
		// including a negative one, makes getIsIn return false.
		this.isIn = (isIn == 0);
	}

	public void addDesc(String key, String desc) 
	{
		// Hashtable rejects a null key or null desc with a NullPointerException. A repeated key
		// replaces the earlier description.
		descTable.put(key, desc);
	}

	public String getDescByKey(String key)
	{
		// This returns null for a key that was never added, and a null key throws.
		return descTable.get(key);
	}

	/**
	 * @param officeType
	 *            the officeType to set
	 */
	public void setOfficeType(int officeType) 
	{
		this.officeType = officeType;
	}

	/**
	 * @return the officeType
	 */
	public int getOfficeType() 
	{
		return officeType;
	}

	/**
	 * @param minLevelIn
	 *            the minLevelIn to set
	 */
	public void setMinLevelIn(int minLevelIn)
	{
		this.minLevelIn = minLevelIn;
	}

	/**
	 * @return the minLevelIn
	 */
	public int getMinLevelIn()
	{
		return minLevelIn;
	}

	/**
	 * @param sectK_1
	 *            the sectK_1 to set
	 */
	public void setSectK_1(int sectK_1)
	{
		this.sectK_1 = sectK_1;
	}

	/**
	 * @return the sectK_1
	 */
	public int getSectK_1() 
	{
		return sectK_1;
	}

	/**
	 * @param sectK_2
	 *            the sectK_2 to set
	 */
	public void setSectK_2(int sectK_2) 
	{
		this.sectK_2 = sectK_2;
	}

	/**
	 * @return the sectK_2
	 */
	public int getSectK_2()
	{
		return sectK_2;
	}

	/**
	 * @param supply
	 *            the supply to set
	 */
	public void setSupply(String supply) 
	{
		this.supply = supply;
	}

	/**
	 * @return the supply
	 */
	public String getSupply() 
	{
		return supply;
	}

	/**
	 * @param k_1
	 *            the k_1 to set
	 */
	public void setK_1(String k_1) 
	{
		this.k_1 = k_1;
	}

	/**
	 * @return the k_1
	 */
	public String getK_1() 
	{
		return k_1;
	}

	/**
	 * @param k_2
	 *            the k_2 to set
	 */
	public void setK_2(String k_2) 
	{
		this.k_2 = k_2;
	}

	/**
	 * @return the k_2
	 */
	public String getK_2()
	{
		return k_2;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) 
	{
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level) 
	{
		this.level = level;
	}

	/**
	 * @return the level
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param intr
	 *            the intr to set
	 */
	public void setIntr(String intr) 
	{
		this.intr = intr;
	}

	/**
	 * @return the intr
	 */
	public String getIntr() 
	{
		return intr;
	}

	/**
	 * @param popular
	 *            the popular to set
	 */
	public void setPopular(String popular)
	{
		this.popular = popular;
	}

	/**
	 * @return the popular
	 */
	public String getPopular() 
	{
		return popular;
	}

	/**
	 * @param money
	 *            the money to set
	 */
	public void setMoney(String money) 
	{
		this.money = money;
	}

	/**
	 * @return the money
	 */
	public String getMoney() 
	{
		return money;
	}

	/**
	 * @param chairmanId
	 *            the chairmanId to set
	 */
	public void setChairmanId(int chairmanId)
	{
		this.chairmanId = chairmanId;
	}

	/**
	 * @return the chairmanId
	 */
	public int getChairmanId() 
	{
		return chairmanId;
	}

	/**
	 * @param chairmanName
	 *            the chairmanName to set
	 */
	public void setChairmanName(String chairmanName)
	{
		this.chairmanName = chairmanName;
	}

	/**
	 * @return the chairmanName
	 */
	public String getChairmanName() 
	{
		return chairmanName;
	}

	/**
	 * @param memberNum
	 *            the memberNum to set
	 */
	public void setMemberNum(int memberNum) 
	{
		this.memberNum = memberNum;
	}

	/**
	 * @return the memberNum
	 */
	public int getMemberNum() 
	{
		return memberNum;
	}

	/**
	 * @param aceNum
	 *            the aceNum to set
	 */
	public void setAceNum(int aceNum) 
	{
		this.aceNum = aceNum;
	}

	/**
	 * @param addNum
	 *            the addNum to set
	 */
	public void setAddNum(int addNum) 
	{
		this.addNum = addNum;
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
	 * @return the aceNum
	 */
	public int getAceNum() 
	{
		return aceNum;
	}

	/**
	 * @return the addNum
	 */
	public int getAddNum() 
	{
		return addNum;
	}

	/**
	 * @return the state
	 */
	public int getState() 
	{
		return state;
	}

	/**
	 * @param jtzPlace
	 *            the jtzPlace to set
	 */
	public void setJtzPlace(int jtzPlace) 
	{
		this.jtzPlace = jtzPlace;
	}

	/**
	 * @return the jtzPlace
	 */
	public int getJtzPlace() 
	{
		return jtzPlace;
	}

	/**
	 * @param firstAceNum
	 *            the firstAceNum to set
	 */
	public void setFirstAceNum(int firstAceNum) 
	{
		this.firstAceNum = firstAceNum;
	}

	/**
	 * @return the firstAceNum
	 */
	public int getFirstAceNum() 
	{
		return firstAceNum;
	}

	/**
	 * @param secondAceNum
	 *            the secondAceNum to set
	 */
	public void setSecondAceNum(int secondAceNum)
	{
		this.secondAceNum = secondAceNum;
	}

	/**
	 * @return the secondAceNum
	 */
	public int getSecondAceNum() 
	{
		return secondAceNum;
	}

	/**
	 * @param thirdAceNum
	 *            the thirdAceNum to set
	 */
	public void setThirdAceNum(int thirdAceNum) 
	{
		this.thirdAceNum = thirdAceNum;
	}

	/**
	 * @return the thirdAceNum
	 */
	public int getThirdAceNum() 
	{
		return thirdAceNum;
	}

	/**
	 * @param sectStr
	 *            the sectStr to set
	 */
	public void setSectStr(String sectStr)
	{
		this.sectStr = sectStr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() 
	{
		// sectStr has no getter, so this is the only way to read it back. It returns null until
		// setSectStr is called.
		return sectStr;
	}
}
