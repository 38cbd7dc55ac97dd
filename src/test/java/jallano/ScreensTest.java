/*
 * Drives the blacksmith's screens end to end through the server stub: stone merging in
 * MixStoneStage, buying and exchanging mystic suit pieces in MysticArmingStage, and companion
 * skills in SkillLearnStage. Every test enters its screen through open, which talks to NPC 2 and
 * picks a menu entry by pressing DOWN index times. Each test backs out with the right soft key.
 * The inventory and currency changes a test causes stay in GameLogic for the tests that run after
 * it.
 */
package jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Alert;
import game.Stage;

import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;
import jallano.stage.BaseStage;
import jallano.stage.MailApartStage;
import jallano.stage.MixStoneStage;
import jallano.stage.MysticArmingStage;
import jallano.stage.OpStage;
import jallano.stage.SkillLearnStage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 李铁匠打开的三个界面，经由服务器替身
 */
public class ScreensTest {
	@BeforeClass
	public static void start() throws Exception {
		TestGame.startWorld();
	}

	/** 与李铁匠对话，选第 index 个选项，等界面打开、加载提示关闭 */
	private static Stage open(int index, Class stageClass) throws Exception {
		// Forces the world stage, so talkTo starts from the map whatever an earlier test left
		// open.
		TestGame.layer.setCurrentStage(GameLogic.worldStage);
		TestGame.talkTo(GameLogic.worldStage.getNpc(2));
		// The right soft key skips to the dialog's last sentence, where the options are listed.
		TestGame.key(Stage.getRightKey());
		for (int i = 0; i < index; i++) {
			TestGame.press(Canvas.DOWN);
		}
		TestGame.press(Canvas.FIRE);
		Stage stage = TestGame.waitForStage(stageClass);
		// Waits until getShowAlertType returns -1, which the tests use to mean no alert is shown,
		// so the loading alert is gone before keys are pressed.
		TestGame.waitForAlert(-1);
		return stage;
	}

	private static ObjectSG focused() {
		// The focused row must be a SellParagraphItem; the cast fails on any other kind of screen.
		return (ObjectSG) ((SellParagraphItem) ((BaseStage) TestGame.stage()).getCurrentItem()).getObject();
	}

	/** 在列表里移到这件物品并选中 */
	private static void pick(int id) {
		// At most 10 DOWN presses: an id that is not in the list leaves focus wherever it ends,
		// and FIRE then selects that row.
		for (int i = 0; i < 10 && focused().getId() != id; i++) {
			TestGame.press(Canvas.DOWN);
		}
		TestGame.press(Canvas.FIRE);
	}

	private static void confirm() {
		// Each confirmation expects a CHECK_OP alert and accepts it with the left soft key.
		assertEquals(Alert.CHECK_OP, TestGame.layer.getShowAlertType());
		TestGame.key(Stage.getLeftKey());
	}

	/** 等结果的提示出现，再等几帧让同时到的事件交给界面，然后关闭提示 */
	private static void closeMessage() throws Exception {
		TestGame.waitForAlert(Alert.MESSAGE);
		Thread.sleep(300);
		TestGame.press(Canvas.FIRE);
	}

