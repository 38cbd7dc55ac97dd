/*
 * Measures Paragraph layout inside the running game: item widths for each markup tag, row breaks
 * at the width and at newlines, rows narrowed beside a side image, and replacement of the player
 * name and emoticons. Expected sizes are built from StringUtils font widths, MyLayer.getZoom, FH,
 * Stage.rowDh and fixed pixel sizes.
 */
package jallano.item;

import static org.junit.Assert.assertEquals;

import game.MyLayer;
import game.Stage;

import jallano.TestGame;
import jallano.stage.WorldStage;

import org.junit.BeforeClass;
import org.junit.Test;

import util.StringUtils;

public class ParagraphTest {
	@BeforeClass
	public static void start() throws Exception {
		TestGame.startWorld();
	}

	/**
	 * A single-line paragraph with no width given, so its width is the sum of its items.
	 */
	private static int width(String content) {
		return new Paragraph(content, Paragraph.TOP, false).getItemWidth();
	}

	/** 单行段落的宽为各项之和：标签本身不占宽，各类标签换成各自的项 */
	@Test
	public void eachTagBecomesItsItem() {
		int fw = StringUtils.getFontWidth("ab");
		assertEquals(fw, width("[c=ff0000]ab[/c]"));
		// The [n=10] number is shown with a leading plus sign; [n=9] is not.
		assertEquals(StringUtils.getFontWidth("+25"), width("[n=10]25[/n]"));
		assertEquals(StringUtils.getFontWidth("400"), width("[n=9]400[/n]"));
		// The image between a and b adds 12 pixels; a missing image file adds nothing.
		assertEquals(fw + 12, width("a[i=3]r/y.hf[/i]b"));
		assertEquals(0, width("[i=3]r/missing.hf[/i]"));
		// [l] widths scale with zoom: one value gives 38 and "13,25," is 16 wider than "3,25,".
		// Three values give nothing.
		assertEquals(MyLayer.getZoom() * 38, width("[l]7[/l]"));
		assertEquals(MyLayer.getZoom() * 51, width("[l]3,25,[/l]"));
		assertEquals(MyLayer.getZoom() * 67, width("[l]13,25,[/l]"));
		assertEquals(0, width("[l]1,2,3[/l]"));
		assertEquals(MyLayer.getZoom() * 50, width("[p]10,100,5,50[/p]"));
		assertEquals(MyLayer.getZoom() * 50, width("[e]30,100[/e]"));
		// The timer item is sized for its prefix plus a hh:mm:ss field.
		assertEquals(StringUtils.getFontWidth("剩00:00:00"), width("[t]60,剩,完[/t]"));
		assertEquals(StringUtils.getFontWidth("5") + 6, width("[k]5[/k]"));
		assertEquals(16, width("[m]top[/m]"));
		// 不认识的标签和没有结束标签的标签照原文显示
		assertEquals(StringUtils.getFontWidth("[x]ab"), width("[x]ab"));
		assertEquals(StringUtils.getFontWidth("[c=ff0000]ab"), width("[c=ff0000]ab"));
	}

	/** 换行：超宽的文字切到下一行，换行符另起一行，段落高为行数乘字高 */
	@Test
	public void wrapsAtTheWidth() {
		String text = "一二三四五六七八九十甲乙丙丁戊己庚辛壬癸";
		// The width is just over half the text, so the 20 characters split into two rows.
		int w = StringUtils.getFontWidth(text) / 2 + 1;
		Paragraph p = new Paragraph(w, text, Paragraph.TOP, false);
		// With setMoreHeight(false) the height is the row count times FH; the default adds
		// Stage.rowDh between rows, as the last assertion shows.
		p.setMoreHeight(false);
		assertEquals(2 * StringUtils.FH, p.getItemHeight());
		assertEquals(w, p.getItemWidth());
		p = new Paragraph(w, "甲" + StringUtils.strret + "乙" + StringUtils.strret + "丙", Paragraph.TOP, false);
		p.setMoreHeight(false);
		assertEquals(3 * StringUtils.FH, p.getItemHeight());
		assertEquals(3 * StringUtils.FH + Stage.rowDh * 2, new Paragraph(w, "甲\n乙\n丙", Paragraph.TOP, false).getItemHeight());
	}

	/** 侧图旁的行变窄，过了图的高才恢复全宽 */
	@Test
	public void sideImageNarrowsTheRowsBesideIt() {
		String text = "一二三四五六七八九十";
		int w = StringUtils.getFontWidth(text) + 10;
		Paragraph plain = new Paragraph(w, text, Paragraph.TOP, false);
		// Beside a one-row side image the same text no longer fits, so it wraps onto a second row.
		Paragraph mixed = new Paragraph(w, "[w=1]r/y.hf[/w]" + text, Paragraph.TOP, false);
		plain.setMoreHeight(false);
		mixed.setMoreHeight(false);
		assertEquals(StringUtils.FH, plain.getItemHeight());
		assertEquals(2 * StringUtils.FH, mixed.getItemHeight());
		// 图高 12+8：两行折开的文字和两个空行之后已过图底，最后一段恢复全宽，一行放下
		Paragraph after = new Paragraph(w, "[w=2]r/y.hf[/w]" + text + "\n\n\n" + text, Paragraph.TOP, false);
		after.setMoreHeight(false);
		assertEquals(5 * StringUtils.FH, after.getItemHeight());
		// 第二张侧图紧跟已过第一张图底的文字：图前那行收尾后宽度先恢复，第二张图过后仍回到全宽
		Paragraph second = new Paragraph(w, "[w=1]r/y.hf[/w]" + text + "[w=2]r/y.hf[/w]" + text + "\n\n\n" + text, Paragraph.TOP, false);
		second.setMoreHeight(false);
		assertEquals(7 * StringUtils.FH, second.getItemHeight());
	}

	/** [u] 换成玩家名；表情名换成动画，不认识的表情照原文 */
	@Test
	public void userNameAndEmoticons() {
		// [u] is replaced by the player's name.
		assertEquals(StringUtils.getFontWidth(WorldStage.getMySprite().getName() + "好"), width("[u]好"));
		int fw = StringUtils.getFontWidth("ab");
		// When the fourth constructor argument is true, [微笑] becomes a 16-pixel animation. When it
		// is false, or when the name is unknown like [哭], the text is measured as written.
		assertEquals(fw + 16, new Paragraph(200, "a[微笑]b", Paragraph.TOP, true, false).getUseWidth());
		assertEquals(StringUtils.getFontWidth("a[微笑]b"), new Paragraph(200, "a[微笑]b", Paragraph.TOP, false, false).getUseWidth());
		assertEquals(StringUtils.getFontWidth("a[哭]b"), new Paragraph(200, "a[哭]b", Paragraph.TOP, true, false).getUseWidth());
	}
}
