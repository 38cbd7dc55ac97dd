/*
 * Holds one shared medium system font with its line height and the width of one CJK character, and
 * builds width measuring, prefix cutting and newline splitting on that font. Both the public split
 * and autoWrapString go through one private Vector-based split, and differ only in whether an
 * empty last piece is kept. getSortName builds markup strings with [c=...] color tags and an [m]
 * animation tag.
 */
package util;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * 字符串工具：字体、宽度、切分与换行
 */
public class StringUtils {
	/**
	 * Every width and height constant below is computed from this font once, when the class loads.
	 */
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	/** 字高 */
	public static final int FH = font.getHeight();
	/** 一个汉字的宽 */
	public static final int CFW = font.charWidth('国');
	/** 换行符 */
	public static final String strret = "\n";
	/** 图标总图 icon/icon.hf 上的图标名，10个一行 */
	public static final String[] iconName = { "s1", "s2", "s3", "s4", "s5", "y1", "y2", "y3", "w1", "h1", "c1", "b1", "x1", "n1" };
	/** 随从类别 */
	private static final String[] sortName = { "普通", "精良", "稀有", "传说", "神将" };
	/**
	 * Parallel to sortName: entry i is the color code written around sortName[i].
	 */
	private static final String[] sortColor = { "ffffff", "00ff00", "009cff", "ff00ff", "ff8000" };

	/**
	 * Scans left to right and replaces matches that do not overlap: on "aaa" with from "aa", only
	 * the first two characters match, which gives to + "a".
	 */
	public static String replaceAll(String s, String from, String to) {
		StringBuffer sb = new StringBuffer();
		int start = 0, index;
		while ((index = s.indexOf(from, start)) != -1) {
			sb.append(s.substring(start, index));
			sb.append(to);
			start = index + from.length();
		}
		// The text after the last match is copied unchanged; when nothing matched, that is the
		// whole string.
		sb.append(s.substring(start));
		return sb.toString();
	}

	/**
	 * 切分字符串，末尾的一个空段不计：split("3,25,", ",") 得到 3 和 25
	 */
	public static String[] split(String s, String sep) {
		return split(s, sep, false);
	}

	/**
	 * keepLastEmpty 为 false 时，分隔符之后的空末段不计
	 */
	private static String[] split(String s, String sep, boolean keepLastEmpty) {
		// Starts with room for 4 pieces and grows by 4.
		Vector v = new Vector(4, 4);
		int start = 0, index;
		while ((index = s.indexOf(sep, start)) != -1) {
			v.addElement(s.substring(start, index));
			start = index + sep.length();
		}
		// For "3,25," the loop adds "3" and "25" and leaves start equal to the length, so the
		// empty tail is dropped unless keepLastEmpty is set. An empty s gives no pieces in that
		// case, or one empty piece when it is kept.
		if (keepLastEmpty || start < s.length()) {
			v.addElement(s.substring(start));
		}
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	public static int getFontWidth(String s) {
		return font.stringWidth(s);
	}

	/**
	 * 取放得进 width 的最长前段；isDot 时末尾留出并加上省略号
	 */
	public static String cutString(String s, int width, boolean isDot) {
		// If the whole string fits, it is returned as is, with no ellipsis even when isDot is set.
		if (getFontWidth(s) <= width) {
			return s;
		}
		String dot = isDot ? "…" : "";
		// The ellipsis width is reserved first, so the characters are fitted into the room that is
		// left.
		int w = getFontWidth(dot);
		int i = 0;
		// Adds characters while the running width stays within width. With 12-pixel characters,
		// width 30 and no dot, two characters fit (24), because a third would make 36.
		while (i < s.length() && w + font.charWidth(s.charAt(i)) <= width) {
			w += font.charWidth(s.charAt(i));
			i++;
		}
		return s.substring(0, i) + dot;
	}

	/**
	 * 按换行符分行，每一段为一行
	 */
	public static String[] autoWrapString(String s) {
		// Keeps the empty last piece, so a trailing newline gives a final blank line, unlike
		// split.
		return split(s, strret, true);
	}

	/**
	 * 随从类别名（带颜色），萌将后加萌将动画
	 */
	public static String getSortName(int sort, boolean isMeng) {
		StringBuffer sb = new StringBuffer();
		// An out-of-range sort adds no category text, so the result is either empty or only the
		// animation tag.
		if (sort >= 0 && sort < sortName.length) {
			sb.append("([c=" + sortColor[sort] + "]" + sortName[sort] + "[/c])");
		}
		if (isMeng) {
			sb.append("[m]meng[/m]");
		}
		return sb.toString();
	}

	/**
	 * 图标在总图上的序号，不在总图上为-1
	 */
	public static int iconIndex(String[] iconName, String pic) {
		// Linear search that returns the first equal name. It takes the array as a parameter, so
		// any name list can be searched, not only the static iconName.
		for (int i = 0; i < iconName.length; i++) {
			if (iconName[i].equals(pic)) {
				return i;
			}
		}
		return -1;
	}
}
