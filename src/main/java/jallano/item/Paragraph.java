/*
 * Turns a markup string into a laid-out group of child items and paints them as one paragraph. The
 * parser scans for bracket tags such as a color span, image, number image, side image, bar, clock,
 * level, motion, key or emoticon, and hands plain text and tag bodies to add methods that create
 * the child items. In wrap mode each piece is placed into the current row held in tempVector, and
 * the row is moved into itemVector when it fills or a line ends; itemHeight, totalWidth, perRowH
 * and useMaxWidth track the layout as it grows. Without wrap, every item goes onto one line that
 * widens itemWidth. A side image narrows maxWidth until restoreData sees that the rows have passed
 * it. appendContent reruns the parser on new text so it continues the same layout.
 */
package jallano.item;

import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.sprite.ShowSprite;
import jallano.stage.WorldStage;

import util.StringUtils;
import util.Tools;

/**
 * Children keep view positions relative to the paragraph's own origin, so moving the paragraph
 * only changes the x and y passed to itemPaint.
 */
public class Paragraph extends Item {
    /**
     * Vertical anchor used when items of different heights share a row: getItemDViewY shifts the
     * shorter side by 0 for TOP, half the difference for CENTER and the full difference for
     * BOTTOM.
     */
    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    /**
     * When true, itemPaint draws every child Stage.rowDh lower and getItemHeight adds 2 * rowDh,
     * leaving one rowDh of padding above and one below.
     */
    private boolean moreHeight = true;
    public boolean isMoreHeight() {
		return moreHeight;
	}

	public void setMoreHeight(boolean moreHeight) {
		this.moreHeight = moreHeight;
	}

    private final String tagOpen = "[";
    private final String endTagOpen = "[/";
    private final String tagClose = "]";
    private final String equalStr = "=";
    /**
     * Replaced before parsing by the player's name wrapped in a yellow color tag, so it is then
     * parsed like any other color span.
     */
    private final String userNameTag = "[u]";
    /**
     * Committed children in paint order, with their final view positions.
     */
    private Vector itemVector = new Vector(4, 4);
    /**
     * Wrap mode only: the row still being filled. It is held apart so a taller item joining it can
     * shift the earlier ones; it is flushed into itemVector when the row ends.
     */
    private Vector tempVector = new Vector(4, 4);
    /**
     * Usable row width; addMixImage lowers it by a side image's width, and restoreData puts it
     * back.
     */
    private int maxWidth;
    private int anchor;
    /**
     * True only through the width constructors; otherwise everything is laid out on one line.
     */
    private boolean needWrap;
    private String content;
    private boolean canBeSelected;
    /**
     * Widest row seen so far in wrap mode; the one-line branches never update it, so it stays 0
     * there.
     */
    private int useMaxWidth;
    /**
     * Read during parsing to allow emoticon lookups for bare bracketed names.
     */
    private boolean showBiaoQing;

    /**
     * Fields are set before parser runs because parsing reads needWrap, maxWidth, anchor and
     * showBiaoQing.
     */
    public Paragraph(int width, String content, int anchor, boolean showBiaoQing, boolean canBeSelected) {
        itemWidth = width;
        maxWidth = width;
        this.anchor = anchor;
        needWrap = true;
        this.content = content;
        this.canBeSelected = canBeSelected;
        this.showBiaoQing = showBiaoQing;
        parser(content);
    }

    /**
     * One-line layout: itemWidth starts at its inherited value and grows by each added item's
     * width; showBiaoQing stays false, so bracketed names that are not tags remain literal text.
     */
    public Paragraph(String content, int anchor, boolean canBeSelected) {
        this.anchor = anchor;
        needWrap = false;
        this.content = content;
        parser(content);
        this.canBeSelected = canBeSelected;
    }

    public Paragraph(int width, String content, int anchor, boolean canBeSelected) {
        this(width, content, anchor, false, canBeSelected);
    }

