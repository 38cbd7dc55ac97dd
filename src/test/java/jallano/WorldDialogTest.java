/*
 * Exercises the map and NPC dialogs through the canvas, against the server stub. It covers reading
 * on and choosing, naming the player through a TextBox, and walking to the next NPC on this map or
 * on another. Progress is checked mainly through the request strings the stub receives: 50 opens a
 * talk with an NPC, 51 sends a chosen option, and 168 asks for a path. Tests clear the received
 * list when they need the order or the latest request.
 */
package jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Alert;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import jallano.stage.DialogStage;
import jallano.stage.OpStage;
import jallano.stage.WorldStage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 地图和NPC对话：游戏连着服务器替身，按键经由画布
 */
public class WorldDialogTest {
	@BeforeClass
	public static void start() throws Exception {
		TestGame.startWorld();
	}

	/** 与王掌柜对话，读到最后一句，按第 index 个选项 */
	private static void choose(int npcId, int index) throws Exception {
		TestGame.talkTo(GameLogic.worldStage.getNpc(npcId));
		// The right soft key jumps to the last sentence, where the options appear; DOWN index
		// times then moves to the option.
		TestGame.key(Stage.getRightKey());
		for (int i = 0; i < index; i++) {
			TestGame.press(Canvas.DOWN);
		}
		TestGame.press(Canvas.FIRE);
	}

	private static void waitForTalk(final int npcId) throws Exception {
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				// Met only when a dialog is shown and the most recent request is the talk request
				// for this NPC, so an earlier talk request does not count.
				return TestGame.stage() instanceof DialogStage && TestGame.server.getReceived().lastIndexOf("50`B1!" + npcId) == TestGame.server.getReceived().size() - 1;
			}
		});
	}

	/** 任意键读下一句，右软键跳到最后；“再聊聊”发出51后立刻与同一NPC接着对话 */
	@Test
	public void talkReadOnAndChooseTheSameNpcAgain() throws Exception {
		TestGame.talkTo(GameLogic.worldStage.getNpc(1));
		TestGame.waitForRequest("50`B1!1");
		DialogStage dialog = (DialogStage) TestGame.stage();
		assertEquals("继续", dialog.getMiddleKeyName());
		// DOWN reads on and the middle key stays 继续; FIRE then reaches the option list, where it
		// changes to 选择.
		TestGame.press(Canvas.DOWN);
		assertEquals("继续", dialog.getMiddleKeyName());
		TestGame.press(Canvas.FIRE);
		assertEquals("选择", dialog.getMiddleKeyName());
		TestGame.press(Canvas.UP);
		TestGame.press(Canvas.UP);
		TestGame.press(Canvas.UP);
		// Clearing the list here makes the next waits see only the requests caused by this choice.
		TestGame.server.getReceived().clear();
		TestGame.press(Canvas.FIRE);
		// Option 12 opens a new talk with NPC 1 right after it is sent.
		TestGame.waitForRequest("51`B1!1`B1!12");
		waitForTalk(1);
		// 第二段对话只有“告辞”
		TestGame.key(Stage.getRightKey());
		TestGame.press(Canvas.FIRE);
		TestGame.waitForRequest("51`B1!2`B1!21");
		assertSame(GameLogic.worldStage, TestGame.waitForStage(WorldStage.class));
	}

	private static void enterName(String name) throws Exception {
		choose(1, 0);
		OpStage op = (OpStage) TestGame.waitForStage(OpStage.class);
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return GameLogic.display.getCurrent() instanceof TextBox;
			}
		});
		// The name is set in the TextBox, and the OK command is delivered straight to the
		// OpStage's commandAction.
		TextBox box = (TextBox) GameLogic.display.getCurrent();
		box.setString(name);
		op.commandAction(new Command("确定", Command.OK, 1), box);
		// Waits for the canvas to come back before the server's reply is checked.
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return GameLogic.display.getCurrent() == TestGame.layer;
			}
		});
	}

	/** 名字不是2-4个字时服务器拒绝，提示原因，对话留着 */
	@Test
	public void refusedName() throws Exception {
		enterName("张");
		// The server refuses a one-character name; the dialog stays, and FIRE dismisses the
		// message.
		TestGame.waitForRequest("900`B1!1`B1!张");
		TestGame.waitForAlert(Alert.MESSAGE);
		assertTrue(TestGame.stage() instanceof DialogStage);
		TestGame.press(Canvas.FIRE);
		TestGame.key(Stage.getRightKey());
		assertSame(GameLogic.worldStage, TestGame.stage());
	}

	/** 服务器接受的名字成为玩家的名字，并把选项发出去 */
	@Test
	public void nameTaken() throws Exception {
		enterName("李逍遥");
		TestGame.waitForRequest("51`B1!1`B1!11");
		TestGame.waitForStage(WorldStage.class);
		// The accepted name becomes the player sprite's name.
		assertEquals("李逍遥", WorldStage.getMySprite().getName());
		TestGame.waitForAlert(-1);
	}

	/** 下一个NPC在本地图：玩家走过去，到了就与它对话 */
	@Test
	public void walkToTheNextNpcOnThisMap() throws Exception {
		choose(1, 2);
		TestGame.waitForRequest("51`B1!1`B1!13");
		TestGame.waitForStage(WorldStage.class);
		waitForTalk(2);
		// The walk ends with the player at (180, 110).
		assertEquals(180, WorldStage.getMySprite().getX());
		assertEquals(110, WorldStage.getMySprite().getY());
		TestGame.key(Stage.getRightKey());
		TestGame.key(Stage.getRightKey());
	}

	/** 下一个NPC在别的地图：先要路径（168 插在 51 之前），服务器把玩家送到那张地图，再走过去对话；路径到了“获取路径信息”的提示就关闭 */
	@Test
	public void walkToTheNextNpcOnAnotherMap() throws Exception {
		TestGame.server.getReceived().clear();
		choose(1, 3);
		TestGame.waitForRequest("51`B1!1`B1!14");
		// The path request 168 must come immediately before option request 51.
		assertEquals(TestGame.server.getReceived().indexOf("51`B1!1`B1!14") - 1, TestGame.server.getReceived().indexOf("168`B1!2`B1!120`B1!130"));
		waitForTalk(3);
		assertEquals(2, WorldStage.map.getId());
		assertNull(TestGame.layer.getShowAlert());
		// 守城卫兵送回城
		TestGame.key(Stage.getRightKey());
		TestGame.press(Canvas.FIRE);
		// The guard's option takes the player back to map 1 and into a talk with NPC 1.
		waitForTalk(1);
		assertEquals(1, WorldStage.map.getId());
		assertNull(TestGame.layer.getShowAlert());
		TestGame.key(Stage.getRightKey());
		TestGame.key(Stage.getRightKey());
	}
}
