/*
 * Twice in a row: stops the server stub, waits for the network-error alert, restarts the stub on
 * the same port, presses the left soft key, then waits for the login request and for the map with
 * no alert shown.
 */
package jallano;

import game.Alert;
import game.Stage;

import org.junit.Test;

import stubs.GameServer;

public class ReconnectTest {
	/** 地图中连接断开：服务器在同一端口重新起来后按“确定”重连，重新登录回到地图，不留提示；连做两次 */
	@Test
	public void reconnectAfterTheConnectionIsLost() throws Exception {
		TestGame.startWorld();
		int port = TestGame.server.getPort();
		for (int i = 0; i < 2; i++) {
			TestGame.server.stop();
			TestGame.waitForAlert(Alert.NET_ERROR);
			TestGame.server = GameServer.start(port, "stubs/data.txt");
			TestGame.key(Stage.getLeftKey());
			TestGame.waitForRequest("1`B1!");
			TestGame.waitForWorld();
		}
	}
}