    /**
     * Width actually used by the widest wrapped row, which can be less than the width given to the
     * constructor.
     */
    public int getUseWidth() {
        return useMaxWidth;
    }

    /**
     * Horizontal shift added to every child at paint time; only setToRight changes it.
     */
    private int dx = 0;

    /**
     * Shifts content right by three times StringUtils.CFW but no further than the spare width.
     * Example: itemWidth 100, useMaxWidth 90, CFW 12 gives 36, which is clamped to 10.
     */
    public void setToRight() {
        dx = StringUtils.CFW * 3;
        if (itemWidth - useMaxWidth < dx) {
            dx = itemWidth - useMaxWidth;
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * The isSelected flag is ignored; children are always painted unselected at origin plus their
     * view offset plus dx.
     */
    public void itemPaint(Graphics g, int x, int y, boolean isSelected) {
        for (int i = 0; i < itemVector.size(); i++) {
            Item item = (Item) itemVector.elementAt(i);
            int itemX = item.getItemViewX() + x;
            itemX +=dx;
            int itemY = y + item.getItemViewY();
            item.itemPaint(g, itemX, itemY + (moreHeight?Stage.rowDh:0), false);
        }
    }

    public void itemKeyPressed(int keyCode, int keyAction) {
    }

    public void itemPointerPressed(int x, int y) {
    }

    /**
     * startP marks the start of text not yet emitted, and endP is the last bracket examined. Each
     * pass finds the next '['. With none left, the rest is plain text; with a known tag letter,
     * the text before it is flushed and the tag body is handled. Anything else is left for a later
     * pass, so it ends up inside a plain-text piece.
     */
    private void parser(String content) {

        // Only the local copy is rewritten; the content field keeps the raw tag.
        if (content.indexOf(userNameTag) != -1) {
            if (WorldStage.getMySprite().getName() != null) {
                content = StringUtils.replaceAll(content, userNameTag, "[c=ffff00]" + WorldStage.getMySprite().getName() + "[/c]");
            }
        }

        int startP = 0, endP = -1;
        int length = content.length();

        while (true) {
            endP = content.indexOf(tagOpen, endP + 1);

            String partContent;
            // No more brackets: the remaining text, including any unclosed tag, becomes the last
            // text piece.
            if (endP == -1) {
                partContent = content.substring(startP);
                addString(partContent);
                break;
            }
            // A '[' as the final character is skipped here, and the next search finds nothing, so
            // it is emitted as text.
            if (endP + 1 < length) {
                char t = content.charAt(endP + 1); // tag type
                // The tag letter must follow the bracket directly, as in [c=ff0000]Hi[/c].
                if (t == 'c' || t == 'i' || t == 'n' || t == 'p' || t == 'e' || t == 't' || t == 'l' || t == 'm' || t == 'k' || t == 'w') {
                    partContent = content.substring(startP, endP);
                    addString(partContent);
                    startP = endP;
                    String endStr = endTagOpen + t + tagClose;
                    // The first closing tag of the same letter ends the span. If none exists,
                    // startP already points at the '[', so the whole unclosed tag is later emitted
                    // as literal text.
                    int ec = content.indexOf(endStr, endP);
                    int type = 0;
                    if (ec != -1) {
                        switch (t) {
                            // Example [c=ff0000]Hi[/c]: the opening part is [c=ff0000], colorS is
                            // ff0000, the color is 0xff0000 and the text is Hi. endP lands on the
                            // closing ']' so the next search starts after it. A value that is not
                            // hex makes parseInt throw NumberFormatException.
                            case 'c': // color
                                endP = content.indexOf(tagClose, endP) + 1;
                                partContent = content.substring(startP, endP);
                                startP = endP;
                                String colorS = partContent.substring(partContent.indexOf(equalStr) + 1, partContent.length() - 1);
                                int color = Integer.parseInt(colorS, 16);
                                partContent = content.substring(startP, ec);
                                startP = ec + endStr.length();
                                endP = ec + endStr.length() - 1;
                                addString(partContent, color);
                                break;
                            // The value is a decimal image type and the body is the name or path
                            // that addImage resolves.
                            case 'i': // image
                                endP = content.indexOf(tagClose, endP) + 1;
                                partContent = content.substring(startP, endP);
                                startP = endP;
                                type = Tools.getInt(partContent.substring(partContent.indexOf(equalStr) + 1, partContent.length() - 1));
                                endP = ec;
                                partContent = content.substring(startP, endP);
                                startP = endP + endStr.length();
                                endP = endP + endStr.length() - 1;
                                addImage(partContent, type);
                                break;
                            // The value is hex: [n=12]50[/n] gives type 0x12, which addNumImg
                            // splits into color type 2 and sign 1. Without '=' the type stays 0.
                            case 'n': // number image, low nibble is the color type, high nibble the sign
                                endP = content.indexOf(tagClose, endP) + 1;
                                partContent = content.substring(startP, endP);
                                int equ = partContent.indexOf(equalStr);
                                if (equ != -1) {
                                    type = Integer.parseInt(partContent.substring(equ + 1, partContent.length() - 1), 16);
                                }
                                startP = endP;
                                endP = ec;
                                partContent = content.substring(startP, endP);
                                startP = endP + endStr.length();
                                endP = endP + endStr.length() - 1;
                                addNumImg(Tools.getInt(partContent), type);
                                break;
                            // Side image: the value is a decimal type such as 11 or 22 and the
                            // body is the image path; see addMixImage.
                            case 'w':
                            	endP = content.indexOf(tagClose, endP) + 1;
                                partContent = content.substring(startP, endP);
                                startP = endP;
                                type = Tools.getInt(partContent.substring(partContent.indexOf(equalStr) + 1, partContent.length() - 1));
                                endP = ec;
                                partContent = content.substring(startP, endP);
                                startP = endP + endStr.length();
                                endP = endP + endStr.length() - 1;
                                addMixImage(partContent, type);
                                break;

                            // These tags carry no value; the opening bracket is skipped whole and
                            // the body is comma-separated data for the matching add method.
                            case 'p':
                            case 'e':
                            case 't':
                            case 'l':
                            case 'm':
                            case 'k':
                                endP = content.indexOf(tagClose, endP) + 1;
                                startP = endP;
                                endP = ec;
                                partContent = content.substring(startP, endP);
                                startP = endP + endStr.length();
                                endP = endP + endStr.length() - 1;

                                if (t == 'p') { // hp mp
                                    addHMP(partContent);
                                } else if (t == 'e') { // exp
                                    addExp(partContent);
                                } else if (t == 't') { // time
                                    addTime(partContent);
                                } else if (t == 'l') { // lv
                                    addLevel(partContent);
                                }
                                else if (t == 'm') {
                                	addMotion(partContent);
                                }
                                else if(t =='k'){
                                	addKey(partContent);
                                }
                                break;
                        }
                    }
                } else {
                	// A bracket with no tag letter becomes an emoticon only if its name up to the
                	// next ']' is a key in GameLogic.biaoqingList. Otherwise startP is untouched
                	// and the bracket stays in the text.
                	if(showBiaoQing){
                		// emoticon tag such as [name]
                        int ec = content.indexOf(tagClose, endP);
                        if(ec!=-1){
                        	String emoticonName = content.substring(endP+1, ec);
                        	ShowSprite showSprite=(ShowSprite) GameLogic.biaoqingList.get(emoticonName);
                        	if(showSprite!=null){
                        		partContent = content.substring(startP, endP);
                                addString(partContent);
                                
                                addMotion(showSprite);
                                startP = ec+1;
                                endP = ec;
                        	}
                        	
                        }
                	}
                }
            }
        }

        // Commits the final row so its height counts. Because totalWidth is reset, text added
        // later by appendContent starts on a new row.
        if (needWrap) {
            // flush the last row
            for (int i = 0; i < tempVector.size(); i++) {
                itemVector.addElement(tempVector.elementAt(i));
            }
            tempVector.removeAllElements();
            itemHeight += perRowH;
            useMaxWidth = Math.max(useMaxWidth, totalWidth);
            totalWidth = 0;
            perRowH = 0;
        }
    }

    /**
     * Returns the height growth. Example: itemHeight 40 before and 64 after returns 24. In
     * one-line mode it is nonzero only when a taller item raises the line height.
     */
    public int appendContent(String content) {
        this.content += content;
        int previousItemHeight = itemHeight;
        parser(content);
        return itemHeight - previousItemHeight;
    }

    /**
     * Skips empty pieces, which the parser produces between adjacent tags, and uses white as the
     * default color.
     */
    private void addString(String partContent) {
        if (partContent == null || partContent.length() == 0)
            return;
        addString(partContent, 0xffffff);
    }

    /**
     * Wrap mode splits the text into parts with StringUtils.autoWrapString; every part except the
     * last closes its row. A part that overflows is split across rows.
     */
    private void addString(String content, int color) {
        if (content == null) {
            return;
        }
        if (needWrap) {
            // restoreData runs before each part, so a part that starts below a side image gets the
            // full width back.
            String[] part = StringUtils.autoWrapString(content);
            for (int p = 0; p < part.length; p++) {
                restoreData();
                int width = StringUtils.getFontWidth(part[p]);
                // Example: maxWidth 120, totalWidth 90 and a part 80 wide gives leaveW 30. The
                // prefix that fits in 30 goes through the recursive call into the current row, the
                // row is committed, and the rest continues on new rows.
                if (width > maxWidth - totalWidth) { // does not fit in the current row
                    int leaveW = maxWidth - totalWidth;
                    String cut = StringUtils.cutString(part[p], leaveW, false);
                    addString(cut, color);
                    for (int i = 0; i < tempVector.size(); i++) {
                        itemVector.addElement(tempVector.elementAt(i));
                    }
                    tempVector.removeAllElements();
                    itemHeight += perRowH;
                    useMaxWidth = Math.max(useMaxWidth, totalWidth);
                    totalWidth = 0;
                    perRowH = 0;
                    String leaveString = part[p].substring(cut.length());

                    // full rows of the remainder
                    while (StringUtils.getFontWidth(leaveString) > maxWidth) {
                        restoreData();
                        cut = StringUtils.cutString(leaveString, maxWidth, false);
                        StringItem stringItem = new StringItem(color, cut);
                        stringItem.setItemViewX(totalWidth + mixTempX);
                        stringItem.setItemViewY(itemHeight);
                        itemVector.addElement(stringItem);
                        itemHeight += stringItem.getItemHeight();
                        useMaxWidth = Math.max(useMaxWidth, totalWidth);
                        totalWidth = 0;
                        perRowH = 0;
                        leaveString = leaveString.substring(cut.length());
                    }
                    // The tail opens a new row, so perRowH and totalWidth are set to its own
                    // height and width rather than added to.
                    if (leaveString.length() > 0) {
                        StringItem stringItem = new StringItem(color, leaveString);
                        stringItem.setItemViewX(totalWidth + mixTempX);
                        stringItem.setItemViewY(itemHeight);
                        tempVector.addElement(stringItem);
                        perRowH = stringItem.getItemHeight();
                        totalWidth = StringUtils.getFontWidth(leaveString);
                        useMaxWidth = Math.max(useMaxWidth, totalWidth);
                    }
                } else {
                    StringItem stringItem = new StringItem(color, part[p]);
                    stringItem.setItemViewX(totalWidth + mixTempX);
                    stringItem.setItemViewY(itemHeight);
                    // Example with CENTER: a row 12 high gets an item 20 high, so dy = 4, earlier
                    // row items move down 4 and perRowH becomes 20. If the item were the shorter
                    // one, only the item would move down 4.
                    if (perRowH != stringItem.getItemHeight()) { // align items of different heights by anchor
                        if (perRowH < stringItem.getItemHeight()) {
                            int dy = getItemDViewY(stringItem.getItemHeight() - perRowH);
                            perRowH = stringItem.getItemHeight();
                            for (int j = 0; j < tempVector.size(); j++) {
                                ((Item) tempVector.elementAt(j)).addItemViewY(dy);
                            }
                        } else if (perRowH > stringItem.getItemHeight()) {
                            int dy = getItemDViewY(perRowH - stringItem.getItemHeight());
                            stringItem.addItemViewY(dy);
                        }
                    }
                    tempVector.addElement(stringItem);
                    totalWidth += width;
                    useMaxWidth = Math.max(useMaxWidth, totalWidth);
                }
                // Ends the row after each part except the last.
                if (p < part.length - 1) { // every part but the last ends its row
                    for (int i = 0; i < tempVector.size(); i++) {
                        itemVector.addElement(tempVector.elementAt(i));
                    }
                    tempVector.removeAllElements();
                    itemHeight += perRowH;
                    useMaxWidth = Math.max(useMaxWidth, totalWidth);
                    totalWidth = 0;
                    perRowH = 0;
                }
            }
        } else {
            // One-line mode: x is the running itemWidth, and itemHeight acts as the line height,
            // so every committed item is realigned when a taller one arrives.
            int width = StringUtils.getFontWidth(content);
            StringItem stringItem = new StringItem(color, content);
            stringItem.setItemViewX(itemWidth + mixTempX);
            if (itemHeight != stringItem.getItemHeight()) { // align items of different heights by anchor
                if (itemHeight < stringItem.getItemHeight()) {
                    int dy = getItemDViewY(stringItem.getItemHeight() - itemHeight);
                    itemHeight = stringItem.getItemHeight();
                    for (int i = 0; i < itemVector.size(); i++) {
                        ((Item) itemVector.elementAt(i)).addItemViewY(dy);
                    }
                } else if (itemHeight > stringItem.getItemHeight()) {
                    int dy = getItemDViewY(itemHeight - stringItem.getItemHeight());
                    stringItem.addItemViewY(dy);
                }
            }
            itemVector.addElement(stringItem);
            itemWidth += width;
        }
    }

    /**
     * Width used so far in the current wrapped row, and the height of its tallest item.
     */
    private int totalWidth;
    private int perRowH;

    /**
     * Resolves the image type to a path: type 1 takes the first '|' field as role/<name>.hf, type
     * 2 gives icon/<name>.hf, type 3 uses the body as is. Type 0 and unknown types add nothing.
     * Any .png suffix is swapped for .hf.
     */
    private void addImage(String imageStr, int type) {
        if (needWrap) {
            switch (type) {
                case 0:
                    break;
                case 1: // role
                    String[] strG = StringUtils.split(imageStr, "|");
                    if (strG.length <= 0)
                        return;
                    imageStr = "role/" + strG[0] + ".hf";
                    type = 3;
                    break;
                case 2: // icon
                    imageStr = "icon/" + imageStr + ".hf";
                    type = 3;
                    break;
                case 3: // image path
                    break;
                default:
                    break;
            }
            if (type == 3) {
                restoreData();
                ImageItem imageItem = new ImageItem(StringUtils.replaceAll(imageStr, ".png", ".hf"), false);
                int width = imageItem.getItemWidth();
                // An image is never split: if it does not fit, the row is committed and the image
                // starts the next row, even when it is wider than maxWidth.
                if (width > maxWidth - totalWidth) { // does not fit in the current row
                    for (int i = 0; i < tempVector.size(); i++) {
                        itemVector.addElement(tempVector.elementAt(i));
                    }
                    tempVector.removeAllElements();
                    itemHeight += perRowH;
                    useMaxWidth = Math.max(useMaxWidth, totalWidth);
                    totalWidth = 0;
                    perRowH = 0;
                    imageItem.setItemViewX(totalWidth + mixTempX);
                    imageItem.setItemViewY(itemHeight);
                    tempVector.addElement(imageItem);
                    perRowH = imageItem.getItemHeight();
                    totalWidth = width;
                    useMaxWidth = Math.max(useMaxWidth, totalWidth);
                } else {
                    imageItem.setItemViewX(totalWidth + mixTempX);
                    imageItem.setItemViewY(itemHeight);
                    // Same anchor alignment as for text rows.
                    if (perRowH != imageItem.getItemHeight()) { // align items of different heights by anchor
                        if (perRowH < imageItem.getItemHeight()) {
                            int dy = getItemDViewY(imageItem.getItemHeight() - perRowH);
                            perRowH = imageItem.getItemHeight();
                            for (int i = 0; i < tempVector.size(); i++) {
                                ((Item) tempVector.elementAt(i)).addItemViewY(dy);
                            }
                        } else if (perRowH > imageItem.getItemHeight()) {
                            int dy = getItemDViewY(perRowH - imageItem.getItemHeight());
                            imageItem.addItemViewY(dy);
                        }
                    }
                    tempVector.addElement(imageItem);
                    totalWidth += width;
                    useMaxWidth = Math.max(useMaxWidth, totalWidth);
                }
            }
        } else {
            switch (type) {
                case 0:
                    break;
                case 1: // role
                    String[] strG = StringUtils.split(imageStr, "|");
                    if (strG.length <= 0)
                        return;
                    imageStr = "role/" + strG[0] + ".hf";
                    type = 3;
                    break;
                case 2: // icon
                    imageStr = "icon/" + imageStr + ".hf";
                    type = 3;
                    break;
                case 3: // image path
                    break;
                default:
                    break;
            }
            if (type == 3) {
                ImageItem imageItem = new ImageItem(StringUtils.replaceAll(imageStr, ".png", ".hf"), false);
                int width = imageItem.getItemWidth();
                imageItem.setItemViewX(itemWidth + mixTempX);
                if (itemHeight != imageItem.getItemHeight()) { // align items of different heights by anchor
                    if (itemHeight < imageItem.getItemHeight()) {
                        int dy = getItemDViewY(imageItem.getItemHeight() - itemHeight);
                        itemHeight = imageItem.getItemHeight();
                        for (int i = 0; i < itemVector.size(); i++) {
                            ((Item) itemVector.elementAt(i)).addItemViewY(dy);
                        }
                    } else if (itemHeight > imageItem.getItemHeight()) {
                        int dy = getItemDViewY(itemHeight - imageItem.getItemHeight());
                        imageItem.addItemViewY(dy);
                    }
                }
                itemVector.addElement(imageItem);
                itemWidth += width;
            }
        }
    }

    /**
     * Side-image state: the itemHeight where the image starts, the saved full row width (0 means
     * no side image is active), the image's height, and the x offset given to text when the image
     * sits on the left.
     */
    private int mixTempHeight;
    private int mixTempMaxWidth;
    private int mixTempH;
    private int mixTempX;
    
    /**
     * Places an image beside the following text, which flows around it.
     * type % 10 == 1 puts it on the left, type % 10 == 2 on the right;
     * type > 10 uses a head image.
     * @param imageStr
     * @param type
     */
    private void addMixImage(String imageStr, int type){
    	
    	// Wrap mode only; in one-line mode the tag produces nothing. The current row is committed
    	// first so the image starts at the top of a fresh row.
    	if(needWrap){
		       for (int i = 0; i < tempVector.size(); i++) {
	               itemVector.addElement(tempVector.elementAt(i));
	           }
	           tempVector.removeAllElements();
	           itemHeight += perRowH;
	           useMaxWidth = Math.max(useMaxWidth, totalWidth);
	           totalWidth = 0;
	           perRowH = 0;
	           restoreData();
	           mixTempHeight = itemHeight;
	           
	           ImageItem imageItem;
	           // Types above 10 create a RealHeadItem whose flag is true when the tens digit is 2.
	           // Example: 11 gives a head image with flag false on the left; 22 gives flag true on
	           // the right.
	           if(type>10){
	        	    imageItem = new RealHeadItem(StringUtils.replaceAll(imageStr, ".png", ".hf"), (type/10) == 2);
	           }
	           else
	        	   imageItem = new ImageItem(StringUtils.replaceAll(imageStr, ".png", ".hf"), true);
	           // text width shrinks until the rows pass the image height, see restoreData
	           mixTempH = imageItem.getItemHeight();
	           mixTempMaxWidth = maxWidth;
	           // Following rows are narrowed by the image width. With a remainder of 1 the text
	           // moves right past the image; with 2 the image is placed at the narrowed width, on
	           // the right edge.
	           maxWidth = maxWidth - imageItem.getItemWidth();
	           if(type%10==1){
	        	   mixTempX = imageItem.getItemWidth();
	        	   imageItem.setItemViewX(0);
	           }
	           else if(type%10==2){
	        	   mixTempX = 0;
	        	   imageItem.setItemViewX(maxWidth);
	           }
	           
	           imageItem.setItemViewY(itemHeight);
	           itemVector.addElement(imageItem);
    	}
    	
    }
    
    /**
     * Restores the full width once the rows have passed the image. Example: an image 40 high
     * placed at itemHeight 100 keeps rows narrow at 140 (the difference of 40 is not more than 40)
     * and widens them at 152.
     */
    private void restoreData(){
    	if(mixTempMaxWidth!=0&&(itemHeight-mixTempHeight)>mixTempH){
			maxWidth = mixTempMaxWidth;
			mixTempMaxWidth = 0;
			mixTempHeight = 0;
			mixTempH = 0;
			mixTempX = 0;
		}
    }

    /**
     * Example: type 0x12 gives ctype 2 and sign 1.
     */
    private void addNumImg(int num, int type) {
        int ctype = type & 0x0f;
        int sign = (type & 0xf0) >> 4;

        NumItem numItem = new NumItem(num, ctype, sign);
        addItem(numItem);
    }

    /**
     * Expects "hp,maxhp,mp,maxmp". With fewer than four fields the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    private void addHMP(String content) { // hp mp
        String[] hmpS = StringUtils.split(content, ",");
        int hp = Tools.getInt(hmpS[0]);
        int maxhp = Tools.getInt(hmpS[1]);
        int mp = Tools.getInt(hmpS[2]);
        int maxmp = Tools.getInt(hmpS[3]);

        HMPItem hmpItem = new HMPItem(hp, maxhp, mp, maxmp, false);
        addItem(hmpItem);
    }

    /**
     * Expects "exp,total"; with a single field, the second access throws.
     */
    private void addExp(String content) { // exp
        String[] expS = StringUtils.split(content, ",");
        int exp = Tools.getInt(expS[0]);
        int totalExp = Tools.getInt(expS[1]);
        ExpItem expItem = new ExpItem(exp, totalExp);
        addItem(expItem);
    }

    /**
     * Up to three fields; any missing one becomes an empty string through the caught exception,
     * and the first is read as a long.
     */
    private void addTime(String content) { // time
        String[] c = StringUtils.split(content, ",");
        String c1 = "", c2 = "", c3 = "";
        try {
            c1 = c[0];
        } catch (Exception e) {
        }
        try {
            c2 = c[1];
        } catch (Exception e) {
        }
        try {
            c3 = c[2];
        } catch (Exception e) {
        }
        ClockItem clockItem = new ClockItem(Tools.getLong(c1), c2, c3);
        addItem(clockItem);
    }

    /**
     * Accepts "5" or "5,3"; three or more fields add no item.
     */
    private void addLevel(String content) { // level
        LevelItem levelItem;
        if (content.indexOf(",") == -1) {
            levelItem = new LevelItem(Tools.getInt(content));
        } else {
            String[] c = StringUtils.split(content, ",");
            if (c.length == 1) {
                levelItem = new LevelItem(Tools.getInt(c[0]));
            } else if (c.length == 2) {
                levelItem = new LevelItem(Tools.getInt(c[0]), Tools.getInt(c[1]));
            } else {
                return;
            }
        }
        addItem(levelItem);
    }
    
    private void addMotion(String content){
    	MotionItem motionItem = new MotionItem(content);
    	addItem(motionItem);
    }
    
    /**
     * Used for emoticons found through GameLogic.biaoqingList.
     */
    private void addMotion(ShowSprite showSprite){
    	MotionItem motionItem = new MotionItem(showSprite);
    	addItem(motionItem);
    }
    
    private void addKey(String content){
    	KeyItem keyItem = new KeyItem(content);
    	addItem(keyItem);
    }

    /**
     * Shared placement for every non-text item. Such an item is never split: in wrap mode it
     * either joins the current row or starts a new one, and in one-line mode it is appended at the
     * running itemWidth.
     */
    private void addItem(Item item) {
        int width = item.getItemWidth();
        if (needWrap) {
            restoreData();
            if (width > maxWidth - totalWidth) { // does not fit in the current row
                for (int i = 0; i < tempVector.size(); i++) {
                    itemVector.addElement(tempVector.elementAt(i));
                }
                tempVector.removeAllElements();
                itemHeight += perRowH;
                totalWidth = 0;
                perRowH = 0;
                item.setItemViewX(totalWidth + mixTempX);
                item.setItemViewY(itemHeight);
                tempVector.addElement(item);
                perRowH = item.getItemHeight();
                totalWidth = width;
                useMaxWidth = Math.max(useMaxWidth, totalWidth);
            } else {
                item.setItemViewX(totalWidth + mixTempX);
                item.setItemViewY(itemHeight);
                if (perRowH != item.getItemHeight()) { // align items of different heights by anchor
                    if (perRowH < item.getItemHeight()) {
                        int dy = getItemDViewY(item.getItemHeight() - perRowH);
                        perRowH = item.getItemHeight();
                        for (int i = 0; i < tempVector.size(); i++) {
                            ((Item) tempVector.elementAt(i)).addItemViewY(dy);
                        }
                    } else if (perRowH > item.getItemHeight()) {
                        int dy = getItemDViewY(perRowH - item.getItemHeight());
                        item.addItemViewY(dy);
                    }
                }
                tempVector.addElement(item);
                totalWidth += width;
                useMaxWidth = Math.max(useMaxWidth, totalWidth);
            }
        } else {
            item.setItemViewX(itemWidth + mixTempX);
            if (itemHeight != item.getItemHeight()) { // align items of different heights by anchor
                if (itemHeight < item.getItemHeight()) {
                    int dy = getItemDViewY(item.getItemHeight() - itemHeight);
                    itemHeight = item.getItemHeight();
                    for (int i = 0; i < itemVector.size(); i++) {
                        ((Item) itemVector.elementAt(i)).addItemViewY(dy);
                    }
                } else if (itemHeight > item.getItemHeight()) {
                    int dy = getItemDViewY(itemHeight - item.getItemHeight());
                    item.addItemViewY(dy);
                }
            }
            itemVector.addElement(item);
            itemWidth += width;
        }
    }

    /**
     * Turns a height difference into a downward shift for the anchor. Example: a difference of 8
     * gives 0, 4 or 8 for TOP, CENTER or BOTTOM; an unknown anchor is treated as TOP.
     */
    private int getItemDViewY(int totalDY) {
        switch (anchor) {
            case TOP:
                totalDY = 0;
                break;
            case CENTER:
                totalDY /= 2;
                break;
            case BOTTOM:
                break;
            default:
                totalDY = 0;
                break;
        }
        return totalDY;
    }

    public boolean canBeSelected() {
        return canBeSelected;
    }

    /**
     * Adds 2 * rowDh when moreHeight is set, matching the rowDh shift that itemPaint applies, so
     * there is equal padding below the content.
     */
    public int getItemHeight() {
        return itemHeight+(moreHeight?Stage.rowDh*2:0);
    }
}
