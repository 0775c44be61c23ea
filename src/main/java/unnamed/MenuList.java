/*
 * Scrollable list of coded items drawn as two-line rows: a title taken from the label text before
 * '*', and a right-aligned code taken from the text after it. onKey moves the selection with
 * wrap-around, keeps it inside the visible window, and on KEY_FIRE passes the item's code to the
 * subclass's onItemSelected. recalcLayout sizes the widget to as many whole rows as fit between
 * the header and the footer, centred vertically. paint reruns recalcLayout each frame before it
 * draws the rows and a scroll bar.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class MenuList extends Widget
{

	/**
	 * CodedLabel entries; each label must contain '*' so paint can split it.
	 */
	private Vector items;
    private int visibleRows;
    public int selectedIndex;
    /**
     * Index of the top row shown; the visible window is firstVisible .. firstVisible + visibleRows
     * - 1.
     */
    public int firstVisible;
    private int padding;
    private int rowHeight;
    /**
     * Pixel shift of the selected row's scrolling title. It is reset whenever the selection moves.
     */
    private int textScrollOffset;
    
    public MenuList(int kind)
    {
        super(kind);
        visibleRows = 0;
        items = new Vector();
        firstVisible = 0;
        selectedIndex = 0;
        padding = 3;
        textScrollOffset = 0;
        rowHeight = 2*Globals.mainFont.getLineHeight() + 2*padding;
        x = 0;
        width = Globals.screenWidth - Globals.gap - 1;
    }

    /**
     * Returns the whole label, including the part after '*', or null when the list is empty.
     */
    public final String getSelectedText()
    {
        return items.size() <= 0 ?  null : ((CodedLabel)items.elementAt(selectedIndex)).label;
    }

    public final void addItem(int code, String label)
    {
        items.addElement(new CodedLabel(code, label));
        recalcLayout();
    }

    public final void clearItems()
    {
    	items.removeAllElements();
        recalcLayout();
    }

    /**
     * Example: a screen 320 high, with header and footer of 30, mainFont line height 14 and
     * padding 3, gives rowHeight 34, visibleRows (260 + 2) / 34 = 7, height 238 and y = (260 -
     * 238) / 2 + 30 = 41. With fewer items, visibleRows drops to the item count.
     */
    private void recalcLayout()
    {
        rowHeight = 2*Globals.mainFont.getLineHeight() + 2*padding;
        visibleRows = (Globals.screenHeight - Globals.headerHeight - Globals.footerHeight + 2) / rowHeight;
        if(visibleRows > items.size())
            visibleRows = items.size();
    
        height = visibleRows * rowHeight;
        y = (Globals.screenHeight - Globals.headerHeight - Globals.footerHeight - height) / 2 + Globals.headerHeight;
    }

    public final boolean isBlocking()
    {
        return false;
    }

    public final boolean onKey(int result)
    {
        if(items.size() == 0)
            return false;
    
        if(result == VietnameseKeyMap.KEY_FIRE)
        {
            // KEY_FIRE acts as confirm and passes the selected item's code, not its index.
            onItemSelected(items.size() <= 0 ? -1 : ((CodedLabel)items.elementAt(selectedIndex)).code);
            return true;
        }
    
        if(result == VietnameseKeyMap.KEY_UP)
        {
            selectedIndex--;
            textScrollOffset = 0;
            // Wrapping up from the first item selects the last item and shows the final page.
            if(selectedIndex < 0)
            {
                selectedIndex = items.size() - 1;
                firstVisible = items.size() - visibleRows;
            }
            if(selectedIndex < firstVisible)
                firstVisible = selectedIndex;
    
            return true;
        }
    
        if(result == VietnameseKeyMap.KEY_DOWN)
        {
            selectedIndex++;
            textScrollOffset = 0;
            if(selectedIndex >= items.size())
            {
                selectedIndex = 0;
                firstVisible = 0;
            }
            // Keeps the selection on the bottom row. With visibleRows 7, moving to index 7 sets
            // firstVisible to 1.
            if(selectedIndex >= firstVisible + visibleRows)
                firstVisible = (selectedIndex - visibleRows) + 1;
            return true;
        }
    
        return false;
    }

    public final void update(long ms)
    {
     
    }

    public abstract void onItemSelected(int i);

    public final void paint(Graphics target)
    {
        Utils.setClipRect(target, x, y, width + 1, height + 1);
        // Rerun each frame so that changes to the font or screen size take effect.
        recalcLayout();
        int offsetX = x + 2;
        int offsetY = y + padding;
        
        for(int i = firstVisible; i < firstVisible + visibleRows && i < items.size(); i++)
        {
            CodedLabel item = (CodedLabel)items.elementAt(i);
            if(i == selectedIndex)
            {
                target.setColor(Globals.foregroundColors[Globals.colorIndex]);
                target.fillRoundRect(1, offsetY - padding + 1, width, rowHeight-1, 6, 6);
            }
            target.setColor(Globals.lineColors[Globals.colorIndex]);
            target.drawLine(0, offsetY + rowHeight - padding, width, offsetY + rowHeight-padding);
            
            //Split title-code
            int splitPos = item.label.indexOf("*");
            String title = item.label.substring(0, splitPos);
            String code = item.label.substring(splitPos+1);
            
            int labelWidth = Globals.textFont.stringWidth(title);
            
            // Only the selected row scrolls an overlong title, by 2 pixels per frame, wrapping
            // after the title width plus 10.
            if(width - labelWidth < 0 && i == selectedIndex)
            {
            	Globals.textFont.drawText(target, title +"     "+title, offsetX + 10 - textScrollOffset, offsetY, Graphics.TOP | Graphics.LEFT);
            	textScrollOffset+=2;
            	if(textScrollOffset > labelWidth + 10)
            		textScrollOffset = 0;
            }
            else
            {
            	Globals.textFont.drawText(target, title, offsetX + 2, offsetY, Graphics.TOP | Graphics.LEFT);
            }
            
            Globals.mainFont.drawText(target, code, Globals.screenWidth - Globals.gap - 3, offsetY + Globals.mainFont.getLineHeight(), Graphics.TOP | Graphics.RIGHT);
            offsetY += rowHeight;
        }
    
        target.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
        // The scroll bar appears only when some items are off-screen.
        if(visibleRows < items.size())
            Utils.drawBar(target, x + width + 1, y, height, items.size(), visibleRows, firstVisible, rowHeight);
    }
}
