/*
 * Countdown label that draws the prefix text followed by the remaining time as H:MM:SS, rounded up
 * to whole seconds, and the end text once time is up. It takes no input and cannot be selected.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/**
 * 倒计时：剩余时间前加说明文字，时间到后显示结束文字
 */
public class ClockItem extends Item {
	private long endTime;
	private String text, endText;

	/**
	 * @param time 剩余秒数
	 */
	public ClockItem(long time, String text, String endText) {
		// Fixed end time; the remaining time is recomputed on every paint.
		this.endTime = System.currentTimeMillis() + time * 1000;
		this.text = text;
		this.endText = endText;
		// Width is sized for the prefix plus a two-digit hour, so a longer hour or end text can
		// draw past it.
		itemWidth = StringUtils.getFontWidth(text + "00:00:00");
		itemHeight = StringUtils.FH;
	}

	private String getShowText() {
		// Rounds up: 1,500 ms left shows as 2 s, and 0 ms left shows the end text.
		long rest = (endTime - System.currentTimeMillis() + 999) / 1000;
		if (rest <= 0) {
			return endText;
		}
		// For example, 3,725 s gives "1:02:05"; the hours are not padded.
		return text + rest / 3600 + ":" + two(rest / 60 % 60) + ":" + two(rest % 60);
	}

	private static String two(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	public void itemPaint(Graphics g, int x, int y, boolean selected) {
		g.setColor(0xffff00);
		g.drawString(getShowText(), x, y, Graphics.LEFT | Graphics.TOP);
	}

	public void itemKeyPressed(int keyCode, int keyAction) {
	}

	public void itemPointerPressed(int x, int y) {
	}

	public boolean canBeSelected() {
		return false;
	}
}
