/*
 * Starts one shared game for all test classes: a server stub on a free port, then the MIDlet under
 * MicroEmulator's Headless runner, with the address set in the jallano.server system property.
 * Once layer is set, later start calls return at once. Everything else polls: waitFor retries a
 * condition every 20 ms for up to 10 seconds, the helpers for alerts, stages, requests and the map
 * build on it, and press and key feed key codes straight into the layer.
 */
package jallano;

import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Canvas;

import jallano.sprite.NPCSprite;
import jallano.stage.DialogStage;
import jallano.stage.WorldStage;

import org.microemu.app.Headless;

import stubs.GameServer;

/**
 * 测试用：在空闲端口上启动服务器替身，再像模拟器那样（Headless，240x320 设备）启动游戏
 */
public class TestGame {
	public static GameServer server;
	public static MyLayer layer;

	public interface Condition {
		boolean met() throws Exception;
	}

	/**
	 * Being synchronized and checking layer first makes start run only once. A non-null address
	 * skips the stub, which UnreachableTest uses to point the game at a closed port.
	 */
	public static synchronized void start(String address) throws Exception {
		if (layer != null) {
			return;
		}
		if (address == null) {
			server = GameServer.start(0, "stubs/data.txt");
			// Port 0 lets the stub pick a free port, which is read back here to build the address.
			address = "127.0.0.1:" + server.getPort();
		}
		System.setProperty("jallano.server", address);
		System.setProperty("java.awt.headless", "true");
		// Runs the large device profile with in-memory record stores and the system class loader,
		// so the tests read the same GameLogic statics as the game.
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--rms", "memory", "--appclassloader", "system", GameMIDlet.class.getName() });
		waitFor(new Condition() {
			public boolean met() {
				return GameLogic.display != null && GameLogic.display.getCurrent() instanceof MyLayer;
			}
		});
		layer = (MyLayer) GameLogic.display.getCurrent();
	}

	/** 启动并等到地图显示 */
	public static void startWorld() throws Exception {
		start(null);
		waitForWorld();
	}

	/** 等到地图显示且没有提示框 */
	public static void waitForWorld() throws Exception {
		waitFor(new Condition() {
			public boolean met() {
				return layer.getCurrentStage() == GameLogic.worldStage && layer.getShowAlert() == null;
			}
		});
	}

	public static void waitFor(Condition condition) throws Exception {
		// The deadline is checked only after a failed check, so a condition that holds at once
		// never times out; a condition that throws ends the wait with its exception.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	public static void waitForAlert(final int type) throws Exception {
		waitFor(new Condition() {
			public boolean met() {
				return layer.getShowAlertType() == type;
			}
		});
	}

	public static Stage waitForStage(final Class stageClass) throws Exception {
		waitFor(new Condition() {
			public boolean met() {
				return stageClass.isInstance(stage());
			}
		});
		return stage();
	}

	/** 等到服务器收到这条请求 */
	public static void waitForRequest(final String request) throws Exception {
		waitFor(new Condition() {
			public boolean met() {
				return server.getReceived().contains(request);
			}
		});
	}

	/** 站到NPC脚下按确定键与它对话，等对话出现 */
	public static void talkTo(NPCSprite npc) throws Exception {
		waitForAlert(-1);
		// Stands the player 20 pixels below the NPC before pressing FIRE.
		WorldStage.getMySprite().setPosition(npc.getX(), npc.getY() + 20);
		press(Canvas.FIRE);
		waitForStage(DialogStage.class);
	}

	public static Stage stage() {
		return layer.getCurrentStage();
	}

	/** 按下并松开一个游戏动作键（Canvas.UP、FIRE 等） */
	public static void press(int gameAction) {
		// Converts the game action into this device's key code.
		layer.keyPressed(layer.getKeyCode(gameAction));
	}

	public static void key(int keyCode) {
		layer.keyPressed(keyCode);
	}
}
