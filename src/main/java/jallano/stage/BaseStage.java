/*
 * Base for list screens. The layout bit mask picks which of three areas are drawn: the solid area,
 * the tab bar and the item list. Their y positions are stacked from the title bar down, so an area
 * that is switched off takes no height. Items live in itemV and the focus is an index into it;
 * item heights are summed again on every call. Key and pointer input go to the middle-key menu
 * first while it is open. Subclasses fill a stage with setLayout, appendSolid, appendSelect and
 * append, and redraw parts by overriding paintSolid, paintSelect and menuButtonAction.
 */
package jallano.stage;

import java.util.Vector;

import game.Alert;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.Item;
import jallano.item.Paragraph;
import jallano.item.RealHeadItem;

import util.StringUtils;

/**
 * 一般界面：标题栏下依次为固定区（布局位16）、选择栏（布局位2，左右键换选项）和列表（布局位8，
 * 上下键在可选项之间移焦点）。右软键回到上一个界面，中间键打开中键菜单。
 */
public class BaseStage extends Stage {
	/**
	 * Bits for setLayout that can be combined; for example LAYOUT_SOLID | LAYOUT_ITEM is 24.
	 */
	public static final int LAYOUT_SELECT = 2, LAYOUT_ITEM = 8, LAYOUT_SOLID = 16;
	private String title;
	private int layout;
	private int titleH;
	private int solidH;
	private int tabH, tabNum, tabIndex;
	private Vector itemV = new Vector(4, 4);
	/** 焦点项在列表里的序号，-1 为无 */
	private int focusIndex = -1, lastFocusIndex = -1;
	/**
	 * How many pixels the list is scrolled down; scrollTo keeps it between 0 and the total item
	 * height minus the list height.
	 */
	private int scrollY;
	private String[] menu;
	private boolean showMenu;
	private int menuIndex;
	private Paragraph floatParagraph;
	private int floatX, floatY;

	public BaseStage(Stage previousStage, String title) {
		super(previousStage);
		this.title = title;
		initBase();
	}

