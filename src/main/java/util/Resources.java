/*
 * Loads images from the jar by path and caches them in one of two static Hashtables chosen by the
 * caller: mapStageImage for long-lived images and stageTempImage for temporary ones. When keep is
 * set, a failed load is cached as the NONE marker, so it is not tried again, and it is returned as
 * null. With keep false nothing new is stored, but an entry already in the cache is still
 * returned.
 */
package util;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片资源：按名字从jar里读图并缓存，没有的图为null
 */
public class Resources {
	private static Resources resources;
	/** 常驻的图 */
	private static Hashtable mapStageImage = new Hashtable();
	/** 界面临时用的图 */
	private static Hashtable stageTempImage = new Hashtable();
	/**
	 * Marker for a failed load, since a Hashtable cannot hold null.
	 */
	private static final Object NONE = new Object();

	public static Resources getResources() {
		if (resources == null) {
			resources = new Resources();
		}
		return resources;
	}

	private static Image load(Hashtable cache, String name, boolean keep) {
		Object image = cache.get(name);
		if (image == null) {
			try {
				// Names are read from the jar root, so "h/5.hf" loads "/h/5.hf"; any exception
				// counts as a missing image.
				image = Image.createImage("/" + name);
			} catch (Exception e) {
				image = NONE;
			}
			if (keep) {
				cache.put(name, image);
			}
		}
		return image == NONE ? null : (Image) image;
	}

	/** 头像 */
	public Image getRHeadImage(String name) {
		return load(mapStageImage, "h/" + name + ".hf", true);
	}

	public static Image getMapStageImage(String name) {
		return getMapStageImage(name, true);
	}

	public static Image getMapStageImage(String name, boolean keep) {
		return load(mapStageImage, name, keep);
	}

	public static Image getStageTempImage(String name, boolean keep) {
		return load(stageTempImage, name, keep);
	}

	/** 不在图标总图上的图标 */
	public static Image getIconImage(String pic) {
		return load(mapStageImage, "icon/" + pic + ".hf", true);
	}

	/** 文字段落里的图 */
	public static Image getParagraphShowImage(String name) {
		return load(mapStageImage, name, true);
	}

	/**
	 * 用图平铺一块区域
	 */
	public static void drawBlock(Graphics g, int x, int y, int w, int h, String name) {
		Image image = getMapStageImage(name);
		if (image == null) {
			return;
		}
		// Saves the current clip, narrows it to the block so the edge tiles are cut off, and
		// restores it afterwards.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		// Tiling starts at the block's top-left corner; a 100-pixel-wide block with a 32-pixel
		// tile draws 4 columns, and the clip cuts the last one to 4 pixels.
		for (int i = x; i < x + w; i += image.getWidth()) {
			for (int j = y; j < y + h; j += image.getHeight()) {
				g.drawImage(image, i, j, Graphics.LEFT | Graphics.TOP);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}
}
