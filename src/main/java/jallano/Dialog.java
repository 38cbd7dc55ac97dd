/*
 * One NPC conversation as received from the server: a list of talks, a cursor over them, and the
 * choices shown with the last talk. getCurrentParagraph lays out the current talk at a given width
 * and, on the last talk, also lays out numbered choice paragraphs and their heights. getSelectY
 * and the choice getters read that layout, so getCurrentParagraph must be called first.
 */
package jallano;

import java.util.Vector;

import jallano.item.Paragraph;
import jallano.obj.TaskSelect;

/**
 * NPC对话：若干句，每句由NPC、玩家或两人说；最后一句带选项
 */
public class Dialog {
	private int id;
	/** 每句 {说话人, NPC的话, 玩家的话}；说话人 0 NPC，1 玩家，3 两人 */
	private Vector talks;
	/** TaskSelect */
	private Vector selectV;
	/**
	 * Index of the current talk; it moves only forward and stops at the last talk.
	 */
	private int index;
	private Paragraph[] paragraph;
	private Paragraph[] selectParagraph;
	private int[] selectH;

	public Dialog(int id, Vector talks, Vector selectV) {
		this.id = id;
		this.talks = talks;
		this.selectV = selectV;
	}

	public int getId() {
		return id;
	}

	/**
	 * 当前一句：[0] NPC的话，[1] 玩家的话，没说的一方为null；最后一句同时排好选项
	 */
	public Paragraph[] getCurrentParagraph(int width) {
		String[] talk = (String[]) talks.elementAt(index);
		paragraph = new Paragraph[2];
		for (int i = 0; i < 2; i++) {
			// A null or empty side produces no paragraph, so one of the two entries may be null.
			if (talk[i + 1] != null && talk[i + 1].length() > 0) {
				paragraph[i] = new Paragraph(width, talk[i + 1], Paragraph.CENTER, true, false);
			}
		}
		if (!hasNextTalk() && selectV != null) {
			selectParagraph = new Paragraph[selectV.size()];
			selectH = new int[selectV.size()];
			for (int i = 0; i < selectV.size(); i++) {
				String name = ((TaskSelect) selectV.elementAt(i)).getSelectName();
				// Choices are numbered from 1 and tagged in green, so the second choice reads "2."
				// followed by its name.
				selectParagraph[i] = new Paragraph(width, "[c=00ff00]" + (i + 1) + "." + name + "[/c]", Paragraph.CENTER, false);
				selectH[i] = selectParagraph[i].getItemHeight();
			}
		}
		return paragraph;
	}

	public int getCurrentTalkPerson() {
		return Integer.parseInt(((String[]) talks.elementAt(index))[0]);
	}

	public boolean hasNextTalk() {
		// An empty talk list gives false here, but getCurrentParagraph would then fail on index 0.
		return index < talks.size() - 1;
	}

	public void nextTalk() {
		if (hasNextTalk()) {
			index++;
		}
	}

	public void toEndTalk() {
		// Skips straight to the last talk, the one that carries the choices.
		index = talks.size() - 1;
	}

	public Vector getSelectV() {
		return selectV;
	}

	public Paragraph[] getSelectParagraph() {
		return selectParagraph;
	}

	public int[] getSelectH() {
		return selectH;
	}

	/**
	 * 选项在玩家一行里开始的位置：玩家的话的高
	 */
	public int getSelectY() {
		// This reads the layout from the last getCurrentParagraph call; the result is 0 when the
		// player has no line.
		return paragraph[1] == null ? 0 : paragraph[1].getItemHeight();
	}
}
