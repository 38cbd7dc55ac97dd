/*
 * Points the game at a port just freed by a throwaway ServerSocket and expects the network-error
 * alert with no stage. It then starts the stub on that port and taps the first point that maps to
 * a soft key, which reconnects into the map.
 */
package jallano;

import static org.junit.Assert.assertNull;

import game.Alert;

import java.net.ServerSocket;

import org.junit.Test;

import stubs.GameServer;

public class UnreachableTest {
	/** 服务器连不上：连接中的提示换成连接失败的提示，不进地图；服务器起来后点“确定”按钮重连进地图 */
	@Test
	public void serverUnreachable() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// This works only as the first start in the JVM, because start returns at once when layer
		// is already set.
		TestGame.start("127.0.0.1:" + port);
		TestGame.waitForAlert(Alert.NET_ERROR);
		assertNull(TestGame.stage());
		TestGame.server = GameServer.start(port, "stubs/data.txt");
		Alert alert = TestGame.layer.getShowAlert();
		int x = alert.getWidth() / 4, y = 0;
		// Scans down from the alert's top, a quarter of its width in, until a point maps to a soft
		// key.
		while (y < alert.getHeight() && alert.getPointerPosition(x, y) == null) {
			y++;
		}
		TestGame.layer.pointerPressed(x, y);
		TestGame.waitForWorld();
	}
}
