/*
 * Paragraph for list rows that also carries a type, an object, an id and a state alongside its
 * text; this class only stores them for the code that builds the list.
 */
package jallano.item;

/**
 * 列表里的一段文字，另带类型、对象、id 和状态
 */
public class SellParagraphItem extends Paragraph {
	private int type;
	private Object object;
	private int id;
	private int state;

	public SellParagraphItem(int width, String content, int anchor, boolean canBeSelected) {
		super(width, content, anchor, canBeSelected);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
