/*
 * Base stage that stores the size of icon frames and of the gaps between them, for screens that
 * lay icons out in rows.
 */
package jallano.stage;

import game.Stage;

/**
 * 以图标框排布的界面：框宽 edgeW、高 edgeH，框间空白 blankW、blankH
 */
public class RectBaseStage extends BaseStage {
	private int edgeW, edgeH, blankW, blankH;

	public RectBaseStage(Stage previousStage, String title, int edgeW, int edgeH, int blankW, int blankH) {
		super(previousStage, title);
		this.edgeW = edgeW;
		this.edgeH = edgeH;
		this.blankW = blankW;
		this.blankH = blankH;
	}

	/**
	 * 一行放得下的图标框所占的宽
	 */
	public int getSolidWidth() {
		// n frames take n*edgeW + (n-1)*blankW, so one extra blank is added before dividing; base
		// 232, edge 40 and blank 8 give 240 / 48 = 5 columns and a width of 232.
		int cols = (getBaseWidth() + blankW) / (edgeW + blankW);
		return cols * (edgeW + blankW) - blankW;
	}
}
