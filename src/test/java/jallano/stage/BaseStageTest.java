/*
 * Tests of the shared stage behaviour, run through SkillLearnStage and MixStoneStage against a
 * world that is started once for the whole class. Keys go in through TestGame, and each check
 * reads the focused item, the soft-key names, the tab index, the menu flag or the alert on
 * TestGame.layer. All tests share GameLogic's static tables, so the setup waits until four
 * companions and arming object "107" have loaded. The empty-list test swaps the companion table
 * out and puts it back in finally.
 */
package jallano.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Alert;
import game.Stage;

import javax.microedition.lcdui.Canvas;

import jallano.GameLogic;
import jallano.TestGame;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.Stone;
import jallano.sprite.CortegeSprite;

import org.junit.BeforeClass;
import org.junit.Test;

import util.HashList;
import util.StringUtils;

public class BaseStageTest {
	@BeforeClass
	public static void start() throws Exception {
		TestGame.startWorld();
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return GameLogic.myCortegeSpriteTable.size() == 4 && GameLogic.myArmingObject.get("107") != null;
			}
		});
	}

	/**
	 * Takes the companion name from the focused row; it throws ClassCastException if focus is on a
	 * row that is not a SellParagraphItem holding a CortegeSprite.
	 */
	private static String name(Stage stage) {
		return ((CortegeSprite) ((SellParagraphItem) ((BaseStage) stage).getCurrentItem()).getObject()).getName();
	}

	/** 上下键只在可选项之间移焦点（跳过分隔线），软键随焦点行变化；点击移焦点或当作中键 */
	@Test
	public void focusMovesOverSelectableItems() throws Exception {
		SkillLearnStage stage = new SkillLearnStage(GameLogic.worldStage, "随从技能", "1");
		TestGame.layer.setCurrentStage(stage);
		assertEquals("小青", name(stage));
		assertEquals("学新技能", stage.getLeftKeyName());
		assertNull(stage.getMiddleKeyName());
		// The first DOWN keeps the same companion but moves to that companion's next row, so only
		// the soft keys change: the middle key now offers a skill upgrade.
		TestGame.press(Canvas.DOWN);
		assertEquals("小青", name(stage));
		assertEquals("升级技能", stage.getMiddleKeyName());
		TestGame.press(Canvas.DOWN);
		assertEquals("阿虎", name(stage));
		assertEquals("更换职业", stage.getLeftKeyName());
		// Three UPs from the second companion end on the first companion's header row, which is
		// type 3.
		TestGame.press(Canvas.UP);
		TestGame.press(Canvas.UP);
		TestGame.press(Canvas.UP);
		assertEquals(3, ((SellParagraphItem) stage.getCurrentItem()).getType());
		assertEquals("小青", name(stage));
		// 点别的可选行（返回3）移焦点并换软键，再点焦点行（返回4）当作中键：升级技能
		int listY = StringUtils.FH + 6 + 2;
		int headerH = stage.getCurrentItem().getItemHeight();
		stage.pointerPressed(100, listY + 1);
		assertNull(TestGame.layer.getShowAlert());
		stage.pointerPressed(100, listY + headerH + 1);
		assertEquals(0, ((SellParagraphItem) stage.getCurrentItem()).getType());
		assertEquals("升级技能", stage.getMiddleKeyName());
		stage.pointerPressed(100, listY + headerH + 1);
		// The second tap on the focused row acts as the middle key, so the test waits for the
		// exact request line that the upgrade sends.
		TestGame.waitForRequest("674`B1!11`B1!4");
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return TestGame.layer.getShowAlertType() == Alert.MESSAGE;
			}
		});
		// FIRE closes the message alert; the right key then leaves the stage back to the world
		// stage.
		TestGame.press(Canvas.FIRE);
		TestGame.key(Stage.getRightKey());
		assertSame(GameLogic.worldStage, TestGame.stage());
	}

	/** 没有随从时列表为空：左键和GAME_A什么也不做 */
	@Test
	public void emptySkillListIgnoresTheLeftKey() {
		// Kept so the finally block can restore the shared table for the other tests.
		HashList corteges = GameLogic.myCortegeSpriteTable;
		GameLogic.myCortegeSpriteTable = new HashList();
		try {
			SkillLearnStage stage = new SkillLearnStage(GameLogic.worldStage, "随从技能", "1");
			stage.keyPressed(Stage.getLeftKey(), 0);
			stage.keyPressed(0, Canvas.GAME_A);
			assertNull(TestGame.layer.getShowAlert());
		} finally {
			GameLogic.myCortegeSpriteTable = corteges;
		}
	}

	/** 左右键在选择栏的选项间循环；中键菜单：上下选、确定执行、右键只关菜单 */
	@Test
	public void tabsAndMenu() {
		MixStoneStage stage = new MixStoneStage(GameLogic.worldStage);
		TestGame.layer.setCurrentStage(stage);
		assertEquals(2, stage.getTabNum());
		// With two tabs, a second RIGHT wraps from index 1 back to 0, and LEFT wraps the other
		// way.
		TestGame.press(Canvas.RIGHT);
		assertEquals(1, stage.getTabIndex());
		TestGame.press(Canvas.RIGHT);
		assertEquals(0, stage.getTabIndex());
		TestGame.press(Canvas.LEFT);
		assertEquals(1, stage.getTabIndex());
		// Appending a row that holds stone 107 gives the stage a focused object, which is what
		// makes the middle key show a menu.
		SellParagraphItem picked = new SellParagraphItem(100, "红宝石", Paragraph.CENTER, true);
		picked.setObject((Stone) GameLogic.myArmingObject.get("107"));
		stage.appendPart(picked);
		assertEquals("操作", stage.getMiddleKeyName());
		TestGame.press(Canvas.FIRE);
		assertTrue(stage.isShowMenu());
		TestGame.key(Stage.getRightKey());
		assertFalse(stage.isShowMenu());
		assertSame(stage, TestGame.stage());
		TestGame.press(Canvas.FIRE);
		// Reopens the menu and confirms its second entry, which closes the menu and shows a
		// message alert.
		TestGame.press(Canvas.DOWN);
		TestGame.press(Canvas.FIRE);
		assertFalse(stage.isShowMenu());
		assertEquals(Alert.MESSAGE, TestGame.layer.getShowAlertType());
		TestGame.press(Canvas.FIRE);
		assertNull(TestGame.layer.getShowAlert());
		TestGame.press(Canvas.FIRE);
		TestGame.press(Canvas.FIRE);
		assertEquals("添加", stage.getMiddleKeyName());
		assertTrue(stage.getNoShow());
		TestGame.key(Stage.getRightKey());
		assertSame(GameLogic.worldStage, TestGame.stage());
	}
}
