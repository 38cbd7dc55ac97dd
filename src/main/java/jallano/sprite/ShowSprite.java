/*
 * Frame animation drawn from one horizontal strip image. initDefault loads the strip from the kept
 * or the temporary cache and works out the frame count from its width. paint draws the current
 * frame centred at x with its bottom at y, and nextFrame advances the frame, wrapping back to 0.
 */
package jallano.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;

/**
 * 动画：一张图上横排的若干帧，每帧 w×h，逐帧循环
 */
public class ShowSprite {
	private int w, h;
	private Image image;
	private int frame, frameNum = 1;

	public ShowSprite(int w, int h) {
		this.w = w;
		this.h = h;
	}

	/**
	 * @param imageName 帧图
	 * @param dataName 帧数据，帧按图宽平分
	 * @param keep 图是否常驻
	 */
	public void initDefault(String imageName, String dataName, boolean keep) {
		image = keep ? Resources.getMapStageImage(imageName, true) : Resources.getStageTempImage(imageName, false);
		if (image != null) {
			// A 96-pixel-wide strip with w 32 gives 3 frames; a strip narrower than w still counts
			// as one frame, so the modulo in nextFrame never divides by zero.
			frameNum = Math.max(1, image.getWidth() / w);
		}
		frame = 0;
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	/**
	 * x 为中心，y 为底边
	 */
	public void paint(Graphics g, int x, int y) {
		paint(g, x, y, 0);
	}

	public void paint(Graphics g, int x, int y, int trans) {
		if (image != null) {
			// The region height is capped to the image height, so drawRegion is never asked for
			// rows below the image.
			g.drawRegion(image, frame * w, 0, w, Math.min(h, image.getHeight()), trans, x, y, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	public void nextFrame() {
		frame = (frame + 1) % frameNum;
	}
}
