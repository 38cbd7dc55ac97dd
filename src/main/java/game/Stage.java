/*
 * Base class for every screen the canvas shows. It stores the three soft-key names and draws the
 * bottom soft-key bar and named buttons. Subclasses override the drawing, per-frame, key, pointer
 * and event hooks, which MyLayer calls under its own monitor. The static canvas reference lets any
 * stage switch screens or show alerts.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;
import util.StringUtils;

/**
 * 界面基类：软键名、底部软键条、按钮，以及由画布调用的绘制、运行和按键
 */
public abstract class Stage {
	/** 行间距 */
	public static int rowDh = 3;
	/** 图标框的宽高，框与框之间的空白 */
	public static int iconRectEdgeWidth = MyLayer.getZoom() * 24;
	/**
	 * These sizes are computed once, when Stage is first initialized, from the zoom that MyLayer's
	 * constructor has already set.
	 */
	public static int iconRectEdgeHeight = MyLayer.getZoom() * 22;
	public static int iconRectBlankW = MyLayer.getZoom() * 4;
	public static int iconRectBlankH = MyLayer.getZoom() * 4;
	/** 画布，由MyLayer设入 */
	protected static CanvasControlListener canvasControlListener;
	/**
	 * The screen this stage was opened from; the world stage is passed here when Connection opens
	 * dialog and shop screens.
	 */
	protected Stage previousStage;
	/** 底部软键条的高 */
	protected int softKeyH = StringUtils.FH + 6;
	/** 框的角 */
	protected Image alertCImage = Resources.getMapStageImage("r/a_c.hf");
	private String leftKeyName, middleKeyName, rightKeyName;

	public Stage(Stage previousStage) {
		this.previousStage = previousStage;
	}

	public int getWidth() {
		return MyLayer.screenW;
	}

	public int getHeight() {
		return MyLayer.screenH;
	}

	public void setLeftKeyName(String name) {
		leftKeyName = name;
	}

	public String getLeftKeyName() {
		return leftKeyName;
	}

	public void setMiddleKeyName(String name) {
		middleKeyName = name;
	}

	public String getMiddleKeyName() {
		return middleKeyName;
	}

	public void setRightKeyName(String name) {
		rightKeyName = name;
	}

	public static int getLeftKey() {
		return MyLayer.LEFT_SOFT_KEY;
	}

	public static int getRightKey() {
		return MyLayer.RIGHT_SOFT_KEY;
	}

	/**
	 * 底部软键条：左、中、右三个软键名
	 */
	public void paintKeyName(Graphics g) {
		// The bar occupies the bottom softKeyH pixels, and each name is drawn 3 px below the top
		// of the bar.
		int y = getHeight() - softKeyH;
		g.setColor(0x3a1408);
		g.fillRect(0, y, getWidth(), softKeyH);
		g.setColor(0xa2623b);
		g.drawLine(0, y, getWidth(), y);
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		// A null name leaves that slot empty.
		if (leftKeyName != null) {
			g.drawString(leftKeyName, 4, y + 3, Graphics.LEFT | Graphics.TOP);
		}
		if (middleKeyName != null) {
			g.drawString(middleKeyName, getWidth() / 2, y + 3, Graphics.HCENTER | Graphics.TOP);
		}
		if (rightKeyName != null) {
			g.drawString(rightKeyName, getWidth() - 4, y + 3, Graphics.RIGHT | Graphics.TOP);
		}
	}

	/**
	 * 带名字的按钮
	 */
	public void paintBackRect(Graphics g, int x, int y, int w, int h, String name) {
		g.setColor(0x602815);
		// The fill is inset 2 px on each side, and drawRect draws one pixel wider than its width,
		// so w - 5 makes the outline end where the fill ends, at x + w - 3.
		g.fillRect(x + 2, y, w - 4, h);
		g.setColor(0xf8e868);
		g.drawRect(x + 2, y, w - 5, h - 1);
		g.setColor(0xffffff);
		g.setFont(StringUtils.font);
		// The name is centered vertically: with h = 30 and a font height of 16, it starts 7 px
		// down.
		g.drawString(name, x + w / 2, y + (h - StringUtils.FH) / 2, Graphics.HCENTER | Graphics.TOP);
	}

	public abstract void StagePaint(Graphics g);

	public void StageRun(int keys) {
	}

	public void keyPressed(int keyCode, int keyAction) {
	}

	/**
	 * The default ignores the press and returns -1; MyLayer does not use the result.
	 */
	public int pointerPressed(int x, int y) {
		return -1;
	}

	public int pointerDragged(int x, int y, int oldX, int oldY) {
		return 0;
	}

	public void doEvent(int type, Object obj) {
	}
}
