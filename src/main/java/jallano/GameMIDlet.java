/*
 * Starts the game: it creates the canvas, installs it on the display, builds the shared data and
 * world stage, and opens the server connection. It also acts as the listener for network alerts.
 */
package jallano;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import jallano.stage.WorldStage;

/**
 * 游戏入口：建立画布、共用数据和与服务器的连接。服务器地址取应用属性 Server-Address，
 * 没有时取系统属性 jallano.server，默认为本机
 */
public class GameMIDlet extends MIDlet implements AlertSoftKeyListener {
	private MyLayer myLayer;
	private Connection connection;

	protected void startApp() {
		// startApp can run again after a pause, and this return keeps the game from being built a
		// second time.
		if (myLayer != null) {
			return;
		}
		myLayer = new MyLayer();
		GameLogic.display = Display.getDisplay(this);
		GameLogic.display.setCurrent(myLayer);
		// The canvas exists before init, so the zoom is already set when Stage's sizes are first
		// computed.
		GameLogic.init();
		GameLogic.worldStage = new WorldStage();
		String address = getAppProperty("Server-Address");
		if (address == null) {
			address = System.getProperty("jallano.server");
		}
		if (address == null) {
			address = "localhost:7700";
		}
		connection = new Connection(address, myLayer, this);
		GameLogic.setRequestListener(connection);
		// The game loop starts before connecting, so the connecting alert is drawn while the
		// socket opens.
		myLayer.start();
		connection.connect();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * 连接失败：确定重连，取消退出
	 */
	public void alertSoftKeyAction(int alertType, int keyCode, int keyAction) {
		if (alertType == Alert.NET_ERROR) {
			// On the connection-error alert, the left soft key reconnects and the right soft key
			// quits.
			if (keyCode == Stage.getLeftKey()) {
				connection.connect();
			} else if (keyCode == Stage.getRightKey()) {
				notifyDestroyed();
			}
		}
	}

	public void alertPointerPressed(int x, int y) {
		// The press is mapped into the alert's coordinates and sent back through the canvas, where
		// a tap on the soft-key bar becomes a soft key.
		int[] point = myLayer.getShowAlert().getPointerPosition(x, y);
		if (point != null) {
			myLayer.pointerPressed(point[0], point[1]);
		}
	}

	public void alertSelect(int alertType, int selectIndex, Object obj) {
	}
}
