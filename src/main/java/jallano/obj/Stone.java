/*
 * Gem item with type code 6; insertPart is a bit mask of the parts it fits.
 */
package jallano.obj;

/**
 * 宝石：可镶嵌的部位记在位上，与 GameLogic.part 同序
 */
public class Stone extends ObjectSG {
	/**
	 * One bit per part, so a gem fitting parts 0 and 2 has insertPart 1 | 4 = 5.
	 */
	public static final int[] insertPartValue = { 1, 2, 4, 8, 16, 32 };
	private int insertPart;

	public Stone() {
		super(6);
	}

	public int getInsertPart() {
		return insertPart;
	}

	public void setInsertPart(int insertPart) {
		this.insertPart = insertPart;
	}
}
