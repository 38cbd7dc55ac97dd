/*
 * Number label whose color is chosen from a fixed table by color type; type 1, for example, is
 * red. Sign 1 adds "+", sign 2 adds "-", and a color type past the table falls back to white, so
 * NumItem(25, 1, 2) shows a red "-25".
 */
package jallano.item;

/**
 * 数字：颜色类型定颜色，符号 1 为加号、2 为减号
 */
public class NumItem extends StringItem {
	private static final int[] color = { 0x00ff00, 0xff0000, 0x009cff, 0xffffff, 0xffff00, 0xff00ff, 0xccb204, 0xaaaaaa, 0xf4761c, 0xffff00 };

	public NumItem(int num, int colorType, int sign) {
		super(colorType < color.length ? color[colorType] : 0xffffff, (sign == 1 ? "+" : sign == 2 ? "-" : "") + num);
	}
}
