/*
 * Full-screen canvas that drives the game: a background thread runs one frame about every 80 ms.
 * Each frame first drains queued events into the shown alert and the current stage, then runs
 * both, then requests a repaint. Key and pointer input goes to the shown alert when there is one,
 * otherwise to the current stage. The stage, the alert, the event queue and the held-key bits are
 * all guarded by this canvas's monitor, which Connection also takes while handling a server line,
 * so network updates never interleave with a frame, a paint or an input call.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏画布：游戏循环里运行当前界面和提示框并重画；按键和点击先交给显示中的提示框，
 * 没有提示框时交给当前界面
 */
public class MyLayer extends Canvas implements Runnable, CanvasControlListener {
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;
	/** 每帧毫秒数 */
	private static final int FRAME_TIME = 80;
	/**
	 * Integer scale factor, at least 1; for example a width of 240 gives 1, 479 still gives 1, and
	 * 480 gives 2.
	 */
	private static int zoom = 1;
	/**
	 * Placeholder size used until the constructor reads the real canvas size.
	 */
	static int screenW = 240, screenH = 320;
	private Stage currentStage;
	private Alert showAlert;
	/** 等待交给界面的事件 {Integer type, Object obj} */
	private Vector events = new Vector(4, 4);
	/** 按住的键，按游戏动作记位 */
	private int keys;
	/**
	 * Last pointer position, kept so that a drag can report the previous point as well as the new
	 * one.
	 */
	private int oldX, oldY;

	public MyLayer() {
		setFullScreenMode(true);
		screenW = getWidth();
		screenH = getHeight();
		// 240 像素宽为1倍
		zoom = Math.max(1, screenW / 240);
		Stage.canvasControlListener = this;
	}

	public static int getZoom() {
		return zoom;
	}

	public void start() {
		new Thread(this).start();
	}

	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			stageRun();
			// 只在这里重画：模拟器从几个线程同时收到重画请求时会出错
			repaint();
			// Remaining time in the 80 ms budget: a 30 ms frame sleeps 50 ms, while a frame that
			// took 75 ms or more still sleeps at least 10 ms.
			long time = FRAME_TIME - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(Math.max(time, 10));
			} catch (InterruptedException e) {
				// An interrupt ends the game loop for good.
				return;
			}
		}
	}

	/**
	 * 一帧：先把收到的事件交给提示框和界面，再运行它们；限时提示到时关闭
	 */
	private synchronized void stageRun() {
		// Each event goes to the alert first and then to the current stage, so both see every
		// event, in arrival order.
		while (events.size() > 0) {
			Object[] event = (Object[]) events.elementAt(0);
			events.removeElementAt(0);
			int type = ((Integer) event[0]).intValue();
			if (showAlert != null) {
				showAlert.doEvent(type, event[1]);
			}
			if (currentStage != null) {
				currentStage.doEvent(type, event[1]);
			}
		}
		if (currentStage != null) {
			currentStage.StageRun(keys);
		}
		if (showAlert != null) {
			showAlert.StageRun(keys);
			int type = showAlert.getAlertType();
			// Only the timed message types close themselves, once doDisappearMessage reports 2;
			// other alert types stay until they are hidden or closed by input.
			if ((type == Alert.SHORT_SHOW_MESSAGE || type == Alert.SHORT_SHOW_MESSAGE_NOT_KEY || type == Alert.DL_MAP_SHOW_MESSAGE_NOT_KEY)
					&& showAlert.doDisappearMessage() == 2) {
				showAlert = null;
			}
		}
	}

	/**
	 * 事件在游戏循环的下一帧交给界面
	 */
	public synchronized void addEvent(int type, Object obj) {
		// The type is boxed because Vector holds only objects; stageRun unboxes it again.
		events.addElement(new Object[] { new Integer(type), obj });
	}

	protected synchronized void paint(Graphics g) {
		// Clears the whole screen, then draws the stage with the alert on top of it.
		g.setColor(0);
		g.fillRect(0, 0, screenW, screenH);
		if (currentStage != null) {
			currentStage.StagePaint(g);
		}
		if (showAlert != null) {
			showAlert.StagePaint(g);
		}
	}

	public synchronized void setCurrentStage(Stage stage) {
		currentStage = stage;
	}

	public synchronized Stage getCurrentStage() {
		return currentStage;
	}

	public synchronized void showAlert(Alert alert) {
		showAlert = alert;
	}

	public synchronized void hideAlert() {
		showAlert = null;
	}

	public synchronized int getShowAlertType() {
		// Returns -1 when no alert is shown, a value that the callers compare against alert type
		// constants.
		return showAlert == null ? -1 : showAlert.getAlertType();
	}

	public synchronized Alert getShowAlert() {
		return showAlert;
	}

	/**
	 * getGameAction throws IllegalArgumentException for a key code that is not valid, so such keys
	 * map to action 0, and bit 0 of keys then marks them.
	 */
	private int getKeyAction(int keyCode) {
		try {
			return getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * 信息提示按任意键关闭；有按钮的提示框按右软键关闭
	 */
	public synchronized void keyPressed(int keyCode) {
		int keyAction = getKeyAction(keyCode);
		// One bit per game action is held until release; for example FIRE is 8, so holding it sets
		// bit 256.
		keys |= 1 << keyAction;
		if (showAlert != null) {
			// The alert is kept in a local because its keyPressed may show another alert or clear
			// this one; the close below only happens if the same alert is still shown.
			Alert alert = showAlert;
			if (alert.getAlertType() == Alert.MESSAGE) {
				showAlert = null;
			} else {
				alert.keyPressed(keyCode, keyAction);
				// An alert with keyNameG set also closes on the right soft key or GAME_D, after it
				// has handled the key itself.
				if (alert == showAlert && alert.keyNameG != null && (keyCode == RIGHT_SOFT_KEY || keyAction == GAME_D)) {
					showAlert = null;
				}
			}
		} else if (currentStage != null) {
			currentStage.keyPressed(keyCode, keyAction);
		}
	}

	protected synchronized void keyReleased(int keyCode) {
		keys &= ~(1 << getKeyAction(keyCode));
	}

	/**
	 * 点在底部软键条上当作软键：左边三分之一为左软键，右边三分之一为右软键，中间为确定键
	 */
	public synchronized void pointerPressed(int x, int y) {
		oldX = x;
		oldY = y;
		// The bar height comes from the current stage, or from the alert when there is no stage
		// yet.
		Stage bar = currentStage != null ? currentStage : showAlert;
		if (bar != null && y > screenH - bar.softKeyH) {
			// Thirds of the width: on a 240-wide screen x < 80 is the left soft key, x > 160 the
			// right one, and anything in between is the key code for FIRE.
			keyPressed(x < screenW / 3 ? LEFT_SOFT_KEY : x > screenW * 2 / 3 ? RIGHT_SOFT_KEY : getKeyCode(FIRE));
			// A tap is delivered as a press with no release, so the held-key bits are cleared to
			// stop it from sticking.
			keys = 0;
			return;
		}
		if (showAlert != null) {
			if (showAlert.getAlertType() == Alert.MESSAGE) {
				showAlert = null;
			} else {
				showAlert.pointerPressed(x, y);
			}
		} else if (currentStage != null) {
			currentStage.pointerPressed(x, y);
		}
	}

	protected synchronized void pointerDragged(int x, int y) {
		// Drags are ignored while an alert is shown, but the last position is still updated
		// afterward so the stage always receives the previous point.
		if (showAlert == null && currentStage != null) {
			currentStage.pointerDragged(x, y, oldX, oldY);
		}
		oldX = x;
		oldY = y;
	}
}
