/*
 * Draws a portrait panel that cannot be selected. It fills a background, draws the named head
 * image or a default one, and draws three nested one-pixel frames. It then stamps one corner
 * image, rotated, into each corner. The item's size is fixed in the constructor from GameLogic
 * head dimensions plus padding, and the key and pointer handlers do nothing.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;

import util.Resources;

public class RealHeadItem extends ImageItem
{
	private int d=0;

	public RealHeadItem(String name,boolean isRelive)
	{	
		super(name, true);
		this.imageName =name;
		d = 4;
		// With d set to 4, the height is realHeadH + 18 and the width is realHeadW + 16. For
		// example, a realHeadH of 40 gives 58, which leaves room around the drawn frame, whose
		// outer span is realHeadW + 6.
		itemHeight = GameLogic.realHeadH+10 + d * 2;
		itemWidth = GameLogic.realHeadW+8  + d * 2;
	}

	public boolean canBeSelected()
	{
		return false;
	}
	
	public void itemPaint(Graphics g, int x, int y, boolean selected)
	{
		g.setColor(0x00FDEFD1);
		g.fillRect(x+3, y+3, GameLogic.realHeadW, GameLogic.realHeadH);
		// A null name, or a name with no loaded image, falls back to the "default" head image.
		if(imageName!=null && Resources.getResources().getRHeadImage(imageName)!=null)
			g.drawImage(Resources.getResources().getRHeadImage(imageName), x+3, y+3, Graphics.LEFT | Graphics.TOP);
		else
			g.drawImage(Resources.getResources().getRHeadImage("default"), x+3, y+3, Graphics.LEFT | Graphics.TOP);
		// drawRect covers w+1 pixels, so the rings sit at offsets 2, 0 and 1. The innermost ring
		// hugs the image drawn at x+3, and the outermost spans realHeadW+6 pixels.
		g.setColor(0x00000000);
		g.drawRect(x+2, y+2, GameLogic.realHeadW+1, GameLogic.realHeadH+1);
		g.drawRect(x, y, GameLogic.realHeadW+5, GameLogic.realHeadH+5);
		g.setColor(0x006C0E33);
		g.drawRect(x+1, y+1, GameLogic.realHeadW+3, GameLogic.realHeadH+3);
		// corner ornaments: one image drawn rotated into each corner
		g.drawImage(Resources.getMapStageImage("r/role_r.hf"),x,y, Graphics.LEFT | Graphics.TOP);		

		// Each rotated copy is anchored at its outer corner, so it sits flush with the outer frame
		// edge at realHeadW+6 or realHeadH+6.
		g.drawRegion(Resources.getMapStageImage("r/role_r.hf"), 0, 0, Resources.getMapStageImage("r/role_r.hf").getWidth(), Resources.getMapStageImage("r/role_r.hf").getHeight(),
				Sprite.TRANS_ROT90, x+GameLogic.realHeadW+6, y, Graphics.RIGHT | Graphics.TOP);
		g.drawRegion(Resources.getMapStageImage("r/role_r.hf"), 0, 0, Resources.getMapStageImage("r/role_r.hf").getWidth(), Resources.getMapStageImage("r/role_r.hf").getHeight(), Sprite.TRANS_ROT180,
				x+GameLogic.realHeadW+6, y+GameLogic.realHeadH+6, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawRegion(Resources.getMapStageImage("r/role_r.hf"), 0, 0, Resources.getMapStageImage("r/role_r.hf").getWidth(), Resources.getMapStageImage("r/role_r.hf").getHeight(), Sprite.TRANS_ROT270,
				x, y+GameLogic.realHeadH+6, Graphics.LEFT | Graphics.BOTTOM);
	}
	
	public void itemKeyPressed(int key, int keyAction) 
	{
	
	}

	public void itemPointerPressed(int x, int y) 
	{
	
	}

	private String imageName;
}