	/** 两块同级宝石：第二格只列同级的，合成后一块升级、一块用掉，格子空出 */
	@Test
	public void mergeTwoStones() throws Exception {
		final MixStoneStage stage = (MixStoneStage) open(0, MixStoneStage.class);
		// FIRE on the empty first slot opens a MailApartStage list with stone 101 focused; picking
		// it returns to the merge screen.
		TestGame.press(Canvas.FIRE);
		assertTrue(TestGame.stage() instanceof MailApartStage);
		assertEquals(101, focused().getId());
		TestGame.press(Canvas.FIRE);
		assertSame(stage, TestGame.stage());
		// The second slot lists only stones at 101's level: 102 and 103. DOWN stops at the last
		// row, and UP then returns to 102 for the pick.
		TestGame.press(Canvas.RIGHT);
		TestGame.press(Canvas.FIRE);
		assertEquals(102, focused().getId());
		TestGame.press(Canvas.DOWN);
		assertEquals(103, focused().getId());
		TestGame.press(Canvas.DOWN);
		assertEquals(103, focused().getId());
		TestGame.press(Canvas.UP);
		TestGame.press(Canvas.FIRE);
		assertEquals("合成", stage.getLeftKeyName());
		TestGame.key(Stage.getLeftKey());
		confirm();
		// The merge request names both stones in slot order.
		TestGame.waitForRequest("41005`B1!101`B1!102`B1!");
		// Waiting for both the middle key to return to 添加 and the message alert shows that the
		// reply reached the screen and the layer.
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return "添加".equals(stage.getMiddleKeyName()) && TestGame.layer.getShowAlertType() == Alert.MESSAGE;
			}
		});
		// Stone 102 is used up, 101 rises to level 2, and silver ends at 4800.
		assertNull(GameLogic.myArmingObject.get("102"));
		assertEquals(2, ((ObjectSG) GameLogic.myArmingObject.get("101")).getLevel());
		assertEquals(4800, GameLogic.silver);
		assertNull(stage.getLeftKeyName());
		closeMessage();
		// 两格都空出；升级后的那块再放进第一格，第二格只列它的新等级
		TestGame.press(Canvas.LEFT);
		assertEquals("添加", stage.getMiddleKeyName());
		TestGame.press(Canvas.FIRE);
		pick(101);
		TestGame.press(Canvas.RIGHT);
		TestGame.press(Canvas.FIRE);
		// 101 is now level 2, so the second list starts at 104.
		assertEquals(104, focused().getId());
		TestGame.key(Stage.getRightKey());
		TestGame.key(Stage.getRightKey());
	}

	/** 服务器拒绝合成不同等级的宝石，背包不变 */
	@Test
	public void mergeOfDifferentLevelsRefused() throws Exception {
		open(0, MixStoneStage.class);
		// The request is sent straight through the request listener, because the screen's second
		// list offers only same-level stones, as mergeTwoStones shows.
		GameLogic.getRequestListener().sendContent(41005, "103`B1!104`B1!");
		TestGame.waitForAlert(Alert.MESSAGE);
		// After the refusal the levels are still 1 and 2.
		assertEquals(1, ((ObjectSG) GameLogic.myArmingObject.get("103")).getLevel());
		assertEquals(2, ((ObjectSG) GameLogic.myArmingObject.get("104")).getLevel());
		TestGame.press(Canvas.FIRE);
		TestGame.key(Stage.getRightKey());
	}

	/** 背包里没有能配对的宝石时提示，不打开列表 */
	@Test
	public void noStoneToAdd() throws Exception {
		MixStoneStage stage = (MixStoneStage) open(0, MixStoneStage.class);
		TestGame.press(Canvas.FIRE);
		// Stone 105 has no partner in the bag, so FIRE on the second slot brings up a message
		// alert and the screen stays.
		pick(105);
		TestGame.press(Canvas.RIGHT);
		TestGame.press(Canvas.FIRE);
		assertEquals(Alert.MESSAGE, TestGame.layer.getShowAlertType());
		assertSame(stage, TestGame.stage());
		TestGame.press(Canvas.FIRE);
		TestGame.key(Stage.getRightKey());
	}

	private static String mainText(Stage stage) throws Exception {
		// mainParagraph is private, so its text is read through reflection.
		Field field = MysticArmingStage.class.getDeclaredField("mainParagraph");
		field.setAccessible(true);
		return ((Paragraph) field.get(stage)).getContent();
	}

	/** 神秘套装：六件各有操作，购买后花掉真元，这件的操作消失；50999 换了说明 */
	@Test
	public void buyAMysticSuitPiece() throws Exception {
		final MysticArmingStage stage = (MysticArmingStage) open(1, MysticArmingStage.class);
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return stage.getLeftKeyName() != null;
			}
		});
		assertTrue(mainText(stage).endsWith("购买和升级都消耗真元。"));
		TestGame.press(Canvas.RIGHT);
		assertEquals("购买", stage.getLeftKeyName());
		long zhenYuan = GameLogic.zhenYuan;
		// 服务器的回答处理前，在“请稍候”提示上按 GAME_A 不再发一次
		synchronized (TestGame.layer) {
			// The whole block holds the layer's monitor. The check below, that the buy request
			// arrived exactly once, shows that the GAME_A press on the wait alert did not send it
			// again.
			TestGame.key(Stage.getLeftKey());
			confirm();
			assertEquals(Alert.NET_CONNECT_CAN_CANCEL, TestGame.layer.getShowAlertType());
			TestGame.press(Canvas.GAME_A);
			Thread.sleep(300);
		}
		// The stub must receive exactly this buy request.
		TestGame.waitForRequest("51001`B1!1`B1!1`B1!502`B1!201");
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return stage.getLeftKeyName() == null;
			}
		});
		// The purchase costs 400 of GameLogic.zhenYuan.
		assertEquals(zhenYuan - 400, GameLogic.zhenYuan);
		closeMessage();
		List received = TestGame.server.getReceived();
		// The first and last index are equal only if the request arrived once.
		assertEquals(received.indexOf("51001`B1!1`B1!1`B1!502`B1!201"), received.lastIndexOf("51001`B1!1`B1!1`B1!502`B1!201"));
		TestGame.key(Stage.getRightKey());
	}

	/** 神装兑换：只有拥有的那件可兑换，换成一块宝石 */
	@Test
	public void exchangeAMysticSuitPiece() throws Exception {
		final MysticArmingStage stage = (MysticArmingStage) open(2, MysticArmingStage.class);
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return stage.getLeftKeyName() != null;
			}
		});
		assertEquals("选择要兑换的装备", mainText(stage));
		// Only the piece the player owns has an action: moving right clears the left key, and
		// moving back restores 兑换.
		TestGame.press(Canvas.RIGHT);
		assertNull(stage.getLeftKeyName());
		TestGame.press(Canvas.LEFT);
		assertEquals("兑换", stage.getLeftKeyName());
		TestGame.key(Stage.getLeftKey());
		confirm();
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				// The exchange is done when the action is gone and item 307 has left the bag.
				return stage.getLeftKeyName() == null && GameLogic.myArmingObject.get("307") == null;
			}
		});
		// The stone received in exchange is the last element of the bag, and the test expects type
		// 6 for it.
		ObjectSG last = (ObjectSG) GameLogic.myArmingObject.elementAt(GameLogic.myArmingObject.size() - 1);
		assertEquals(6, last.getType());
		closeMessage();
		TestGame.key(Stage.getRightKey());
	}

	private static String focusedText() {
		return ((SellParagraphItem) ((BaseStage) TestGame.stage()).getCurrentItem()).getContent();
	}

	private static CortegeSprite cortege(String id) {
		return (CortegeSprite) GameLogic.myCortegeSpriteTable.get(id);
	}

	/** 随从技能：学新技能（673，转过职的675）、升级技能（674）、更换职业（14），列表随之重建 */
	@Test
	public void learnUpgradeAndChangeJob() throws Exception {
		SkillLearnStage stage = (SkillLearnStage) open(3, SkillLearnStage.class);
		assertEquals("学新技能", stage.getLeftKeyName());
		TestGame.key(Stage.getLeftKey());
		confirm();
		// Learning a new skill for companion 11 sends request 673.
		TestGame.waitForRequest("673`B1!11");
		closeMessage();
		assertEquals("五雷轰顶", cortege("11").getSkill()[0].getName());
		TestGame.press(Canvas.DOWN);
		assertTrue(focusedText().indexOf("一级五雷轰顶") != -1);
		TestGame.press(Canvas.FIRE);
		// FIRE on the skill row upgrades skill 5 through request 674, and the row changes from
		// level one to level two.
		TestGame.waitForRequest("674`B1!11`B1!5");
		closeMessage();
		assertTrue(focusedText().indexOf("二级五雷轰顶") != -1);
		TestGame.press(Canvas.DOWN);
		assertEquals("更换职业", stage.getLeftKeyName());
		// Changing job opens an OpStage; FIRE there returns to the skill screen and sends request
		// 14 for companion 12 with choice 1.
		TestGame.key(Stage.getLeftKey());
		assertTrue(TestGame.stage() instanceof OpStage);
		TestGame.press(Canvas.FIRE);
		assertSame(stage, TestGame.stage());
		TestGame.waitForRequest("14`B1!12`B1!1");
		closeMessage();
		// After the change companion 12 has role type 11 and no skills, and its row carries the
		// [l]11,20,[/l] tag.
		assertEquals(11, cortege("12").getRoletype());
		assertNull(cortege("12").getSkill());
		assertTrue(focusedText().indexOf("[l]11,20,[/l]") != -1);
		TestGame.press(Canvas.DOWN);
		assertEquals("学新技能", stage.getLeftKeyName());
		TestGame.key(Stage.getLeftKey());
		confirm();
		// After the job change, companion 12 learns through request 675 instead of 673.
		TestGame.waitForRequest("675`B1!12`B1!0");
		closeMessage();
		assertNotNull(cortege("12").getSkill());
		assertTrue(focusedText().indexOf("舍命一击") != -1);
	}
}
