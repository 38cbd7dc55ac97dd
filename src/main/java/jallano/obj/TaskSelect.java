/*
 * Immutable option shown at the end of a dialogue, set once in the constructor. nextIsSameNpc says
 * whether talking goes on with the same NPC. isPathFind, together with nextNpcMapId, nextNpcX and
 * nextNpcY, tells whether to walk to the next NPC and where that NPC is.
 */
package jallano.obj;

/**
 * 对话最后一句的选项：选后是否接着与同一NPC对话，是否寻路到下一个NPC
 */
public class TaskSelect {
	private int selectId;
	private String selectName;
	private boolean nextIsSameNpc;
	private boolean isPathFind;
	/**
	 * Map id and position of the next NPC, used only when isPathFind is true.
	 */
	private int nextNpcMapId, nextNpcX, nextNpcY;

	public TaskSelect(int selectId, String selectName, boolean nextIsSameNpc, boolean isPathFind, int nextNpcMapId, int nextNpcX, int nextNpcY) {
		this.selectId = selectId;
		this.selectName = selectName;
		this.nextIsSameNpc = nextIsSameNpc;
		this.isPathFind = isPathFind;
		this.nextNpcMapId = nextNpcMapId;
		this.nextNpcX = nextNpcX;
		this.nextNpcY = nextNpcY;
	}

	public int getSelectId() {
		return selectId;
	}

	public String getSelectName() {
		return selectName;
	}

	public boolean getNextIsSameNpc() {
		return nextIsSameNpc;
	}

	public boolean isPathFind() {
		return isPathFind;
	}

	public int getNextNpcMapId() {
		return nextNpcMapId;
	}

	public int getNextNpcX() {
		return nextNpcX;
	}

	public int getNextNpcY() {
		return nextNpcY;
	}
}
