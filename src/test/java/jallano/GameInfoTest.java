/*
 * Checks the markup strings GameInfo builds for goods, shop items, arming requirements, suits and
 * companions, using the items the server stub sends at login. The one-time setup waits until the
 * arming table holds "9.6" and four companions are loaded, because the tests read those entries
 * directly. Some tests change shared items (a quantity, a suit piece's level, a removed piece).
 * fullSuitOnBody puts its changes back before it ends.
 */
package jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jallano.obj.Arming;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;

import org.junit.BeforeClass;
import org.junit.Test;

import util.StringUtils;

public class GameInfoTest {
	@BeforeClass
	public static void start() throws Exception {
		TestGame.startWorld();
		// 登录时服务器发来的物品：身上六件3级青龙套装
		TestGame.waitFor(new TestGame.Condition() {
			public boolean met() {
				return GameLogic.myArmingObject.get("9.6") != null && GameLogic.myCortegeSpriteTable.size() == 4;
			}
		});
	}

	/** 药品按固定值或按比例显示，总重为单重乘数量，两个以上才显示数量 */
	@Test
	public void goodsText() {
		// Item 202 shows a rate-based effect; the count suffix 共3个 appears because three are held.
		Medicine byRate = (Medicine) GameLogic.myArmingObject.get("202");
		assertEquals("清心丹 [l]1[/l]" + StringUtils.strret + "精[n=10]10[/n][i=3]r/11.hf[/i]" + StringUtils.strret + "总重：[c=ffff00]3[/c]([c=ffff00]共3个[/c])",
				GameInfo.getCurrentGoodsSimpleSI(byRate));
		Medicine flat = (Medicine) GameLogic.myArmingObject.get("201");
		// With quantity 1 the count suffix is left out, so the string ends with the weight.
		flat.setHasNum(1);
		assertTrue(GameInfo.getCurrentGoodsSimpleSI(flat).endsWith("血[n=10]100[/n]" + StringUtils.strret + "总重：[c=ffff00]1[/c]"));
	}

	/** 商店里买的显示出售价和币种，卖的显示回收价或不可出售 */
	@Test
	public void shopObjectBoughtAndSold() {
		ObjectSG stone = (ObjectSG) GameLogic.myArmingObject.get("101");
		// The two booleans choose the price line: (true, false) gives sale price 100, (false,
		// true) gives buyback price 50, and (false, false) gives not sellable.
		assertTrue(GameInfo.getCurrentObjectSGSI(stone, true, false).indexOf(" [c=ccb204]出售价格：[/c][i=3]r/y.hf[/i][n=9]100[/n]") != -1);
		assertTrue(GameInfo.getCurrentObjectSGSI(stone, false, true).indexOf(" [c=ccb204]回收价格：[/c][i=3]r/y.hf[/i][n=9]50[/n]") != -1);
		assertTrue(GameInfo.getCurrentObjectSGSI(stone, false, false).indexOf(" [c=ff0000]不可出售[/c]") != -1);
		Arming arming = (Arming) GameLogic.myArmingObject.get("9.1");
		assertTrue(GameInfo.getCurrentObjectSGSI(arming, true, false).startsWith(" [c=ccb204]名称：[/c][c=ff00ff]青龙刀[/c]([c=ff00ff]力量型[/c])"));
	}

	/** 达不到的装备要求标红，达到的不标 */
	@Test
	public void armingRequirementsMetAndUnmet() {
		// A fresh Arming with only the fields under test set.
		Arming arming = new Arming();
		arming.setName("刀");
		arming.setBase_id(1);
		arming.setRoleType(2);
		arming.setN_ll(25);
		arming.setN_level(12);
		String met = GameInfo.getCurrentObjectSGDetailSI(arming);
		// With these values only the role requirement is red. Raising n_ll and n_level by one in
		// the next case turns both red and leaves the role plain, so the player's values lie
		// between the two thresholds.
		assertTrue(met.indexOf("[c=ff0000]术士专属[/c],力量点满 [c=ffff00]25[/c],等级满 [c=ffff00]12[/c]") != -1);
		arming.setRoleType(1);
		arming.setN_ll(26);
		arming.setN_level(13);
		String unmet = GameInfo.getCurrentObjectSGDetailSI(arming);
		assertTrue(unmet.indexOf(" [c=ccb204]装备要求：[/c] 武士专属,[c=ff0000]力量点满 [/c][c=ffff00]26[/c],[c=ff0000]等级满 [/c][c=ffff00]13[/c]") != -1);
		// With base_id 5, n_ll at 0 and n_mj, n_jl and n_qx at 99, the "any two attributes"
		// requirement appears in red.
		arming.setBase_id(5);
		arming.setN_ll(0);
		arming.setN_mj(99);
		arming.setN_jl(99);
		arming.setN_qx(99);
		assertTrue(GameInfo.getCurrentObjectSGDetailSI(arming).indexOf("[c=ff0000]任意两种属性点满 [/c]") != -1);
	}

	/** 身上六件同级套装时套装效果亮起，换下一件或一件等级不同就变灰 */
	@Test
	public void fullSuitOnBody() {
		Arming weapon = (Arming) GameLogic.myArmingObject.get("9.1");
		// All six pieces are worn at level 3, so the six-piece effect is shown in green.
		assertTrue(GameInfo.getCurrentArmingDetail(weapon).indexOf(" [c=ffff00](6)套装效果：[/c][c=00ff00]集齐六件") != -1);
		Arming hat = (Arming) GameLogic.myArmingObject.get("9.2");
		// One piece at level 4 turns the effect grey; its level is restored right after.
		hat.setLevel(4);
		assertTrue(GameInfo.getCurrentArmingDetail(weapon).indexOf(" [c=c1c1c1](6)套装效果：集齐六件") != -1);
		hat.setLevel(3);
		// Removing piece 9.2 also ends the green effect; the piece is added back so later tests
		// see the full suit.
		GameLogic.myArmingObject.remove("9.2");
		assertFalse(GameInfo.getCurrentArmingDetail(weapon).indexOf("[c=00ff00]集齐六件") != -1);
		GameLogic.myArmingObject.add("9.2", hat);
	}

	/** 随从详情只列最高的三项抗性，由高到低，同值时先收集的在前 */
	@Test
	public void companionsThreeHighestResistances() {
		CortegeSprite cortege = (CortegeSprite) GameLogic.myCortegeSpriteTable.get("12");
		// Companion 12 lists its three highest resistances in descending order. Companion 13 has
		// no equipment, so its text ends after the equipment count. Companion 14 checks the order
		// among equal values.
		assertTrue(GameInfo.getCurrentCortegeDetail(cortege).endsWith("抗物理20%，抗落雷15%，抗扰乱10%"));
		CortegeSprite none = (CortegeSprite) GameLogic.myCortegeSpriteTable.get("13");
		assertTrue(GameInfo.getCurrentCortegeDetail(none).endsWith("(含0件装备)[/c]" + StringUtils.strret));
		CortegeSprite ties = (CortegeSprite) GameLogic.myCortegeSpriteTable.get("14");
		assertTrue(GameInfo.getCurrentCortegeDetail(ties).endsWith("抗物理30%，抗围困25%，抗封锁20%"));
	}
}
