/*
 * Builds a list of the sprites in GameLogic.myCortegeSpriteTable whose sort is below 5, each shown
 * as a header row followed by rows for its skill slots, and lets the player learn a skill, upgrade
 * one or change profession. init rebuilds the rows from the shared table. changeKey then relabels
 * the left and middle soft keys from the focused row. keyPressed and alertSoftKeyAction read those
 * labels, plus the row's type, state and id, to choose which request to send. doEvent rebuilds the
 * list after two server event ids, and pointerPressed routes taps into the same key paths.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import javax.microedition.lcdui.Canvas;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.item.SeparatorItem;
import jallano.sprite.CortegeSprite;

import util.StringUtils;

public class SkillLearnStage extends BaseStage implements
		AlertSoftKeyListener {

	public SkillLearnStage(Stage previousStage, String topStr, String key) {
		super(previousStage, topStr);
		// The layout is set before init appends rows, and changeKey runs last so the soft keys
		// match whichever row has focus once the list exists.
		super.setLayout(LAYOUT_ITEM);
		init();

		changeKey();
	}

	/**
	 * Clears and refills the rows. Below level 10, a roletype under 10 gets one "learn at level
	 * 10" row and the higher roletype branches get two. At level 10 or more, a roletype under 10
	 * gets one skill row, 11 to 99 gets two and above 100 gets three. A roletype of exactly 10 or
	 * 100 gets no skill rows.
	 */
	private void init() {
		super.clearItem();
		// num counts only the sprites actually shown, so the numbering stays consecutive when
		// sprites of sort 5 or more are skipped.
		int num = 0;
		for (int i = 0; i < GameLogic.myCortegeSpriteTable.size(); i++) {
			CortegeSprite cortegeSprite = (CortegeSprite) GameLogic.myCortegeSpriteTable
					.elementAt(i);
			StringBuffer sb = new StringBuffer();
			if (cortegeSprite.getSort() < 5) {
				sb.append(" [c=ccb204]");
				num++;
				sb.append(num);
				sb.append(".");
				sb.append("[/c]");
				if (cortegeSprite.isTop())
					sb.append("[m]top[/m]");
				else
					sb.append("  ");
				sb.append("[i=3]" + cortegeSprite.getSmallHeader() + "[/i]");
				sb.append("[c=ffff00]");
				sb.append(cortegeSprite.getName());
				sb.append("[/c]");
				sb.append(StringUtils.getSortName(cortegeSprite.getSort(),
						cortegeSprite.isMeng()));
				sb.append("[l]");
				// The [l] block carries roletype and level as comma-terminated values, the same
				// layout the OpStage prompt builds in keyPressed.
				sb.append(cortegeSprite.getRoletype() + ","
						+ cortegeSprite.getLvl() + ",");
				sb.append("[/l]");

				SellParagraphItem paragraph = new SellParagraphItem(
						getBaseWidth() - 16, sb.toString(), Paragraph.CENTER, true);
				// Type 3 marks a header row; changeKey uses it to offer a profession change or new
				// skill instead of an upgrade.
				paragraph.setType(3);
				// Every row, header or skill, carries its sprite, so any focused row resolves to
				// the same sprite in the key handlers.
				paragraph.setObject(cortegeSprite);
				super.append(paragraph);

				if (cortegeSprite.getRoletype() < 10) {
					//判断是否满10级
					if(cortegeSprite.getLvl()<10){
						sb = new StringBuffer();
						sb.append("[c=eeff7e]<技>[/c][c=aaaaaa]满10级可学[/c]");
						SellParagraphItem es = new SellParagraphItem(
								getBaseWidth() - 16, sb.toString(), Paragraph.CENTER, true);
						es.setToRight();
						es.setObject(cortegeSprite);
						super.append(es);
					}
					else{
						StringBuffer buf = new StringBuffer();
						if(cortegeSprite.getSkill()==null){
							buf.append("[c=eeff7e]<技>[/c][c=aaaaaa]无[/c]");
							
						}else{
							buf.append("[c=eeff7e]<技>[/c][c=00ff00]");
							// An effect type of 1 puts an extra prefix before the level text.
							if(cortegeSprite.getSkill()[0].getEffectType()==1){
								buf.append("化境");
							}
							// chineseNum is indexed by level minus one, so a level 3 skill reads
							// chineseNum[2].
							buf.append(GameLogic.chineseNum[cortegeSprite.getSkill()[0].getLevel()-1]+"级"+cortegeSprite.getSkill()[0].getName());
							buf.append("("+cortegeSprite.getSkill()[0].getSld()+"熟)");
							buf.append("[/c]");
						}
						SellParagraphItem sp = new SellParagraphItem(
								getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
						// Only a row that holds a real skill gets the skill id and state 1;
						// changeKey offers the upgrade key only for state 1, and the upgrade
						// request sends this id.
						if(cortegeSprite.getSkill()!=null && cortegeSprite.getSkill()[0]!=null){
							sp.setId(cortegeSprite.getSkill()[0].getId());
							sp.setState(1);
						}
						sp.setToRight();
						
						sp.setObject(cortegeSprite);
						super.append(sp);
					}
					
				} else if (cortegeSprite.getRoletype() > 10
						&& cortegeSprite.getRoletype() < 100) {
					//判断是否满10级
					if(cortegeSprite.getLvl()<10){
						for (int q = 0; q < 2; q++) {
							StringBuffer buf = new StringBuffer();
							buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=aaaaaa]满10级可学[/c]");
							SellParagraphItem es = new SellParagraphItem(
									getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
							es.setToRight();
							es.setObject(cortegeSprite);
							super.append(es);
						}
					}else{
						if(cortegeSprite.getSkill()==null){
							for (int q = 0; q < 2; q++) {
								StringBuffer buf = new StringBuffer();
								buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=aaaaaa]无[/c]");
								
								SellParagraphItem es = new SellParagraphItem(
										getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
								es.setToRight();
								es.setObject(cortegeSprite);
								super.append(es);
							}
						}else{
							for (int q = 0; q < 2; q++) {
								StringBuffer buf = new StringBuffer();
								//没有技能
								if(cortegeSprite.getSkill().length<q+1 || cortegeSprite.getSkill()[q]==null){
									buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=aaaaaa]无[/c]");
								}else{
									buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=00ff00]");
									if(cortegeSprite.getSkill()[q].getEffectType()==1){
										buf.append("化境");
									}
									buf.append(GameLogic.chineseNum[cortegeSprite.getSkill()[q].getLevel()-1]+"级"+cortegeSprite.getSkill()[q].getName());
									buf.append("("+cortegeSprite.getSkill()[q].getSld()+"熟)");
									buf.append("[/c]");
								}
								SellParagraphItem sp = new SellParagraphItem(
										getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
								if(cortegeSprite.getSkill()!=null && cortegeSprite.getSkill().length>q && cortegeSprite.getSkill()[q]!=null){
									sp.setId(cortegeSprite.getSkill()[q].getId());
									sp.setState(1);
								}
								sp.setToRight();
								
								sp.setObject(cortegeSprite);
								super.append(sp);
							}
						}
						
					}
					
				}
				else if(cortegeSprite.getRoletype() > 100){
					if(cortegeSprite.getLvl()<10){
						for (int q = 0; q < 2; q++) {
							StringBuffer buf = new StringBuffer();
							buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=aaaaaa]满10级可学[/c]");
							SellParagraphItem es = new SellParagraphItem(
									getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
							es.setToRight();
							es.setObject(cortegeSprite);
							super.append(es);
						}
					}else{
						if(cortegeSprite.getSkill()==null){
							// Roletypes above 100 get a third slot here, although below level 10
							// they show only two placeholder rows.
							for (int q = 0; q < 3; q++) {
								StringBuffer buf = new StringBuffer();
								buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=aaaaaa]无[/c]");
								
								SellParagraphItem es = new SellParagraphItem(
										getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
								es.setToRight();
								es.setObject(cortegeSprite);
								super.append(es);
							}
						}else{
							for (int q = 0; q < 3; q++) {
								StringBuffer buf = new StringBuffer();
								//没有技能
								if(cortegeSprite.getSkill().length<q+1 || cortegeSprite.getSkill()[q]==null){
									buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=aaaaaa]无[/c]");
								}else{
									buf.append("[c=eeff7e]<技"+(q+1)+">[/c][c=00ff00]");
									if(cortegeSprite.getSkill()[q].getEffectType()==1){
										buf.append("化境");
									}
									buf.append(GameLogic.chineseNum[cortegeSprite.getSkill()[q].getLevel()-1]+"级"+cortegeSprite.getSkill()[q].getName());
									buf.append("("+cortegeSprite.getSkill()[q].getSld()+"熟)");
									buf.append("[/c]");
								}
								SellParagraphItem sp = new SellParagraphItem(
										getBaseWidth() - 16, buf.toString(), Paragraph.CENTER, true);
								if(cortegeSprite.getSkill()!=null && cortegeSprite.getSkill().length>q && cortegeSprite.getSkill()[q]!=null){
									sp.setId(cortegeSprite.getSkill()[q].getId());
									sp.setState(1);
								}
								sp.setToRight();
								
								sp.setObject(cortegeSprite);
								super.append(sp);
							}
						}
						
					}
				}
				
			
			}
			// The check uses the full table size, so a separator follows every sprite except the
			// last in the table, including sprites skipped by the sort filter.
			if (i < GameLogic.myCortegeSpriteTable.size() - 1)
				super.append(new SeparatorItem(2, 6, super.getBaseWidth() - 12));
		}
	}

	/**
	 * The right key always reads "back". A focused row that is not a SellParagraphItem, such as a
	 * separator, leaves the left and middle labels as they were.
	 */
	private void changeKey() {
		super.setRightKeyName("返回");
		if (super.getCurrentItem() instanceof SellParagraphItem) {
			SellParagraphItem se = (SellParagraphItem) super.getCurrentItem();
			CortegeSprite cs = (CortegeSprite) se.getObject();
			if (se.getType() == 3) {
				// On a header row, a roletype above 10 offers a profession change and a lower one
				// offers a new skill; the middle key is cleared.
				if(cs.getRoletype()>10){
					super.setLeftKeyName("更换职业");
				}else{
					super.setLeftKeyName("学新技能");
				}
				super.setMiddleKeyName(null);
			} else {
				super.setLeftKeyName("学新技能");
				// On a skill row, the middle key offers an upgrade only when init marked the row
				// with state 1.
				if (se.getState() == 1) {
					super.setMiddleKeyName("升级技能");
				} else {
					super.setMiddleKeyName(null);
				}

			}
		}
	}

	/**
	 * Actions are chosen by comparing the label text that changeKey set, so these strings must
	 * stay identical to the ones there.
	 */
	public void keyPressed(int keyCode, int keyAction) {
		if (keyCode == BaseStage.getLeftKey() || keyAction == Canvas.GAME_A) {
			SellParagraphItem se = (SellParagraphItem) super
					.getCurrentItem();
			if (se == null) {
				return;
			}
			CortegeSprite cs = (CortegeSprite) se.getObject();

			if(super.getLeftKeyName()!=null && super.getLeftKeyName().equals("学新技能")){
				// Learning shows the proficiency-reset warning when zhuan is 1 or the slot already
				// holds a skill, and otherwise a plain confirmation. Both are CHECK_OP alerts with
				// this stage as listener, so confirming lands in alertSoftKeyAction.
				if(cs.getZhuan()==1 || se.getState()==1){
					canvasControlListener.showAlert(new Alert("花费[i=3]r/z.hf[/i][n=9]50[/n]学习新技能将清空原有技能的熟练度", Alert.CHECK_OP, this));
				}else{
					canvasControlListener.showAlert(new Alert("是否要学习技能？", Alert.CHECK_OP, this));
				}
			}else if(super.getLeftKeyName()!=null && super.getLeftKeyName().equals("更换职业")){
				// OpStage gets this stage to return to, the base roletype, a prompt naming the
				// sprite, the sprite id as a string and the constant 14.
				Stage stage = new OpStage(this,cs.getBaseRoletype(),"选择[c=ffff00]"+ cs.getName()+"[/c][l]"
								+ cs.getRoletype() + "," + cs.getLvl() + ",[/l]"
								+ "要更换的职业" + StringUtils.strret + "更换职业将清空技能",String.valueOf(cs.getId()),14);
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (keyAction == Canvas.FIRE || keyAction == Canvas.GAME_C) {
			if(super.getMiddleKeyName()!=null && super.getMiddleKeyName().equals("升级技能")){
			SellParagraphItem se = (SellParagraphItem) super.getCurrentItem();
			CortegeSprite cs = (CortegeSprite) se.getObject();
			canvasControlListener.showAlert(new Alert("提交升级请求中", Alert.NET_CONNECT_CAN_CANCEL, this));
			// The upgrade request is 674 with the payload "<sprite id>`B1!<skill id>", where the
			// skill id is the one init stored on the row.
			GameLogic.getRequestListener().sendContent(674, cs.getId()+ "`B1!"+se.getId());
			}
			// Returning here keeps FIRE and GAME_C from reaching the base stage's handling.
			return;
		}else {
			super.keyPressed(keyCode, keyAction);
			// Only up and down move the focus, so only they need the soft keys relabelled.
			if (keyAction == Canvas.UP || keyAction == Canvas.DOWN) {
				changeKey();
			}
		}

	}

	public void alertSelect(int alertType, int selectIndex, Object object) {

	}

	/**
	 * 提示软键的操作
	 * 
	 * @param type
	 * @param keyCode
	 * @param keyAction
	 */
	public void alertSoftKeyAction(int type, int keyCode, int keyAction) {
		// Confirming a CHECK_OP alert with the left key sends request 673 with just the sprite id
		// when zhuan is 0. Otherwise it sends 675 with the sprite id and the focused row's id, in
		// the same format as the upgrade request.
		if (type == Alert.CHECK_OP) {
			if (keyCode == this.getLeftKey() || keyAction == Canvas.GAME_A) {
				SellParagraphItem se = (SellParagraphItem) super
						.getCurrentItem();
				CortegeSprite cs = (CortegeSprite) se.getObject();
				
				canvasControlListener.showAlert(new Alert("提交升级请求中", Alert.NET_CONNECT_CAN_CANCEL, this));
				if(cs.getZhuan()==0){
					GameLogic.getRequestListener().sendContent(673, String.valueOf(cs.getId()));
				}else{
					GameLogic.getRequestListener().sendContent(675, cs.getId()+ "`B1!"+se.getId());
				}
			}
		}

	}

	public void doEvent(int id, Object o) {

		// Events 392 and 381 both rebuild every row and relabel the keys, so the list reflects the
		// updated sprite data.
		if (id == 392) {

			init();
			changeKey();
		}else if(id == 381) {
			init();
			changeKey();
		}

	}

	public int pointerPressed(int x, int y) {
		// While the menu is shown, the tap goes only to the base stage and triggers no action
		// here.
		if (isShowMenu()) {
			super.pointerPressed(x, y);
		} else {
			int pointEvent = super.pointerPressed(x, y);
			if (pointEvent == 4) {
				// Pointer event 4 is routed as the middle key (FIRE), so a tap can upgrade a skill.
				keyPressed(0, Canvas.FIRE);
			} else if (pointEvent == 3) {
				// Pointer event 3 refreshes the soft key labels, the same way up and down do in
				// keyPressed.
				changeKey();
			}			
		}
		// The result is always -1, whatever the base stage reported.
		return -1;
	}

}