	/**
	 * 清空布局、列表、选择栏和菜单
	 */
	public void initBase() {
		// The title bar is one font line plus 6 pixels of padding, and takes no height when there
		// is no title.
		titleH = title == null ? 0 : StringUtils.FH + 6;
		layout = 0;
		solidH = 0;
		tabH = 0;
		tabNum = 0;
		tabIndex = 0;
		menu = null;
		showMenu = false;
		floatParagraph = null;
		itemV.removeAllElements();
		focusIndex = -1;
		lastFocusIndex = -1;
		scrollY = 0;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public int getBaseWidth() {
		// Leaves a 4-pixel margin on each side.
		return getWidth() - 8;
	}

	/**
	 * 固定区的高；num 为其中的块数，这里只有一块
	 */
	public void appendSolid(int height, int num) {
		solidH = height;
	}

	public void appendSelect(int height, int tabNum) {
		tabH = height;
		this.tabNum = tabNum;
		tabIndex = 0;
	}

	private int getSolidY() {
		return titleH + 2;
	}

	public int getTabY() {
		// The solid area starts 2 pixels below the title and pushes the tab bar down only when
		// LAYOUT_SOLID is set.
		return getSolidY() + ((layout & LAYOUT_SOLID) != 0 ? solidH : 0);
	}

	public int getTabHeight() {
		return tabH;
	}

	public int getTabNum() {
		return tabNum;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	private int getListY() {
		return getTabY() + ((layout & LAYOUT_SELECT) != 0 ? tabH : 0);
	}

	private int getListH() {
		// The list fills the space left above the soft key bar, less a 2-pixel gap; for example
		// height 320, softKeyH 30 and list y 60 give 228.
		return getHeight() - softKeyH - 2 - getListY();
	}

	public void append(Item item) {
		itemV.addElement(item);
		// 清空后重建的列表，焦点回到原序号处或其后的第一个可选项
		if (focusIndex == -1 && item.canBeSelected() && itemV.size() - 1 >= lastFocusIndex) {
			// Example: with lastFocusIndex 2, a rebuilt list whose only selectable items are 1 and
			// 3 gets focus on 3, because item 1 lies below index 2. After initBase lastFocusIndex
			// is -1, so the first selectable item gets the focus.
			focusIndex = itemV.size() - 1;
		}
	}

	public void clearItem() {
		itemV.removeAllElements();
		// Must run before the list is refilled, or append has no position to go back to.
		lastFocusIndex = focusIndex;
		focusIndex = -1;
	}

	/**
	 * 焦点所在的可选项，没有为null
	 */
	public Item getCurrentItem() {
		return focusIndex == -1 ? null : (Item) itemV.elementAt(focusIndex);
	}

	private int getItemY(int index) {
		// Finds the top of the item at index, measured from the list top before scrolling, by
		// adding up the heights of all earlier items.
		int y = 0;
		for (int i = 0; i < index; i++) {
			y += ((Item) itemV.elementAt(i)).getItemHeight();
		}
		return y;
	}

	private int getTotalItemH() {
		return getItemY(itemV.size());
	}

	private void scrollTo(int y) {
		// Taking the minimum first and clamping to 0 last means a list shorter than its area,
		// where the upper bound is negative, stays at 0.
		scrollY = Math.max(0, Math.min(y, getTotalItemH() - getListH()));
	}

	/**
	 * 上下移焦点：dir 为 -1 或 1；那个方向没有可选项时滚动一行
	 */
	private void moveFocus(int dir) {
		// When focusIndex is -1, meaning the list has no selectable item, the loop is skipped and
		// the method falls through to plain scrolling.
		for (int i = focusIndex + dir; focusIndex != -1 && i >= 0 && i < itemV.size(); i += dir) {
			if (((Item) itemV.elementAt(i)).canBeSelected()) {
				focusIndex = i;
				int top = getItemY(i), bottom = top + ((Item) itemV.elementAt(i)).getItemHeight();
				// Scrolls only as far as needed to show the new item in full: to its top when it
				// is above the view, or until its bottom meets the list bottom when it is below.
				if (top < scrollY) {
					scrollTo(top);
				} else if (bottom > scrollY + getListH()) {
					scrollTo(bottom - getListH());
				}
				return;
			}
		}
		// When there is no selectable item that way, the list scrolls by one font line instead,
		// and scrollTo keeps that within bounds.
		scrollTo(scrollY + dir * StringUtils.FH);
	}

	public void appendMidMenu(String[] menu) {
		this.menu = menu;
	}

	public boolean isShowMenu() {
		return showMenu;
	}

	/**
	 * 中键菜单选中一项后调用
	 */
	public void menuButtonAction(String buttonName) {
	}

	public void keyPressed(int keyCode, int keyAction) {
		if (showMenu) {
			if (keyAction == Canvas.UP) {
				// Adding menu.length - 1 moves up with wrap-around and no negative remainder; with
				// 4 entries, index 0 goes to 3.
				menuIndex = (menuIndex + menu.length - 1) % menu.length;
			} else if (keyAction == Canvas.DOWN) {
				menuIndex = (menuIndex + 1) % menu.length;
			} else if (keyAction == Canvas.FIRE || keyAction == Canvas.GAME_C || keyCode == getLeftKey()) {
				// The menu is closed before menuButtonAction runs, so the action sees showMenu as
				// false.
				showMenu = false;
				menuButtonAction(menu[menuIndex]);
			} else if (keyCode == getRightKey() || keyAction == Canvas.GAME_D) {
				showMenu = false;
			}
			// While the menu is open, every key ends here and never reaches focus or tab handling.
			return;
		}
		// The menu opens only when entries were set and the middle soft key has a name.
		if ((keyAction == Canvas.FIRE || keyAction == Canvas.GAME_C) && menu != null && getMiddleKeyName() != null) {
			showMenu = true;
			menuIndex = 0;
		} else if (keyCode == getRightKey() || keyAction == Canvas.GAME_D) {
			// On the first stage, which has no previous stage, the back key does nothing.
			if (previousStage != null) {
				canvasControlListener.setCurrentStage(previousStage);
			}
		} else if (keyAction == Canvas.UP || keyAction == Canvas.DOWN) {
			moveFocus(keyAction == Canvas.UP ? -1 : 1);
		} else if ((keyAction == Canvas.LEFT || keyAction == Canvas.RIGHT) && tabNum > 0) {
			// Uses the same wrap trick; with 3 tabs, pressing left on tab 0 gives (0 + 2) % 3 = 2.
			tabIndex = (tabIndex + (keyAction == Canvas.LEFT ? tabNum - 1 : 1)) % tabNum;
		}
	}

	/**
	 * 点到列表里的可选项：已是焦点返回4，移焦点返回3；点菜单项即选中，点菜单外关闭菜单
	 */
	public int pointerPressed(int x, int y) {
		if (showMenu) {
			// Row under the pointer. A point just above the menu can still divide to row 0, which
			// is why the y >= getMenuY() test below is needed.
			int index = (y - getMenuY()) / getMenuRowH();
			// Any tap closes the menu, whether or not it lands on a row.
			showMenu = false;
			if (y >= getMenuY() && index < menu.length && x > getWidth() / 4 && x < getWidth() * 3 / 4) {
				menuButtonAction(menu[index]);
			}
			return -1;
		}
		// Taps outside the list area, or on a stage without LAYOUT_ITEM, return -1.
		if ((layout & LAYOUT_ITEM) == 0 || y < getListY() || y >= getListY() + getListH()) {
			return -1;
		}
		// Turns the screen y into a y inside the whole list by adding the scroll offset.
		int itemY = y - getListY() + scrollY;
		for (int i = 0, top = 0; i < itemV.size(); top += ((Item) itemV.elementAt(i)).getItemHeight(), i++) {
			Item item = (Item) itemV.elementAt(i);
			if (itemY >= top && itemY < top + item.getItemHeight()) {
				if (!item.canBeSelected()) {
					return -1;
				}
				// A second tap on the focused item returns 4, which MailApartStage and OpStage
				// treat as a choice; a tap that only moves the focus returns 3.
				if (i == focusIndex) {
					return 4;
				}
				focusIndex = i;
				return 3;
			}
		}
		return -1;
	}

	public int pointerDragged(int x, int y, int oldX, int oldY) {
		// Dragging upward, where y is less than oldY, scrolls the list down by the same number of
		// pixels.
		scrollTo(scrollY + oldY - y);
		return 0;
	}

	/**
	 * 提示框上的按钮被点中时，当作点了底部软键条上对应的位置
	 */
	public void alertPointerPressed(int x, int y) {
		Alert alert = canvasControlListener.getShowAlert();
		// point is null when no alert is shown or the alert gives no position; otherwise the point
		// goes back to the canvas as a new tap.
		int[] point = alert == null ? null : alert.getPointerPosition(x, y);
		if (point != null) {
			canvasControlListener.pointerPressed(point[0], point[1]);
		}
	}

	public void StagePaint(Graphics g) {
		g.setColor(0x1e0c04);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(StringUtils.font);
		if (title != null) {
			g.setColor(0x602815);
			g.fillRect(0, 0, getWidth(), titleH);
			g.setColor(0xffff00);
			g.drawString(title, getWidth() / 2, 3, Graphics.HCENTER | Graphics.TOP);
		}
		if ((layout & LAYOUT_SOLID) != 0) {
			// Each area is drawn with the origin moved to its top-left corner inside the 4-pixel
			// margin and then moved back, so subclass paint code uses local coordinates.
			g.translate(4, getSolidY());
			paintSolid(g);
			g.translate(-4, -getSolidY());
		}
		if ((layout & LAYOUT_ITEM) != 0) {
			// Clips to the list area so that scrolled items don't draw over the title, the solid
			// area or the soft key bar; the full-screen clip is restored afterwards.
			g.setClip(0, getListY(), getWidth(), getListH());
			int y = getListY() - scrollY;
			for (int i = 0; i < itemV.size(); y += ((Item) itemV.elementAt(i)).getItemHeight(), i++) {
				Item item = (Item) itemV.elementAt(i);
				// Items are centred in the base width; for example base width 232 and item width
				// 200 give x = 4 + 16 = 20.
				int x = 4 + (getBaseWidth() - item.getItemWidth()) / 2;
				if (i == focusIndex) {
					g.setColor(0x4f82);
					g.fillRect(x - 2, y, item.getItemWidth() + 4, item.getItemHeight());
					g.setColor(0xa3dbff);
					g.drawRect(x - 2, y, item.getItemWidth() + 3, item.getItemHeight() - 1);
				}
				item.itemPaint(g, x, y, i == focusIndex);
			}
			g.setClip(0, 0, getWidth(), getHeight());
		}
		// The tab bar and then the menu are drawn after the list, so they lie on top of it.
		if ((layout & LAYOUT_SELECT) != 0) {
			g.translate(4, getTabY());
			paintSelect(g);
			g.translate(-4, -getTabY());
		}
		if (showMenu) {
			paintMenu(g);
		}
		paintKeyName(g);
	}

	/**
	 * 固定区，以其左上角为原点
	 */
	public void paintSolid(Graphics g) {
		g.setColor(0x3a1408);
		g.fillRect(0, 0, getBaseWidth(), solidH);
	}

	/**
	 * 选择栏，以其左上角为原点
	 */
	public void paintSelect(Graphics g) {
	}

	private int getMenuRowH() {
		return StringUtils.FH + 6;
	}

	private int getMenuY() {
		// The menu sits just above the soft key bar and grows upward one row per entry; for
		// example height 320, softKeyH 30 and three 22-pixel rows give 320 - 30 - 66 - 2 = 222.
		return getHeight() - softKeyH - getMenuRowH() * menu.length - 2;
	}

	private void paintMenu(Graphics g) {
		int x = getWidth() / 4, w = getWidth() / 2, y = getMenuY();
		g.setColor(0);
		g.fillRect(x, y, w, getMenuRowH() * menu.length);
		for (int i = 0; i < menu.length; i++) {
			if (i == menuIndex) {
				g.setColor(0x4f82);
				g.fillRect(x, y + i * getMenuRowH(), w, getMenuRowH());
			}
			g.setColor(0xffffff);
			g.drawString(menu[i], getWidth() / 2, y + i * getMenuRowH() + 3, Graphics.HCENTER | Graphics.TOP);
		}
		g.setColor(0xf8e868);
		g.drawRect(x, y, w - 1, getMenuRowH() * menu.length - 1);
	}

	/**
	 * 浮动的说明框，画在 (x, y) 处的图标框下面
	 */
	public void initFloatWindows(String text, int x, int y) {
		// The text wraps to two thirds of the base width.
		floatParagraph = new Paragraph(getBaseWidth() * 2 / 3, text, Paragraph.CENTER, false);
		// Clamps x so the box, which is 8 pixels wider than the text, stays inside the base width.
		floatX = Math.max(0, Math.min(x, getBaseWidth() - floatParagraph.getItemWidth() - 8));
		// Puts the box just below the icon frame whose top is at y.
		floatY = y + iconRectEdgeWidth + 2;
	}

	/**
	 * 子类在不需显示说明框时返回true
	 */
	public boolean getNoShow() {
		return false;
	}

	public void paintFloatWindows(Graphics g) {
		if (floatParagraph == null || getNoShow()) {
			return;
		}
		int w = floatParagraph.getItemWidth() + 8, h = floatParagraph.getItemHeight() + 8;
		g.setColor(0);
		g.fillRect(floatX, floatY, w, h);
		g.setColor(0xa2623b);
		g.drawRect(floatX, floatY, w - 1, h - 1);
		floatParagraph.itemPaint(g, floatX + 4, floatY + 4, false);
	}

	/**
	 * 玩家的银子和真元
	 */
	public void paintMyBag(Graphics g, int x, int y) {
		g.setFont(StringUtils.font);
		g.setColor(0xccb204);
		g.drawString("银子", x, y, Graphics.LEFT | Graphics.TOP);
		// Each number starts the width of its label plus a space to the right of that label, and
		// the second pair starts half the base width further over.
		int w = StringUtils.getFontWidth("银子 ");
		paintNum(g, GameLogic.silver, x + w, y, Graphics.LEFT | Graphics.TOP, "n");
		x += getBaseWidth() / 2;
		g.setColor(0xccb204);
		g.drawString("真元", x, y, Graphics.LEFT | Graphics.TOP);
		paintNum(g, GameLogic.zhenYuan, x + w, y, Graphics.LEFT | Graphics.TOP, "n");
	}

	/**
	 * 画数字；type "n" 为普通数字（黄色）
	 */
	public void paintNum(Graphics g, long num, int x, int y, int anchor, String type) {
		g.setFont(StringUtils.font);
		// Any type other than "n" is drawn in white.
		g.setColor(type.equals("n") ? 0xffff00 : 0xffffff);
		g.drawString(String.valueOf(num), x, y, anchor);
	}

	/**
	 * 带框的头像，选中时外加黄框
	 */
	public void paintRealHead(Graphics g, int x, int y, boolean selected, int realHeadId, boolean isRelive) {
		// A new RealHeadItem is built on every call.
		new RealHeadItem(String.valueOf(realHeadId), isRelive).itemPaint(g, x, y, selected);
		if (selected) {
			g.setColor(0xffff00);
			// The yellow frame starts 1 pixel outside the head and spans realHeadW + 8 by
			// realHeadH + 8 pixels.
			g.drawRect(x - 1, y - 1, GameLogic.realHeadW + 7, GameLogic.realHeadH + 7);
		}
	}
}
