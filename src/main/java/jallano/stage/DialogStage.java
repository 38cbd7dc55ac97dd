/*
 * DialogStage shows a two-person conversation drawn over the world map. The NPC's speech box sits
 * on top with its head on the left, and the player's box sits below with the head on the right.
 * After the last line of talk, a list of choices can appear inside the player's box. initDialog
 * pulls the current paragraphs from the Dialog, sets the soft-key labels, and fills showH, paintX,
 * paintY and contentPosition, which StagePaint, pointerPressed and pointIndex all read; it
 * therefore has to run again after every change to the current talk, as keyPressed does. Keys and
 * taps first advance the talk, then move or confirm a choice, and a confirmed choice is sent as a
 * request before control returns to the previous stage.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.MySprite;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.Dialog;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.TaskSelect;
import jallano.sprite.NPCSprite;

import util.Resources;
import util.StringUtils;
import util.Tools;

public class DialogStage extends BaseStage implements AlertSoftKeyListener {

	Paragraph[] paragraph;
	/**
	 * Margin between the screen edge and the outer frame on each side; it is static, so it is
	 * computed once when the class loads.
	 */
	private static int alertD = Stage.rowDh + 4;
	private final int space = MyLayer.getZoom() * 6;
	private final int dw = 4;
	private final int alertDW = MyLayer.getZoom() * 8;// 宽框
	private final int hcW = MyLayer.getZoom() * 8;// 头像与内容之间的宽
	private final int alertW = getWidth() - alertD * 2;// 宽
	private int totalH;
	private int topY;
	private final int headW = GameLogic.realHeadW + 6;
	private final int headH = GameLogic.realHeadH + 10;
	/**
	 * Speech-box width is the frame width minus the border on both sides, one head column, the
	 * head-to-box gap and two rowDh paddings.
	 */
	private final int showW = alertW - alertDW * 2 - headW - hcW - Stage.rowDh
			* 2;
	/**
	 * Wrap width handed to getCurrentParagraph, so the text fits inside the box's inner padding.
	 */
	private final int contentW = showW - alertDW * 2;
	/**
	 * A row is never shorter than the portrait plus one font line for the name drawn under it.
	 */
	private final int minH = headH + StringUtils.FH;
	/**
	 * Index 0 is the NPC row and index 1 is the player row. In paintX and paintY the second index
	 * is 0 for the head and 1 for the box; in contentPosition it is 0 for x and 1 for y.
	 */
	private int[] showH = new int[2];// 聊天框的高
	private int[][] paintX = new int[2][2];
	private int[][] paintY = new int[2][2];
	private int[][] contentPosition = new int[2][2];
	private int paragraphSelectY;// 段落选项开始的距离

	private NPCSprite npcSprite;
	private Dialog dialog;
	private boolean showSelect;// 是否显示选择

	/**
	 * Kept across initDialog calls; keyPressed wraps it within the choice count.
	 */
	private int selectIndex;// 选择索引

	public DialogStage(Stage previousStage, Dialog dialog, NPCSprite npcSprite) {
		super(previousStage, null);
		this.npcSprite = npcSprite;
		this.dialog = dialog;
		// Runs before the first paint so that every layout field is filled.
		initDialog();
	}

	private void initDialog() {
		// Reset because initDialog runs again after each step and adds to this total.
		totalH = 0;
		// The row loop below reads entries 0 and 1 directly, so the array needs at least two
		// slots; a null slot means that side says nothing.
		paragraph = dialog.getCurrentParagraph(contentW);
		for (int i = 0; i < paragraph.length; i++) {
			// StagePaint lifts the choice highlight by rowDh when this flag is set, so it is
			// cleared for each new paragraph.
			if (paragraph[i] != null)
				paragraph[i].setMoreHeight(false);
		}
		if (dialog.hasNextTalk()) {
			super.setRightKeyName("跳过");
			super.setMiddleKeyName("继续");
		} else {
			// Choices are only offered once no talk remains.
			if (dialog.getSelectV() != null && dialog.getSelectV().size() > 0) {// 显示选择对话
				showSelect = true;
				paragraphSelectY = dialog.getSelectY();// 选择的开始位置
				super.setMiddleKeyName("选择");
			} else {
				super.setMiddleKeyName(null);
			}
			super.setRightKeyName("返回");
		}
		for (int i = 0; i < 2; i++) {
			if (paragraph[i] == null) {
				showH[i] = minH;
			} else {
				// Example: text 40 high plus 16 padding gives 56; in row 1 with choices 20 and 20
				// high this becomes 96, and it is then raised to minH if smaller.
				showH[i] = paragraph[i].getItemHeight() + 16;
			}
			if (showSelect && i == 1) {// 显示选择对话并且是第二行
				for (int j = 0; j < dialog.getSelectH().length; j++) {
					showH[i] = showH[i] + dialog.getSelectH()[j];
				}
			}
			showH[i] = Math.max(showH[i], minH);// 最小高度
			totalH = totalH + showH[i];
		}
		// Adds the border at the top and bottom plus the gap between the two rows.
		totalH = totalH + alertDW * 2 + space;
		// Centres the frame in the area above the soft-key bar: screen 320, totalH 200 and
		// softKeyH 20 give topY 50.
		topY = (getHeight() - totalH - softKeyH) / 2;
		paintX[0][0] = alertDW + Stage.rowDh;// 框+空
		paintX[0][1] = alertDW + headW + hcW + Stage.rowDh;// left+head+hc
		// The player's head is pinned to the right edge and its box starts at the left, mirroring
		// the NPC row.
		paintX[1][0] = alertW - alertDW - headW - Stage.rowDh;
		paintX[1][1] = alertDW + Stage.rowDh;
		paintY[0][0] = alertDW;
		paintY[0][1] = alertDW;// boder+空
		// The second row starts below the first row's height plus the gap.
		paintY[1][0] = alertDW + showH[0] + space;
		paintY[1][1] = alertDW + showH[0] + space;
		contentPosition[0][0] = alertDW + headW + hcW + alertDW + Stage.rowDh;// left+head+hc+boder+空
		contentPosition[0][1] = alertDW + 8 + Stage.rowDh;
		contentPosition[1][0] = alertDW + alertDW + Stage.rowDh;// left+boder+空
		// The +8 here matches the +8 that the highlight and pointIndex add to the row top.
		contentPosition[1][1] = alertDW + showH[0] + space + 8;
	}

	public void StagePaint(Graphics g) {
		// 画底图
		GameLogic.worldStage.StagePaint(g);// 画地图
		g.setFont(StringUtils.font);
		g.setColor(0x602815);
		g.drawRect(alertD + 4, topY + 4, alertW - 8, totalH - 8);
		Resources.drawBlock(g, alertD + 4, topY + 4, alertW - 8,
				totalH - 8, "back_b");
		// A speaker code of 0 or 3 gives the NPC a box and a highlighted head, and 1 or 3 does the
		// same for the player, so 3 shows both; otherwise only a plain head is drawn.
		if (dialog.getCurrentTalkPerson() == 0
				|| dialog.getCurrentTalkPerson() == 3) {
			if (paragraph[0] != null) {
				paintHeadImg(g, npcSprite, alertD + paintX[0][0], topY
						+ paintY[0][0], true, 2, false);
				// 画框
				paintTalkBar(g, alertD + paintX[0][1], topY + paintY[0][1],
						showW, showH[0], false);
				// 画话
				paragraph[0].itemPaint(g, alertD + contentPosition[0][0], topY
						+ contentPosition[0][1], false);
			} else {
				paintHeadImg(g, npcSprite, alertD + paintX[0][0], topY
						+ paintY[0][0], false, 2, false);
			}
		} else {
			paintHeadImg(g, npcSprite, alertD + paintX[0][0], topY
					+ paintY[0][0], false, 2, false);
		}
		if (dialog.getCurrentTalkPerson() == 1
				|| dialog.getCurrentTalkPerson() == 3) {
			if (paragraph[1] != null) {
				// The last argument, roletype above 10, is passed through as paintRealHead's
				// isRelive flag.
				paintHeadImg(g, WorldStage.getMySprite(), alertD + paintX[1][0],
						topY + paintY[1][0], true, 0,
						WorldStage.getMySprite().getRoletype() > 10);
				// 画框
				paintTalkBar(g, alertD + paintX[1][1], topY + paintY[1][1],
						showW, showH[1], true);
				if (showSelect) {
					// 画选中框
					int dy = 0;
					// dy sums the heights of the choices above the selected one; heights
					// {20,24,20} with selectIndex 2 give dy 44.
					if (selectIndex > 0) {
						for (int i = 0; i < selectIndex; i++) {
							dy = dy + dialog.getSelectH()[i];
						}
					}
					g.setColor(0x4f82);
					// The fill is drawn before the text so that the text sits on top; its y is row
					// top + 8 + paragraphSelectY + dy.
					g.fillRect(alertD + contentPosition[1][0], topY
							+ paintY[1][1] + 8 + paragraphSelectY + dy
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2, dialog.getSelectH()[selectIndex]);
					g.setColor(0xa3dbff);
					g.drawRect(alertD + contentPosition[1][0], topY
							+ paintY[1][1] + 8 + paragraphSelectY + dy
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2 - 1,
							dialog.getSelectH()[selectIndex] - 1);
					g.setColor(0x4892c1);
					// These two outlines sit 1 px outside and 1 px inside the lighter rectangle,
					// giving a three-line border.
					g.drawRect(alertD + contentPosition[1][0] - 1, topY
							+ paintY[1][1] + 8 + paragraphSelectY + dy - 1
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2 + 1,
							dialog.getSelectH()[selectIndex] + 1);
					g.drawRect(alertD + contentPosition[1][0] + 1, topY
							+ paintY[1][1] + 8 + paragraphSelectY + dy + 1
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2 - 3,
							dialog.getSelectH()[selectIndex] - 3);
				}
				// 画话
				paragraph[1].itemPaint(g, alertD + contentPosition[1][0], topY
						+ contentPosition[1][1], false);
				if (showSelect) {
					// 画选择
					int dy = paragraph[1].getItemHeight();
					for (int i = 0; i < dialog.getSelectParagraph().length; i++) {
						dialog.getSelectParagraph()[i].itemPaint(g, alertD
								+ contentPosition[1][0], topY
								+ contentPosition[1][1] + dy, false);
						dy = dy + dialog.getSelectParagraph()[i].getItemHeight();
					}
				}
			} else {
				paintHeadImg(g, WorldStage.getMySprite(), alertD + paintX[1][0],
						topY + paintY[1][0], false, 0,
						WorldStage.getMySprite().getRoletype() > 10);
			}
		} else {
			paintHeadImg(g, WorldStage.getMySprite(), alertD + paintX[1][0],
					topY + paintY[1][0], false, 0,
					WorldStage.getMySprite().getRoletype() > 10);
		}
		// 画大框
		g.setColor(0x651a01);
		// Four nested rectangles, each inset 1 px and 2 px smaller, form the outer border.
		g.drawRect(alertD, topY, alertW - 1, totalH - 1);
		g.setColor(0xfffda0);
		g.drawRect(alertD + 1, topY + 1, alertW - 3, totalH - 3);
		g.setColor(0xf4761c);
		g.drawRect(alertD + 2, topY + 2, alertW - 5, totalH - 5);
		g.setColor(0x651a01);
		g.drawRect(alertD + 3, topY + 3, alertW - 7, totalH - 7);
		// 画角
		g.drawImage(alertCImage, alertD - 1, topY - 1, Graphics.LEFT | Graphics.TOP);
		// One corner image is mirrored or rotated for the other three corners, each anchored 1 px
		// outside the frame.
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), Sprite.TRANS_MIRROR, alertD + alertW + 1,
				topY - 1, Graphics.RIGHT | Graphics.TOP);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), Sprite.TRANS_MIRROR_ROT180, alertD - 1, topY
				+ totalH + 1, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), Sprite.TRANS_ROT180, alertD + alertW + 1,
				topY + totalH + 1, Graphics.RIGHT | Graphics.BOTTOM);
		// The soft-key labels are drawn last so that nothing covers them.
		super.paintKeyName(g);
	}

	/**
	 * 画对白框
	 * 
	 * @param g
	 * @param x
	 *            起始点x
	 * @param y
	 *            起始点y
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param isAtLeft
	 *            是否在左
	 */
	private void paintTalkBar(Graphics g, int x, int y, int w, int h,
			boolean isAtLeft) {
		g.setColor(0x000000);

		// The fill is inset 4 px, and the border lines below start 7 px from each end to leave
		// room for the corner images.
		g.fillRect(x + 4, y + 4, w - 8, h - 8);// 内框
		g.setColor(0x701808);
		g.drawLine(x + 7, y, x + w - 8, y);
		g.drawLine(x + 7, y + h - 1, x + w - 8, y + h - 1);
		g.drawLine(x, y + 7, x, y + h - 8);
		g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 8);
		g.setColor(0xf8e868);
		g.drawLine(x + 7, y + 1, x + w - 8, y + 1);
		// The light side line stops at three quarters of the height, and the orange line below
		// continues from the same point.
		g.drawLine(x + 1, y + 7, x + 1, (h * 3 / 4) + y - 8);
		g.drawLine(x + w - 1 - 1, y + 7, x + w - 1 - 1, (h * 3 / 4) + y - 8);
		g.setColor(0xf8b028);
		g.drawLine(x + 7, y + h - 1 - 1, x + w - 8, y + h - 1 - 1);
		g.drawLine(x + 1, (h * 3 / 4) + y - 8, x + 1, y + h - 8);
		g.drawLine(x + w - 1 - 1, (h * 3 / 4) + y - 8, x + w - 1 - 1, y + h - 8);

		g.setColor(0xf5c533);
		g.drawLine(x + 7, y + 2, x + w - 8, y + 2);
		g.drawLine(x + 7, y + h - 1 - 2, x + w - 8, y + h - 1 - 2);

		g.drawLine(x + 2, y + 7, x + 2, y + h - 8);
		g.drawLine(x + w - 1 - 2, y + 7, x + w - 1 - 2, y + h - 8);
		g.setColor(0x671f19);
		g.drawLine(x + 7, y + 3, x + w - 8, y + 3);
		g.drawLine(x + 7, y + h - 1 - 3, x + w - 8, y + h - 1 - 3);
		g.drawLine(x + 3, y + 7, x + 3, y + h - 8);
		g.drawLine(x + w - 1 - 3, y + 7, x + w - 1 - 3, y + h - 8);
		// 角
		g.drawImage(Resources.getMapStageImage("r/t_t_c.hf"), x, y, Graphics.LEFT | Graphics.TOP);
		g.drawRegion(Resources.getMapStageImage("r/t_t_c.hf"), 0, 0, Resources
				.getMapStageImage("r/t_t_c.hf").getWidth(), Resources
				.getMapStageImage("r/t_t_c.hf").getHeight(),
				Sprite.TRANS_MIRROR, x + w, y, Graphics.RIGHT | Graphics.TOP);
		g.drawImage(Resources.getMapStageImage("r/t_b_c.hf"), x, y + h, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(Resources.getMapStageImage("r/t_b_c.hf"), 0, 0, Resources
				.getMapStageImage("r/t_b_c.hf").getWidth(), Resources
				.getMapStageImage("r/t_b_c.hf").getHeight(),
				Sprite.TRANS_MIRROR, x + w, y + h, Graphics.RIGHT | Graphics.BOTTOM);
		// 箭头
		if (isAtLeft) {
			// When the flag is true, the arrow is mirrored and placed 10 px past the right edge;
			// otherwise it sits 10 px left of the box.
			g.drawRegion(Resources.getMapStageImage("r/t_t_j.hf"), 0, 0,
					Resources.getMapStageImage("r/t_t_j.hf").getWidth(),
					Resources.getMapStageImage("r/t_t_j.hf").getHeight(),
					Sprite.TRANS_MIRROR, x + w + 10, y + 5, Graphics.RIGHT | Graphics.TOP);
		} else {
			g.drawImage(Resources.getMapStageImage("r/t_t_j.hf"), x - 10,
					y + 5, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * 画人站
	 * 
	 * @param g
	 * @param hasSelect
	 * @param trans
	 * @param isRelive
	 *            是否弹出复活
	 */
	private void paintHeadImg(Graphics g, MySprite mySprite, int x, int y,
			boolean hasSelect, int trans, boolean isRelive) {
		super.paintRealHead(g, x, y, hasSelect, mySprite.getRealHeadId(),
				isRelive);
		g.setColor(0xffff00);
		// The name is centred under the head, using the same +6 and +10 margins as headW and
		// headH.
		g.drawString(mySprite.getName(), (GameLogic.realHeadW + 6) / 2 + x,
				GameLogic.realHeadH + y + 10, Graphics.HCENTER | Graphics.TOP);
	}

	public void StageRun(int keyStates) {
		super.StageRun(keyStates);
	}

	public void keyPressed(int keyCode, int key) {
		// While talk remains, the right key or GAME_D jumps to the end and any other key goes to
		// the next line. Layout is rebuilt after either.
		if (dialog.hasNextTalk()) {
			if (keyCode == super.getRightKey()
					|| key == Canvas.GAME_D) {// 结束
				dialog.toEndTalk();
			} else {// 下一句
				dialog.nextTalk();
			}
			initDialog();
		} else {
			// With no choices, any key returns to the previous stage.
			if (dialog.getSelectV() == null || dialog.getSelectV().size() == 0) {
				canvasControlListener.setCurrentStage(previousStage);
			} else {
				if (key == Canvas.UP) {
					// The selection wraps: with 3 choices, UP from 0 goes to 2, and DOWN from 2
					// goes back to 0.
					selectIndex--;
					if (selectIndex < 0) {
						selectIndex = dialog.getSelectV().size() - 1;
					}
				} else if (key == Canvas.DOWN) {
					selectIndex++;
					if (selectIndex > dialog.getSelectV().size() - 1) {
						selectIndex = 0;
					}
				} else if (key == Canvas.FIRE
						|| key == Canvas.GAME_C) {
					TaskSelect taskSelect = (TaskSelect) dialog.getSelectV()
							.elementAt(selectIndex);
					if (taskSelect.getSelectName().equals("先取个名字")) {
						// Opens a name-entry stage with action 900 and this stage as the listener;
						// doEvent finishes that choice.
						Stage opStage = new OpStage(this, "输入您的名字(2-4个字)",
								900, null, 0, 4, "1");
						canvasControlListener.setCurrentStage(opStage);
					} else {
						canvasControlListener.showAlert(new Alert("剧情推进中",
								Alert.NET_CONNECT_CAN_CANCEL, this));
						WorldStage.isSameNpcToPush = taskSelect
								.getNextIsSameNpc();
						if (taskSelect.isPathFind()) {
							// On the current map, path finding starts straight from the target
							// coordinates scaled by zoom; otherwise request 168 asks for the path
							// with map id, x and y joined by "`B1!".
							if (taskSelect.getNextNpcMapId() == WorldStage.map
									.getId()) {
								WorldStage.doPathFind(taskSelect
										.getNextNpcX()
										* MyLayer.getZoom(), taskSelect
										.getNextNpcY()
										* MyLayer.getZoom());
								WorldStage.taskAutoPath = true;
							} else {
								canvasControlListener.showAlert(new Alert(
										"获取路径信息", Alert.MESSAGE, this));
								GameLogic
										.getRequestListener()
										.insertContent(
												168,
												taskSelect.getNextNpcMapId()
														+ "`B1!"
														+ taskSelect.getNextNpcX()
														+ "`B1!"
														+ taskSelect.getNextNpcY());
							}
						}
						// Request 51 carries the dialog id and the chosen option id, after which
						// control returns to the previous stage.
						GameLogic.getRequestListener()
								.sendContent(
										51,
										dialog.getId() + "`B1!"
												+ taskSelect.getSelectId());
						canvasControlListener.setCurrentStage(previousStage);
					}
				} else {
					// Other keys reach the base class only if they are the right key or GAME_D.
					if (keyCode == super.getRightKey()
							|| key == Canvas.GAME_D) {// 结束
						super.keyPressed(keyCode, key);
					}
				}
			}
		}
	}

	public void doEvent(int action, Object obj) {
		if (action == 900) {
			// A null result hides the alert without sending anything.
			if (obj == null) {
				canvasControlListener.hideAlert();
			} else {
				String[] o = (String[]) obj;
				// o[0] is a flag and o[1] holds text: a negative flag shows o[1] as a message,
				// otherwise o[1] becomes the player's name and the same request 51 as keyPressed
				// is sent for the current selection.
				int flag = Tools.getInt(o[0]);
				if (flag < 0) {
					canvasControlListener.showAlert(new Alert(o[1], Alert.MESSAGE, this));
				} else {
					canvasControlListener.showAlert(new Alert("剧情推进中", Alert.NET_CONNECT_CAN_CANCEL,
							this));
					TaskSelect taskSelect = (TaskSelect) dialog.getSelectV()
							.elementAt(selectIndex);
					WorldStage.isSameNpcToPush = taskSelect.getNextIsSameNpc();
					WorldStage.getMySprite().setName(o[1]);
					GameLogic.getRequestListener().sendContent(
							51,
							dialog.getId() + "`B1!"
									+ taskSelect.getSelectId());
					canvasControlListener.setCurrentStage(previousStage);
				}
			}
		}
	}

	public void alertSelect(int type, int action, Object obj) {
		// 弹框
	}

	public void alertSoftKeyAction(int type, int action, int key) {
		// 弹框
	}

	public void alertPointerPressed(int x, int y) {

	}

	public int pointerPressed(int x, int y) {
		// While talk remains, or when there are no choices, a tap behaves like FIRE; keyCode 0
		// never matches the right key, so remaining talk advances rather than skipping.
		if (dialog.hasNextTalk()
				|| (dialog.getSelectV() == null || dialog.getSelectV().size() <= 0)) {
			keyPressed(0, Canvas.FIRE);
		} else if (x > alertD + contentPosition[1][0]
				&& x < alertD + contentPosition[1][0] + showW - alertDW * 2) {
			// 是否点在选择里
			int index = pointIndex(y);
			if (index != -1) {
				if (index == selectIndex) {
					keyPressed(0, Canvas.FIRE);
				} else {
					selectIndex = index;
				}
			}
		}
		return -1;
	}

	private int pointIndex(int y) {
		int index = -1;
		for (int i = 0; i < dialog.getSelectH().length; i++) {
			int dy = 0;
			if (i > 0) {
				for (int j = 0; j < i; j++) {
					dy = dy + dialog.getSelectH()[j];
				}
			}
			// Uses the same y as the highlight but without the moreHeight shift, and the bounds
			// are strict, so a tap exactly on a border matches no choice. Example: choice area
			// starting at 100 with heights {20,20} and y 125 gives index 1.
			if (y > topY + paintY[1][1] + 8 + paragraphSelectY + dy
					&& y < topY + paintY[1][1] + 8 + paragraphSelectY + dy
							+ dialog.getSelectH()[i]) {
				index = i;
				break;
			}
		}
		return index;
	}
}
