/*
 * Tests the alert box through its pointer mapping and through the shared MyLayer started by
 * TestGame. It covers which button a tap hits, taps on a shown alert, timed closing by the game
 * loop, and the durability text that event 6075 rewrites. All tests share one game world and one
 * OpStage listener created once, and each test leaves no alert shown when it ends.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import jallano.GameLogic;
import jallano.TestGame;
import jallano.sprite.AliveBuildingSprite;
import jallano.stage.OpStage;

import org.junit.BeforeClass;
import org.junit.Test;

public class AlertTest {
	private static MyLayer layer;
	private static OpStage listener;

	@BeforeClass
	public static void start() throws Exception {
		TestGame.startWorld();
		layer = TestGame.layer;
		// 一个 BaseStage 做提示框的监听者：它不处理按键，只转交点击
		listener = new OpStage(GameLogic.worldStage, 1, "选择", "11", 14);
	}

	/**
	 * Returns the vertical middle of a softKeyH-high strip that ends 4 pixels above alertY +
	 * alertShowH, which is the button row.
	 */
	private static int buttonY(Alert alert) {
		return alert.alertY + alert.alertShowH - 4 - alert.softKeyH / 2;
	}

	/** 按钮上的点映射到底部软键条：左按钮到左软键处，右按钮到右软键处，按钮外为null */
	@Test
	public void tapOnEachButtonMapsToItsSoftKey() {
		Alert two = new Alert("确定合成？", Alert.CHECK_OP, listener);
		int w = two.getWidth(), h = two.getHeight();
		// The expected results are points in the screen's bottom soft-key bar: one eighth in from
		// the left or right edge, halfway up the bar.
		int[] left = { w / 8, h - two.softKeyH / 2 }, right = { w * 7 / 8, h - two.softKeyH / 2 };
		assertArrayEquals(left, two.getPointerPosition(two.alertD + 10, buttonY(two)));
		assertArrayEquals(right, two.getPointerPosition(two.alertD + two.alertW - 10, buttonY(two)));
		// A point 2 pixels below the alert's top hits no button.
		assertNull(two.getPointerPosition(two.alertD + 10, two.alertY + 2));
		// 一个按钮时按 keyIdG 分左右
		assertArrayEquals(right, new Alert("合成中", Alert.NET_CONNECT_CAN_CANCEL, listener).getPointerPosition(w / 2, buttonY(new Alert("合成中", Alert.NET_CONNECT_CAN_CANCEL, listener))));
		Alert kick = new Alert("已下线", Alert.KICK_OUT, listener);
		assertArrayEquals(left, kick.getPointerPosition(w / 2, buttonY(kick)));
		// A plain message alert maps the screen centre to nothing.
		assertNull(new Alert("信息", Alert.MESSAGE, listener).getPointerPosition(w / 2, h / 2));
		// 可取消的更新有两个按钮：立即更新在左，取消在右
		Alert update = new Alert("有新版本", Alert.UPDATE_CAN_CANCEL, listener);
		assertArrayEquals(left, update.getPointerPosition(update.alertD + 10, buttonY(update)));
		assertArrayEquals(right, update.getPointerPosition(update.alertD + update.alertW - 10, buttonY(update)));
	}

	/** 通过画布点按钮：左按钮交给监听者，提示框留着；右按钮关闭提示框 */
	@Test
	public void tapOnAShownAlertsButtons() {
		Alert alert = new Alert("确定合成？", Alert.CHECK_OP, listener);
		layer.showAlert(alert);
		// After a tap on the left button the alert is still shown, because the click goes to the
		// listener.
		layer.pointerPressed(alert.alertD + 10, buttonY(alert));
		assertSame(alert, layer.getShowAlert());
		layer.pointerPressed(alert.alertD + alert.alertW - 10, buttonY(alert));
		assertNull(layer.getShowAlert());
		Alert message = new Alert("信息", Alert.MESSAGE, listener);
		layer.showAlert(message);
		// A tap at (5,5) on a message alert still closes it.
		layer.pointerPressed(5, 5);
		assertNull(layer.getShowAlert());
	}

	/** 限时提示到时由游戏循环关闭，其他提示不会 */
	@Test
	public void timedAlertCloses() throws Exception {
		Alert timed = new Alert("小提示", Alert.SHORT_SHOW_MESSAGE, listener);
		// A fresh timed alert returns 0 from doDisappearMessage before it is shown.
		assertEquals(0, timed.doDisappearMessage());
		layer.showAlert(timed);
		// Half a second after it is shown, the alert is still up; waitFor then gives the loop up
		// to 10 seconds to close it.
		Thread.sleep(500);
		assertSame(timed, layer.getShowAlert());
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return layer.getShowAlert() == null;
			}
		});
		Alert check = new Alert("确定？", Alert.CHECK_OP, listener);
		layer.showAlert(check);
		// A confirm alert is still shown after 300 ms, and it must be hidden by hand so the next
		// test starts with no alert.
		Thread.sleep(300);
		assertSame(check, layer.getShowAlert());
		layer.hideAlert();
	}

	/** 事件6075 按建筑现在的耐久重写说明，负数显示为0 */
	@Test
	public void buildingDurabilityAfterEvent6075() throws Exception {
		AliveBuildingSprite building = new AliveBuildingSprite("城门", 500, 1000);
		final Alert alert = new Alert(building, listener);
		// aliveIntr is private, so it is read through reflection; it starts as current/max
		// durability, 500/1000.
		final Field intr = Alert.class.getDeclaredField("aliveIntr");
		intr.setAccessible(true);
		assertEquals("耐久500/1000", intr.get(alert));
		layer.showAlert(alert);
		// After the event, negative hp must show as 0, not -20.
		building.setHp(-20);
		layer.addEvent(6075, null);
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() throws Exception {
				return "耐久0/1000".equals(intr.get(alert));
			}
		});
		layer.hideAlert();
	}
}
