/*
 * Shows a named image as a non-selectable item, sized to the image plus an optional margin on
 * every side. Painting fetches the image again by name and draws it inside that margin; key and
 * pointer input do nothing.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;

public class ImageItem extends Item {

	private String imageName;
	private int padding = 0;

	public ImageItem(String imageName, boolean isMix) {
		this.imageName = imageName;
		// Mixed layout adds 4 pixels on each side, so a 20x10 image gives a 28x18 item drawn at
		// offset (4,4).
		if (isMix) {
			this.padding =  4;
		}
		Image image = Resources.getParagraphShowImage(imageName);
		// When the lookup returns null the size fields are left as set by Item.
		if (image != null) {
			this.itemHeight = image.getHeight()+ padding * 2;
			this.itemWidth = image.getWidth()+ padding * 2;
		} 
	}

	@Override
	public void itemPaint(Graphics g, int x, int y,
			boolean isSelect) {
		if (Resources.getParagraphShowImage(this.imageName) != null) {
			g.drawImage(Resources.getParagraphShowImage(imageName),
					x+padding, y+padding, Graphics.LEFT | Graphics.TOP);
		}

	}
	@Override
	public boolean canBeSelected() {
		return false;
	}

	@Override
	public void itemPointerPressed(int x, int y) {
		
	}

	@Override
	public void itemKeyPressed(int keyCode, int keyAction) {
		
	}
}
