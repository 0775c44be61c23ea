/*
 * Settings screen for font size and colour theme, which works on copies of Globals.fontSize and
 * Globals.colorIndex until they are saved. handleKey moves between the size row and the colour row
 * and steps the chosen value, setting needsRepaint and Globals.busy. paint redraws the box only
 * when needsRepaint is set, then clears busy. 'Ghi lại' or KEY_FIRE applies the theme if a value
 * changed, saves the settings, restores the previous title and leaves; 'Quay lại' leaves without
 * saving.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontSettingScreen extends BaseScreen
{

    private TextLabel sizeLabel;
    /**
     * Working copy of the font size, kept in 12..18 and wrapping at both ends.
     */
    private int fontSize;
    private int colorIndex;
    /**
     * Row 0 is the font-size row and row 1 is the colour row.
     */
    private int selectedRow;
    
    /**
     * The settings box is centred in the space between the header and the footer.
     */
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    
    private Image arrowDownImage, arrowUpImage, arrowLeftImage, arrowRightImage;
    
    /**
     * Indexes run 0..3 and wrap. The colour arrays must have lastColorIndex + 1 entries.
     */
    private int lastColorIndex = 3;
    
    /**
     * Title that was shown before this screen; it is put back when the screen closes.
     */
    private String savedTitle;
    
    /**
     * firstPaint makes the first frames drawn while busy use only the base paint. needsRepaint
     * marks that the box must be redrawn.
     */
    private boolean firstPaint = true;
    private boolean needsRepaint = true;
    public FontSettingScreen(ScreenManager midlet)
    {
        super(midlet);
        fontSize = Globals.fontSize;
        colorIndex = Globals.colorIndex;
        selectedRow = 0;
        
        savedTitle = Globals.screenTitle;
        Globals.screenTitle = "CÀI ĐẶT";
        arrowDownImage = Utils.loadImage("/combobox/down.png");
        // The other three arrows are the down arrow rotated by 90, 180 and 270 degrees.
        arrowLeftImage = Utils.rotateImageFast(arrowDownImage, 90.0F);
        arrowUpImage = Utils.rotateImageFast(arrowDownImage, 180.0F);
        arrowRightImage = Utils.rotateImageFast(arrowDownImage, 270.0F);
        
        // The box is twice the width of the widest size label and five text lines tall.
        boxWidth = Globals.textFont.stringWidth("Cỡ chữ 18") << 1;
        boxHeight = Globals.textFont.getLineHeight()*5;
        
        boxX = (Globals.screenWidth - boxWidth) / 2;
        boxY = (Globals.screenHeight - Globals.footerHeight - Globals.headerHeight - boxHeight) / 2 + Globals.headerHeight;
    
        
        // Soft-key codes 0 and 1 come back through onCommand.
        rightKey.addItem(0, "Quay lại");
        leftKey.addItem(1, "Ghi lại");
    
        sizeLabel = new TextLabel(Globals.screenWidth / 2, boxY + Globals.textFont.getLineHeight(), "Cỡ chữ: " + fontSize, Graphics.HCENTER, true, false);
        addWidget(sizeLabel);
    }

    public final void onCommand(int command)
    {
        switch(command)
        {          
        case 0: //back
        	Globals.screenTitle = savedTitle;
        	midlet.back();
        	midlet.remove(1);
            break;

        case 1: //save
            Globals.busy = true;
        	//if changed theme
            if(fontSize != Globals.fontSize || colorIndex != Globals.colorIndex)
            {
            	Utils.applyTheme(fontSize, colorIndex);
            }
            
            Utils.saveSettings();
            Globals.screenTitle = savedTitle;
            midlet.back();
            midlet.remove(1);
            Globals.busy = false;
            break;
        }
    }

    public final void paint(Graphics target)
    {
    	// While busy and before the first full draw, only the base screen is painted.
    	if(Globals.busy && firstPaint)
    		super.paint(target);
    	else
    	{
	    	// The box is drawn only after a change, and needsRepaint is then cleared, so frames
	    	// without a change leave the box as it was drawn before.
	    	if(needsRepaint)
	    	{
	    		firstPaint = false;
	    		needsRepaint = false;
	        	Globals.busy = true;
	            super.paint(target);
	            
	            // Three swatches are drawn: a 10-pixel strip of the previous colour, the current
	            // colour, and a strip of the next colour, with wrap-around. For colorIndex 0 the
	            // strips show colours 3 and 1.
	            target.setColor(Globals.backgroundColors[colorIndex == 0? lastColorIndex : colorIndex - 1]);
	            target.fillRect(boxX, boxY + 5*Globals.textFont.getLineHeight()/2, 10, Globals.textFont.getLineHeight()<<1);
	            target.setColor(Globals.backgroundColors[colorIndex]);
	            target.fillRect(boxX + 10, boxY + 5*Globals.textFont.getLineHeight()/2, boxWidth - 20, Globals.textFont.getLineHeight()<<1);
	            target.setColor(Globals.backgroundColors[colorIndex == lastColorIndex ? 0 : colorIndex + 1]);
	            target.fillRect(boxX + boxWidth - 10, boxY + 5*Globals.textFont.getLineHeight()/2, 10, Globals.textFont.getLineHeight()<<1);
	            
	            Globals.textFont.drawTextColored(target, "Màu " + colorIndex, Globals.screenWidth / 2, boxY + 3*Globals.textFont.getLineHeight(), Graphics.HCENTER, Globals.textColors[colorIndex]);
	            target.setColor(Globals.foregroundColors[colorIndex]);
	            
	            // The selection frame sits on the size line, or for row 1 two lines lower on the
	            // colour line.
	            int y = boxY + Globals.textFont.getLineHeight();
	            if(selectedRow == 1)
	            	y = boxY + 3*Globals.textFont.getLineHeight();
	            target.drawRect(boxX + 12, y, boxWidth - 24, Globals.textFont.getLineHeight());
	            
	            
	            target.setColor(0x00000000);
	            // Three nested rounded rectangles give the box a 3-pixel border.
	            target.drawRoundRect(boxX, boxY, boxWidth, boxHeight, 8, 8);
	            target.drawRoundRect(boxX - 1, boxY - 1, boxWidth + 2, boxHeight + 2, 8, 8);
	            target.drawRoundRect(boxX - 2, boxY - 2, boxWidth + 4, boxHeight + 4, 8, 8);
	            
	            // Four arrows around the footer centre show the keys that change the values.
	            target.drawImage(arrowDownImage, Globals.screenWidth / 2, Globals.screenHeight - Globals.footerHeight / 2 + 1, Graphics.TOP | Graphics.HCENTER);
	            target.drawImage(arrowUpImage, Globals.screenWidth / 2, Globals.screenHeight - Globals.footerHeight / 2 - 1, Graphics.BOTTOM | Graphics.HCENTER);
	            target.drawImage(arrowLeftImage, Globals.screenWidth / 2 - 1, Globals.screenHeight - Globals.footerHeight / 2, Graphics.RIGHT | Graphics.VCENTER);
	            target.drawImage(arrowRightImage, Globals.screenWidth / 2 + 2, Globals.screenHeight - Globals.footerHeight / 2, Graphics.LEFT | Graphics.VCENTER);
	            
	            Globals.busy = false;
	            target.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
	    	}
    	}
    }

    /**
     * The soft keys and widgets get the key first. Keys handled in this method still return false.
     */
    public final boolean handleKey(int result)
    {
        if(super.handleKey(result))
            return true;
        if(result == VietnameseKeyMap.KEY_FIRE)
        {
    		// KEY_FIRE saves, the same as 'Ghi lại'.
    		onCommand(1);
        } 
        else if(result == VietnameseKeyMap.KEY_UP)
        {
        	// KEY_UP and KEY_DOWN both toggle between the two rows.
        	needsRepaint = true;
        	Globals.busy = true;
            selectedRow--;
            if(selectedRow < 0)
            {
            	selectedRow = 1;
            }
        } 
        else if(result == VietnameseKeyMap.KEY_DOWN)
        {
        	needsRepaint = true;
        	Globals.busy = true;
        	selectedRow = (selectedRow + 1) % 2;
        }
        else if(result == VietnameseKeyMap.KEY_LEFT)
        {
        	// KEY_LEFT steps forward: size 18 wraps to 12, and colour lastColorIndex wraps to 0.
        	needsRepaint = true;
        	Globals.busy = true;
            if(selectedRow == 0)
            {
            	fontSize++;
            	if(fontSize > 18)
                {
                    fontSize = 12;
                }
            	sizeLabel.text = "Cỡ chữ: " + fontSize;
            }
            else if(selectedRow == 1)
            {
            	if(colorIndex == lastColorIndex)
            		colorIndex=0;
            	else
            		colorIndex++;
            }
        } 
        else if(result == VietnameseKeyMap.RESULT_EMPTY)
        {
        	// RESULT_EMPTY steps backward: size 12 wraps to 18, and colour 0 wraps to
        	// lastColorIndex.
        	needsRepaint = true;
        	Globals.busy = true;
        	if(selectedRow == 0)
        	{
        		fontSize--;
                if(fontSize < 12)
                {
                    fontSize = 18;
                }
                sizeLabel.text = "Cỡ chữ: " + fontSize;
        	}
        	else if(selectedRow == 1)
            {
            	if(colorIndex == 0)
            		colorIndex=lastColorIndex;
            	else
            		colorIndex--;
            }
        }
            
        return false;
    }

}
